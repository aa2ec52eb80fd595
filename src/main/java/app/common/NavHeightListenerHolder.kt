/*
 * Bundles weak host and view references, a navigation height, and a callback that receives the
 * view, the height and a bottom padding.
 */
package app.common

import android.view.View
import java.lang.ref.WeakReference

class NavHeightListenerHolder(
    val hostRef: WeakReference<*>,
    val viewRef: WeakReference<View>,
    val navHeight: Int,
    val listener: (v: View, navHeight: Int, paddingBottom: Int) -> Unit
)
