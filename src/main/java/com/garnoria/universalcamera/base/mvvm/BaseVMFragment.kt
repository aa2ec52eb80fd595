/*
 * Fragment base whose initData creates a fragment-scoped ViewModel through the overridable
 * initViewModel.
 */
package com.garnoria.universalcamera.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.garnoria.universalcamera.base.BaseFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM : AbsViewModel> : BaseFragment() {
    lateinit var viewModel: VM
    override fun initData() {
        initViewModel()
    }

    /**
     * Overrides can change the owner or class; by default this reads the subclass's first type
     * argument.
     */
    open fun initViewModel() {
        val tp = (this::class.java.genericSuperclass as ParameterizedType).getActualTypeArguments()
        val cls = tp[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(cls)
    }
}
