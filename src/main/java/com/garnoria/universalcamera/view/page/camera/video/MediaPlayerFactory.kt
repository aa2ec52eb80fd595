/*
 * Creates a fresh MediaPlayer each time it is invoked as a no-argument function.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.media.MediaPlayer

object MediaPlayerFactory: Function0<MediaPlayer> {
    override fun invoke():MediaPlayer = MediaPlayer()
}
