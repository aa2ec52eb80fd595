/*
 * Bottom-sheet dialog for picking a watermark template. A horizontal row of tabs filters a
 * two-column grid of templates, and tapping a template hands it to the registered CallBack. The
 * tab row's current selection drives the grid's filter, both at setup and on every tab click. For
 * non-VIP users a banner ad is loaded into the ad container, at most once per ten seconds for each
 * dialog instance. The dialog's destruction is forwarded to the callback.
 */
package com.garnoria.universalcamera.view.page.camera.tabledialog

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AdHelper
import app.common.isVip
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.WaterMarkModelData
import logging.Logger

// 模板
class WaterMarkModelDialog : BaseDialogFragment() {
    private val titleText by lazy { findView(R.id.tv_title) as TextView }
    private var callBack: CallBack? = null

    /**
     * Time in ms of the last banner load; 0 means never, which initData treats as due.
     */
    var lastShowTime = 0L
    val adContainer: FrameLayout by lazy { findView(R.id.adContainer) as FrameLayout }
    private val tableRecyclerView: RecyclerView by lazy { findView(R.id.tableRecyclerView) as RecyclerView }
    val waterMarkRecyclerView: RecyclerView by lazy { findView(R.id.waterMarkRecyclerView) as RecyclerView }

    val tableAdapter by lazy { TableAdapter() }
    private val waterMarkAdapter by lazy { WaterMarkAdapter() }

    override fun getLayoutId() = R.layout.dialog_water_mark_model

    override fun initViews() {
        tableRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tableRecyclerView.adapter = tableAdapter
        tableAdapter.setData(GlobalData.waterMarkTableData)
        tableAdapter.setOnItemClickListener {
            // Each tab click reads the selected type again and filters the grid again.
            waterMarkAdapter.filterByType(tableAdapter.getSelectedType())
        }
        waterMarkRecyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        waterMarkRecyclerView.adapter = waterMarkAdapter
        // Filters once at setup so the grid matches the tab already selected after setData, before
        // any click.
        waterMarkAdapter.filterByType(tableAdapter.getSelectedType())
        waterMarkAdapter.setOnItemClickListener {
            // Picks are dropped if no callback has been set yet.
            callBack?.checkWaterMark(it)
        }

    }

    override fun initData() {
        // Ten-second throttle: with a load at t=0, reopening at 5 s skips the banner, while at 12
        // s it loads again. VIP users never update lastShowTime, so the check is repeated each
        // time.
        if (lastShowTime == 0L || System.currentTimeMillis() - lastShowTime > 10 * 1000) {
            if (!isVip()) {
                lastShowTime = System.currentTimeMillis()
                AdHelper.showBanner(requireContext(), adContainer)
            }
        }
    }

    override fun setupWindow(window: Window?) {
        window?.let {
            it.setBackgroundDrawable(
                ColorDrawable(
                    requireContext().getColor(android.R.color.transparent)
                )
            )
            it.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // Height is fixed from a dimension resource, and gravity pins the full-width window to
            // the bottom edge.
            it.attributes.height = this.resources.getDimension(R.dimen.dialog_bottom_height).toInt()
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.dimAmount = 0.4f
            // Assigning flags directly replaces the whole flag set, leaving FLAG_DIM_BEHIND as the
            // only window flag, dimmed at 0.4.
            it.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
    }

    fun show(fragment: FragmentActivity) {
        // showNow commits synchronously, so the dialog is added before this returns; the fixed tag
        // identifies it in the fragment manager.
        showNow(fragment.supportFragmentManager, "WaterMarkModelDialog")
    }

    fun setCallBack(onClick: CallBack): WaterMarkModelDialog {
        callBack = onClick
        // Returns the dialog so the callback can be chained before show.
        return this@WaterMarkModelDialog
    }

    /**
     * Receives template picks and the dialog's destruction.
     */
    interface CallBack {
        fun checkWaterMark(data: WaterMarkModelData)
        fun onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarded after the superclass teardown so the owner learns the dialog is gone.
        callBack?.onDestroy()
        Logger.info("WaterMarkModelDialog:onDestroy")
    }

    override fun onResume() {
        super.onResume()
    }


}
