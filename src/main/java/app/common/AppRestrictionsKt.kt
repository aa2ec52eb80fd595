/*
 * Gathers the app's gating checks, each a one-line read of the shared GlobalData state or a device
 * probe. isRestricted returns true if any check hits, including when mode is not "on"; checks run
 * left to right and stop at the first hit.
 */
package app.common

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.lorlario.lamaiads.ktls.isDevelopersMode
import com.lorlario.lamaiads.ktls.isVpnConnected

fun isRestricted(context: Context): Boolean {
    return isVpnConnected(context)
            || DeviceUtils.isEmulator()
            || isDevelopersMode(context)
            || WKApplication.isRooted()
            || !isModeOn()
}

fun isLoggedIn() = GlobalData.loginData != null

/**
 * False when initializeData is null as well as when mod holds any other value, so a missing init
 * response counts as restricted.
 */
fun isModeOn() = GlobalData.initializeData?.mod == "on"

/**
 * Only the exact value 1 counts as VIP; a null userDetailData yields false.
 */
fun isVip() = GlobalData.userDetailData?.isVip == 1

fun isNotAuthorized() = !GlobalData.getIsAuthorization()
