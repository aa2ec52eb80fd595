/*
 * Draws a text layer as an Android view tree instead of through the base layer whenever its text
 * document has spans. The constructor builds an outer centered horizontal LinearLayout that holds
 * one bottom-aligned inner row, with one TextView per span. buildSplitTexts cuts the override or
 * provider-translated text into one piece per span, and styleTextView applies each piece with the
 * span's colors and size. On each draw, updateAlpha detaches the row, restyles and re-adds every
 * TextView with the layer alpha, and measureAndLayout fixes the container to the document's size
 * scaled by screen density before it is drawn under the parent matrix.
 */
package com.bytedance.adsdk.lottie.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.adsdk.lottie.LottieDrawable;
import com.bytedance.adsdk.lottie.TextDocument;
import com.bytedance.adsdk.lottie.TextProvider;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

public class TextLayer extends layer.BaseLayer {

    /**
     * Stays null when there is no text document or no spans, and draw uses that to fall back to
     * the base layer's drawing.
     */
    public LinearLayout container;

    public final LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Cleared and refilled on every buildSplitTexts call, which returns this same list object.
     */
    public final List<String> splitTexts = new ArrayList<>();
    /**
     * Holds the inner row's TextViews between removing them and adding them back in updateAlpha.
     */
    public final List<TextView> textViews = new ArrayList<>();

    /**
     * When non-empty it replaces the provider's translation in buildSplitTexts.
     */
    public String textOverride;

    public TextLayer(LottieDrawable lottieDrawable, LayerModel layer,Context context) {
        super(lottieDrawable, layer);

        if (textDocument != null) {
            List<TextDocument.Span> spans = textDocument.getSpans();
            if (spans!=null&& spans.size() > 0){
                container = new LinearLayout(context);
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setGravity(Gravity.CENTER);

                LinearLayout childContainer = new LinearLayout(context);
                childContainer.setOrientation(LinearLayout.HORIZONTAL);
                childContainer.setGravity(Gravity.BOTTOM);
                container.addView(childContainer);

                // May be null, in which case every span gets an empty string.
                List<String> splitTexts = buildSplitTexts();

                for (int i = 0; i < spans.size(); i++) {
                    TextDocument.Span spanInfo = spans.get(i);
                    TextView textView = new TextView(context);
                    styleTextView(textView, spanInfo,splitTexts!=null&&i<splitTexts.size()?splitTexts.get(i):"");
                    if (spanInfo.spacing != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Spacing is scaled by density, so a spacing of 4 at density 2.0 gives an
                        // 8 px bottom margin that lifts this span above its bottom-aligned
                        // neighbours.
                        params.bottomMargin = (int)(spanInfo.spacing * DensityUtil.getDensity());
                        childContainer.addView(textView,params);
                    }else childContainer.addView(textView);
                }

                float scale = DensityUtil.getDensity();
                int widthPx = (int)(textDocument.getWidth() * scale);
                int heightPx = (int)(textDocument.getHeight() * scale);
                // For example, a document width of 100 at density 3.0 lays the container out 300
                // px wide.
                measureAndLayout(container, widthPx, heightPx);
            }
        }
    }

