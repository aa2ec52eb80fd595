/*
 * Gson maps a province, city and county tree onto these nested types by their children, label and
 * value keys; isSelected carries no SerializedName.
 */
package com.garnoria.universalcamera.model.entity.local

import com.google.gson.annotations.SerializedName

data class AddressProvinceCityDataItem(
    @SerializedName("children")
    var children: List<Children>,
    @SerializedName("label")
    var label: String,
    @SerializedName("value")
    var value: String,//省的ID
    var isSelected: Boolean? = false // 标记是否选中
) {
    /**
     * City level; its county list is nullable, so a city may have none.
     */
    data class Children(
        @SerializedName("children")
        var children: List<AddressProvinceCityDataItem.Children.Children>?,
        @SerializedName("label")
        var label: String,//市的名称
        @SerializedName("value")
        var value: String//市的ID
    ) {
        /**
         * County level ends the tree, having no children field.
         */
        data class Children(
            @SerializedName("label")
            var label: String,//县的名称
            @SerializedName("value")
            var value: String,//县的ID
        )
    }
}
