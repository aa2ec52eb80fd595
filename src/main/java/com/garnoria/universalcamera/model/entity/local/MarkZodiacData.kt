/*
 * Wraps a mutable list of strings for a zodiac mark, starting empty.
 */
package com.garnoria.universalcamera.model.entity.local

import java.util.ArrayList

data class MarkZodiacData(
        var data: ArrayList<String> = ArrayList()
) : MarkStatusBaseData() {
}
