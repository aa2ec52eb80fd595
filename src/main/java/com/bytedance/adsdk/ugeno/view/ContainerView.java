/*
 * A base for views that hold child BaseViews: it keeps them in a list, adds each child's Android
 * view to its own container cast to ViewGroup, and looks children up by id or name. The nested
 * LayoutParams turns size, margin and padding attribute strings into numbers through
 * applyAttribute. toLayoutParams reads those fields at call time, so attributes must be applied
 * first.
 */
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.util2.DisplayUtils;

public abstract class ContainerView extends BaseView {
    /**
     * Every non-null child passed to addChild is stored here in insertion order, even when its
     * getView() is null and nothing reaches the container.
     */
    protected List<BaseView> children = new ArrayList<>();

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(android.content.Context context, ContainerView parent) {
        super(context, parent);
    }

    /**
     * A null child is ignored; otherwise container must be a ViewGroup, or the cast throws
     * ClassCastException.
     */
    public void addChild(BaseView child) {
        if (child == null) return;
        children.add(child);
        View childView = child.getView();
        if (childView != null) {
            ((ViewGroup) container).addView(childView);
        }
    }

    /**
     * Same as addChild(child), but passes layoutParams to ViewGroup.addView with the child's view.
     */
    public void addChild(BaseView child, ViewGroup.LayoutParams layoutParams) {
        if (child == null) return;
        children.add(child);
        View childView = child.getView();
        if (childView != null) {
            ((ViewGroup) container).addView(childView, layoutParams);
        }
    }

    /**
     * Returns the backing list itself, so changes made through it change this container's
     * children.
     */
    public List<BaseView> getChildren() {
        return children;
    }

    /**
     * Each call returns a new LayoutParams holding only the defaults.
     */
    public LayoutParams createLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public BaseView findById(String id) {
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, this.id)) {
            return this;
        }
        for (BaseView child : children) {
            if (child != null) {
                BaseView result = child.getById(id);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public BaseView findByName(String name) {
        if (!TextUtils.isEmpty(name) && TextUtils.equals(name, this.name)) {
            return this;
        }
        for (BaseView child : children) {
            if (child != null) {
                BaseView result = child.getByName(name);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Width and height start as WRAP_CONTENT (-2), and every margin and padding starts at 0.
     */
    public static class LayoutParams {
        protected float width = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected float height = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected float padding;
        protected float paddingLeft;
        protected float paddingRight;
        protected float paddingTop;
        protected float paddingBottom;
        protected boolean hasPaddingLeft;
        protected boolean hasPaddingRight;
        protected boolean hasPaddingTop;
        protected boolean hasPaddingBottom;
        protected float margin;
        protected float marginLeft;
        protected float marginRight;
        protected float marginTop;
        protected float marginBottom;

        /**
         * A set flag makes toLayoutParams use that side's value instead of the shared margin.
         */
        protected boolean hasMarginLeft;
        protected boolean hasMarginRight;
        protected boolean hasMarginTop;
        protected boolean hasMarginBottom;

        protected ViewGroup.LayoutParams layoutParams;

        public ViewGroup.LayoutParams toLayoutParams() {
            // The int casts truncate, so a stored 10.7 becomes 10; a width of -1 or -2 maps to
            // MATCH_PARENT or WRAP_CONTENT.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            // Example: margin 8 with only marginLeft 4 set gives leftMargin 4, and right, top and
            // bottom margins of 8.
            params.leftMargin = (int) (hasMarginLeft ? marginLeft : margin);
            params.rightMargin = (int) (hasMarginRight ? marginRight : margin);
            params.topMargin = (int) (hasMarginTop ? marginTop : margin);
            params.bottomMargin = (int) (hasMarginBottom ? marginBottom : margin);
            return params;
        }

        public void applyAttribute(Context context, String key, String value) {
            // A null or empty key returns early, and keys matching no case (compared
            // case-sensitively) are ignored.
            if (TextUtils.isEmpty(key)) return;
            switch (key) {
                case "width":
                    // match_parent and wrap_content become -1 and -2; any other value goes through
                    // DisplayUtils.dpToPx, and its float result is stored.
                    if (TextUtils.equals(value, "match_parent")) {
                        width = -1;
                    } else if (TextUtils.equals(value, "wrap_content")) {
                        width = -2;
                    } else {
                        width = DisplayUtils.dpToPx(context, value);
                    }
                    break;
                case "height":
                    if (TextUtils.equals(value, "match_parent")) {
                        height = -1;
                    } else if (TextUtils.equals(value, "wrap_content")) {
                        height = -2;
                    } else {
                        height = DisplayUtils.dpToPx(context, value);
                    }
                    break;
                case "margin":
                    // The shared margin sets no flag, so a side value wins for its side whether it
                    // was set before or after this one.
                    margin = DisplayUtils.dpToPx(context, value);
                    break;
                case "marginLeft":
                    marginLeft = DisplayUtils.dpToPx(context, value);
                    hasMarginLeft = true;
                    break;
                case "marginRight":
                    marginRight = DisplayUtils.dpToPx(context, value);
                    hasMarginRight = true;
                    break;
                case "marginTop":
                    marginTop = DisplayUtils.dpToPx(context, value);
                    hasMarginTop = true;
                    break;
                case "marginBottom":
                    marginBottom = DisplayUtils.dpToPx(context, value);
                    hasMarginBottom = true;
                    break;
                case "padding":
                    padding = DisplayUtils.dpToPx(context, value);
                    break;
                case "paddingLeft":
                    paddingLeft = DisplayUtils.dpToPx(context, value);
                    hasPaddingLeft = true;
                    break;
                case "paddingRight":
                    paddingRight = DisplayUtils.dpToPx(context, value);
                    hasPaddingRight = true;
                    break;
                case "paddingTop":
                    paddingTop = DisplayUtils.dpToPx(context, value);
                    hasPaddingTop = true;
                    break;
                case "paddingBottom":
                    paddingBottom = DisplayUtils.dpToPx(context, value);
                    hasPaddingBottom = true;
                    break;
            }
        }


        @Override
        public String toString() {
            return "LayoutParams{" +
                    "mWidth=" + width +
                    ", mHeight=" + height +
                    ", mMargin=" + margin +
                    ", mMarginLeft=" + marginLeft +
                    ", mMarginRight=" + marginRight +
                    ", mMarginTop=" + marginTop +
                    ", mMarginBottom=" + marginBottom +
                    ", mParams=" + layoutParams +
                    '}';
        }
    }
}
