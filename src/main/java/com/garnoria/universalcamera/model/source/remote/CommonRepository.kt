/*
 * Gives the app one wrapper for each remote request it makes through the ApiFactory service. Each
 * method builds the request argument and calls the matching service method. It passes the response
 * through RespFunc, so subscribers receive the mapped data type rather than the raw response. It
 * then applies observeOn(Schedulers.io()), so those emissions arrive downstream on the RxJava io
 * scheduler, and callers that update views must switch threads themselves. The methods share no
 * state except the single instance handed out by getRepository, and they can be called in any
 * order.
 */
package com.garnoria.universalcamera.model.source.remote

import param.UpDatePwdParam
import com.garnoria.universalcamera.model.api.ApiFactory
import com.garnoria.universalcamera.model.api.RespFunc
import com.garnoria.universalcamera.model.entity.param.CategoryParam
import com.garnoria.universalcamera.model.entity.param.InitializeParam
import com.garnoria.universalcamera.model.entity.param.LicenseCheckParam
import com.garnoria.universalcamera.model.entity.param.LoginByCodeParam
import com.garnoria.universalcamera.model.entity.param.LoginByPwdParam
import com.garnoria.universalcamera.model.entity.param.LoginByThirdParam
import com.garnoria.universalcamera.model.entity.param.OrderParam
import com.garnoria.universalcamera.model.entity.param.ProductIDParams
import com.garnoria.universalcamera.model.entity.param.SendUsSmsParam
import com.garnoria.universalcamera.model.entity.param.TransactionPayParam
import com.garnoria.universalcamera.model.entity.response.AliPayData
import com.garnoria.universalcamera.model.entity.response.CaptchaData
import com.garnoria.universalcamera.model.entity.response.InitializeData
import com.garnoria.universalcamera.model.entity.response.LoginData
import com.garnoria.universalcamera.model.entity.response.OrderData
import com.garnoria.universalcamera.model.entity.response.ProductData
import com.garnoria.universalcamera.model.entity.response.UserDetailData
import com.garnoria.universalcamera.model.entity.response.WeChatPayData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/*
* 登录注册仓库
* */
class CommonRepository private constructor() {


    companion object {
        /**
         * Null until the first getRepository call, then kept in this companion field for the life
         * of the process.
         */
        private var loginRepository: CommonRepository? = null

        fun getRepository(): CommonRepository {
            // Creates the instance only on the first call, and every later call returns the same
            // object, so the private constructor is reached from nowhere else.
            if (loginRepository == null) {
                loginRepository = CommonRepository()
            }
            // The cast cannot fail here, because the field was assigned just above if it was null.
            return loginRepository as CommonRepository
        }
    }

    /*发送短信列表*/
    fun sendUserSms(param: SendUsSmsParam): Observable<Any> {
        // observeOn only moves the emissions after this point onto the io scheduler; it does not
        // choose where the request itself is subscribed.
        return ApiFactory.getApiService().sendUserSms(param = param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*用户登录*/
    fun loginByCode(param: LoginByCodeParam): Observable<LoginData> {
        return ApiFactory.getApiService().loginByCode(param).map(RespFunc())
            .observeOn(Schedulers.io())
    }

    /*用户第三方登录*/
    fun loginByThird(param: LoginByThirdParam): Observable<LoginData> {
        return ApiFactory.getApiService().loginByThird(param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*密码登录*/
    fun loginByPwd(param: LoginByPwdParam): Observable<LoginData> {
        return ApiFactory.getApiService().loginByPwd(param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*密码修改*/
    fun updatePwd(param: UpDatePwdParam): Observable<Any> {
        return ApiFactory.getApiService().updatePwd(param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*初始化APP*/
    fun getInitialize(): Observable<InitializeData> {
        // InitializeParam is built with its defaults on every call, so the caller supplies
        // nothing.
        return ApiFactory.getApiService().initialize(InitializeParam())
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*用户详情*/
    fun getUserDetail(): Observable<UserDetailData> {
        // A fresh Any() is sent as the request argument because this call carries no caller data;
        // cancelUser, getUserCaptcha and loginOut follow the same pattern.
        return ApiFactory.getApiService().getUserDetail(Any()).map(RespFunc())
            .observeOn(Schedulers.io())
    }

    /*用户注销*/
    fun cancelUser():Observable<InitializeData>{
        return ApiFactory.getApiService().userCancel(Any()).map(RespFunc())
            .observeOn(Schedulers.io())
    }

    /*生成签名*/
    fun getUserCaptcha(): Observable<CaptchaData> {
        return ApiFactory.getApiService().getUserCaptcha(Any()).map(RespFunc())
            .observeOn(Schedulers.io())
    }

    /*用户注销*/
    fun loginOut(): Observable<InitializeData> {
        // Like cancelUser, the result is typed as InitializeData.
        return ApiFactory.getApiService().loginOut(Any()).map(RespFunc())
            .observeOn(Schedulers.io())
    }

    /*查询证书是否过期*/
    fun licenseCheck(): Observable<Any> {
        return ApiFactory.getApiService().licenseCheck(LicenseCheckParam())
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*绑定手机号*/
    fun bindPhone(param: LoginByCodeParam): Observable<Any> {
        // Binding a phone reuses LoginByCodeParam, the same argument type as code login.
        return ApiFactory.getApiService().bindPhone(param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*绑定第三方*/
    fun bindThird(param: LoginByThirdParam): Observable<Any> {

        return ApiFactory.getApiService().bindThird(param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*解绑第三方*/
    fun unbindWechat(param: LoginByThirdParam): Observable<Any> {
        // Unbinding takes the same LoginByThirdParam as loginByThird and bindThird.
        return ApiFactory.getApiService().unbindWechat(param)
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*查询相机*/
    fun getProductData(category: Int): Observable<ProductData> {
        // The category number is wrapped as given in CategoryParam, and no range check is made
        // here.
        return ApiFactory.getApiService().getProductData(CategoryParam(category))
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*获取支付宝支付信息*/
    fun getAliPayInfo(productId: String, channel: Int): Observable<AliPayData> {
        // productId and channel are passed unchanged in ProductIDParams, the same argument that
        // getWeChatPayInfo builds.
        return ApiFactory.getApiService().getAliPayInfo(ProductIDParams(productId, channel))
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*获取微信支付信息*/
    fun getWeChatPayInfo(productId: String, channel: Int): Observable<WeChatPayData> {
        return ApiFactory.getApiService().getWechatAppPay(ProductIDParams(productId, channel))
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /*获取订单信息*/
    fun transactionList(page: Int, pageSize: Int, status: Int? = null): Observable<OrderData> {
        // status defaults to null when omitted and is passed to OrderParam unchanged, alongside
        // page and pageSize.
        return ApiFactory.getApiService().transactionList(OrderParam(page, pageSize, status))
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /* 通过订单信息获取支付宝支付信息 */
    fun transactionAliAppPay(orderNo: String): Observable<AliPayData> {
        // The second TransactionPayParam value is fixed at 2 here and at 1 in
        // transactionWechatAppPay, so callers choose between them only by which method they call.
        return ApiFactory.getApiService().transactionAliPayInfo(TransactionPayParam(orderNo, 2))
            .map(RespFunc()).observeOn(Schedulers.io())
    }

    /* 通过订单信息获取微信支付信息 */
    fun transactionWechatAppPay(orderNo: String): Observable<WeChatPayData> {
        return ApiFactory.getApiService()
            .transactionWechatAppPay(TransactionPayParam(orderNo, 1))
            .map(RespFunc()).observeOn(Schedulers.io())
    }
}
