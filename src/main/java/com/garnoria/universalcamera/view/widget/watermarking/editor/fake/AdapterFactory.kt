/*
 * Each invocation builds and returns a new WaterMarkAdapter instance.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.fake

object AdapterFactory : () -> WaterMarkAdapter {
    override fun invoke(): WaterMarkAdapter {
        return WaterMarkAdapter()
    }
}
