/*
 * Shows a bottom-anchored membership purchase dialog built from one ProductData, and forwards the
 * user's choices to an optional CallBack. On setup, initViews fills the horizontal product list,
 * shows the plan rows allowed by the data's channels and binds the click handlers. initData then
 * copies the prices and labels of the first selected product into the text views. The month and
 * year plan rows share one selection state, kept in the isSelected flags of four views, and every
 * plan switch goes through selectMonthPlan or selectYearPlan. Views are looked up lazily through
 * findView the first time they are used.
 */
package com.garnoria.universalcamera.view.page.member

import android.graphics.drawable.ColorDrawable
import android.icu.math.BigDecimal
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.model.entity.response.ProductData
import logging.Logger

class MemberDialog(val productData: ProductData) : BaseDialogFragment() {

    /**
     * Stays null until setCallBack or a direct assignment, so every notification uses a safe call
     * and is skipped without a listener.
     */
    var listener: CallBack? = null

    // UI组件延迟初始化
    private val closeIcon: ImageView by lazy { findView(R.id.icon_close) as ImageView }
    private val vipIcon: ImageView by lazy { findView(R.id.icon_vip) as ImageView }
    val originalPriceText: TextView by lazy {
        findView(R.id.text_original_price) as TextView
    }
    val strikePriceText: TextView by lazy { findView(R.id.text_strike_price) as TextView }
    val discountPriceText: TextView by lazy {
        findView(R.id.text_discount_price) as TextView
    }
    private val cardLayout: LinearLayout by lazy { findView(R.id.layout_card) as LinearLayout }
    val topLabelText: TextView by lazy { findView(R.id.text_top_label) as TextView }
    val nameText: TextView by lazy { findView(R.id.text_name) as TextView }
    private val tipText: TextView by lazy { findView(R.id.text_tip) as TextView }
    private val yearCardLayout: LinearLayout by lazy {
        findView(R.id.layout_year_card) as LinearLayout
    }
    private val channelLayout: LinearLayout by lazy {
        findView(R.id.layout_pay_channel) as LinearLayout
    }
    private val payLayout: LinearLayout by lazy { findView(R.id.layout_pay) as LinearLayout }
    private val monthLayout: LinearLayout by lazy { findView(R.id.layout_month) as LinearLayout }
    private val monthCheckIcon: ImageView by lazy {
        findView(R.id.icon_month_check) as ImageView
    }
    private val monthTab: TextView by lazy { findView(R.id.tab_month) as TextView }
    private val yearIcon: ImageView by lazy { findView(R.id.icon_year) as ImageView }
    private val yearLayout: LinearLayout by lazy { findView(R.id.layout_year) as LinearLayout }
    private val extraIcon: ImageView by lazy { findView(R.id.icon_extra) as ImageView }
    private val yearTab: TextView by lazy { findView(R.id.tab_year) as TextView }
    private val monthIcon: ImageView by lazy { findView(R.id.icon_month) as ImageView }
    private val openVipText: TextView by lazy { findView(R.id.text_open_vip) as TextView }
    private val checkIcon: ImageView by lazy { findView(R.id.icon_check) as ImageView }
    private val privacyText: TextView by lazy { findView(R.id.text_check) as TextView }
    private val userAgreementText: TextView by lazy {
        findView(R.id.text_user_agreement) as TextView
    }
    private val payAgreementText: TextView by lazy {
        findView(R.id.text_privacy_policy) as TextView
    }
    private val payCheckText: TextView by lazy { findView(R.id.text_pay_agreement) as TextView }
    private val vipPriceText: TextView by lazy { findView(R.id.text_vip_price) as TextView }
    private val productList: RecyclerView by lazy { findView(R.id.product_list) as RecyclerView }
    private val adapter: FakeAdapter by lazy { FakeAdapter() }

    interface CallBack {
        fun payCheck(isCheck: Boolean)
        fun userAgreement()
        fun privacyPolicy()
        fun payAgreement()
        fun changePayMode(isMonth: Boolean)
        fun openVip()
        fun onDestroy()
    }

