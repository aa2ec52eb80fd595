/*
 * Fetches user detail, transaction lists and payment parameters from CommonRepository, delivering
 * each result on the main thread into LiveData. Each subscription is handed to addDisposable.
 * statusLiveData is shared, and its status codes tell outcomes apart: 3 means user detail loaded,
 * 4 means it failed, 7 means the Alipay request failed and 8 means the WeChat request failed. pay
 * picks WeChat for channel 1 and Alipay otherwise. The WeChat path also starts the SDK payment
 * itself, while the Alipay path only publishes the data it receives.
 */
package com.garnoria.universalcamera.view.page.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.api.ApiException
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.StatusBack
import com.garnoria.universalcamera.model.entity.response.AliPayData
import com.garnoria.universalcamera.model.entity.response.OrderData
import com.garnoria.universalcamera.model.entity.response.UserDetailData
import com.garnoria.universalcamera.model.entity.response.WeChatPayData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class MainViewModel : AbsViewModel() {
    val statusLiveData = MutableLiveData<StatusBack>()
    /**
     * Each successful load replaces the whole value, so observers see only the latest page.
     */
    val orderLiveData = MutableLiveData<OrderData>()

    val aliPayLiveData = MutableLiveData<AliPayData>()
    val weChatPayLiveData = MutableLiveData<WeChatPayData>()

    /**
     * status may be null and is passed to the repository as given.
     */
    fun loadTransactions(page: Int, pageSize: Int, status: Int?) {
        val disposable = CommonRepository.getRepository().transactionList(page, pageSize, status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                orderLiveData.value = it
                Logger.info("transactionList success")

            }, TransactionErrorHandler)

        addDisposable(disposable)
    }

    /**
     * Shared singleton handler: it logs the error and leaves orderLiveData untouched, so observers
     * keep the previous page.
     */
    object TransactionErrorHandler : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onTransactionError(it)
        }

        private fun onTransactionError(it: Throwable) {
            Logger.info("transactionList error")
        }
    }

    fun loadUserDetail() {
        val disposable = CommonRepository.getRepository().getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it: UserDetailData ->
                GlobalData.putJsonData(it)
                // Set after GlobalData.putJsonData, so an observer reacting to status 3 can
                // already read the stored detail.
                statusLiveData.value = StatusBack(status = 3)
            }, {
                // extra carries the throwable's message, which can be null.
                statusLiveData.value = StatusBack(status = 4, extra = it.message)
            })

        addDisposable(disposable)
    }

    fun startWeChatPay(context: Context, weChatPayData: WeChatPayData) {

        LamaiSettings.wechatAppId = weChatPayData.params.appid

        // The app is registered with the same app id before sendReq, as the WeChat SDK expects
        // registration first.
        val msgApi = WXAPIFactory.createWXAPI(context, weChatPayData.params.appid, true)

        msgApi.registerApp(weChatPayData.params.appid)

        // Every field is copied one to one from the server's params, with packageValue taken from
        // packageX.
        val request = PayReq().apply {
            appId = weChatPayData.params.appid
            partnerId = weChatPayData.params.partnerid
            prepayId = weChatPayData.params.prepayid
            packageValue = weChatPayData.params.packageX
            nonceStr = weChatPayData.params.noncestr
            timeStamp = weChatPayData.params.timestamp
            sign = weChatPayData.params.sign
        }
        msgApi.sendReq(request)
    }

    /**
     * Nothing here starts an Alipay payment; the received data goes only to aliPayLiveData.
     */
    fun requestAliPay(order: OrderData.Order) {
        val disposable = CommonRepository.getRepository().transactionAliAppPay(order.orderNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                aliPayLiveData.value = it
            }, {
                // Server-side ApiException messages are shown as given; any other error falls back
                // to the localized fail_to_pay text.
                statusLiveData.value = StatusBack(
                    status = 7,
                    if (it is ApiException) it.message else WKApplication.application.getString(R.string.fail_to_pay)
                )
            })

        addDisposable(disposable)
    }

    /**
     * For example, channel 1 goes to WeChat, while 0, 2 or any other value goes to Alipay.
     */
    fun pay(data: OrderData.Order) {
        if (data.channel == 1) {
            requestWeChatPay(data)
        } else {
            requestAliPay(data)
        }
    }

    /**
     * Mirrors requestAliPay but also launches the payment once the parameters arrive.
     */
    fun requestWeChatPay(order: OrderData.Order) {
        val diposable = CommonRepository.getRepository().transactionWechatAppPay(order.orderNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                weChatPayLiveData.value = it
                // Uses the application context, so no activity has to be alive when the response
                // arrives.
                startWeChatPay(WKApplication.application, it)
            }, {
                statusLiveData.value = StatusBack(
                    status = 8,
                    if (it is ApiException) it.message else WKApplication.application.getString(
                        R.string.fail_to_pay
                    )
                )
            })
        addDisposable(diposable)
    }


}
