/*
 * Fetches initialization data from CommonRepository, stores it with GlobalData.putJsonData on the
 * main thread, and publishes a Boolean through navigateLiveData for the splash page to observe.
 * The subscription goes to addDisposable, so the base view model can dispose of it.
 */
package com.garnoria.universalcamera.view.page.splash

import androidx.lifecycle.MutableLiveData
import app.common.isRestricted
import app.common.isVip
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SplashViewModel : AbsViewModel() {

    /**
     * Set to true only when the fetch succeeds and neither isVip nor isRestricted holds. A failed
     * fetch, or either check being true, yields false.
     */
    val navigateLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun checkInitialize() {
        val disposable = CommonRepository.getRepository().getInitialize()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                if (isVip() || isRestricted(WKApplication.application)) {
                    // 只要有一种情况为真则直接导航
                    navigateLiveData.value = false
                } else {
                    navigateLiveData.value = true
                }
            }, {
                // 异常情况也直接导航
                navigateLiveData.value = false
            })
        addDisposable(disposable)
    }

}
