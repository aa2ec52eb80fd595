/*
 * Takes the ViewModel class from the subclass's generic argument and gets the instance from
 * ViewModelProvider in onInitData. Any failure to create it is rethrown as IllegalStateException.
 */
package com.garnoria.universalcamera.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.garnoria.universalcamera.base.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : AbsViewModel> : BaseActivity() {
    lateinit var viewModel: VM

    override fun onInitData() {
        // This needs a direct subclass with a concrete VM argument; otherwise the cast fails.
        val tp = (this::class.java.genericSuperclass as ParameterizedType).getActualTypeArguments()
        val cls = tp[0] as Class<VM>
        try {
            viewModel = ViewModelProvider(this).get(cls)
        } catch (e: Exception) {
            throw IllegalStateException("Cannot create ViewModel ${cls.name}", e)
        }
    }
}
