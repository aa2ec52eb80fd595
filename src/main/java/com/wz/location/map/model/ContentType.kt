/*
 * String keys naming the four administrative levels, each equal to its own constant name.
 */
package com.wz.location.map.model

object ContentType {
    const val province = "province"
    const val city = "city"
    const val district = "district"
    const val township = "township"
}
