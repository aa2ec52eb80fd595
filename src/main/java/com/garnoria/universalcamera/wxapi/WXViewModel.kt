/*
 * Loads the user detail for WXPayEntryActivity and reports the outcome through userLoaded. The
 * value is true after the data is stored in GlobalData, false after a failure, and null until
 * either happens. finishRequested is a plain flag: the activity sets it on an early back press and
 * reads it when userLoaded changes.
 */
package com.garnoria.universalcamera.wxapi

import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.response.UserDetailData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class WXViewModel : AbsViewModel() {
    private var finishRequested = false
    val userLoaded= MutableLiveData<Boolean>()

    fun loadUserDetail() {
        // observeOn moves both callbacks to the main thread, which setting value on
        // MutableLiveData requires.
        val disposable: Disposable = CommonRepository.getRepository().getUserDetail().observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    Consumer { it:UserDetailData ->
                        GlobalData.putJsonData(it)
                        userLoaded.value = true
                    }, Consumer { e: Throwable ->
                        ErrorIgnoringConsumer.accept(e)
                        // The error is passed to ErrorIgnoringConsumer, whose onError body is
                        // empty, so only the false value reaches the activity.
                        userLoaded.value = false
                    }
                )
                this.addDisposable(disposable)
    }
    fun setFinishRequested(finishRequested: Boolean) {
        this.finishRequested = finishRequested
    }

    fun isFinishRequested(): Boolean {
        return this.finishRequested
    }

    companion object {
        object ErrorIgnoringConsumer :
            Consumer<Throwable> {
            override fun accept(obj: Throwable) {
                onError(obj)
            }

            fun onError(it: Throwable) {}
        }
    }
}
