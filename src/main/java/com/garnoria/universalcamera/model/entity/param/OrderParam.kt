/*
 * Paging request for orders; state is an optional filter defaulting to null.
 */
package com.garnoria.universalcamera.model.entity.param

data class OrderParam(
    val page: Int,
    val size: Int,
    val state: Int? = null
)
