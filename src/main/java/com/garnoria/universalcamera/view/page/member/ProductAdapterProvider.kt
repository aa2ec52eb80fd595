/*
 * Singleton factory; each invoke() returns a new ProductAdapter instance.
 */
package com.garnoria.universalcamera.view.page.member

/**
 * 创建ProductAdapter的函数对象
 */
object ProductAdapterProvider : () -> ProductAdapter {
    override fun invoke() = ProductAdapter()
}
