/*
 * Runs the "mine" tab, which shows the user's login state and VIP status and opens the related
 * screens. It uses MainViewModel scoped to MainActivity, so it shares that instance with the host.
 * On each resume, refreshUserState rewrites the profile and VIP labels from GlobalData, and
 * non-VIP users may see a banner ad, limited by a 10-second gap. onClick sends taps on registered
 * views by id to login, profile, feedback, customer service, about or member screens, or asks
 * MainActivity to switch tabs.
 */
package com.garnoria.universalcamera.view.page.main.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMFragment
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.garnoria.universalcamera.view.page.main.MainViewModel
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.garnoria.universalcamera.view.page.user.AboutActivity
import com.garnoria.universalcamera.view.page.user.FeedBackActivity
import com.garnoria.universalcamera.view.page.user.UserInfoActivity

import app.common.AdHelper
import app.common.isLoggedIn
import app.common.isModeOn
import app.common.isRestricted
import app.common.isVip
import app.image.DateUtil

class MineFragment : BaseVMFragment<MainViewModel>(), View.OnClickListener {

    private val headerLayout: ConstraintLayout by lazy {
        findViewById(R.id.root_layout) as ConstraintLayout
    }

    private val userCardLayout: ConstraintLayout by lazy {
        findViewById(R.id.user_card_layout) as ConstraintLayout
    }

    private val avatarImage: ImageView by lazy {
        findViewById(R.id.avatar_image) as ImageView
    }

    private val nicknameText: TextView by lazy {
        findViewById(R.id.nickname_text) as TextView
    }

    private val userNameText: TextView by lazy {
        findViewById(R.id.username_text) as TextView
    }

    private val userIdText: TextView by lazy {
        findViewById(R.id.user_id_text) as TextView
    }

    private val vipCard: ConstraintLayout by lazy {
        findViewById(R.id.vip_card) as ConstraintLayout
    }

    private val vipDescriptionText: TextView by lazy {
        findViewById(R.id.vip_desc_text) as TextView
    }

    private val vipExpiryText: TextView by lazy {
        findViewById(R.id.vip_expiry_text) as TextView
    }

    private val memberButtonText: TextView by lazy {
        findViewById(R.id.member_button_text) as TextView
    }

    private val vipBenefitLayout: LinearLayout by lazy {
        findViewById(R.id.vip_benefit_layout) as LinearLayout
    }

    private val vipActionText: TextView by lazy {
        findViewById(R.id.vip_action_text) as TextView
    }

    private val customerServiceItem: TextView by lazy {
        findViewById(R.id.customer_service_item) as TextView
    }

    private val feedbackItem: TextView by lazy {
        findViewById(R.id.feedback_item) as TextView
    }

    private val aboutItem: TextView by lazy {
        findViewById(R.id.about_item) as TextView
    }

    private val popupContainer: FrameLayout by lazy {
        findViewById(R.id.popup_container) as FrameLayout
    }

    /**
     * The cast throws if the fragment is detached or hosted by anything other than MainActivity,
     * so use it only while attached.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

    /**
     * 0 means no banner has been shown yet by this fragment instance.
     */
    private var lastRefreshTime: Long = 0L

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches the created state.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    override fun initViewModel() {
        // Using the activity as owner returns the same MainViewModel instance that MainActivity
        // and its other fragments get.
        viewModel = ViewModelProvider(mainActivity).get(MainViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun onInitPage() {
        super.onInitPage()
    }

    override fun initViews() {
        avatarImage.setOnClickListener(this)
        vipActionText.setOnClickListener(this)
        feedbackItem.setOnClickListener(this)
        customerServiceItem.setOnClickListener(this)
        aboutItem.setOnClickListener(this)
        findView(R.id.btn_order).setOnClickListener(this)
        memberButtonText.setOnClickListener(this)
        userNameText.setOnClickListener(this)
        userIdText.setOnClickListener(this)
        // Customer service shows when the user is restricted or the mode is off. It is hidden only
        // when both checks fail.
        if (isRestricted(mainActivity) || !isModeOn()) {
            customerServiceItem.visibility = View.VISIBLE
        } else {
            customerServiceItem.visibility = View.GONE
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Only OK results that carry an Intent are read, and REQUEST_CODE falls back to 0 when the
        // extra is absent.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val requestCode = data.getIntExtra("REQUEST_CODE", 0)
            }
        }
    }

    private fun refreshUserState() {
        if (isLoggedIn()) {
            nicknameText.visibility = View.GONE
            userNameText.visibility = View.GONE
            userIdText.visibility = View.VISIBLE
            // Logged-in users see their nickname in the id field. A null nickname leaves the field
            // empty.
            userIdText.text = GlobalData.userDetailData?.nickname
            avatarImage.setImageResource(R.mipmap.ic_launcher_round)
        } else {
            nicknameText.visibility = View.VISIBLE
            userNameText.visibility = View.VISIBLE
            userIdText.visibility = View.GONE
            avatarImage.setImageResource(R.mipmap.ic_menu_account)
        }
        // VIP users get renewal wording and an expiry date, and everyone else gets sign-up
        // wording.
        if (isVip()) {
            memberButtonText.text = "续费会员"
            vipDescriptionText.text = "会员特权生效中"
            vipExpiryText.text =
                "到期时间：${DateUtil.formatDate(GlobalData.userDetailData!!.expiredAt.times(1000))}"
        } else {
            memberButtonText.text = "立即开通"
            vipDescriptionText.text = "开通VIP会员"
            vipExpiryText.text = "开通VIP解锁更多功能，尊享全部权益"
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // For these ids, logged-in users open their profile and everyone else is sent to
            // login.
            R.id.avatar_image,
            R.id.username_text,
            R.id.user_id_text,
            R.id.nickname_text,
            R.id.vip_action_text -> {
                if (isLoggedIn()) {
                    startActivity(Intent(mainActivity, UserInfoActivity::class.java))
                } else {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                }
            }

            R.id.feedback_item -> {
                startActivity(Intent(mainActivity, FeedBackActivity::class.java))
            }

            R.id.customer_service_item -> {
                startActivity(Intent(mainActivity, CustomerWebActivity::class.java))
            }

            R.id.about_item -> {
                startActivity(Intent(mainActivity, AboutActivity::class.java))
            }

            R.id.member_button_text -> {
                startActivity(Intent(mainActivity, MemberActivity::class.java))
            }

            R.id.btn_order -> {
                mainActivity.selectTab(3)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume makes returns from login, profile or member screens show the
        // current state.
        refreshUserState()

        // The banner is throttled by elapsed milliseconds. With the last banner at 1000, a resume
        // at 9000 gives 8000 and shows nothing, while a resume at 12000 gives 11000 > 10000 and
        // shows one. VIP users never trigger it here.
        if ((lastRefreshTime == 0L || System.currentTimeMillis() - lastRefreshTime > 10000) && !isVip()) {
            // The time is recorded before the call, so the wait starts even if showBanner shows
            // nothing.
            lastRefreshTime = System.currentTimeMillis()
            AdHelper.showBanner(mainActivity, popupContainer)
        }
    }
}
