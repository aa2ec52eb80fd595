/*
 * Base for full-height bottom-sheet dialogs. onCreateDialog inflates the subclass layout straight
 * into the dialog and keeps it as contentView. It then records the host activity as mContext,
 * subscribes to RxBusData events on the main thread, and runs initData, onViewReady and initViews
 * in that order. onStart stretches the sheet to the parent's height and forces it expanded.
 * contentView lives until dismiss, and both Rx subscriptions are disposed in onDestroy.
 */
package com.garnoria.universalcamera.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    var contentView: View? = null

    /**
     * StackTracePrinter is passed as the error handler, so an error only prints and ends this
     * stream instead of reaching RxJava's global handler. After that, onEvent gets no more events.
     */
    private var eventSubscription: Disposable? = null
    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    open fun onViewReady() {
    }

    open fun onEvent(event: RxBusData) {

    }

    object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Throws NullPointerException before onCreateDialog and after dismiss, because contentView is
     * null then.
     */
    fun <T : View> findViewById(resId: Int): T {
        return contentView!!.findViewById(resId)
    }

    fun setContext(context: Context) {
        this.mContext = context
    }


    class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Logger.error("MyBottomSheetDialog-onStateChanged:42 $newState")
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                Logger.error("MyBottomSheetDialog-onStateChanged:47 隐藏")
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Subclasses may keep one extra subscription here, and onDestroy disposes and clears it.
     */
    var pendingDisposable: Disposable? = null

    private val stateCallback = BottomSheetStateCallback()

    override fun dismiss() {
        super.dismiss()
        contentView = null
    }

    abstract fun initData()
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131886382)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        //由于这里给dialog自定义了我们自己的布局,所以这里就不用再返回视图了
        val inflate = LayoutInflater.from(context).inflate(getLayoutId(), null)
        contentView = inflate
        dialog.setContentView(inflate)
        setContext(requireActivity())
        eventSubscription = RxBus.eventsOfKClass(RxBusData::class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Delivery is moved to the main thread, so onEvent overrides may touch views.
                onEvent(it)
            }, StackTracePrinter)
        // initData runs before onViewReady and initViews, the reverse of BaseDialogFragment, where
        // views are set up first.
        initData()
        onViewReady()
        initViews()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.error("MyBottomSheetDialog-onStateChanged:47 onDestroy")

        pendingDisposable?.dispose()
        pendingDisposable = null

        eventSubscription?.dispose()
        eventSubscription = null
    }

    override fun onStart() {
        super.onStart()


        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        var behavior = BottomSheetBehavior.from(bottomSheet)

        behavior.peekHeight = bottomSheet.height
        behavior.isHideable = true
        // With skipCollapsed and isHideable both set, dragging down hides the sheet directly
        // rather than stopping at the peek height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Removing before adding keeps stateCallback registered only once, even when onStart runs
        // again after the dialog returns to the foreground.
        behavior.removeBottomSheetCallback(stateCallback)
        behavior.addBottomSheetCallback(stateCallback)
    }
}
