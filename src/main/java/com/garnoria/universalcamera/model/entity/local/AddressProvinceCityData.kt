/*
 * Mutable holder for a province and city, with optional city id and district.
 */
package com.garnoria.universalcamera.model.entity.local

data class AddressProvinceCityData(
    var provinceName: String,
    var cityName: String,
    var cityId: String? = null,
    var district: String? = null
)
