/*
 * Singleton factory; each invoke() returns a new, empty FakeAdapter.
 */
package com.garnoria.universalcamera.view.page.member

/**
 * 创建FakeAdapter的函数对象
 */
object FakeAdapterProvider : () -> FakeAdapter {
    override fun invoke() = FakeAdapter()
}
