/*
 * Base for dialogs pinned to the bottom of the screen at full width. onCreateView builds
 * contentView, records the host activity as mContext, subscribes to RxBusData events on the main
 * thread, then calls initViews and onAfterInit. onViewCreated then styles the dialog window
 * through setupWindow and calls initData last. contentView is cleared on dismiss, and both Rx
 * subscriptions are disposed in onDestroy.
 */
package com.garnoria.universalcamera.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import rxbus.RxBus
import rxbus.RxBusData

abstract class BaseDialogFragment : DialogFragment() {

    var contentView: View? = null

    private var eventSubscription: Disposable? = null
    lateinit var mContext: Context
    abstract fun getLayoutId(): Int

    open fun onAfterInit() {

    }

    open fun onEvent(event: RxBusData) {

    }

    fun findView(resId: Int): View {
        return contentView!!.findViewById(resId)
    }

    /**
     * Returns the activity stored by setContext, not the application context. Throws
     * UninitializedPropertyAccessException if called before onCreateView.
     */
    fun getAppContext(): Context {
        return mContext
    }

    object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun <T : View> findViewById(resId: Int): T {
        return contentView!!.findViewById(resId)
    }

    fun setContext(context: Context) {
        this.mContext = context
    }


    var pendingDisposable: Disposable? = null

    override fun dismiss() {
        super.dismiss()
        contentView = null
    }

    override fun getTheme(): Int {
        return 2131887350
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131887350)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fragment.onCreateView returns null unless the fragment was built with a layout id, so
        // the layout from getLayoutId is inflated as the fallback.
        contentView = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false)
        }
        setContext(requireActivity())
        eventSubscription = RxBus.eventsOfKClass(RxBusData::class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onEvent(it)
            }, StackTracePrinter)

        initViews()
        onAfterInit()
        return contentView
    }

    /**
     * Open so subclasses can change the window's look. The null check matters because there is no
     * dialog window when the fragment is not shown as a dialog.
     */
    open fun setupWindow(window: Window?) {
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(getAppContext().getColor(2131035271)))
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        pendingDisposable?.dispose()
        pendingDisposable = null

        eventSubscription?.dispose()
        eventSubscription = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window: Window? = dialog?.window
        setupWindow(window)


        // Runs after setupWindow, so initData sees the views built by initViews and a window that
        // is already styled.
        initData()
    }

    abstract fun initData()
    abstract fun initViews()
}
