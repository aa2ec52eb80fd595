/*
 * Request body for a password change. Gson serializes its fields under the snake_case keys given,
 * and the old password may be null.
 */
package param

import com.google.gson.annotations.SerializedName

data class UpDatePwdParam(
    @SerializedName("old_passwd") val oldPassword: String?,
    @SerializedName("new_passwd") val newPassword: String,
    @SerializedName("re_new_passwd") val reNewPassword: String
)
