/*
 * A serializable address record holding administrative levels, display text, distance, selection
 * flags and coordinates, where only cityCode is nullable and has a default.
 */
package com.wz.location.map.model

import java.io.Serializable

data class AddressData(
    var province: String,
    var city: String,
    var district: String,
    var township: String,
    var cityCode: String? = null,

    var addressName: String,
    var address: String,
    var distance: Int,
    var isCollect: Boolean,
    var isSelected: Boolean,
    var latitude: Double,
    var longitude: Double,
) : Serializable
