/*
 * Returns the start and end margins of margin layout params through their platform getters.
 */
package app.util2;

import android.view.ViewGroup;

public abstract class MarginUtils {

    public static int getStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginStart();
    }

    public static int getEndMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginEnd();
    }

}
