/*
 * Returns a view's layout direction through the platform getter.
 */
package app.util2;

import android.view.View;

public abstract class ViewUtils {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

}
