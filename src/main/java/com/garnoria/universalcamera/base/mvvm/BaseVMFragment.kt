package com.garnoria.universalcamera.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.garnoria.universalcamera.base.BaseFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM : AbsViewModel> : BaseFragment() {
    lateinit var viewModel: AbsViewModel
    override fun initData() {
        val tp = (this::class.java.genericSuperclass as ParameterizedType).getActualTypeArguments()
        val cls = tp[0] as Class<AbsViewModel>
        viewModel = ViewModelProvider(this).get(cls)
    }
}
