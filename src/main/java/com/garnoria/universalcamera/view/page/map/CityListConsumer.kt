package com.garnoria.universalcamera.view.page.map

/**
 * 把城市列表交给城市适配器
 */
class CityListConsumer(val adapter: AddressCityAdapter) : (List<*>) -> Unit {

    override fun invoke(it: List<*>) {
        adapter.setList(it)
    }
}
