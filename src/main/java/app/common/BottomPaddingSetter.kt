/*
 * Sets a view's bottom padding to the sum of its two integer arguments, keeping the other three
 * sides.
 */
package app.common

import android.view.View

object BottomPaddingSetter : (View, Int, Int) -> Unit {
    override fun invoke(view: View, navHeight: Int, paddingBottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navHeight + paddingBottom)
    }
}
