/*
 * A base activity that runs a fixed creation sequence and gives subclasses shared UI helpers.
 * onCreate subscribes to RxBus events, sets the layout, pads an optional scroll view, styles the
 * status bar, creates RxPermissions and registers back handling. It then calls the overridable
 * hooks in a fixed order, from initView through to loadData. A full-screen message overlay, a
 * custom toast view and one CommonDialog are created lazily and cached in fields. The dialog
 * helpers refuse to open a second dialog while one is showing, and the back key hides a visible
 * overlay before it closes the page.
 */
package com.garnoria.universalcamera.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.utils.MultiLanguageUtil
import com.garnoria.universalcamera.utils.statusbar.cancelLightStatusBar
import com.garnoria.universalcamera.utils.statusbar.setStatusBarColor
import com.garnoria.universalcamera.utils.statusbar.translucentStatusBar
import com.garnoria.universalcamera.view.widget.common.CommonDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import app.common.applyBottomPadding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import rxbus.RxBus
import rxbus.RxBusData

/**
 * Subclasses must supply getLayoutId; every other hook has an empty or delegating default, so they
 * override only what they need.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The CommonDialog most recently opened by showMessageDialog or showConfirmDialog. The
     * callback classes read it through getCommonDialog to dismiss it, and the show methods check
     * it so dialogs never stack.
     */
    private var commonDialog: CommonDialog? = null
    /**
     * Kept from onCreate so subclasses can read the restore bundle later through getSavedState; it
     * is null on a fresh start.
     */
    private var savedState: Bundle? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Created in onCreate if null, then disposed and set back to null in onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    private var subscription: Disposable? = null
    private var toast: Toast? = null
    /**
     * Inflated on the first showToast and reused by every later toast.
     */
    private var toastView: View? = null
    /**
     * messageLayout and messageView stay null until ensureMessageView adds the overlay, so back
     * handling and hideMessageLayout do nothing before a message has been shown.
     */
    private var messageLayout: LinearLayout? = null
    private var messageView: TextView? = null
    /**
     * Assigned in onCreate before any hook runs; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissions: RxPermissions

    companion object {
        /**
         * Gives the callback classes access to the private dialog field; returns null if no dialog
         * has been opened.
         */
        fun getCommonDialog(baseActivity: BaseActivity): CommonDialog? {
            return baseActivity.commonDialog
        }
    }

    /**
     * 添加界面
     */
    abstract fun getLayoutId(): Int

    /**
     * 创建前
     */
    open fun onPreCreate(savedInstanceState: Bundle?) {}

    /**
     * 初始化 View
     */
    open fun initView() {
        // Subclasses can override either initView or only onInitView; overriding initView without
        // calling super skips onInitView.
        onInitView()
    }

    open fun onInitView() {}

    /**
     * 初始化 data
     */
    open fun onInitData() {}

    open fun initData() {}

    // 订阅 ViewModel / 数据, 绑定监听, 加载数据
    open fun observeViewModel() {}

    open fun observeData() {}

    open fun observeUserState() {}

    open fun bindListeners() {}

    open fun bindClickListeners() {}

    open fun loadData() {}

    /**
     * 初始化 page
     */
    open fun initPage() {
        onInitPage()
    }

    /**
     * 获取保存的数据
     */
    fun getSavedState(): Bundle? {
        return savedState
    }

    /**
     * 获取消息界面
     */
    fun getMessageLayout(): LinearLayout? {
        return messageLayout
    }

    /**
     * TODO 根据情况刷新, 如果有公有部分, 提出来
     */
    open fun onInitPage() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate but before setContentView, so views cannot be looked up here
        // yet.
        onPreCreate(savedInstanceState)
        savedState = savedInstanceState
        // Every RxBusData event is delivered on the main thread to onBusEvent. An error goes to
        // ThrowableLogger and, under the Rx contract, ends the subscription.
        subscription = RxBus.eventsOfKClass(RxBusData::class).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBusEvent(it) }, ThrowableLogger())
        setContentView(getLayoutId())
        // If the layout has no R.id.scroll_view, assigning the missing view to a non-null View
        // throws NullPointerException. The exception is printed and creation continues.
        try {
            val scrollView: View = findViewById(R.id.scroll_view)
            scrollView.applyBottomPadding()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        setupStatusBar()
        // RxPermissions is created before the hooks, so subclass init code can use it.
        setPermissions(RxPermissions(this))
        registerBackPressedCallback()
        // The hooks run in a fixed order: views, data, page, observers, listeners, and loadData
        // last, so observers and listeners are attached before loading starts.
        initView()
        onInitData()
        initData()
        initPage()
        observeViewModel()
        observeData()
        observeUserState()
        bindListeners()
        bindClickListeners()
        loadData()
    }

    /**
     * Every bus event reaches onMessage unless a subclass overrides this method and does not call
     * super.
     */
    open fun onBusEvent(data: RxBusData) {
        onMessage(data)
    }

    open fun onMessage(data: RxBusData) {}

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the bus subscription and disposables, then dismisses and forgets alertDialog.
        releaseDisposables()
        dismissDialog(true)
    }

    // 返回键: 先关闭消息界面, 否则关闭页面
    private fun registerBackPressedCallback() {
        // The callback is created enabled, so it always handles back. A visible message overlay is
        // hidden first; otherwise closeActivity runs, which finishes the activity by default.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (getMessageLayout()?.isVisible == true) {
                    hideMessageLayout()
                } else {
                    closeActivity()
                }
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    // 辅助

    open fun setLightStatusBar(invert: Boolean) {
        // true adds the light-status-bar flag and false clears only that bit with and/inv, so any
        // other system UI flags already set on the decor view are kept.
        val decorView = window.decorView
        val oldFlag = decorView.systemUiVisibility
        val newFlag = if (invert) {
            oldFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            oldFlag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = newFlag
    }

    /**
     * The button contract used by the dialog helpers; ConfirmDialogCallBack and
     * MessageDialogCallBack wrap it to add dismissal.
     */
    interface OnClickCallBack {
        fun onConfirm()
        fun onCancel()
    }

    open fun closeActivity() {
        finish()
    }

    fun hideMessageLayout() {
        messageLayout?.let { layout ->
            layout.isVisible = false
        }
    }

    private fun releaseDisposables() {
        // Setting both fields to null stops a second call from disposing twice, and lets onCreate
        // build a new CompositeDisposable.
        subscription?.dispose()
        subscription = null
        disposables?.dispose()
        disposables = null
    }

    fun setupStatusBar() {
        // The last step, setLightStatusBar(true), sets the light flag after cancelLightStatusBar,
        // so the flag is set when the sequence ends.
        setStatusBarColor(this, Color.TRANSPARENT)
        translucentStatusBar(this, true)
        cancelLightStatusBar(this)
        setLightStatusBar(true)
    }

    // dialog

    fun dismissDialog(clear: Boolean) {
        // With clear false the reference is kept; with true it is dropped after dismissing.
        alertDialog?.dismiss()
        if (clear) {
            alertDialog = null
        }
    }

    open fun showToast(msg: String?, interval: Int = Toast.LENGTH_SHORT) {
        // Cancels the previous toast so rapid calls replace each other instead of queuing.
        cancelToast()
        val customToast = Toast(this)
        val view = toastView
            ?: View.inflate(this, R.layout.include_custom_toast, findViewById<ViewGroup>(R.id.toast_root))
                .also { toastView = it }
        val message: TextView = view.findViewById(R.id.message)
        message.text = msg
        customToast.view = view
        customToast.setGravity(Gravity.CENTER, 0, 0)
        // interval is passed straight to Toast.duration, so the caller should pass
        // Toast.LENGTH_SHORT (the default) or Toast.LENGTH_LONG.
        customToast.duration = interval
        customToast.show()
        toast = customToast
    }

    private fun cancelToast() {
        toast?.cancel()
    }

    // message - 完整界面

    fun ensureMessageView() {
        // The messageView null check makes the overlay get added only once. addContentView stacks
        // it, at full size, over the existing content.
        if (this.messageView == null) {
            val snippet = View.inflate(this, R.layout.fragment_cmessage, null)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            addContentView(snippet, params)
            messageLayout = findViewById(R.id.message_layout)
            messageView = findViewById(R.id.message_text)
        }
    }

    fun showDefaultMessage() {
        // Shows the full-screen overlay with the standard loading-failed string.
        val msg = getString(R.string.message_loading_failed)
        showMessage(msg)
    }

    fun showLocationPermissionDialog(locationPermission: ActivityResultLauncher<Array<String>>) {
        // Cancelable by default. Confirm launches the fine-location request; cancel finishes the
        // activity. The dialog is dismissed by the ConfirmDialogCallBack wrapper.
        showConfirmDialog(
            title = "权限提醒",
            body = "使用地图定位服务，需要请求定位权限，是否同意？",
            confirm = "去授权",
            cancel = "取消",
            callBack = LocationPermissionCallBack(locationPermission, this),
            confirmVisibility = true,
            cancelVisibility = true
        )
    }

    fun showCameraPermissionDialog(callBack: OnClickCallBack) {
        // canCanceledOnTouchOutside false makes the dialog non-cancelable, so the user must press
        // one of the two buttons. The storage and audio dialogs below do the same.
        showConfirmDialog(
            title = "相机权限",
            body = "需要申请相机权限才能拍照/录制视频，请允许申请权限",
            confirm = "去授权",
            cancel = "取消",
            callBack = callBack,
            canCanceledOnTouchOutside = false,
            confirmVisibility = true,
            cancelVisibility = true
        )
    }

    fun showStoragePermissionDialog(callBack: OnClickCallBack) {
        showConfirmDialog(
            title = "写入储存权限",
            body = "保存到相册需要申请写入储存权限，请允许申请权限",
            confirm = "去授权",
            cancel = "取消",
            callBack = callBack,
            canCanceledOnTouchOutside = false,
            confirmVisibility = true,
            cancelVisibility = true
        )
    }

    fun showRecordAudioPermissionDialog(callBack: OnClickCallBack) {
        showConfirmDialog(
            title = "录音权限",
            body = "需要麦克风权限，请授予相关权限",
            confirm = "去授权",
            cancel = "取消",
            callBack = callBack,
            canCanceledOnTouchOutside = false,
            confirmVisibility = true,
            cancelVisibility = true
        )
    }

    fun showDeleteFilePermissionDialog(mRequestReadPermission: ActivityResultLauncher<Array<String>>) {
        // Uses StoragePermissionCallBack to request WRITE_EXTERNAL_STORAGE. Unlike the camera,
        // storage and audio dialogs, this one stays cancelable.
        showConfirmDialog(
            title = "权限提醒",
            body = "删除文件需要写入文件权限，请授予相关权限",
            confirm = "去授权",
            cancel = "取消",
            callBack = StoragePermissionCallBack(mRequestReadPermission, this),
            confirmVisibility = true,
            cancelVisibility = true
        )
    }

    fun showMessage(msg: String) {
        // Creates the overlay if needed. If message_layout was not found, nothing is shown.
        ensureMessageView()
        messageLayout?.let {
            messageView?.text = msg
            messageLayout?.isVisible = true
        }
    }

    // message - 底部按钮确定/取消
    fun showMessageDialog(
        body: String, confirm: String? = null, cancel: String? = null,
        callBack: OnClickCallBack,
        canCanceledOnTouchOutside: Boolean? = null,
        confirmVisibility: Boolean = true, cancelVisibility: Boolean = true,
    ) {
        //<editor-fold desc="多次点击显示防遮盖拦截">
        val dialog = commonDialog
        // If the previous dialog is still showing, the new request is dropped, not queued. A
        // dismissed dialog no longer counts as showing, so a new one replaces it.
        val showing = dialog?.dialog?.isShowing ?: false
        if (dialog != null && showing) {
            return
        }
        //</editor-fold>

        val fragment = CommonDialog()
        fragment.showInActivity(this)
        fragment.setupContent(body, confirm, cancel, confirmVisibility, cancelVisibility)
        // The caller's callback is wrapped, so each button runs it and then dismisses this dialog.
        fragment.setOnClickCallBack(MessageDialogCallBack(callBack, this))
        // null falls back to true; false stops the dialog from being dismissed without a button
        // press.
        fragment.isCancelable = canCanceledOnTouchOutside ?: true
        this.commonDialog = fragment
    }

    // message - 完整界面 - 完全点击事件

    fun showConfirmDialog(
        title: String? = null,
        body: String? = null,
        confirm: String? = null, cancel: String? = null,
        callBack: OnClickCallBack,
        canCanceledOnTouchOutside: Boolean? = null,
        confirmVisibility: Boolean = true, cancelVisibility: Boolean = true,
        bodyCenter: Boolean? = false,
    ) {
        //<editor-fold desc="多次点击显示防遮盖拦截">
        val dialog = commonDialog
        val showing = dialog?.dialog?.isShowing ?: false
        if (dialog != null && showing) {
            return
        }
        //</editor-fold>
        val fragment = CommonDialog()
        fragment.showInActivity(this)
        // Unlike showMessageDialog, this one also takes a title and a bodyCenter flag and uses
        // setupFullContent.
        fragment.setupFullContent(
            title, body, confirm, cancel,
            confirmVisibility, cancelVisibility,
            bodyCenter
        )
        fragment.setOnClickCallBack(ConfirmDialogCallBack(callBack, this))
        fragment.isCancelable = canCanceledOnTouchOutside ?: true
        this.commonDialog = fragment
    }

    // permission

    fun setPermissions(permissions: RxPermissions) {
        // Public, so a subclass or test can replace the instance that onCreate created.
        this.permissions = permissions
    }

    // 防止用户更改字体大小
    override fun getResources(): Resources {
        // Runs on every resources lookup. A system font scale of 1.3, for example, is reset to
        // 1.0, so sp text keeps its designed size. updateConfiguration runs only when the scale
        // differs.
        val res = super.getResources()
        res?.let {
            val newConfig = res.configuration
            if (newConfig.fontScale != 1.0f) {
                newConfig.fontScale = 1.0f
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res
    }

    override fun attachBaseContext(newBase: Context?) {
        try {
            // newBase!! throws if the context is null. That error, and any failure while wrapping,
            // is caught, and the unwrapped context is attached instead.
            val language = MultiLanguageUtil.wrapAppLanguage(newBase!!)
            super.attachBaseContext(language)
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

}
