/*
 * Captcha response; captcha_id pairs with SendUsSmsParam's captchaId, and image is carried as a
 * string.
 */
package com.garnoria.universalcamera.model.entity.response

data class CaptchaData(
    val captcha_id: String,
    val image: String
)
