/*
 * Base for content fragments with a fixed order of lifecycle hooks. onCreateView reuses or
 * inflates contentView, calls onViewInflated, records the host activity, subscribes to RxBusData
 * events on the main thread, runs onPrepare and initViews, and adds a hidden progress bar to the
 * activity. onViewCreated creates the disposable container and runs initData, onInitPage, the
 * three listener hooks and onPostViewCreated. onResume fires onFirstResume once per view.
 * onDestroyView clears subscriptions, resets dataLoaded and removes the bar, but keeps contentView
 * so it is reused next time.
 */
package com.garnoria.universalcamera.base

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

abstract class BaseFragment : Fragment() {

    var progressBar: ProgressBar? = null

    var contentView: View? = null

    private var eventSubscription: Disposable? = null
    lateinit var mContext: Context
    /**
     * Holds per-view subscriptions. It is created in onViewCreated and cleared and nulled in
     * onDestroyView.
     */
    var disposables: CompositeDisposable? = null

    /**
     * Guards onFirstResume. It is set after the first resume while not hidden and reset in
     * onDestroyView, so a recreated view gets onFirstResume again.
     */
    var dataLoaded = false

    abstract fun getLayoutId(): Int
    open fun initViews() {}

    open fun onPrepare() {}

    open fun onInitPage() {}

    open fun bindListeners() {}

    open fun bindClickListeners() {}

    open fun initListeners() {}

    open fun initData() {

    }

    /**
     * When the fragment is detached or its activity is not a BaseActivity, requireActivity or the
     * cast throws, and the exception is only printed.
     */
    fun hideLoading() {
        try {
            (requireActivity() as BaseActivity).let {
                it.hideMessageLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当contentView inflate后马上调用
     */
    open fun onViewInflated(view: View?) {

    }

    open fun onFirstResume() {

    }

    open fun onEvent(event: RxBusData) {

    }

    fun findView(resId: Int): View {
        return contentView!!.findViewById(resId)
    }

    fun <T : View> findViewById(resId: Int): T {
        return contentView!!.findViewById(resId)
    }

    object StackTracePrinter : Consumer<Throwable> {
        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        override fun accept(t: Throwable) {
            logError(t)
        }

    }

    fun setContext(context: Context) {
        this.mContext = context
    }

    var pendingSubscription: Disposable? = null

    fun showDefaultMessage() {
        val string = getString(2131820737)
        showMessage(string)
    }

    /**
     * Delegates the same way as hideLoading, but a failure is logged at info level instead of
     * printed.
     */
    open fun showToast(s: String?, i: Int = Toast.LENGTH_SHORT) {
        try {
            (requireActivity() as BaseActivity).let {
                it.showToast(s, i)
            }
        } catch (e: Exception) {
            Logger.info("toast：context error")
        }
    }

    fun showMessage(msg: String) {
        try {
            (requireActivity() as BaseActivity).showMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a container only when the field is null, so a repeated onViewCreated keeps the
     * existing one and its subscriptions.
     */
    fun initDisposables() {
        disposables?.let {

        } ?: run {
            disposables = CompositeDisposable()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 如果 contentView 不存在 则 inflate
        contentView?.let {
        } ?: run {
            contentView = inflater.inflate(getLayoutId(), container, false)
        }

        // On first creation this runs before setContext, so an override reading mContext here
        // would throw.
        onViewInflated(contentView)


        setContext(requireActivity())
        eventSubscription = RxBus.eventsOfKClass(RxBusData::class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onEvent(it)
            }, StackTracePrinter)

        onPrepare()
        initViews()

        // A new bar is added each time the view is created, and onDestroyView removes it again.
        progressBar = createProgressBar(requireActivity())

        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun createProgressBar(
        activity: Activity,
        customIndeterminateDrawable: Drawable? = null
    ): ProgressBar {
        // The bar overlays the activity's root content frame, not contentView. It is centred,
        // sized WRAP_CONTENT and stays GONE until shown.
        val androidContent = activity.findViewById<FrameLayout>(android.R.id.content)

        val progressParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )

        progressParams.gravity = Gravity.CENTER

        val progressBar = ProgressBar(activity).also {
            it.visibility = View.GONE
            it.layoutParams = progressParams
        }

        customIndeterminateDrawable?.let {
            progressBar.indeterminateDrawable = it
        }

        androidContent.addView(progressBar)

        return progressBar
    }


    fun cancelSubscriptions() {
        disposables?.let {
            // clear disposes every held subscription. The field is then dropped, so
            // initDisposables builds a fresh container for the next view.
            if (!it.isDisposed) {
                disposables?.clear()
                disposables = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataLoaded = false
        cancelSubscriptions()
        pendingSubscription?.let {
            if (!it.isDisposed) {
                pendingSubscription?.dispose()
                pendingSubscription = null
            }
        }
        eventSubscription?.dispose()
        eventSubscription = null
        // Removed after the current layout pass: the pager may destroy this view while laying out.
        progressBar?.let { bar -> bar.post { (bar.parent as? ViewGroup)?.removeView(bar) } }
        progressBar = null
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips onFirstResume and leaves dataLoaded false, so the call happens
        // on a later onResume while not hidden.
        if (dataLoaded || isHidden) {
            return
        }
        onFirstResume()
        dataLoaded = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    open fun onPostViewCreated() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDisposables()
        initData()
        onInitPage()
        bindListeners()
        bindClickListeners()
        initListeners()
        onPostViewCreated()
    }


}
