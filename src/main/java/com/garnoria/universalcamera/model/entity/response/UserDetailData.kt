package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

/*
* 用户详情 (/user/detail)
* */
data class UserDetailData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("mobile")
    var mobile: String?,
    @SerializedName("has_passwd")
    var hasPasswd: Int,
    @SerializedName("is_vip")
    var isVip: Int,
    @SerializedName("expired_at")
    var expiredAt: Long,
    @SerializedName("thirds")
    var thirds: List<Third>?
) {
    data class Third(
        @SerializedName("nickname")
        var nickname: String?
    )
}
