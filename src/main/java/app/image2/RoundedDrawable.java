/*
 * Draws a bitmap clipped to a rounded rectangle, a rectangle with chosen square corners, or an
 * oval, optionally stroked with a state-dependent border. Static helpers turn other drawables into
 * this type, rasterizing non-bitmap drawables and recursing into layer drawables. A bounds change
 * stores the bounds and calls updateMatrix, which maps the bitmap into the area picked by the
 * scale type, inset by half the border width, and records that area in contentRect and tempRect.
 * draw then rebuilds the bitmap shader with that matrix when needsRebuild is set, paints the
 * shape, and afterwards patches the unflagged corners when only some corners are rounded.
 */
package app.image2;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class RoundedDrawable extends Drawable {

    /**
     * Copy of the bounds last passed to onBoundsChange, the box updateMatrix fits the bitmap into.
     */
    public final RectF bounds = new RectF();
    /**
     * Area the bitmap is filled into, copied from tempRect at the end of updateMatrix; the corner
     * helpers also take their edges from it.
     */
    public final RectF contentRect = new RectF();
    /**
     * Source rectangle (0, 0, width, height) of the bitmap, the input side of every setRectToRect
     * call.
     */
    public final RectF bitmapRect = new RectF();
    /**
     * Scratch rect in updateMatrix, but draw also strokes the border along it, relying on it still
     * matching contentRect from the last updateMatrix.
     */
    public final RectF tempRect = new RectF();
    /**
     * Maps bitmap pixels to drawable coordinates; it is applied to the shader only when both tile
     * modes are CLAMP.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final Bitmap bitmap;
    public final Paint bitmapPaint;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final Paint borderPaint;
    public final RectF cornerRect = new RectF();
    public Shader.TileMode tileModeX;
    public Shader.TileMode tileModeY;
    /**
     * Set whenever the matrix or a tile mode changes; draw rebuilds the shader only while it is
     * true.
     */
    public boolean needsRebuild;
    /**
     * One radius shared by all rounded corners, since setCornerRadius rejects differing nonzero
     * values.
     */
    public float cornerRadius;
    /**
     * Flags in the order top-left, top-right, bottom-right, bottom-left, as written by
     * setCornerRadius.
     */
    public final boolean[] roundedCorners;
    public boolean oval;
    public float borderWidth;
    public ColorStateList borderColor;
    public ImageView.ScaleType scaleType;

    {
        // Runs before every constructor body, so borderColor and borderWidth already hold these
        // defaults when the constructor configures borderPaint.
        tileModeX = Shader.TileMode.CLAMP;
        tileModeY = Shader.TileMode.CLAMP;
        needsRebuild = true;
        cornerRadius = 0.0f;
        roundedCorners = new boolean[]{true, true, true, true};
        oval = false;
        borderWidth = 0.0f;
        borderColor = ColorStateList.valueOf(Color.BLACK);
        scaleType = ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * Requires a non-null bitmap because its size is read at once; fromBitmap is the null-tolerant
     * entry point. Width and height are captured here only, so a later change in the bitmap's size
     * is not seen.
     */
    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor.getColorForState(getState(), Color.BLACK));
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * A null input falls through to drawableToBitmap, which returns null, so wrap returns null.
     */
    public static Drawable wrap(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof RoundedDrawable) {
                return drawable;
            }
            // On API 28 and above an AnimatedImageDrawable is returned as is instead of being
            // rasterized into a single still frame.
            if (Build.VERSION.SDK_INT >= 28) {
                if (drawable instanceof AnimatedImageDrawable) {
                    return drawable;
                }
            }
            if (drawable instanceof LayerDrawable) {
                // When a constant state exists the layers are replaced on a new instance made from
                // it; otherwise they are replaced on the input drawable itself.
                Drawable.ConstantState constantState = drawable.mutate().getConstantState();
                LayerDrawable layerDrawable = (LayerDrawable) (constantState != null ? constantState.newDrawable() : drawable);
                int maxI = layerDrawable.getNumberOfLayers();
                for (int i = 0; i < maxI; ++i) {
                    Drawable childDrawable = layerDrawable.getDrawable(i);
                    // Each layer is wrapped recursively and put back under its layer id, so layer
                    // drawables nested at any depth are handled too.
                    layerDrawable.setDrawableByLayerId(layerDrawable.getId(i), wrap(childDrawable));
                }
                return layerDrawable;
            }
        }

        // Any other drawable is rasterized; if that fails, the original drawable is returned
        // unchanged.
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap != null) {
            return new RoundedDrawable(bitmap);
        }
        return drawable;
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            return new RoundedDrawable(bitmap);
        }
        return null;
    }

    /**
     * True if at least one flag is set; an empty array gives false.
     */
    public static boolean anyCornerSet(boolean[] corners) {
        for (boolean corner : corners) {
            if (corner) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when no flag is set; an empty array gives true.
     */
    public static boolean allCornersSquare(boolean[] corners) {
        for (boolean corner : corners) {
            if (corner) {
                return false;
            }
        }
        return true;
    }

    /**
     * A BitmapDrawable yields its own bitmap; any other drawable is drawn once into a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = null;

        // Sizes are raised to at least 2, so a drawable reporting -1 (no intrinsic size) is
        // rendered into a 2x2 bitmap.
        int drawableWidth = Math.max(drawable.getIntrinsicWidth(), 2);
        int drawableHeight = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap created = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(created);
            // As a side effect the passed drawable's bounds are changed to the bitmap's size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            bitmap = created;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.w("RoundedDrawable", "Failed to create bitmap from drawable!");
        }
        return bitmap;
    }

    /**
     * Each branch leaves tempRect as the bitmap's on-screen area inset by half the border width,
     * so a border stroke centered on that line reaches out to the uninset edge. Only needsRebuild
     * is set here; no redraw is requested.
     */
    public final void updateMatrix() {
        switch (scaleType) {
            case CENTER:
                // resize neither
                tempRect.set(bounds);
                // Example: bounds 100x100, no border, bitmap 60x40 give a translation of (20, 30),
                // rounded to whole pixels; contentRect becomes the whole inset bounds rather than
                // the bitmap's size.
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.reset();
                shaderMatrix.setTranslate(
                        (int) ((tempRect.width() - bitmapWidth) * 0.5f + 0.5f),
                        (int) ((tempRect.height() - bitmapHeight) * 0.5f + 0.5f));
                break;

            case CENTER_CROP:
                // resize both
                tempRect.set(bounds);
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.reset();
                float dx = 0;
                float dy = 0;
                float scaleX, scaleY;
                // Compares aspect ratios by cross-multiplying: a bitmap wider than the box is
                // scaled to the box height and centered horizontally, otherwise scaled to the
                // width and centered vertically. Example: bitmap 200x100 into 100x100 gives scale
                // 1 and dx -50.
                if (bitmapWidth * tempRect.height() > tempRect.width() * bitmapHeight) {
                    scaleX = scaleY = tempRect.height() / (float) bitmapHeight;
                    dx = (tempRect.width() - bitmapWidth * scaleX) * 0.5f;
                } else {
                    scaleX = scaleY = tempRect.width() / (float) bitmapWidth;
                    dy = (tempRect.height() - bitmapHeight * scaleY) * 0.5f;
                }
                shaderMatrix.setScale(scaleX, scaleY);
                // Scale and centering were computed for a box of the inset size starting at the
                // origin, so half the border width shifts the result onto the inset edge.
                shaderMatrix.postTranslate(
                        (int) (dx + 0.5f) + borderWidth / 2.0f,
                        (int) (dy + 0.5f) + borderWidth / 2.0f);
                break;

            case CENTER_INSIDE:
                // shrink only when the bitmap does not fit, then center it
                shaderMatrix.reset();
                float scale;
                // Keeps scale 1 when the bitmap fits the uninset bounds, else shrinks by the
                // smaller ratio. Example: bitmap 200x100 into 100x100 gives scale 0.5 and offsets
                // (0, 25).
                if (bitmapWidth <= bounds.width() && bitmapHeight <= bounds.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(bounds.width() / (float) bitmapWidth,
                            bounds.height() / (float) bitmapHeight);
                }

                dx = (int) ((bounds.width() - bitmapWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((bounds.height() - bitmapHeight * scale) * 0.5f + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // Get bitmap content rect
                tempRect.set(bitmapRect);
                // Mapping bitmapRect through the matrix gives where the scaled bitmap lands; the
                // matrix is then rebuilt to fill that rect inset by half the border.
                shaderMatrix.mapRect(tempRect);
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.setRectToRect(bitmapRect, tempRect, Matrix.ScaleToFit.FILL);

                break;

            case FIT_END:
                tempRect.set(bitmapRect);
                // As in FIT_START and FIT_CENTER, the fit into the full bounds only locates the
                // image; the final matrix stretches the bitmap to fill that location shrunk by
                // half the border on each side.
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(tempRect);
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.setRectToRect(bitmapRect, tempRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_START:
                tempRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(tempRect);
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.setRectToRect(bitmapRect, tempRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_XY:
                tempRect.set(bounds);
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.reset();
                shaderMatrix.setRectToRect(bitmapRect, tempRect, Matrix.ScaleToFit.FILL);
                break;

            // Any other scale type, such as MATRIX, is handled as FIT_CENTER.
            default:
            case FIT_CENTER:
                tempRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(tempRect);
                tempRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                shaderMatrix.setRectToRect(bitmapRect, tempRect, Matrix.ScaleToFit.FILL);
                break;
        }

        // Storing the area and setting needsRebuild makes the next draw install the new matrix in
        // a fresh shader.
        contentRect.set(tempRect);
        needsRebuild = true;
    }

    /**
     * Only the stroke changes here; the inset in contentRect follows when updateMatrix next runs,
     * through a bounds change or a different scale type.
     */
    public RoundedDrawable setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(width);
        return this;
    }

    public RoundedDrawable setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Distinct values are collected and zero is removed, so at most one nonzero radius may
        // remain. Example: (8, 8, 0, 0) sets radius 8 with only the top corners flagged, while (8,
        // 4, 0, 0) throws.
        Set<Float> radiusSet = new HashSet<>(4);
        radiusSet.add(topLeft);
        radiusSet.add(topRight);
        radiusSet.add(bottomRight);
        radiusSet.add(bottomLeft);
        radiusSet.remove(0.0f);

        if (radiusSet.size() > 1) {
            throw new IllegalArgumentException("Multiple nonzero corner radii not yet supported.");
        } else if (!radiusSet.isEmpty()) {
            float radius = radiusSet.iterator().next();
            // A single negative, NaN or infinite radius throws before any corner flag is changed.
            if (radius < 0 || Float.isNaN(radius) || Float.isInfinite(radius)) {
                throw new IllegalArgumentException("Invalid radius value: " + radius);
            }
            this.cornerRadius = radius;
        } else {
            this.cornerRadius = 0.0f;
        }

        // Update the map describing which corners are rounded
        this.roundedCorners[0] = topLeft > 0.0f;
        this.roundedCorners[1] = topRight > 0.0f;
        this.roundedCorners[2] = bottomRight > 0.0f;
        this.roundedCorners[3] = bottomLeft > 0.0f;

        // Neither needsRebuild nor a redraw is touched, so the new corners show on the next draw
        // requested elsewhere.
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // Null becomes a transparent border rather than an error.
        if (colors == null) {
            colors = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        this.borderColor = colors;

        // Update the paint which will be used to draw the border
        borderPaint.setColor(borderColor.getColorForState(getState(), Color.BLACK));
        return this;
    }

    public RoundedDrawable setTileModeX(Shader.TileMode tileModeX) {
        // Only a real change rebuilds the shader and requests a redraw.
        if (this.tileModeX != tileModeX) {
            this.tileModeX = tileModeX;
            this.needsRebuild = true;
            invalidateSelf();
        }
        return this;
    }

    public RoundedDrawable setTileModeY(Shader.TileMode tileModeY) {
        if (this.tileModeY != tileModeY) {
            this.tileModeY = tileModeY;
            this.needsRebuild = true;
            invalidateSelf();
        }
        return this;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        // Null is treated as FIT_CENTER, and the matrix is recomputed only when the type actually
        // changes.
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateMatrix();
        }
        return this;
    }

    /**
     * Only stores the flag; draw reads it on the next redraw.
     */
    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // Create the texture shader and configure it
        if (this.needsRebuild) {
            // The shader is rebuilt once per change. If either axis uses a tile mode other than
            // CLAMP, the local matrix is skipped and the bitmap tiles at its own size from the
            // canvas origin.
            Shader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
            if (tileModeX == Shader.TileMode.CLAMP && tileModeY == Shader.TileMode.CLAMP) {
                shader.setLocalMatrix(shaderMatrix);
            }
            bitmapPaint.setShader(shader);
            this.needsRebuild = false;
        }

        // In every shape the image is filled before the border is stroked, so the stroke lies over
        // the image edge.
        if (oval) {
            // Draw circular
            if (borderWidth > 0) {
                canvas.drawOval(contentRect, bitmapPaint);
                canvas.drawOval(tempRect, borderPaint);
            } else {
                canvas.drawOval(contentRect, bitmapPaint);
            }
        } else {
            // Draw rounded rectangle (also with square corners)
            if (anyCornerSet(roundedCorners)) {
                // Reached only when at least one corner is flagged: all four corners are rounded
                // here, and the helpers then square off the unflagged ones.
                float radius = cornerRadius;
                if (borderWidth > 0) {
                    canvas.drawRoundRect(contentRect, radius, radius, bitmapPaint);
                    canvas.drawRoundRect(tempRect, radius, radius, borderPaint);
                    // Order matters: the square image patches go over the rounded fill, and the
                    // straight border pieces go over the rounded stroke.
                    drawSquareCorners(canvas);
                    drawBorderCorners(canvas);
                } else {
                    canvas.drawRoundRect(contentRect, radius, radius, bitmapPaint);
                    drawSquareCorners(canvas);
                }
            } else {
                // With no corner flagged the radius is ignored and a plain rectangle is drawn.
                canvas.drawRect(contentRect, bitmapPaint);
                if (borderWidth > 0) {
                    canvas.drawRect(tempRect, borderPaint);
                }
            }
        }
    }

    /**
     * Fills a radius-sized square of image into each unflagged corner, hiding the rounding
     * drawRoundRect gave it; since the shader carries the matrix, the patch shows the matching
     * bitmap pixels. Example: contentRect (0, 0, 100, 100), radius 8 and an unflagged top-left
     * fill (0, 0, 8, 8).
     */
    public final void drawSquareCorners(Canvas canvas) {
        if (allCornersSquare(roundedCorners)) {
            return;
        }
        if (cornerRadius == 0) { // All corners are square -- nothing to do here
            return;
        }

        float left = contentRect.left;
        float top = contentRect.top;
        float right = left + contentRect.width();
        float bottom = top + contentRect.height();
        float radius = cornerRadius;

        // Draw squares in corners that are supposed to be square
        if (!roundedCorners[0]) {
            cornerRect.set(left, top, left + radius, top + radius);
            canvas.drawRect(cornerRect, bitmapPaint);
        }
        if (!roundedCorners[1]) {
            cornerRect.set(right - radius, top, right, top + radius);
            canvas.drawRect(cornerRect, bitmapPaint);
        }
        if (!roundedCorners[2]) {
            cornerRect.set(right - radius, bottom - radius, right, bottom);
            canvas.drawRect(cornerRect, bitmapPaint);
        }
        if (!roundedCorners[3]) {
            cornerRect.set(left, bottom - radius, left + radius, bottom);
            canvas.drawRect(cornerRect, bitmapPaint);
        }
    }

    /**
     * Draws two straight stroke segments along the edges meeting at each unflagged corner, turning
     * the border's arc there into a sharp corner. The segments run along contentRect, the stroke's
     * centerline, and half the border width extends some past the corner. Example: border 4 gives
     * offset 2, so the top-left horizontal segment starts 2 pixels left of contentRect.left.
     */
    public final void drawBorderCorners(Canvas canvas) {
        if (allCornersSquare(roundedCorners)) {
            return;
        }
        if (cornerRadius == 0) { // All corners are square -- nothing to do here
            return;
        }

        float left = contentRect.left;
        float top = contentRect.top;
        float right = left + contentRect.width();
        float bottom = top + contentRect.height();
        float radius = cornerRadius;
        float offset = borderWidth / 2;

        if (!roundedCorners[0]) { // top-left
            canvas.drawLine(left - offset, top, left + radius, top, borderPaint);
            canvas.drawLine(left, top - offset, left, top + radius, borderPaint);
        }
        if (!roundedCorners[1]) { // top-right
            canvas.drawLine(right - radius - offset, top, right, top, borderPaint);
            canvas.drawLine(right, top - offset, right, top + radius, borderPaint);
        }
        if (!roundedCorners[2]) { // bottom-right
            canvas.drawLine(right - radius - offset, bottom, right + offset, bottom, borderPaint);
            canvas.drawLine(right, bottom - radius, right, bottom, borderPaint);
        }
        if (!roundedCorners[3]) { // bottom-left
            canvas.drawLine(left - offset, bottom, left + radius, bottom, borderPaint);
            canvas.drawLine(left, bottom - radius, left, bottom, borderPaint);
        }
    }

    /**
     * Alpha, color filter, dither and bitmap filtering affect only the image paint; the border
     * paint keeps its own settings.
     */
    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    /**
     * Intrinsic size is the bitmap's size captured at construction, independent of border and
     * corners.
     */
    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    /**
     * Always reported as translucent, whatever the bitmap contains.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Bounds are copied before updateMatrix, which reads this.bounds.
        this.bounds.set(bounds);

        updateMatrix();
    }

    @Override
    public boolean isStateful() {
        // Stateful only when the border color varies by state; nothing else here reacts to state.
        return borderColor.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Missing states fall back to 0 (transparent) here, while the constructor and
        // setBorderColor fall back to black.
        int newColor = borderColor.getColorForState(state, 0);

        // Returns true only when the border color changed, telling the caller of setState that a
        // redraw is needed.
        if (borderPaint.getColor() != newColor) {
            borderPaint.setColor(newColor);
            return true;
        } else {
            return super.onStateChange(state);
        }
    }

    @Override
    public int getAlpha() {
        return bitmapPaint.getAlpha();
    }

    @Override
    public ColorFilter getColorFilter() {
        return bitmapPaint.getColorFilter();
    }
}
