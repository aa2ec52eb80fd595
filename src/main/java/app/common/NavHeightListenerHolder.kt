package app.common

import java.lang.ref.WeakReference

class NavHeightListenerHolder(
    val hostRef: WeakReference<*>,
    val viewRef: WeakReference<*>,
    val navHeight: Int,
    val onNavHeightChangeListener: (v: Any, hasGesture: Boolean, navHeight: Int) -> Unit
)
