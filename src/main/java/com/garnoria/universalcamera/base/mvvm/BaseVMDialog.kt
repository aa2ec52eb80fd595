/*
 * Does the same reflective ViewModel lookup for plain dialogs, in onAfterInit; the dialog is the
 * provider owner, so the instance is scoped to it.
 */
package com.garnoria.universalcamera.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.garnoria.universalcamera.base.BaseDialogFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMDialog<VM : AbsViewModel> : BaseDialogFragment() {
    lateinit var viewModel: VM
    override fun onAfterInit() {
        val tp = (this::class.java.genericSuperclass as ParameterizedType).getActualTypeArguments()
        val cls = tp[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(cls)
    }
}
