// Stand-in for the ad SDK's Lottie text document (not served): only the members this tree calls.
package com.bytedance.adsdk.lottie;

import java.util.List;

public class TextDocument {
    private String text;
    private float width;
    private float height;
    private List<Span> spans;

    public String getText() {
        return text;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<Span> getSpans() {
        return spans;
    }

    public static class Span {
        public int start;
        public int length;
        public float spacing;
        public String textColor;
        public String backgroundColor;
        public float textSize;
    }
}