    /**
     * Measures with EXACTLY specs so the measured size equals the given pixels, then lays out
     * again at that measured size so the children get positioned inside it.
     */
    public static void measureAndLayout(View container, int widthPx, int heightPx) {
        container.layout(0, 0, widthPx, heightPx);
        int widthMS = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY);
        int heightMS = View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY);
        container.measure(widthMS, heightMS);
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
    }

    // Cuts the (possibly overridden or provided) text into one piece per span.
    private List<String> buildSplitTexts() {
        if (textDocument == null) return null;

        LottieDrawable composition = this.composition;
        if (composition == null) return null;

        TextProvider provider = composition.getTextProvider();
        // Without a text provider this returns null even when an override is set.
        if (provider == null)return null;

        String original = this.textDocument.getText();
        if (TextUtils.isEmpty(original)&&TextUtils.isEmpty(textOverride)) return null;

        List<TextDocument.Span> spans = this.textDocument.getSpans();
        if (spans == null) return null;

        // The override wins over the provider's translation of the document text.
        String translated = !TextUtils.isEmpty(textOverride) ? textOverride : provider.translate(original);
        if (TextUtils.isEmpty(translated)) return null;

        splitTexts.clear();

        for (int i = 0; i < spans.size(); i++) {
            TextDocument.Span span = spans.get(i);

            int start = span.start;
            int length = span.length;

            // A zero length takes the whole text.
            if (length == 0) {
                splitTexts.add(translated);
                continue;
            }

            // Negative values count from the end of the text.
            if (start < 0) start += translated.length();

            // With "Hello World" (11 chars), start 6 and length 5 give end 11, which is "World";
            // start -5 and length -1 become start 6 and end 10, which is "Worl".
            int end;
            if (length < 0) {
                end = translated.length() + length;
            } else {
                end = start + length;
            }
            // Clamps the end so an overlong length stops at the end of the text.
            if (end > translated.length()) end = translated.length();

            // An out-of-range or empty range still adds an entry, so the list keeps one piece per
            // span and its indices line up with the TextViews.
            if (start < 0 || start >= translated.length() || end <= start) {
                splitTexts.add("");
            }else splitTexts.add(translated.substring(start, end));
        }
        return splitTexts;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (container != null){
            canvas.save();
            canvas.concat(parentMatrix);

            prepareAlpha(parentAlpha);
            // The views are restyled and laid out again on every frame, so overrides and alpha
            // changes show up on the next draw.
            updateAlpha(getLayerAlpha() );

            container.draw(canvas);
            canvas.restore();
        }else super.draw(canvas, parentMatrix, parentAlpha);
    }

    public final void updateAlpha(float alpha) {
        if (textDocument != null) {
            List<TextDocument.Span> spans = textDocument.getSpans();
            if (spans == null || spans.size() <= 0) return;

            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER);

            if (container.getChildCount() < 1) return;

            LinearLayout childContainer = (LinearLayout)container.getChildAt(0);
            childContainer.setOrientation(LinearLayout.HORIZONTAL);
            childContainer.setGravity(Gravity.BOTTOM);
            // Detaches the row so it can be rebuilt and attached again once its children have been
            // re-added.
            container.removeAllViews();

            // Restyling goes ahead only when the row holds exactly one view per span.
            if (childContainer.getChildCount() != spans.size())return;

            List<String> splitTexts = buildSplitTexts();

            textViews.clear();
            for (int i = 0; i < spans.size(); i++) {
                TextDocument.Span spanInfo = spans.get(i);
                // Reuses the TextViews made in the constructor rather than creating new ones.
                TextView textView = (TextView) childContainer.getChildAt(i);
                textViews.add(textView);
                styleTextView(textView, spanInfo, splitTexts != null && i < splitTexts.size() ? splitTexts.get(i) : "");
            }

            // Removes the TextViews and adds them back in span order with fresh layout params, so
            // spacing margins are applied anew each time.
            childContainer.removeAllViews();
            for (int i = 0; i < spans.size(); i++) {
                TextDocument.Span spanInfo = spans.get(i);
                TextView textView = textViews.get(i);
                textView.setAlpha(alpha);
                childContainer.setAlpha(alpha);
                if (spanInfo.spacing != 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = (int) (spanInfo.spacing * DensityUtil.getDensity());
                    childContainer.addView(textView, params);
                } else childContainer.addView(textView);
            }
            container.setAlpha(alpha);
            container.addView(childContainer);

            float scale = DensityUtil.getDensity();
            int widthPx = (int) (textDocument.getWidth() * scale);
            int heightPx = (int) (textDocument.getHeight() * scale);
            measureAndLayout(container, widthPx, heightPx);
        }
    }

    /**
     * Takes effect on the next draw, when updateAlpha cuts the text again.
     */
    public void setTextOverride(String translatedText) {
        this.textOverride = translatedText;
    }
    /**
     * Null or empty text clears the view. Colors are set only when non-empty, and Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse. setTextSize(float) reads the
     * size in scaled pixels.
     */
    public final void styleTextView(TextView textView, TextDocument.Span span, String text) {

        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }else textView.setText("");

        if (!TextUtils.isEmpty(span.textColor)){
            textView.setTextColor(Color.parseColor(span.textColor));
        }
        if (!TextUtils.isEmpty(span.backgroundColor)){
            textView.setBackgroundColor(Color.parseColor(span.backgroundColor));
        }
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextSize(span.textSize);
    }

}
