/*
 * Gson target for a JSON object with id, is_login, mobile, nickname and token keys. Unlike
 * InitializeData, it is not Serializable.
 */
package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("is_login")
    var isLogin: Int,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("nickname")
    var nickname: String,
    @SerializedName("token")
    var token: String
)
