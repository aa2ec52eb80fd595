/*
 * Fetches payment orders and product lists from CommonRepository, switches each result to the
 * Android main thread, and publishes it into the LiveData fields the page observes. A failed
 * request posts a StatusBack to status, with the ApiException message or the unknown_error string,
 * and a numeric code that differs per request. The WeChat path publishes the order and then hands
 * it straight to the WeChat SDK through launchWeChatPay. The Alipay path only publishes aliPayData
 * and leaves launching to its observer. Subscriptions except the user-detail one are handed to
 * addDisposable.
 */
package com.garnoria.universalcamera.view.page.member

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.api.ApiException
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.StatusBack
import com.garnoria.universalcamera.model.entity.response.AliPayData
import com.garnoria.universalcamera.model.entity.response.ProductData
import com.garnoria.universalcamera.model.entity.response.UserDetailData
import com.garnoria.universalcamera.model.entity.response.WeChatPayData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class MemberViewModel : AbsViewModel() {
    val aliPayData = MutableLiveData<AliPayData>()
    val weChatPayData = MutableLiveData<WeChatPayData>()
    val status = MutableLiveData<StatusBack>()
    val productData = MutableLiveData<ProductData>()
    /**
     * The context is needed because the order is launched inside the success callback; a failure
     * posts code 8.
     */
    fun startWeChatPay(context: Context, productId: String) {
        addDisposable(CommonRepository.getRepository().getWeChatPayInfo(productId, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The order is published before the SDK call, so observers get the data even
                    // if launching does not show the payment screen.
                    weChatPayData.value = it
                    launchWeChatPay(context, it)
                }) { e: Throwable? ->
                    status.value = StatusBack(
                            8,
                            if (e is ApiException) e.message else WKApplication.application.getString(R.string.unknown_error)
                    )
                })
    }

    /**
     * Unlike startWeChatPay, nothing is launched here; observers of aliPayData must start the
     * Alipay payment, and a failure posts code 7.
     */
    fun startAliPay(productId: String) {
        addDisposable(CommonRepository.getRepository().getAliPayInfo(productId, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: AliPayData? -> aliPayData.value = it }) { e: Throwable? ->
                    status.value = StatusBack(
                            7,
                            if (e is ApiException) e.message else WKApplication.application.getString(R.string.unknown_error)
                    )
                }
        )
    }

    /**
     * The first product is flagged selected before publishing, which matches ProductAdapter's
     * initial selectedPosition of 0 and makes its getSelectedCode return that product's code; a
     * failure posts code 9.
     */
    fun loadProducts(type: Int) {
        addDisposable(CommonRepository.getRepository().getProductData(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ productData: ProductData? ->
                    productData!!.products[0].isSelected = true
                    this.productData.value = productData
                }) { e: Throwable? ->
                    status.value = StatusBack(
                            9,
                            if (e is ApiException) e.message else WKApplication.application.getString(R.string.unknown_error)
                    )
                })
    }

    /**
     * On success the details are stored in GlobalData before code 11 is posted, so observers
     * reacting to 11 can read them; on failure no status is posted at all.
     */
    fun loadUserDetail() {
        CommonRepository.getRepository().getUserDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userDetailData: UserDetailData ->
                    GlobalData.putJsonData(userDetailData)
                    status.setValue(StatusBack(11))
                }, IgnoreErrorConsumer)
    }

    // Failures while refreshing the user details are ignored.
    object IgnoreErrorConsumer : Consumer<Throwable> {
        fun ignoreError(it: Throwable) {
        }

        override fun accept(t: Throwable) {
            ignoreError(t)
        }
    }

    /**
     * Registers the appid from the server order with a new IWXAPI, then copies every order field
     * into a PayReq unchanged and sends it, so the request reaches WeChat exactly as the server
     * built it.
     */
    fun launchWeChatPay(context: Context, weChatPayData: WeChatPayData) {
        // Stored so other code reading LamaiSettings.wechatAppId sees the appid of the most recent
        // order.
        LamaiSettings.wechatAppId = weChatPayData.params.appid
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, weChatPayData.params.appid, true)
        api.registerApp(weChatPayData.params.appid)
        val payRequest = PayReq()
        payRequest.appId = weChatPayData.params.appid
        payRequest.partnerId = weChatPayData.params.partnerid
        payRequest.prepayId = weChatPayData.params.prepayid
        payRequest.packageValue = weChatPayData.params.packageX
        payRequest.nonceStr = weChatPayData.params.noncestr
        payRequest.timeStamp = weChatPayData.params.timestamp
        payRequest.sign = weChatPayData.params.sign
        api.sendReq(payRequest)
    }
}
