/*
 * Makes recorded videos visible in the gallery, paired with the output path chosen for recording.
 * On Android 10 and later, getVideoOutputPath returns a private filesDir path, so
 * saveVideoToGallery must copy the bytes into a new MediaStore entry under Movies. On older
 * versions the file is written straight to the public DCIM folder and only a media-scan broadcast
 * is sent. The two methods each stamp their own file name from the current time, so the gallery
 * name can differ from the recorded file's name.
 */
package app.common

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream

/**
 * 视频保存工具
 */
object VideoSaver {

    /**
     * 保存视频到相册
     */
    fun saveVideoToGallery(context: Context, videoPath: String) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "wm_video_${System.currentTimeMillis()}.mp4")
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }

            val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            // If the MediaStore insert returns null, nothing is copied and no error is raised.
            uri?.let {
                context.contentResolver.openOutputStream(it).use { outputStream ->
                    FileInputStream(File(videoPath)).use { inputStream ->
                        inputStream.copyTo(outputStream!!)
                    }
                }
            }
        } else {
            // Nothing is copied on this path, so the file must already be at its public location.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(File(videoPath))
            context.sendBroadcast(intent)
        }
    }

    /**
     * 获取视频输出路径
     */
    fun getVideoOutputPath(context: Context): String {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Android 10+ 使用应用专属目录
            "${context.filesDir.absolutePath}/wm_video_${System.currentTimeMillis()}.mp4"
        } else {
            // 旧版本使用公共目录
            val publicDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "wm_video_${System.currentTimeMillis()}.mp4")
            publicDir.absolutePath
        }
    }
}
