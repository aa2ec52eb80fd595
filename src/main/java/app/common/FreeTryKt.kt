/*
 * Builds the free-trial label from counters in LamaiSettings and shows the trial dialog.
 */
package app.common

import androidx.fragment.app.FragmentManager
import com.garnoria.universalcamera.view.widget.common.FreeTryDialog
import com.lorlario.lamaiads.database.LamaiSettings

/**
 * 获取免费试用状态文本
 *
 * @return 试用状态描述
 */
fun getFreeTryText(): String {
    val config = LamaiSettings
    // Branch order matters: the huaweiCameraTry flag wins over every count. A used count of 3
    // reports exhaustion whatever dailyFreeGet holds. Otherwise the remainder is shown; for
    // example, get 5 and used 2 gives "可试用3次".
    return when {
        config.huaweiCameraTry -> "可试用1次"
        config.dailyFreeUsed == 3 -> "当日试用已用完"
        config.dailyFreeUsed == config.dailyFreeGet -> "可试用0次"
        else -> "可试用${config.dailyFreeGet - config.dailyFreeUsed}次"
    }
}

/**
 * 显示免费试用弹窗
 *
 * @param fragmentManager FragmentManager
 * @param callback 回调
 */
fun showFreeTryDialog(fragmentManager: FragmentManager, callback: () -> Unit) {
    val dialog = FreeTryDialog()
    // showNow commits the dialog synchronously, and the callback is attached only after that.
    dialog.showNow(fragmentManager, "FreeTryDialog")
    dialog.setCallback { callback() }
}
