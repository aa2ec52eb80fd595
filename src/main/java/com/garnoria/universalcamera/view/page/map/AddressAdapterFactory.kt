/*
 * A function object that builds a new AddressAdapter on every call.
 */
package com.garnoria.universalcamera.view.page.map

/**
 * 创建地址列表适配器
 */
object AddressAdapterFactory : () -> AddressAdapter {

    override fun invoke(): AddressAdapter {
        return AddressAdapter()
    }
}
