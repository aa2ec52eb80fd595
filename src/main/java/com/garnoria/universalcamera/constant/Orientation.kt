/*
 * Names four sides; ordinals follow declared order, starting with bottom.
 */
package com.garnoria.universalcamera.constant

enum class Orientation {
    bottom,
    right,
    top,
    left
}
