/*
 * Retrofit declaration of the app's HTTP endpoints. Every POST sends its parameter object as the
 * body and returns an Observable of ResponseData wrapping the endpoint's payload type, which
 * RespFunc can unwrap into the payload or an ApiException. Paths without a leading slash resolve
 * under the base URL's path, while those with one resolve from the host root. downloadApk differs:
 * it is a streaming GET to a full URL returning a plain Call of the raw body, so the file is not
 * buffered in memory and no ResponseData envelope applies.
 */
package com.garnoria.universalcamera.model.api.service

import com.garnoria.universalcamera.model.api.ResponseData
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
import param.UpDatePwdParam
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.ArrayList

/**
 * Retrofit builds the implementation, so each annotation's path and body type are the whole
 * request definition.
 */
interface ApiService {

    //region common
    @POST("initialize")
    fun initialize(@Body param: InitializeParam): Observable<ResponseData<InitializeData>>

    /**
     * Takes Any as body; the payload is a list of strings.
     */
    @POST("hot/word")
    fun getHotWords(@Body param: Any): Observable<ResponseData<ArrayList<String>>>

    /**
     * Leading slash: resolved from the host root, not under the base URL's path.
     */
    @POST("/transaction/product")
    fun getProductData(@Body param: Any): Observable<ResponseData<ProductData>>

    /**
     * Leading slash: resolved from the host root.
     */
    @POST("/transaction/list")
    fun transactionList(@Body param: OrderParam): Observable<ResponseData<OrderData>>

    /**
     * Returns ResponseData of Any, so only the status code matters to callers.
     */
    @POST("/license/check")
    fun licenseCheck(@Body param: LicenseCheckParam): Observable<ResponseData<Any>>
    //endregion

    //region pay
    @POST("/transaction/order")
    fun getAliPayInfo(@Body idParams: ProductIDParams): Observable<ResponseData<AliPayData>>

    /**
     * Same path as getAliPayInfo; only the type Gson parses the reply into differs.
     */
    @POST("/transaction/order")
    fun getWechatAppPay(@Body idParams: ProductIDParams): Observable<ResponseData<WeChatPayData>>

    /**
     * Pays an existing transaction, parsing the reply as Alipay data.
     */
    @POST("/transaction/pay")
    fun transactionAliPayInfo(@Body param: TransactionPayParam): Observable<ResponseData<AliPayData>>

    /**
     * Same path as transactionAliPayInfo, parsed as WeChat pay data instead.
     */
    @POST("/transaction/pay")
    fun transactionWechatAppPay(@Body param: TransactionPayParam): Observable<ResponseData<WeChatPayData>>
    //endregion

    //region login
    @POST("user/login")
    fun loginByCode(@Body param: LoginByCodeParam): Observable<ResponseData<LoginData>>

    /**
     * Contains "login", so SessionCookieJar sends no cookies and stores those returned.
     */
    @POST("user/login/passwd")
    fun loginByPwd(@Body param: LoginByPwdParam): Observable<ResponseData<LoginData>>

    /**
     * Third-party login shares LoginByThirdParam with the bind and unbind calls below.
     */
    @POST("user/login/third")
    fun loginByThird(@Body param: LoginByThirdParam): Observable<ResponseData<LoginData>>

    /**
     * Payload is Any; success is read from status_code alone.
     */
    @POST("user/bind/third")
    fun bindThird(@Body param: LoginByThirdParam): Observable<ResponseData<Any>>

    /**
     * Reuses LoginByCodeParam, the same body as code login.
     */
    @POST("user/bind/mobile")
    fun bindPhone(@Body param: LoginByCodeParam): Observable<ResponseData<Any>>

    /**
     * Unbinding sends the same parameter type as third-party login.
     */
    @POST("user/unbind/third")
    fun unbindWechat(@Body param: LoginByThirdParam): Observable<ResponseData<Any>>

    /**
     * Body is Any; the reply carries the graphic captcha.
     */
    @POST("captcha/graph/get")
    fun getUserCaptcha(@Body param: Any): Observable<ResponseData<CaptchaData>>

    /**
     * Payload is Any; only the status code signals whether the SMS was sent.
     */
    @POST("captcha/sms/send")
    fun sendUserSms(@Body param: SendUsSmsParam): Observable<ResponseData<Any>>

    /**
     * Leading slash: resolved from the host root.
     */
    @POST("/user/detail")
    fun getUserDetail(@Body param: Any): Observable<ResponseData<UserDetailData>>

    /**
     * Reply is parsed as InitializeData.
     */
    @POST("/user/cancel")
    fun userCancel(@Body param: Any): Observable<ResponseData<InitializeData>>

    /**
     * Path lacks "login" and "register", so cookies are sent but any returned ones are not stored.
     */
    @POST("/user/logout")
    fun loginOut(@Body param: Any): Observable<ResponseData<InitializeData>>

    /**
     * No leading slash: resolved under the base URL's path.
     */
    @POST("user/update/passwd")
    fun updatePwd(@Body param: UpDatePwdParam): Observable<ResponseData<Any>>
    //endregion

    //region other
    @Streaming
    @GET
    fun downloadApk(@Url url: String): Call<ResponseBody>
    //endregion
}
