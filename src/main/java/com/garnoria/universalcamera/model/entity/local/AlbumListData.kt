package com.garnoria.universalcamera.model.entity.local

/**
 * 相册数据
 */
data class AlbumListData(
    val albumName: String,//相册名
    val imageCount: Int,//照片总数
    val coverPath: String //封面
)
