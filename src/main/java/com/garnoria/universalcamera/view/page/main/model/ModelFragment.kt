/*
 * Lists watermark categories in a horizontal strip and shows the watermarks of the selected
 * category in a two-column grid. Tapping a watermark opens CameraActivity. Tapping a category
 * refilters the grid using the table adapter's selected type. onResume reloads the categories from
 * GlobalData, reapplies the filter, scrolls back to the selected category and may show a banner
 * ad, throttled by lastShowTime. The cast in mainActivity requires a MainActivity host.
 */
package com.garnoria.universalcamera.view.page.main.model

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AdHelper
import app.common.isVip
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseFragment
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.tabledialog.TableAdapter
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkAdapter
import com.garnoria.universalcamera.view.page.main.MainActivity

class ModelFragment : BaseFragment() {
    /**
     * The cast fails if the fragment is hosted by any other activity or is detached.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity
    private val hintView: TextView by lazy { findView(R.id.hint_tv) as TextView }
    private val tableRecyclerView: RecyclerView by lazy { findView(R.id.table_view) as RecyclerView }
    private val waterMarkRecyclerView: RecyclerView by lazy { findView(R.id.water_mark_view) as RecyclerView }
    private val tableAdapter: TableAdapter by lazy { TableAdapter() }
    private val waterMarkAdapter: WaterMarkAdapter by lazy { WaterMarkAdapter() }

    private val adContainer: FrameLayout by lazy { findView(R.id.ad_container) as FrameLayout }
    /**
     * Time in milliseconds of the last banner shown by this instance; 0 means none has been shown
     * yet.
     */
    private var lastShowTime = 0L

    override fun getLayoutId() = R.layout.fragment_model

    override fun initViews() {
        tableRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tableRecyclerView.adapter = tableAdapter
        tableAdapter.setOnItemClickListener {
            // Keeps the grid in step with the category selection after each tap.
            waterMarkAdapter.filterByType(tableAdapter.getSelectedType())
        }
        waterMarkRecyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        waterMarkRecyclerView.adapter = waterMarkAdapter
        waterMarkAdapter.setOnItemClickListener {
            // The intent carries no extras, so the tapped watermark is not passed through it.
            startActivity(Intent(requireContext(), CameraActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so both lists reflect the current GlobalData after the user comes
        // back from another screen.
        tableAdapter.setData(GlobalData.waterMarkTableData)
        waterMarkAdapter.filterByType(tableAdapter.getSelectedType())
        // Posting defers the scroll until after layout, so the saved position applies to a list
        // that has already been laid out.
        tableRecyclerView.post {
            tableRecyclerView.scrollToPosition(tableAdapter.getSelectedPosition())
        }
        // Show the banner to non-VIP users at most once every 10 seconds
        if(lastShowTime == 0L || System.currentTimeMillis() - lastShowTime > 1000 * 10){
            if(!isVip()){
                // The timestamp is set only when a banner is actually shown. If it is shown at 0
                // s, a resume at 8 s is skipped and a resume at 12 s shows it again.
                lastShowTime = System.currentTimeMillis()
                AdHelper.showBanner(mainActivity, adContainer)
            }
        }
    }
}
