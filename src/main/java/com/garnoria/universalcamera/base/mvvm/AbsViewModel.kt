/*
 * Base ViewModel that collects Rx subscriptions and disposes them once, when the ViewModel is
 * cleared; items and params are open holders that subclasses share.
 */
package com.garnoria.universalcamera.base.mvvm

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class AbsViewModel : ViewModel() {
    var disposables: CompositeDisposable? = CompositeDisposable()
    var items: ArrayList<Any> = ArrayList()
    var params = HashMap<Any, Any>()

    fun addDisposable(disposable: Disposable) {
        disposables?.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            // Nulling the field turns later addDisposable calls into no-ops.
            disposables = null
        }
    }
}
