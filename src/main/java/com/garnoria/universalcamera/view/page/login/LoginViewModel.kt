/*
 * Wraps CommonRepository calls for captcha, SMS, login, password change and phone or WeChat
 * binding as RxJava chains observed on the main thread, and registers each disposable with
 * addDisposable. Results reach the UI through three LiveData fields, mostly statusLiveData
 * carrying StatusBack codes. Most successful calls end in fetchUserDetail, which stores the detail
 * in GlobalData and then posts status 3, so an observer that sees 3 can read fresh data from
 * GlobalData. Failures post 4 with the error message, except captcha and SMS failures, which post
 * 2. sendSmsCode needs an earlier successful fetchCaptcha, because it reads captcha_id from
 * captchaLiveData.
 */
package com.garnoria.universalcamera.view.page.login

import androidx.lifecycle.MutableLiveData
import param.UpDatePwdParam
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.StatusBack
import com.garnoria.universalcamera.model.entity.param.LoginByCodeParam
import com.garnoria.universalcamera.model.entity.param.LoginByPwdParam
import com.garnoria.universalcamera.model.entity.param.LoginByThirdParam
import com.garnoria.universalcamera.model.entity.param.SendUsSmsParam
import com.garnoria.universalcamera.model.entity.response.CaptchaData
import com.garnoria.universalcamera.model.entity.response.LoginData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import logging.Logger

class LoginViewModel : AbsViewModel() {

    /**
     * Set only by fetchCaptcha; sendSmsCode reads its captcha_id.
     */
    val captchaLiveData = MutableLiveData<CaptchaData>()
    /**
     * Codes posted here: 2 for captcha or SMS failure, 3 after user detail is stored, and 4 for
     * every other failure, with the error message as the second argument.
     */
    val statusLiveData = MutableLiveData<StatusBack>()
    /**
     * Set only when a third-party login returns no mobile number; in that case the UI gets the
     * login data instead of a status.
     */
    val loginDataLiveData = MutableLiveData<LoginData>()

    fun fetchCaptcha() {
        val disposable = CommonRepository.getRepository()
            .getUserCaptcha()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                captchaLiveData.value = it
            }, {
                statusLiveData.value = StatusBack(2, it.message)
                Logger.info("getUserCaptcha:${it.message}")
            })
        addDisposable(disposable)
    }

    fun sendSmsCode(code: String, phone: String) {
        // If no captcha has been fetched yet, or the fetch failed, value is null, and nothing is
        // sent and no status is posted.
        val value = captchaLiveData.value
        value?.let {
            val disposable = CommonRepository.getRepository()
                .sendUserSms(SendUsSmsParam(code, it.captcha_id, phone))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    statusLiveData.value = StatusBack(2, it.message)
                    Logger.info("getUserCaptcha:${it.message}")
                })
            addDisposable(disposable)
        }
    }

    fun loginByPhoneCode(phone: String, phoneCode: String) {
        val disposable = CommonRepository.getRepository()
            .loginByCode(LoginByCodeParam(phoneCode, phone))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The login response is stored before the detail request starts; the final status
                // 3 comes from fetchUserDetail, not from this login.
                GlobalData.putJsonData(it)
                fetchUserDetail()
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    fun fetchUserDetail() {
        val disposable = CommonRepository.getRepository()
            .getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The detail is stored before status 3 is posted, so observers reacting to 3 read
                // the new data.
                GlobalData.putJsonData(it)
                statusLiveData.value = StatusBack(3)
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    fun loginByThirdAccount(code: String) {
        val disposable = CommonRepository.getRepository().loginByThird(LoginByThirdParam(code))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                // A null or empty mobile ends the flow with loginDataLiveData and no status; any
                // other value goes on to fetchUserDetail.
                if (it.mobile.isNullOrEmpty()) {
                    // 没绑定手机号
                    loginDataLiveData.value = it
                } else {
                    fetchUserDetail()
                }
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    fun bindThirdAccount(code: String) {
        val disposable = CommonRepository.getRepository().bindThird(LoginByThirdParam(code))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The bind response itself is not stored; GlobalData is refreshed only by the
                // detail fetch that follows.
                fetchUserDetail()
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    fun bindPhone2(phone: String, code: String) {
        val disposable = CommonRepository.getRepository()
            .bindPhone(LoginByCodeParam(code, phone))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fetchUserDetail()
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    fun loginByPassword(phone: String, pwd: String) {
        val disposable = CommonRepository.getRepository()
            .loginByPwd(LoginByPwdParam(pwd, phone))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                fetchUserDetail()
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    /**
     * The optional code is sent as oldPassword and is null by default; pwd fills both the new and
     * the repeat fields, so they always match.
     */
    fun updatePassword(pwd: String, code: String? = null) {
        val disposable = CommonRepository.getRepository()
            .updatePwd(
                UpDatePwdParam(
                    oldPassword = code, newPassword = pwd, reNewPassword = pwd
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fetchUserDetail()
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    /**
     * Sends the WeChat code in the same parameter type used for binding; on success, the detail
     * refetch reloads the thirds list in GlobalData.
     */
    fun unbindWechat2(code: String) {
        val disposable = CommonRepository.getRepository()
            .unbindWechat(LoginByThirdParam(code))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fetchUserDetail()
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }
}
