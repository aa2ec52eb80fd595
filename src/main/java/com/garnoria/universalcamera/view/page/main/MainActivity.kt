/*
 * Hosts a ViewPager2 whose pages are switched through three tab views, with swiping turned off so
 * that page and tab highlight change together in selectTab. On initData the adapter is attached
 * and the first tab is selected. Unless isRestricted(this) is true, MemberActivity is then
 * launched, and when it returns the launcher callback calls showHalfScreenVideo unless restricted
 * or isVip(). Each onResume asks the view model to reload user detail.
 */
package com.garnoria.universalcamera.view.page.main

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.common.isRestricted
import app.common.isVip
import app.common.AdHelper.showHalfScreenVideo
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.view.page.member.MemberActivity
import logging.Logger

class MainActivity : BaseVMActivity<MainViewModel>(), View.OnClickListener {

    /**
     * Each view is looked up on first access, so it must not be read before the layout is set, or
     * findViewById finds nothing and the non-null type fails.
     */
    private val navigationLayout: LinearLayout by lazy {
        findViewById(R.id.navigationLayout)
    }

    private val viewPager: ViewPager2 by lazy {
        findViewById(R.id.viewPager)
    }

    private val tabHome: TextView by lazy {
        findViewById(R.id.tabHome)
    }

    private val tabModel: TextView by lazy {
        findViewById(R.id.tabModel)
    }

    private val tabMine: TextView by lazy {
        findViewById(R.id.tabMine)
    }

    private val pagerAdapter by lazy {
        PagerAdapter(this@MainActivity)
    }

    override fun getLayoutId() = R.layout.activity_main


    override fun initData() {
        super.initData()
        viewPager.adapter = pagerAdapter
        // Without swiping, the shown page can't move away from the highlighted tab.
        viewPager.isUserInputEnabled = false


        selectTab(0)

        // return@run leaves only this block, not initData.
        kotlin.run {
            if (isRestricted(this)) {
                return@run
            } else {
                memberLauncher.launch(Intent(this, MemberActivity::class.java))
            }
        }


    }

    /**
     * Exactly one tab is marked, matching the index: for example, 1 selects tabModel and clears
     * the other two. Index 3 clears all three and shows the fourth adapter page.
     */
    fun selectTab(index: Int) {
        tabHome.isSelected = (index == 0)
        tabModel.isSelected = (index == 1)
        tabMine.isSelected = (index == 2)

        // 切换页面
        viewPager.currentItem = index
    }


    /**
     * A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tabHome -> {
                selectTab(0)
            }

            R.id.tabModel -> {
                selectTab(1)
            }

            R.id.tabMine -> {
                selectTab(2)
            }
        }
    }

    override fun bindClickListeners() {
        tabHome.setOnClickListener(this)
        tabModel.setOnClickListener(this)
        tabMine.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Logger.info("onResume")
        // Runs on every resume, including the return from MemberActivity.
        viewModel.loadUserDetail()

    }

    /**
     * Registered as a property initializer, so the launcher exists before initData calls it. The
     * result itself is never read: the video shows only when the user is neither restricted nor
     * VIP.
     */
    private val memberLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        run {
            if (isRestricted(this)) {
                return@run
            }
            if (isVip()) {
                return@run
            }
            showHalfScreenVideo(this)
        }

    }

}
