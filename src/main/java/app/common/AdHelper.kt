package app.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garnoria.universalcamera.WKApplication

object AdHelper {

    /**
     * 显示激励视频广告。
     * 如果广告未处理或受限，则直接调用回调函数并传入true。
     * 否则，展示激励视频广告，并把回调函数交给广告模块。
     *
     * @param activity 当前上下文的Activity。
     * @param callback 广告展示后的回调函数，参数为广告展示的结果。
     */
    fun showCacheRewardedVideo(activity: Activity, callback: (Boolean) -> Unit) {
        if (isRestricted(activity) || WKApplication.ads == null) {
            // 如果受限或广告未处理，直接触发回调
            callback.invoke(true)
        } else {
            // 否则展示广告并触发回调
            WKApplication.ads!!.showCacheRewardedVideoAd(activity, callback)
        }
    }

    /**
     * 显示Banner广告。
     * 如果广告未处理或受限，则隐藏Banner广告。
     * 否则，显示Banner广告。
     *
     * @param context 当前上下文。
     * @param group 用于展示Banner广告的ViewGroup。
     */
    fun showBanner(context: Context, group: ViewGroup) {
        if (isRestricted(context) || WKApplication.ads == null) {
            // 如果受限或广告未处理，隐藏Banner广告
            group.visibility = View.GONE
        } else {
            // 否则显示Banner广告
            group.post {
                loadBanner(context, group)
            }
        }
    }

    private fun loadBanner(context: Context, group: ViewGroup) {
        // 调用广告处理模块加载Banner广告
        WKApplication.ads?.loadBannerAd(context, group)
    }


    /**
     * 初始化信息流广告。
     *
     * @param context 上下文，用于初始化广告所需的资源。
     * @param group 广告将要显示的容器。
     */
    private fun initMarginFeed(context: Context, group: ViewGroup) {
        // 调用广告应用实例的initMarginFeedAd方法初始化广告
        WKApplication.ads?.initMarginFeedAd(context, group, group.width)
    }

    /**
     * 显示信息流广告。
     * 如果受限或者广告未处理，则隐藏组件。
     * 否则，通过group的post方法延迟初始化信息流广告。
     *
     * @param context 当前上下文。
     * @param group 用于显示广告的ViewGroup组件。
     */
    fun showMarginFeed(context: Context, group: ViewGroup) {
        //隐藏、不显示广告的条件
        //1. 广告未处理
        //2. 限制使用
        if (!isRestricted(context) && WKApplication.ads != null) {
            // 通过post方法延后执行，初始化时使用group的宽度
            group.post {
                initMarginFeed(context, group)
            }
        } else {
            // 如果广告不适用，隐藏广告组件
            group.visibility = View.GONE
        }
    }


    /**
     * 显示半屏视频广告。
     * 当受限或广告未处理时，不执行广告展示，直接执行回调函数。
     * 若广告可展示，则展示半屏视频广告，并把回调函数交给广告模块。
     *
     * @param activity 当前活动，用于验证广告展示的上下文。
     * @param function 可选的回调函数。
     */
    fun showHalfScreenVideo(activity: Activity, function: (() -> Unit)? = null) {
        // 检查广告展示的前提条件：受限状态和广告处理状态
        if (isRestricted(activity) || WKApplication.ads == null) {
            // 若前提条件不满足，则直接执行回调
            function?.invoke()
        } else {
            // 前提条件满足，执行半屏视频广告展示方法
            WKApplication.ads!!.showHalfScreenVideoAd(activity, function)
        }
    }


}
