/*
 * Runs the logout and account-cancel requests and reports their outcome to the screen through
 * statusLiveData. On success, each request clears the local login with GlobalData.loginOut, stores
 * the response, then reloads the user detail. A successful reload posts status 3. A failed logout
 * or cancel posts status 6 with the error message, and a failed reload posts 4.
 */
package com.garnoria.universalcamera.view.page.user

import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.StatusBack
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import logging.Logger

class UserInfoViewModel : AbsViewModel() {
    /**
     * Status codes: 3 after a successful reload, 4 after a failed reload, 6 after a failed logout
     * or cancel. The error message goes in extra.
     */
    val statusLiveData = MutableLiveData<StatusBack>()
    private fun loadUserDetail() {
        // Results are observed on the main thread because LiveData.value may only be set there.
        this.addDisposable(
            CommonRepository.getRepository().getUserDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    GlobalData.putJsonData(it)
                    statusLiveData.value = StatusBack(3)
                }) {
                    statusLiveData.value = StatusBack(4, it.message)
                })
    }

    fun cancelAccount() {
        this.addDisposable(
            CommonRepository.getRepository().cancelUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs in a fixed order: clear, store, then reload. The screen closes only
                    // when the reload succeeds, not when this request does.
                    GlobalData.loginOut()
                    GlobalData.putJsonData(it)
                    loadUserDetail()
                }) {
                    statusLiveData.value = StatusBack(6, it.message)
                    Logger.info("getUserCaptcha:${it.message}")

                })
    }

    fun logout() {
        this.addDisposable(
            CommonRepository.getRepository().loginOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    GlobalData.loginOut()
                    GlobalData.putJsonData(it)
                    loadUserDetail()
                }) {
                    statusLiveData.value = StatusBack(6, it.message)
                    Logger.info("getUserCaptcha:${it.message}")
                })
    }
}
