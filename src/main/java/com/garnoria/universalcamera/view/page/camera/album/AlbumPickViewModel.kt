/*
 * Reads every external image row from the media store, newest first, on an IO coroutine and hands
 * each row to the main dispatcher, where it is added to the "全部" list and to a list for its bucket
 * name in albumMap. After each row the caller's callback gets the new item and whether it was the
 * cursor's last row. selectAlbum publishes one of those lists through albumLiveData.
 * updateSelection keeps selectedImages and the isSelected flags in every album list in step by
 * matching the item path.
 */
package com.garnoria.universalcamera.view.page.camera.album

import android.app.Activity
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.LocalImageData
import app.common.CoroutineLauncher.launchOnIo as runOnIoDispatcher
import app.common.CoroutineLauncher.launchOnMain as runOnMainDispatcher
import logging.Logger

class AlbumPickViewModel: AbsViewModel() {
    /**
     * Set by selectAlbum; it becomes null when the name is not a key of albumMap.
     */
    var albumLiveData : MutableLiveData<ArrayList<LocalImageData>?> = MutableLiveData()
    private val imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    /**
     * Only DATA, DISPLAY_NAME and BUCKET_DISPLAY_NAME are read from each row below.
     */
    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED
    )
    var selectedImages = ArrayList<LocalImageData>()
    /**
     * The "全部" key exists from the start so every scanned image can be appended to it, whatever
     * its bucket.
     */
    val albumMap = hashMapOf<String, ArrayList<LocalImageData>>("全部" to arrayListOf())
    var currentAlbum : String = "全部"

    /**
     * The caller flips data.isSelected first; this method only mirrors that flag. Calling it twice
     * with a selected item adds it twice, and remove drops one entry that is equal to data.
     */
    fun updateSelection(data: LocalImageData) {
        if (data.isSelected) {
            selectedImages.add(data)
        } else {
            selectedImages.remove(data)
        }
        // Copies the flag to every item with the same path in every album, so the "全部" entry and
        // the bucket entry agree.
        albumMap.forEach { album ->
            album.value.forEach { item ->
                if (item.path == data.path) {
                    item.isSelected = data.isSelected
                }
            }
        }
        Logger.info("mSeletedImages: ${selectedImages.size}")
    }

    fun selectAlbum(albumName: String){
        // LiveData value assignment must happen on the main thread.
        albumLiveData.value = albumMap[albumName]
    }

    fun loadImages(activity: Activity, scanCallBack: (LocalImageData, finish:Boolean)->Unit) {
        runOnIoDispatcher {
            // Null selection and arguments return all images, and DATE_ADDED DESC puts the newest
            // first.
            val cursor = activity.contentResolver.query(
                imageContentUri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC",
            )

            // use closes the cursor afterwards; a null cursor means the callback is never called.
            cursor?.use {
                while (it.moveToNext()) {
                    val path =
                        it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                    val name =
                        it.getString(it.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    val album =
                        it.getString(it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val ld = LocalImageData(
                        path,
                        name,
                        album
                    )
                    // Read on the IO side because the cursor keeps moving while the posted
                    // main-thread block waits to run.
                    val isLast = it.isLast
                    // Each row posts its own block. For three rows from bucket "Camera", "全部"
                    // gains three items, the first row creates the "Camera" list, the next two
                    // append to it, and only the third callback gets finish true.
                    runOnMainDispatcher {
                        albumMap["全部"]?.add(ld)
                        if (albumMap[ld.albumName] == null) {
                            albumMap[ld.albumName] = arrayListOf(ld)
                        } else {
                            albumMap[ld.albumName]?.add(ld)
                        }
                        scanCallBack(ld, isLast)
                    }
                }
                it.close()
            }
        }
    }
}
