/*
 * A callback that passes each city list it receives to the given AddressCityAdapter through
 * setData.
 */
package com.garnoria.universalcamera.view.page.map

import com.garnoria.universalcamera.model.entity.local.AddressProvinceCityDataItem

/**
 * 把城市列表交给城市适配器
 */
class CityListConsumer(val adapter: AddressCityAdapter) : (List<AddressProvinceCityDataItem.Children>) -> Unit {

    override fun invoke(it: List<AddressProvinceCityDataItem.Children>) {
        adapter.setData(it)
    }
}
