/*
 * Keeps WKApplication.usbConnected in step with USB_STATE broadcasts and logs each connect or
 * disconnect.
 */
package com.garnoria.universalcamera.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garnoria.universalcamera.WKApplication
import com.lorlario.lamaiads.utils.log.logee

class UsbReceiver:BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents and other actions leave the flag at its last value.
        if (intent?.action=="android.hardware.usb.action.USB_STATE"){
            // A missing connected extra counts as disconnected.
            val isConnected=intent.getBooleanExtra("connected",false)
            if (isConnected){
                WKApplication.usbConnected = true
                logee("USBReceiver","USB 连接已建立")
            }else{
                WKApplication.usbConnected = false
                logee("USBReceiver","USB 连接已断开")
            }
        }
    }
}
