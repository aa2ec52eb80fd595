/*
 * Carries an API or local error as a Throwable with a numeric status_code and a message. When no
 * message is given, the message is looked up from the code in the companion's errorMsg table. The
 * companion also holds the code constants: small local codes from 0 to 9, UNKNOWN 8000 and server
 * codes around 200000. getInstance and getErrorMessage read that same table, so a new local code
 * needs both a constant and an errorMsg entry to get its own text.
 */
package com.garnoria.universalcamera.model.api

/**
 * status_code is evaluated before message's default, so ApiException(ErrorNoData) gets the text
 * 没有数据. Server codes such as EXPIRED_LOGIN have no table entry and get the fallback 数据错误, not
 * UNKNOWN's 未知错误.
 */
class ApiException(
    var status_code: Int = UNKNOWN,
    override var message: String = getErrorMessage(status_code),
    //是否需要ui进行toast错误提示
    @Deprecated(message = "放在ExceptionBack层了，后期删除") var needToast: Boolean = false,
    @Deprecated(message = "放在ExceptionBack层了，后期删除") var extra: Any? = null
) : Throwable(message = message) {
    /**
     * Keeps the caller's text but fixes status_code to UNKNOWN (8000), so code-based checks on
     * such an instance see UNKNOWN.
     */
    constructor(message: String) : this(status_code = UNKNOWN, message = message)

    override fun toString(): String {
        return "ApiException(status_code=$status_code, message='$message', needToast=$needToast, extra=$extra)"
    }

    companion object {
        @Deprecated("放在ExceptionBack层了，后期删除")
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
            UNKNOWN to "未知错误"
        )


        @Deprecated(
            message = "放在ExceptionBack层了，后期删除",
            replaceWith = ReplaceWith(
                "ApiException(key, customError ?: getErrorMessage(key))",
                "com.wesaw.others.model.api.ApiException",
                "com.wesaw.others.model.api.ApiException.Companion.getErrorMessage"
            )
        )
        fun getInstance(key: Int, customError: String? = null): ApiException {
            return ApiException(key, customError ?: getErrorMessage(key))
        }

        @Deprecated("放在ExceptionBack层了，后期删除")
        fun getInstance(
            key: Int,
            customError: String? = null,
            throwable: Throwable? = null
        ): ApiException {
            // An existing ApiException is returned as is, with its own code and message; key and
            // customError apply only to other or null throwables, and a non-ApiException throwable
            // is not attached as the cause.
            if (throwable is ApiException) {
                return throwable
            }
            return ApiException(key, customError ?: getErrorMessage(key))
        }


        @Deprecated("放在ExceptionBack层了，后期删除")
        fun getErrorMessage(key: Int): String {
            return errorMsg.getOrDefault(key, "数据错误")
        }

        @Deprecated("放在ExceptionBack层了，后期删除")
        const val ErrorDefault = 0
        const val ErrorNoData = 1  //没有数据
        const val ErrorWholeData = 2  //没有更多数据
        const val ErrorCommentLoad = 3  //若是评论获取出现error

        //api
        const val API_DEFAULT = 200
        const val UNKNOWN = 8000
        const val EXPIRED_LOGIN = 200011
        const val END_INFO_OUT = 200021
        const val EXPIRED_USER_LOGOUT = 200002
        const val OTHER_DEVICE_LOGIN = 200023
        const val UN_SUPPORT_AREA = 200033

        const val ErrorListEmpty = 4
        const val ErrorDataNotModify = 5
        const val ErrorCannotFollowYourself = 6
        const val ErrorParamMissing = 7   //参数缺失
        const val ErrorUploadError = 8   //上传出错
        const val ErrorVideoFrom = 9   //视频来源获取失败

        const val COMMDEFAULT = 3000

    }
}
