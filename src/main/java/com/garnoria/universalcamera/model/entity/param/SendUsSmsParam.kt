/*
 * Request for sending an SMS to a mobile number, carrying a captcha id and the user's answer under
 * snake_case JSON keys.
 */
package com.garnoria.universalcamera.model.entity.param

import com.google.gson.annotations.SerializedName

data class SendUsSmsParam(
    @SerializedName("answer")
    var answer: String,
    @SerializedName("captcha_id")
    var captchaId: String,
    @SerializedName("mobile")
    var mobile: String
)
