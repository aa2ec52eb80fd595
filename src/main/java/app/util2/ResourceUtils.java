/*
 * Looks up resource ids by name and type in the app's package through Resources.getIdentifier,
 * which returns 0 when nothing matches.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourceUtils {

    /**
     * Both fields are filled from the first context passed and then reused, so later contexts do
     * not change the lookup.
     */
    public static String packageName;
    public static Resources resources;

    public static int getDrawableId(Context context, String drawableName) {
        return getIdentifier(context, drawableName, "drawable");
    }

    public static int getIdentifier(Context context, String resName, String resType) {
        int id;
        if (resources == null) {
            resources = context.getResources();
        }
        id = resources.getIdentifier(resName, resType, getPackageName(context));
        return id;
    }

    // Cached after the first lookup
    public static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static int getViewId(Context context, String idStr) {
        return getIdentifier(context, idStr, "id");
    }

}
