/*
 * Shows a membership purchase page where the user picks a product and a payment channel and ticks
 * an agreement box before paying. The view model's LiveData drive the page. productData fills both
 * adapters, starts the banner timer and sets up the channel views. aliPayData stores the order
 * number and amount in LamaiSettings and hands the params to the Alipay SDK on a worker thread,
 * whose result comes back through payHandler on the main thread. The selected state of the icon
 * views holds the chosen payment channel, payCheckBox's selected state holds the agreement flag,
 * and a back press may open MemberDialog, whose callbacks reuse the page's methods.
 */
package com.garnoria.universalcamera.view.page.member

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.response.ProductData
import com.lorlario.lamaiads.database.LamaiSettings
import app.common.isRestricted
import app.common.openPaidPage
import app.common.openPrivacyPage
import app.common.openProtocolPage
import logging.Logger
import pay.PayResult
import rxbus.RxBusData
import java.util.Timer
import java.util.TimerTask

class MemberActivity : BaseVMActivity<MemberViewModel>(), View.OnClickListener {

    private val topImage by lazy { findViewById<ImageView>(R.id.ivVipTop) }
    private val backButton by lazy { findViewById<ImageView>(R.id.ivBack) }
    private val topLayout by lazy { findViewById<LinearLayout>(R.id.llBack) }
    private val bannerList by lazy { findViewById<RecyclerView>(R.id.rlvVipImg) }
    private val productList by lazy { findViewById<RecyclerView>(R.id.rlvVipChoice) }
    private val setAgreed by lazy { findViewById<LinearLayout>(R.id.llVipAgree) }
    private val agreementLayout by lazy { findViewById<LinearLayout>(R.id.llVipProtocol) }
    private val vipImage by lazy { findViewById<ImageView>(R.id.ivVipBg) }
    private val weChatTextView by lazy { findViewById<TextView>(R.id.tvProtocol) }
    private val aliPayIcon by lazy { findViewById<ImageView>(R.id.ivSelect) }
    private val channelLayout by lazy { findViewById<LinearLayout>(R.id.llVipProtocol2) }
    private val weChatIcon by lazy { findViewById<ImageView>(R.id.ivVip) }
    private val weChatText by lazy { findViewById<TextView>(R.id.tvUpgradeVip) }
    private val payIcon by lazy { findViewById<ImageView>(R.id.ivVo) }
    private val priceTextView by lazy { findViewById<TextView>(R.id.tvVipSubmit) }
    private val payCheckBox by lazy { findViewById<ImageView>(R.id.ivVipSelect) }
    private val payDetailText by lazy { findViewById<TextView>(R.id.tvPayDetail) }
    private val protocolText by lazy { findViewById<TextView>(R.id.tvPrivacy) }
    private val privacyText by lazy { findViewById<TextView>(R.id.tvUserAgreement) }
    private val paidAgreementText by lazy { findViewById<TextView>(R.id.tvProtocol2) }
    private val productTitle by lazy { findViewById<TextView>(R.id.tvThreeMonth) }
    /**
     * Holds the product list and supplies the selected code that submitPayment passes to the view
     * model.
     */
    val productAdapter by lazy { ProductAdapter() }
    val fakeAdapter by lazy { FakeAdapter() }
    /**
     * Set by startScrollTimer, then cancelled and cleared in onDestroy.
     */
    var scrollTimer: Timer? = null
    /**
     * Only the back-press callback sets this: after the first back press has tried to show the
     * dialog, later back presses finish the page.
     */
    var paying = false
    private val whatPayMessage = 1
    /**
     * Bound to the main looper so the result from the payment thread can touch views; it ignores
     * msg.what and casts obj to the map returned by payV2.
     */
    private val payHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val msgMap = msg.obj as Map<String?, String?>
            val payResult = PayResult(msgMap)
            hideMessageLayout()
            val resultInfo = payResult.getResult()
            val resultStatus = payResult.getResultStatus()
            Logger.info("支付宝支付同步回调：$resultInfo")
            Logger.info("支付宝支付同步回调：$resultStatus")
            // Only status 9000 takes the success branch, which reports to ads analytics, shows a
            // toast and reloads the user detail; any other status, including null, shows the
            // failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                // An exception in the success steps is logged and swallowed, so handleMessage
                // never rethrows it.
                try {
                    WKApplication.ads?.analysisApp(true)
                    showToast("支付成功")
                    viewModel.loadUserDetail()
                } catch (e: Exception) {
                    Logger.info("支付宝支付成功，回调catch了")
                }
            } else {
                showToast("支付失败")
            }
        }
    }

    override fun onBusEvent(event: RxBusData) {
        super.onBusEvent(event)
        // Bus event code 8 closes the page; other codes only reach the base class.
        if (event.code == 8) {
            finish()
        }
    }

    override fun initPage() {
        super.initPage()
        // Defaults to 0 when the intent has no extra, and is passed straight to loadProducts.
        val category  = intent.getIntExtra("category", 0)
        showDefaultMessage()
        showDefaultMessage()
        viewModel.loadProducts(category)
    }

    override fun onInitPage() {
        super.onInitPage()
        // Statuses 7, 8 and 9 hide the loading message and toast the extra text; 11 finishes the
        // page with a toast; any other status is ignored.
        viewModel.status.observe(this, FunctionObserver { status ->
            when (status.status) {
                7 -> {
                    hideMessageLayout()
                    showToast(status.extra.toString())
                }
                8 -> {
                    hideMessageLayout()
                    showToast(status.extra.toString())
                }
                9 -> {
                    hideMessageLayout()
                    showToast(status.extra.toString())
                }
                11 -> {
                    finish()
                    showToast("支付成功")
                }
            }
        })

        // A null amount is saved as 0. payWithOrderInfo only starts a thread, so hideMessageLayout
        // runs without waiting for the payment result.
        viewModel.aliPayData.observe(this, FunctionObserver { alipayData ->
            LamaiSettings.orderNo = alipayData.orderNo
            LamaiSettings.amount = alipayData.amount ?: 0
            payWithOrderInfo(alipayData.params)
            hideMessageLayout()
        })
        // Records the order number and amount in the same way as the aliPayData observer, then
        // hides the loading message.
        viewModel.weChatPayData.observe(this, FunctionObserver { weChatPayData ->
            LamaiSettings.orderNo = weChatPayData.orderNo
            LamaiSettings.amount = weChatPayData.amount ?: 0
            Logger.info("12312")
            hideMessageLayout()
        })
        // Each emission starts the banner scroll timer, gives the data to the banner adapter and
        // hands a copy of the products list to the product adapter.
        viewModel.productData.observe(this, FunctionObserver { productData ->
            hideMessageLayout()
            startScrollTimer()
            fakeAdapter.addFakeData(productData)
            productAdapter.setProducts(productData.products.toList())
            applyChannels(productData)
        })
    }

    override fun getLayoutId() = R.layout.activity_member

    /**
     * All clickable views share onClick, which dispatches on the view id.
     */
    override fun initView() {
        backButton.setOnClickListener(this)
        privacyText.setOnClickListener(this)
        protocolText.setOnClickListener(this)
        paidAgreementText.setOnClickListener(this)
        priceTextView.setOnClickListener(this)
        payCheckBox.setOnClickListener(this)
        payDetailText.setOnClickListener(this)
        channelLayout.setOnClickListener(this)
        agreementLayout.setOnClickListener(this)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The first back press shows the member dialog once instead of leaving
                if (isRestricted(this@MemberActivity) || paying) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    paying = true
                    showMemberDialog2()
                }
            }
        })
        // Products scroll horizontally, like the banner.
        productList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        productList.adapter = productAdapter
        setupBannerList()
    }

    /**
     * payCheckBox's selected state acts as the agreement flag; without it, payment is refused with
     * a toast. Both the pay button and the dialog's openVip callback come through here.
     */
    fun confirmPayment() {
        if (payCheckBox.isSelected()) {
            submitPayment()
        } else {
            showToast("请先阅读并同意支付条款")
        }
    }

    /**
     * While scrolling, each time the last adapter position is visible the current product data
     * goes to fakeAdapter again. For example, with 6 items, reaching position 5 triggers it. No
     * call is made before productData has a value.
     */
    fun setupBannerList() {
        bannerList.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        bannerList.setAdapter(fakeAdapter)
        bannerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                if (layoutManager != null) {
                    val totalItemCount = layoutManager.getItemCount()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        val productData = viewModel.productData.value
                        if (productData != null) {
                            fakeAdapter.addFakeData(productData)
                        }
                    }
                }
            }
        })
    }

    /**
     * The selected payment icon chooses the view model call, with the selected product code; the
     * loading message shows first and the data or status observers hide it. If neither icon is
     * selected, nothing happens.
     */
    fun submitPayment() {
        if (aliPayIcon.isSelected()) {
            showDefaultMessage()
            viewModel.startWeChatPay(this, productAdapter.getSelectedCode())
        } else if (payIcon.isSelected()) {
            showDefaultMessage()
            viewModel.startAliPay(productAdapter.getSelectedCode())
        }
    }

    /**
     * Cancelling stops the timer thread from posting scrollBy calls after the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (scrollTimer != null) {
            scrollTimer!!.cancel()
        }
        scrollTimer = null
    }

    /**
     * Code 2 shows channelLayout and selects payIcon unless aliPayIcon is already selected; code 1
     * shows agreementLayout and selects aliPayIcon. Codes are handled in list order, so [2] alone
     * leaves payIcon selected, while both [1, 2] and [2, 1] end with aliPayIcon selected. Other
     * codes are ignored.
     */
    fun applyChannels(productData: ProductData) {
        for (itemCode in productData.channels) {
            if (itemCode == 2) {
                channelLayout.setVisibility(View.VISIBLE)
                if (!aliPayIcon.isSelected()) {
                    payIcon.setSelected(true)
                    weChatText.setSelected(true)
                    aliPayIcon.setSelected(false)
                    aliPayIcon.setSelected(false)
                }
            } else if (itemCode == 1) {
                agreementLayout.setVisibility(View.VISIBLE)
                aliPayIcon.setSelected(true)
                weChatTextView.setSelected(true)
                payIcon.setSelected(false)
                weChatText.setSelected(false)
            }
        }
    }

    /**
     * payV2 is called on a new thread, and its result map goes back as a Message to payHandler,
     * which handles it on the main looper.
     */
    fun payWithOrderInfo(orderInfo: String) {
        val payRunnable = Runnable {
            val alipayRequest = PayTask(this).payV2(orderInfo, true)
            val msg = Message()
            msg.what = whatPayMessage
            msg.obj = alipayRequest
            payHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    /**
     * Does nothing when no product data has loaded yet, though paying was already set, so the next
     * back press still finishes. The callbacks are attached after showNow and change the same
     * views the page reads when paying.
     */
    fun showMemberDialog2() {
        val productData = viewModel.productData.value
        if (productData != null) {
            val memberDialog = MemberDialog(productData)
            memberDialog.showNow(supportFragmentManager, "MemberDialog")
            memberDialog.setCallBack(object : MemberDialog.CallBack {
                override fun userAgreement() {
                    openProtocolPage(this@MemberActivity)
                }

                override fun openVip() {
                    confirmPayment()
                }

                override fun privacyPolicy() {
                    openPrivacyPage(this@MemberActivity)
                }

                override fun payCheck(check: Boolean) {
                    payCheckBox.setSelected(check)
                }

                override fun onDestroy() {

                }

                override fun payAgreement() {
                    openPaidPage(this@MemberActivity)
                }

                // true selects the aliPayIcon pair, false the payIcon pair.
                override fun changePayMode(isWhat: Boolean) {
                    if (isWhat) {
                        selectAliPayMode2()
                    } else {
                        selectWeChatMode2()
                    }
                }

            })
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvProtocol2 -> {
                openPaidPage(this)
            }
            R.id.tvPrivacy -> {
                openProtocolPage(this)
            }
            R.id.tvUserAgreement -> {
                openPrivacyPage(this)
            }
            R.id.llVipProtocol2 -> {
                selectWeChatMode2()
            }
            R.id.llVipProtocol -> {
                selectAliPayMode2()
            }

            R.id.tvVipSubmit -> {
                confirmPayment()
            }
            R.id.ivBack -> {
                // Going through onBackPressed lets the registered back callback decide between
                // leaving and showing the dialog.
                onBackPressed()
            }
            R.id.ivVipSelect, R.id.tvPayDetail -> {
                // Both the box and the detail text toggle the agreement flag.
                payCheckBox.setSelected(!payCheckBox.isSelected())
            }
        }
    }

    /**
     * Each mode selects one icon-and-text pair and clears the other, so submitPayment finds only
     * one icon selected.
     */
    private fun selectWeChatMode2() {
        aliPayIcon.setSelected(false)
        weChatTextView.setSelected(false)
        payIcon.setSelected( true)
        weChatText.setSelected(true)
    }

    /**
     * After 500 ms the timer fires every 3 ms on its own thread and posts a 1-pixel scroll to the
     * UI thread, a drift of roughly 333 pixels per second.
     */
    private fun startScrollTimer() {
        scrollTimer = Timer()
        scrollTimer!!.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread { bannerList.scrollBy(1, 0) }
            }
        }, 500, 3)
    }

    /**
     * Reached from llVipProtocol clicks and from the dialog's changePayMode(true).
     */
    private fun selectAliPayMode2() {
        aliPayIcon.setSelected(true)
        weChatTextView.setSelected(true)
        payIcon.setSelected(false)
        weChatText.setSelected(false)
    }
}
