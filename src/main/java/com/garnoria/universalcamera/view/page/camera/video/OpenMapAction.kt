/*
 * Opens the map screen through the video fragment's result launcher, so the result returns to the
 * fragment; the fragment must be attached.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.content.Intent
import com.garnoria.universalcamera.view.page.map.MapActivity

internal class OpenMapAction(private val videoFragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        videoFragment.mapLauncher.launch(
            Intent(
                videoFragment.requireActivity(),
                MapActivity::class.java
            )
        )
    }
}
