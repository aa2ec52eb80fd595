// Stands for the map renderer's Map API (com.wz.location.map.Map): only the move listener the map screen uses.
package com.wz.location.map

import com.mapbox.android.gestures.MoveGestureDetector

interface Map {
    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }
}
