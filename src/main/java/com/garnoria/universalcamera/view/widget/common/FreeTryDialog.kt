/*
 * A full-screen dialog that lets the user earn free tries for the day by watching a rewarded
 * video, or open the member page instead. Its counts live in LamaiSettings: dailyFreeGet holds
 * tries earned today and dailyFreeUsed holds tries used. initData and each granted reward read
 * them and redraw both labels through refreshCounts, which closes the dialog once three tries are
 * earned. The callback given to setCallback runs from onDestroy, so the caller hears of the close
 * whichever path ended it.
 */
package com.garnoria.universalcamera.view.widget.common

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.common.AdHelper
import com.blankj.utilcode.util.ScreenUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.lorlario.lamaiads.database.LamaiSettings

class FreeTryDialog: BaseDialogFragment() {
    /**
     * Invoked only in onDestroy, not by any button, so it fires for the close icon, the member
     * button and the self-dismiss alike.
     */
    private var callback: (() -> Unit)? = null

    val title by lazy { findView(R.id.title) as TextView }
    val icon by lazy { findView(R.id.icon) as ImageView }
    val subtitle by lazy { findView(R.id.subtitle) as TextView }
    val description by lazy { findView(R.id.description) as TextView }
    val getCountText by lazy { findView(R.id.getCountText) as TextView }
    val usedCountText by lazy { findView(R.id.usedCountText) as TextView }
    private val memberButton by lazy { findView(R.id.memberButton) as TextView }
    val tryButton by lazy { findView(R.id.tryButton) as TextView }
    private val closeIcon by lazy { findView(R.id.closeIcon) as ImageView }


    override fun getLayoutId(): Int {
        return R.layout.dialog_free_try
    }

    override fun initViews() {

        tryButton.setOnClickListener {
            // A watched rewarded video grants one more free try, at most three a day
            AdHelper.showCacheRewardedVideo(requireActivity()) { gotReward ->
                if (gotReward) {
                    val gettedrewardCount = LamaiSettings.dailyFreeGet
                    // Caps earned tries at three: from 2 a reward makes 3; at 3 nothing is added,
                    // but refreshCounts still runs and dismisses.
                    if (gettedrewardCount < 3) {
                        LamaiSettings.dailyFreeGet = gettedrewardCount + 1
                    }
                    refreshCounts()

                }
            }
        }
        memberButton.setOnClickListener {
            requireActivity().let {
                startActivity(Intent(it, MemberActivity::class.java))
            }
            // Dismissing after starting MemberActivity also triggers the stored callback through
            // onDestroy.
            dismiss()
        }
        closeIcon.setOnClickListener {
            dismiss()
        }

    }

    override fun initData() {
        // Only an exact used count of 3 hides the try button; that branch skips refreshCounts, so
        // the labels keep their layout text.
        if (LamaiSettings.dailyFreeUsed == 3){
            tryButton.visibility= View.GONE
        }else{
            refreshCounts()
        }
    }

    override fun setupWindow(window: Window?) {
        if (window != null) {
            window?.setBackgroundDrawable(
                ColorDrawable(requireContext().getColor(android.R.color.transparent))
            )
            // Width and height come from ScreenUtils to fill the display; the layout positions the
            // visible card inside it.
            window?.attributes?.width = ScreenUtils.getScreenWidth()
            window?.attributes?.height = ScreenUtils.getScreenHeight()
            window?.attributes?.gravity = Gravity.CENTER
            window?.attributes?.dimAmount = 0.4f
            // Plain assignment replaces any existing window flags with FLAG_DIM_BEHIND alone,
            // which the 0.4 dimAmount needs to take effect.
            window?.attributes?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Back presses and outside taps do nothing, so only the buttons close the dialog.
            isCancelable = false

        }

    }

    private fun refreshCounts() {
        val  gettedcount = LamaiSettings.dailyFreeGet
        if (gettedcount >= 3){
            dismiss()
        }
        getCountText.text= "今日获取次："+gettedcount+"/3"
        // Used tries are shown against earned ones, not against 3: with dailyFreeGet 2 and
        // dailyFreeUsed 1 the labels read 2/3 and 1/2.
        usedCountText.text= "今日试用次："+LamaiSettings.dailyFreeUsed+"/"+ LamaiSettings.dailyFreeGet
    }

    override fun onDestroy() {
        super.onDestroy()
        callback?.invoke()
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }
    
}
