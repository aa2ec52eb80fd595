/*
 * Pairs a required string with a selection flag that starts false.
 */
package com.garnoria.universalcamera.model.entity.local

data class SelectedData(
        var data: String,
        var isSelected: Boolean = false
)
