// Stand-in for the ad SDK's template view base (not served): only the members this tree calls.
// The view is made on first use by createView(); release() applies the attributes set so far.
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.listener.ActionListener;
import com.bytedance.adsdk.ugeno.listener.ClickListener;
import com.bytedance.adsdk.ugeno.listener.TouchListener;

import org.json.JSONException;
import org.json.JSONObject;

import animator.template.TemplateDocument;
import app.util2.DisplayUtils;

public abstract class BaseView {
    protected Context context;
    protected ContainerView parent;
    protected View rootView;
    protected View container;
    protected String id;
    protected String name;
    protected ClickListener clickListener;
    protected ActionListener actionListener;
    protected TouchListener touchListener;
    protected JSONObject data;
    protected JSONObject rawAttributes = new JSONObject();
    protected String templateKey;
    protected TemplateDocument.TemplateNode templateNode;
    protected boolean dataBound;
    protected int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseView(Context context, ContainerView parent) {
        this.context = context;
        this.parent = parent;
    }

    public abstract View createView();

    public View getView() {
        if (rootView == null) {
            rootView = createView();
            container = rootView;
        }
        return rootView;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public void setDataBound(boolean dataBound) {
        this.dataBound = dataBound;
    }

    public void setAttribute(String key, String value) {
        if (key == null) return;
        switch (key) {
            case "id":
                id = value;
                break;
            case "name":
                name = value;
                break;
            case "width":
                layoutWidth = parseSize(value, layoutWidth);
                break;
            case "height":
                layoutHeight = parseSize(value, layoutHeight);
                break;
        }
    }

    private int parseSize(String value, int current) {
        if (TextUtils.equals(value, "match_parent")) return ViewGroup.LayoutParams.MATCH_PARENT;
        if (TextUtils.equals(value, "wrap_content")) return ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            return (int) DisplayUtils.dpToPx(context, Float.parseFloat(value));
        } catch (RuntimeException e) {
            return current;
        }
    }

    public void setRawAttribute(String key, Object value) {
        try {
            rawAttributes.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getRawAttributes() {
        return rawAttributes;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        getView().setLayoutParams(params);
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void release() {
        getView();
    }

    public ContainerView getParentView() {
        return parent;
    }

    public void setTemplate(String templateKey, TemplateDocument.TemplateNode templateNode) {
        this.templateKey = templateKey;
        this.templateNode = templateNode;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public TemplateDocument.TemplateNode getTemplateNode() {
        return templateNode;
    }

    public BaseView findById(String id) {
        return !TextUtils.isEmpty(id) && TextUtils.equals(id, this.id) ? this : null;
    }

    public BaseView findByName(String name) {
        return !TextUtils.isEmpty(name) && TextUtils.equals(name, this.name) ? this : null;
    }

    public BaseView getById(String id) {
        return findById(id);
    }

    public BaseView getByName(String name) {
        return findByName(name);
    }
}
