/*
 * Gets the dialog's ViewModel in onViewReady, taking its class from the subclass's first generic
 * argument; viewModel stays unset until then.
 */
package com.garnoria.universalcamera.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.garnoria.universalcamera.base.BaseBottomDialogFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMBottomDialog<VM : AbsViewModel> : BaseBottomDialogFragment() {
    lateinit var viewModel: VM
    override fun onViewReady() {
        val tp = (this::class.java.genericSuperclass as ParameterizedType).getActualTypeArguments()
        val cls = tp[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(cls)
    }
}
