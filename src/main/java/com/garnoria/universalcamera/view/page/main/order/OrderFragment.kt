/*
 * Shows the user's orders filtered by payment status and starts payment for a chosen order. Three
 * tabs set statusFilter and reload the list through MainViewModel.loadTransactions, whose result
 * arrives on orderLiveData and is pushed into OrderAdapter. Tapping a row's pay button calls
 * viewModel.pay. When aliPayLiveData emits, the order string goes to the Alipay SDK on a worker
 * thread, and the result returns to payHandler on the main thread, which toasts the outcome and
 * reloads the user detail on success.
 */
package com.garnoria.universalcamera.view.page.main.order

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.BaseVMFragment
import com.garnoria.universalcamera.view.page.main.MainViewModel

import logging.Logger
import rxbus.RxBusData
import pay.PayResult

class OrderFragment : BaseVMFragment<MainViewModel>() {
    // Tab控件
    private val allTab: TextView by lazy { findViewById(R.id.tv_all) as TextView }
    private val allIndicator: View by lazy { findViewById(R.id.view_indicator_all) }
    private val pendingTab: TextView by lazy { findViewById(R.id.tv_pending) as TextView }
    private val pendingIndicator: View by lazy { findViewById(R.id.view_indicator_pending) }
    private val paidTab: TextView by lazy { findViewById(R.id.tv_paid) as TextView }
    private val paidIndicator: View by lazy { findViewById(R.id.view_indicator_paid) }

    // RecyclerView
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view_fragment) as RecyclerView }
    /**
     * Created once per fragment; setupRecyclerView attaches it and registers the pay callback.
     */
    private val adapter: OrderAdapter by lazy { OrderAdapter() }

    // 订单状态筛选（null:全部, 0:待支付, 1:已支付）
    private var statusFilter: Int? = null

    // 支付宝
    private val payMessageWhat = 1
    /**
     * Bound to the main looper so the result posted from the payment thread is handled where views
     * and toasts may be touched; msg.what is not checked, so every message is read as a payment
     * result map.
     */
    private val payHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            @Suppress("UNCHECKED_CAST")
            val payResult =
                PayResult(msg.obj as Map<String?, String?>)


            hideLoading()
            val resultInfo: String = payResult.result // 同步返回需要验证的信息
            val resultStatus: String = payResult.resultStatus
            Logger.info("支付宝支付同步回调：$resultInfo")
            Logger.info("支付宝支付同步回调：$resultStatus")
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {

                // Any exception in these success steps is logged and swallowed, so if analysisApp
                // throws, the success toast and loadUserDetail are skipped while loading has
                // already been hidden.
                try {
                    val aState = WKApplication.ads
                    aState?.analysisApp(true)

                    showToast("支付成功")

                    viewModel.loadUserDetail()
                }catch (e:Exception){
                    Logger.info("支付宝支付成功，回调catch了")
                }

            } else {
                showToast("支付失败")
            }
        }
    }
    private fun startPayTask(orderInfo: String) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread; its result map is
        // wrapped in a Message and posted to payHandler.
        val payRunnable = Runnable {
            val alipay = PayTask(requireActivity())
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
    // 通用Tab切换方法
    private fun updateTabs(selected: Int) {
        // Indexes 0, 1 and 2 select the all, pending and paid tab with its indicator; each pair is
        // set from the same comparison, so for those indexes exactly one pair ends up selected.
        allTab.isSelected = selected == 0
        allIndicator.isSelected = selected == 0

        pendingTab.isSelected = selected == 1
        pendingIndicator.isSelected = selected == 1

        paidTab.isSelected = selected == 2
        paidIndicator.isSelected = selected == 2
    }

    // 初始化RecyclerView
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.adapter = adapter

        // 设置RecyclerView item点击事件
        adapter.setOnItemClickListener {
            showDefaultMessage()

            viewModel.pay(it)

        }
    }

    override fun initViews() {
        allTab.setOnClickListener {
            // The isSelected check skips a reload when the tab already shown is tapped again; the
            // filter is set before loadOrders because loadOrders reads it.
            if (!allTab.isSelected) {
                statusFilter = null
                loadOrders()
                updateTabs(0)
            }
        }

        pendingTab.setOnClickListener {
            if (!pendingTab.isSelected) {
                statusFilter = 0
                loadOrders()
                updateTabs(1)
            }
        }

        paidTab.setOnClickListener {
            if (!paidTab.isSelected) {
                statusFilter = 1
                loadOrders()
                updateTabs(2)
            }
        }
        setupRecyclerView()
    }

    override fun onEvent(event: RxBusData) {
        super.onEvent(event)
        event.label
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Marks the all tab to match the initial null statusFilter; orders are loaded in onResume,
        // not here.
        updateTabs(0)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Statuses 7 and 8 both end loading and toast the extra value; other statuses are ignored
        // here.
        viewModel.statusLiveData.observe(this) {
            when (it.status) {
                7 -> {
                    hideLoading()
                    showToast(it.extra.toString())
                }
                8 -> {
                    hideLoading()
                    showToast(it.extra.toString())
                }
                else -> {}
            }
        }

        // 订单数据
        viewModel.orderLiveData.observe(this) {
            Logger.info("orderDataLiveData")
            adapter.setItems(it.orders)
        }

        viewModel.aliPayLiveData.observe(this) {
            // hideLoading runs right after the worker thread starts, before payment finishes;
            // payHandler calls it again when the result arrives.
            startPayTask(it.params)
            hideLoading()
        }

        viewModel.weChatPayLiveData.observe(this) {
            Logger.info("12312")
            hideLoading()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_order

    private fun loadOrders() {
        // Empties the list first so rows from the previous filter are not shown while the new
        // request runs; only page 1 with up to 50 orders is requested.
        adapter.setItems(emptyList())
        viewModel.loadTransactions(page = 1, pageSize = 50, status = statusFilter)
    }

    override fun onDestroy() {
        Logger.info("onDestroy")
        super.onDestroy()
    }

    override fun onResume() {
        Logger.info("onResume")
        super.onResume()
        // Reloads each time the fragment returns to the foreground, for example after the payment
        // screen closes, and keeps the current tab's filter.
        loadOrders()
    }

    override fun onStart() {
        Logger.info("onStart")
        super.onStart()
    }
}