    /**
     * Uses a horizontal LinearLayoutManager, so the end test in the scroll listener works on
     * horizontal positions.
     */
    private fun setupProductList() {
        productList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        productList.adapter = adapter
        productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                layoutManager?.apply {
                    val totalItemCount = itemCount
                    val lastVisibleItemPosition = findLastVisibleItemPosition()

                    // 如果最后一个可见项是列表中的最后一项，则加载更多数据
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        adapter.addFakeData(productData)
                    }
                }
            }
        })
    }

    /**
     * Notifies the listener before the dialog closes.
     */
    private fun onCloseClick(v: View) {
        listener?.onDestroy()
        dismiss()
    }

    /**
     * Closes the dialog first, then asks the listener to start the purchase.
     */
    private fun onOpenVipClick(v: View) {
        dismiss()
        listener?.openVip()
    }

    private fun onMonthClick(v: View) {
        selectMonthPlan()
        listener?.changePayMode(true)
    }

    private fun onYearClick(v: View) {
        selectYearPlan()
        listener?.changePayMode(false)
    }

    /**
     * Flips the agreement check and reports the new state. The icon's isSelected flag is the only
     * place this state is stored.
     */
    private fun onPayCheckClick(v: View) {
        checkIcon.isSelected = !checkIcon.isSelected
        listener?.payCheck(checkIcon.isSelected)
    }

    /**
     * Does the same toggle as onPayCheckClick, so tapping the text next to the check also flips
     * it.
     */
    private fun onPayCheckTextClick(v: View) {
        checkIcon.isSelected = !checkIcon.isSelected
        listener?.payCheck(checkIcon.isSelected)
    }

    private fun onUserAgreementClick(v: View) {
        listener?.userAgreement()
    }

    private fun onPrivacyClick(v: View) {
        listener?.privacyPolicy()
    }

    private fun onPayAgreementClick(v: View) {
        listener?.payAgreement()
    }

    override fun getLayoutId(): Int {
        return R.layout.member_dialog
    }

    /**
     * Builds the list and applies the channels before the click handlers are bound. As a result,
     * the first plan selection comes from the data and not from a click.
     */
    override fun initViews() {
        setupProductList()
        applyChannels()

        closeIcon.setOnClickListener { v: View -> onCloseClick(v) }
        openVipText.setOnClickListener { v: View -> onOpenVipClick(v) }
        monthLayout.setOnClickListener { v: View -> onMonthClick(v) }
        yearLayout.setOnClickListener { v: View -> onYearClick(v) }
        checkIcon.setOnClickListener { v: View -> onPayCheckClick(v) }
        privacyText.setOnClickListener { v: View -> onPayCheckTextClick(v) }
        userAgreementText.setOnClickListener { v: View -> onUserAgreementClick(v) }
        payAgreementText.setOnClickListener { v: View -> onPrivacyClick(v) }
        payCheckText.setOnClickListener { v: View -> onPayAgreementClick(v) }
    }

    override fun initData() {
        // If no product has isSelected set, none of the labels are changed. Prices are stored in
        // cents and divided by 100 to two places, rounding half up. For example, 1999 becomes
        // "￥19.99" and 5 becomes "￥0.05".
        productData.products.firstOrNull { it.isSelected }?.let { product ->
            originalPriceText.text = "￥${
                BigDecimal.valueOf(product.originalPrice)
                    .divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_HALF_UP)
            }"
            // Shows the same value as originalPriceText, for the struck-through display.
            strikePriceText.text = "￥${
                BigDecimal.valueOf(product.originalPrice)
                    .divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_HALF_UP)
            }"
            discountPriceText.text = "￥${
                BigDecimal.valueOf(product.discountPrice)
                    .divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_HALF_UP)
            }"
            nameText.text = product.name
            topLabelText.text = product.topLabel
        }

    }

    /**
     * Uses a transparent window background, so only the layout's own drawing is visible. The
     * window is full width, wraps its content height, sits at the bottom and dims the screen
     * behind it to 40%.
     */
    override fun setupWindow(win: Window?) {
        win?.let {
            val colorDrawable =
                ColorDrawable(requireContext().getColor(android.R.color.transparent))
            it.setBackgroundDrawable(colorDrawable)
            it.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dimAmount = 0.4f
                // This assignment replaces the whole flags field, so FLAG_DIM_BEHIND is the only
                // flag left on these attributes.
                flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
    }

    /**
     * Returns the dialog itself, so the call can be chained onto construction.
     */
    fun setCallBack(onClick: CallBack): MemberDialog {
        listener = onClick
        return this
    }

    /**
     * Mirror image of selectMonthPlan. Here monthIcon and yearTab are selected and yearIcon and
     * monthTab are cleared.
     */
    private fun selectYearPlan() {
        yearIcon.isSelected = false
        monthTab.isSelected = false
        monthIcon.isSelected = true
        yearTab.isSelected = true
    }

    /**
     * Selecting the month plan sets yearIcon and monthTab. Later code treats yearIcon.isSelected
     * as meaning "month plan is chosen".
     */
    private fun selectMonthPlan() {
        yearIcon.isSelected = true
        monthTab.isSelected = true
        monthIcon.isSelected = false
        yearTab.isSelected = false

    }

    // 应用支付渠道设置
    fun applyChannels() {
        // Channels are handled in list order, and later entries can override earlier ones. With
        // [1, 2], the month plan stays chosen, and the year row is shown but not selected. With
        // [2] alone, the year plan is chosen. With [2, 1], the year selection is set first and
        // then replaced by the month plan. Channel codes other than 1 and 2 are ignored.
        for (channel in productData.channels) {
            when (channel) {
                1 -> {
                    monthLayout.visibility = View.VISIBLE
                    selectMonthPlan()
                }

                2 -> {
                    yearLayout.visibility = View.VISIBLE
                    // The year selection is applied only when the month plan has not already been
                    // chosen by an earlier channel 1.
                    if (!yearIcon.isSelected) {
                        monthIcon.isSelected = true
                        yearTab.isSelected = true
                        yearIcon.isSelected = false
                        yearIcon.isSelected = false
                    }

                }
            }
        }
    }

    /**
     * The listener is told here as well as in onCloseClick, so closing with the icon notifies it
     * from both places.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener?.onDestroy()
        Logger.info("WaterMarkModelDialog:onDestroy")
    }

    override fun onResume() {
        super.onResume()
    }


}
