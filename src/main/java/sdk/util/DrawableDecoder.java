/*
 * Decodes a Base64 string into a bitmap drawable, treating the image as drawn at a given density
 * so BitmapFactory rescales it to the screen's density.
 */
package sdk.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public abstract class DrawableDecoder {
    public static Drawable createDrawable(String str, Context context) {
        // Treats the source image as 480 dpi.
        return decodeDrawable(str, context, 480);
    }

    public static Drawable decodeDrawable(String str, Context context, int i) {
        BitmapDrawable bitmapDrawable = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            // Any failure, such as bad Base64 or a null context, is caught and returns null. Data
            // that decodes to no bitmap still yields a drawable that wraps null.
            byteArrayInputStream = new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Zero or negative densities fall back to 240.
            if (i <= 0) {
                i = 240;
            }
            // For example, with inDensity 480 on a 240 dpi screen, the bitmap is decoded at half
            // its width and height.
            options.inDensity = i;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(byteArrayInputStream, null, options));
        } catch (Throwable th) {
            closeQuietly(byteArrayInputStream);
            return bitmapDrawable;
        }
        closeQuietly(byteArrayInputStream);
        return bitmapDrawable;
    }

    /**
     * Errors from close are swallowed so that cleanup never replaces the result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }
}
