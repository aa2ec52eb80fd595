/*
 * A no-argument callback that calls refreshMap on the given MapActivity.
 */
package com.garnoria.universalcamera.view.page.map

/**
 * 刷新地图的回调
 */
class RefreshMapAction(val activity: MapActivity) : () -> Unit {

    override fun invoke() {
        activity.refreshMap()
    }
}
