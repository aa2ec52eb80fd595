/*
 * Envelope for every API reply: status_code selects success or a failure branch, and resultData
 * either returns data or ends the session and throws.
 */
package com.garnoria.universalcamera.model.api

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData

class ResponseData<T> : IResponse<T> {
    var message: String? = ""
    var data: T? = null
    var status_code = 0

    /**
     * Only the success, other-device and expired-login codes get their own branch;
     * unsupported-area (200033) and user-logout (200002) codes fall to the final branch and throw
     * the server message or the default error text.
     */
    override val resultData: T?
        get() {
            if (isSuccess) {
                return data ?: Object() as T
            } else if (isOtherDeviceLogin) {
                // The login state is cleared before throwing, so a caller that catches the
                // exception still finds the user logged out.
                GlobalData.loginOut()
                throw ApiException(
                    status_code,
                    message ?: WKApplication.application.getString(R.string.login_other_device_notice), false
                )
            } else if (isExpiredLogin) {
                GlobalData.loginOut()
                // Unlike the other-device branch, the server message is ignored and the local
                // expired-login text is always used.
                throw ApiException(
                    status_code,
                    WKApplication.application.getString(R.string.login_expired), false
                )
            } else {
                throw ApiException(status_code, message ?: WKApplication.application.getString(R.string.default_error_response))
            }
        }

    override val unSupportArea: Boolean
        get() = 200033 == status_code
    override val isExpiredLogin: Boolean
        get() = 200011 == status_code
    override val isOtherDeviceLogin: Boolean
        get() = 200023 == status_code

    override val isSuccess: Boolean
        get() = 200 == status_code
    override val isUserLogOut: Boolean
        get() = 200002 == status_code
}
