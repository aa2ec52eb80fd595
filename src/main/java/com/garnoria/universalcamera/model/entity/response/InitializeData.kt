/*
 * Holds a JSON object parsed by Gson, with each property bound to its snake_case key, such as
 * is_login or test_num. Being Serializable, an instance can be put into an Intent or Bundle.
 */
package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InitializeData(
    @SerializedName("contact")
    var contact: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("is_login")
    var isLogin: Int,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("mod")
    var mod: String,
    @SerializedName("nickname")
    var nickname: String,
    @SerializedName("test_num")
    var testNum: Int,
    @SerializedName("token")
    var token: String
):Serializable
