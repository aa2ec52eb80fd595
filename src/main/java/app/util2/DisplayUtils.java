/*
 * Display helpers: dp and px conversion from the context's display density, a RenderScript blur on
 * a downscaled copy of a bitmap, and running work on the main thread through one shared
 * main-looper Handler.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

public abstract class DisplayUtils {

    public static final Object LOCK = new Object();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int getScreenHeight(Context context) {
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        return heightPixels;
    }

    /**
     * A density of zero or less is treated as 1. Adding 0.5 before the cast rounds halves up, so
     * 75 px at density 2 gives 38 dp.
     */
    public static int pxToDp(Context context, float f1) {
        float f = context.getResources().getDisplayMetrics().density;
        if (f <= 0.0f) {
            f = 1.0f;
        }
        return (int) ((f1 / f) + 0.5f);
    }

    /**
     * Text that is not a number counts as 0, giving 0.5. Null makes Float.parseFloat throw
     * NullPointerException, which this catch does not cover. The result keeps the added 0.5 so
     * that a caller's int cast rounds.
     */
    public static float dpToPx(Context context, String str) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float f1 = displayMetrics.density;
        float f2 = 0;
        try {
            f2 = Float.parseFloat(str);
        } catch (NumberFormatException e) {
        }
        return (f1 * f2) + 0.5f;
    }

    public static float dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        return (density * f) + 0.5f;
    }

    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, int radius) {
        try {
            // The blur runs on a copy cut to a fifth of each side, so 500x300 becomes 100x60, and
            // that small bitmap is what is returned.
            float scale = 0.2f;
            int width = Math.round(sentBitmap.getWidth() * scale);
            int height = Math.round(sentBitmap.getHeight() * scale);
            Bitmap inputBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            RenderScript rs = RenderScript.create(context);
            if (rs == null) {
                return null;
            }
            ScriptIntrinsicBlur theIntrinsic = null;
            Allocation tmpIn = null;
            Allocation tmpOut = null;
            try {
                theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
                tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                // ScriptIntrinsicBlur accepts radii above 0 up to 25; others throw, and the outer
                // catch turns that into null.
                theIntrinsic.setRadius(radius);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(outputBitmap);

                return outputBitmap;
            } finally {
                if (tmpIn != null) {
                    tmpIn.destroy();
                }
                if (tmpOut != null) {
                    tmpOut.destroy();
                }
                if (theIntrinsic != null) {
                    theIntrinsic.destroy();
                }
                rs.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On the main thread the runnable finishes before this returns; elsewhere it is only queued,
     * so callers cannot rely on it having run.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static Drawable getDrawable(Context context, int resid) {
        return context.getDrawable(resid);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
