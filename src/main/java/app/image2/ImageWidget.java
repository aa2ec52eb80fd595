package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.b_2;
import com.bytedance.adsdk.ugeno.view.OooO0OO_2;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;

import app.util2.ColorParser;
import app.util2.DisplayUtils;
import app.util2.ResourceUtils;
import app.util2.TimeUtils;

import core.UGenEngine;

public class ImageWidget extends OooO0OO_2 {
    /**
     * White means no tint: im sets a color filter only when this differs from Color.WHITE.
     */
    public int tintColor = Color.WHITE;
    public String imageSrc;
    /**
     * Zero or below, including the default -1, leaves the foreground unblurred and sends
     * updateImage down its plain branch.
     */
    public float blurRadius = -1f;
    /**
     * When true, the background is blurred even if bgBlurRadius is unset, using radius 10.
     */
    public boolean blurBackground;
    /**
     * A positive value both turns on the background blur and sets its radius after truncation to
     * int, so 7.8 becomes 7.
     */
    public float bgBlurRadius = -1;

    /**
     * FIT_XY is the starting value here and also what parseScaleType returns for names it does not
     * know.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public ImageWidget(Context context) {
        super(context);
    }

    /**
     * Only stores the source; the view is changed only when im calls applyImageSource.
     */
    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }


    @Override
    public View g() {
        return createImageView();
    }

    /**
     * Returns a new RoundImageView on each call, passing this widget to its OooO0Oo method.
     */
    public RoundImageView createImageView() {
        RoundImageView imageView = new RoundImageView(c_3);
        imageView.OooO0Oo(this);
        return imageView;
    }

    @Override
    public void of() {
        super.of();
        ((RoundImageView) dj_3).post(new Runnable() {
            @Override
            public void run() {
                // This runs later through View.post, so it checks whatever drawable the view holds
                // when the runnable executes, not at the moment of the call.
                Drawable drawable = ((RoundImageView) dj_3).getDrawable();
                // AnimatedImageDrawable exists only from API 28 (P), so older devices skip the
                // start, and static drawables fail the instanceof check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
            }
        });
    }

    @Override
    public void im() {
        super.im();
        // applyImageSource returns early for an empty src, leaving the current drawable in place
        // while the setters below still run.
        applyImageSource();
        ((RoundImageView) dj_3).setScaleType(scaleType);
        ((RoundImageView) dj_3).setBorderColor(sm);
        ((RoundImageView) dj_3).setCornerRadius(ee);
        ((RoundImageView) dj_3).setBorderWidth(hf);


        // A tint that parses to white leaves any earlier color filter on the view untouched.
        if (tintColor != Color.WHITE) {
            ((RoundImageView) dj_3).setColorFilter(tintColor);
        }
    }

    @Override
    public void jk() {
        super.jk();
        // Stops the animated drawable at once, without post, under the same API 28 guard that of
        // uses.
        Drawable drawable = ((RoundImageView) dj_3).getDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).stop();
        }
    }

    @Override
    public void b(String propName, String str) {
        // TextUtils.isEmpty also catches null, so such names never reach super.b; any other name
        // goes to super.b before the keys below.
        if (TextUtils.isEmpty(propName)) return;
        super.b(propName, str);
        // Unknown keys fall to default and change nothing here.
        switch (propName) {
            case "src":
                this.imageSrc = str;
                break;
            case "tintColor":
                this.tintColor = ColorParser.parseColor(str);
                break;
            case "imageBlur":
                // The default of -1 keeps the foreground blur off.
                this.blurRadius = TimeUtils.parseFloatOrDefault(str, -1);
                break;
            case "isBgGaussianBlur":
                this.blurBackground = TimeUtils.parseBoolOrDefault(str, false);
                break;
            case "imageBgBlur":
                this.bgBlurRadius = TimeUtils.parseFloatOrDefault(str, -1);
                break;
            case "scaleMode":
            // Both keys set the same field, so whichever arrives last wins.
            case "scaleType":
                this.scaleType = parseScaleType(str);
                break;
            default:

                break;
        }
    }

    /**
     * Maps short and ImageView-style names to a ScaleType: "crop" or "centerCrop" gives
     * CENTER_CROP, "fit" gives FIT_CENTER, and "fill", "fitXY" or any other text keeps FIT_XY.
     */
    private ImageView.ScaleType parseScaleType(String str) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        switch (str) {
            case "fill":
            case "fitXY":
            // default shares this empty block, so unmatched names return the FIT_XY set above; its
            // place among the cases does not change how the switch matches.
            default:

                break;
            case "fit":
            case "fitCenter":
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case "fitStart":
                scaleType = ImageView.ScaleType.FIT_START;
                break;
            case "fitEnd":
                scaleType = ImageView.ScaleType.FIT_END;
                break;
            case "crop":
            case "centerCrop":
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case "centerInside":
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                break;
            // No break follows, which changes nothing because this is the last case.
            case "center":
                scaleType = ImageView.ScaleType.CENTER;
        }
        return scaleType;
    }


    /**
     * Chooses the loading path from the prefix of imageSrc.
     */
    private void applyImageSource() {
        // An empty src returns before clearing, so the previous image stays shown.
        if (TextUtils.isEmpty(imageSrc)) return;
        ((RoundImageView) dj_3).setImageDrawable(null);
        if (imageSrc.startsWith("local://")) {
            // Any Throwable from the lookup or from setImageResource is swallowed without output,
            // unlike the @ branch, which prints its stack trace.
            try {
                String localId = imageSrc.replace("local://", "");
                int resId = ResourceUtils.getDrawableId(c_3, localId);
                ((RoundImageView) dj_3).setImageResource(resId);
            } catch (Throwable e) {
                // ignore
            }
        } else if (imageSrc.startsWith("@")) {
            try {
                // @2131230720 gives resource id 2131230720, while @abc throws
                // NumberFormatException, which is caught below.
                int resId = Integer.parseInt(imageSrc.substring(1));
                ((RoundImageView) dj_3).setImageResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            updateImage();
        }
    }

    /**
     * When blurRadius is positive, the image is requested only as a Bitmap, and the blurred copy
     * becomes the foreground. Otherwise the loader gets the ImageView with its current size, and a
     * second Bitmap request is made only if a background blur is wanted.
     */
    private void updateImage() {
        if (blurRadius > 0) {
            UGenEngine.getInstance().getImageLoader().b(rl, imageSrc, new b_2.b() {
                @Override
                public void b(Bitmap bitmap) {
                    // A null Bitmap returns early, leaving the view as applyImageSource cleared
                    // it.
                    if (bitmap == null) return;
                    // The radius is truncated, so 12.9 blurs at 12; a null result leaves the
                    // foreground unset.
                    Bitmap blurBitmap = DisplayUtils.blurBitmap(c_3, bitmap, (int) blurRadius);
                    if (blurBitmap != null) {
                        DisplayUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ((RoundImageView) dj_3).setImageBitmap(blurBitmap);
                            }
                        });
                    }

                    // The background blur reuses the same source Bitmap, so one request feeds both
                    // blurs.
                    if (blurBackground || bgBlurRadius > 0) {
                        // Uses bgBlurRadius when it is positive, else 10; for example bgBlurRadius
                        // -1 with blurBackground true blurs at 10.
                        Bitmap bgBitmap = DisplayUtils.blurBitmap(c_3, bitmap, bgBlurRadius > 0 ? (int) bgBlurRadius : 10);
                        if (bgBitmap != null) {
                            Drawable drawable = new BitmapDrawable(c_3.getResources(), bgBitmap);
                            DisplayUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((RoundImageView) dj_3).setBackground(drawable);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // getWidth and getHeight are read at call time and are 0 if the view has not been laid
            // out yet.
            UGenEngine.getInstance().getImageLoader().b(rl, imageSrc, (ImageView) dj_3, ((RoundImageView) dj_3).getWidth(), ((RoundImageView) dj_3).getHeight());
            if (blurBackground || bgBlurRadius > 0) {
                // A separate callback request is needed because the call above gives this code no
                // Bitmap to blur.
                UGenEngine.getInstance().getImageLoader().b(rl, imageSrc, new b_2.b() {
                    @Override
                    public void b(Bitmap bitmap) {
                        if (bitmap == null) return;
                        Bitmap bgBitmap = DisplayUtils.blurBitmap(c_3, bitmap, bgBlurRadius > 0 ? (int) bgBlurRadius : 10);
                        DisplayUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here the null check sits inside the Runnable, not before
                                // posting; either way a null result leaves the background
                                // unchanged.
                                if (bgBitmap != null) {
                                    Drawable drawable = new BitmapDrawable(c_3.getResources(), bgBitmap);
                                    ((RoundImageView) dj_3).setBackground(drawable);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sets the drawable directly, bypassing imageSrc, the blur settings and the animation start in
     * of.
     */
    public void showDrawable(Drawable drawable) {
        ((RoundImageView) dj_3).setImageDrawable(drawable);
    }
}
