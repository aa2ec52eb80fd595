/*
 * Wraps an ApiException with a local error key, a toast flag and an extra payload; the three
 * constructors differ only in how the ApiException is obtained. Its key constants overlap
 * ApiException's but do not match: here 9 means ErrorUserID, so ApiException.ErrorVideoFrom passed
 * as a key gets the user ID text.
 */
package com.garnoria.universalcamera.model.api

class ExceptionBack {


    constructor(
        key: Int,
        exception: ApiException,
        needToast: Boolean = false,
        extra: Any? = null
    ) {
        this.key = key
        this.exception = exception
        this.needToast = needToast
        this.extra = extra
    }

    companion object {
        private val errorMsg = mapOf(
            ErrorDefault to "数据错误",
            ErrorNoData to "没有数据",
            ErrorWholeData to "没有更多数据",
            ErrorCommentLoad to "评论获取失败",
            ErrorListEmpty to "数据列表为空",
            ErrorDataNotModify to "数据未改变",
            ErrorCannotFollowYourself to "不能关注自己",
            ErrorParamMissing to "参数缺失",
            ErrorUploadError to "上传文件失败",
            ErrorVideoFrom to "视频来源获取失败",
            ErrorUserID to "获取用户 ID 失败",
            ErrorNet to "网络错误"
        )

        fun getErrorMessage(key: Int): String {
            return errorMsg.getOrDefault(key, "数据错误")
        }

        const val ErrorDefault = 0
        const val ErrorNoData = 1  //没有数据
        const val ErrorWholeData = 2  //没有更多数据
        const val ErrorCommentLoad = 3  //若是评论获取出现error
        const val ErrorListEmpty = 4
        const val ErrorDataNotModify = 5
        const val ErrorCannotFollowYourself = 6
        const val ErrorParamMissing = 7   //参数缺失
        const val ErrorUploadError = 8   //上传出错
        const val ErrorUserID = 9   //获取ID失败
        const val ErrorNet = 10   //网络错误
        /**
         * Has its own value, so getErrorMessage(ErrorVideoFrom)
         * returns the video source text.
         */
        const val ErrorVideoFrom = 11
    }


    /**
     * The key only picks the default text; the wrapped exception gets status_code UNKNOWN (8000),
     * so ExceptionBack(ErrorNet) holds message 网络错误 with code 8000.
     */
    constructor(
        key: Int,
        message: String? = null,
        needToast: Boolean = false,
        extra: Any? = null
    ) : this(
        key = key,
        exception = ApiException(message ?: getErrorMessage(key))
        ,
        needToast = needToast, extra = extra
    )

    /**
     * An ApiException is kept with its own code. Any other throwable is reduced to its message, or
     * to the key's text when that message is null, and is not kept as the cause.
     */
    constructor(
        key: Int,
        throwable: Throwable ,
        needToast: Boolean = false,
        extra: Any? = null
    ) : this(
        key,
        if (throwable is ApiException) throwable else ApiException(throwable.message ?: getErrorMessage(key)),
        needToast, extra
    )

    var key: Int
    var exception: ApiException
    var needToast: Boolean
    var extra: Any?
}
