/*
 * Pairs a template name, empty by default, with a flag that starts unselected.
 */
package com.garnoria.universalcamera.model.entity.local

data class TemplateData(
        var templateName: String = "",
        var isSelect: Boolean = false
)
