/*
 * Runs as a suspend block after a processing session ends and acts on its return code. On success
 * it updates the free-use quota, saves the video to the gallery, and closes the activity with
 * RESULT_OK. On failure it only shows a toast. A null session does nothing.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.app.Activity

import app.common.VideoSaver
import app.common.isVip

import com.garnoria.universalcamera.R
import com.lorlario.lamaiads.database.LamaiSettings

import kotlinx.coroutines.CoroutineScope

import media.ProcessSession
import media.ReturnCodes

class SaveCoroutine(
    private val send: ProcessSession?,
    private val activity: VideoWaterMarkActivity,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (send != null) {
            if (ReturnCodes.isSuccess(send.getReturnCode())) {
                // A pending trial flag is used up in place of the daily free count. VIP users are
                // not counted either.
                if (LamaiSettings.huaweiCameraTry) {
                    LamaiSettings.huaweiCameraTry = false
                } else if (!isVip()) {
                    LamaiSettings.dailyFreeUsed += 1
                    activity.updateInfoText()
                }
                // The gallery save runs before finish, so the activity closes only after the video
                // at path has been handed over.
                VideoSaver.saveVideoToGallery(activity, path)
                activity.hideMessageLayout()
                activity.showToast(activity.getString(R.string.save_success))
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                activity.hideMessageLayout()
                activity.showToast(activity.getString(R.string.save_failed))
            }
        }
    }
}
