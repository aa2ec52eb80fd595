package com.garnoria.universalcamera.view.page.camera.album.video

import android.app.Activity
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.common.CoroutineLauncher.launchOnIo
import app.common.CoroutineLauncher.launchOnMain
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.LocalImageData

/** The videos of the MediaStore, by album ("全部" holds them all): the video twin of AlbumPickViewModel. */
class VideoPickViewModel : AbsViewModel() {
    var selectedVideosLiveData: MutableLiveData<ArrayList<LocalImageData>?> = MutableLiveData()
    private val videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    private val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.DATE_ADDED
    )
    val albumMap = hashMapOf<String, ArrayList<LocalImageData>>("全部" to arrayListOf())
    var currentAlbum: String = "全部"

    fun setSelectedAlbum(albumName: String) {
        currentAlbum = albumName
    }

    fun selectAlbum(albumName: String) {
        selectedVideosLiveData.value = albumMap[albumName]
    }

    /** Scans the videos on the IO dispatcher; the callback gets each one (not on the main thread). */
    fun loadVideos(activity: Activity, scanCallBack: (LocalImageData, finish: Boolean) -> Unit) {
        launchOnIo {
            val found = arrayListOf<LocalImageData>()
            activity.contentResolver.query(
                videoContentUri, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use {
                while (it.moveToNext()) {
                    val ld = LocalImageData(
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)) ?: "",
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)) ?: "",
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    )
                    found.add(ld)
                    scanCallBack(ld, false)
                }
            }
            launchOnMain {
                found.forEach { ld ->
                    albumMap["全部"]?.add(ld)
                    albumMap.getOrPut(ld.albumName) { arrayListOf() }.add(ld)
                }
            }
        }
    }
}
