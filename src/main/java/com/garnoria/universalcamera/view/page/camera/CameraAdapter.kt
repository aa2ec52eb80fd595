/*
 * Supplies ViewPager2 with two camera pages: a PictureMarkingFragment at position 0 and a
 * VideoFragment at every other position.
 */
package com.garnoria.universalcamera.view.page.camera

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.page.camera.picture.PictureMarkingFragment
import com.garnoria.universalcamera.view.page.camera.video.VideoFragment

class CameraAdapter(activity: BaseActivity) :
    FragmentStateAdapter(activity) {
    private val fragments = arrayListOf(
        PictureMarkingFragment(),
        VideoFragment()
    )

    /**
     * Builds a new fragment on each call. The page count comes from the two-item list, so only
     * positions 0 and 1 are requested.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PictureMarkingFragment()
        else -> VideoFragment()
    }

    override fun getItemCount() = fragments.size
}
