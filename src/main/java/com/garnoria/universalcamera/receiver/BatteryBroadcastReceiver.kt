/*
 * Logs the battery charge percentage carried by each received broadcast.
 */
package com.garnoria.universalcamera.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

class BatteryBroadcastReceiver:BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // Example: level 45 and scale 100 give 4500 / 100 = 45.0.
        val level = (intent.getIntExtra("level",-1)*100).toFloat()/intent.getIntExtra("scale", -1)
        Logger.info("当前电量: $level%")
    }
}
