/*
 * A container view whose children serve as row templates for a RecyclerView rather than as
 * laid-out children. addChild records each child's template node in itemValues under its template
 * key's hashCode. release builds a new ListAdapter from the stored listeners, templates and items
 * and attaches it together with the layout manager. Item decoration and an ExposureScrollListener
 * driven by a new ExposureTracker are attached once per root view, and the listener's events are
 * forwarded to the ListCallback given to setListener.
 */
package com.bytedance.adsdk.ugeno.list;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.view.BaseView;
import com.bytedance.adsdk.ugeno.view.ContainerView;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import feed.ExposureScrollListener;
import feed.ItemData;
import app.util2.DisplayUtils;

import org.json.JSONObject;

public class ListNode extends ContainerView {
    /**
     * The node's own list of entries, used to look up ItemData for onItemVisible; the adapter
     * keeps a separate list, so addItems appends to both.
     */
    public List items;
    public ListAdapter adapter;
    public ListCallback listener;
    public ItemListener itemListener;
    public RecyclerView.rl layoutManager;
    public ListAdapter.AdapterCallback adapterCallback;
    public Map itemValues = new HashMap();
    /**
     * Root view that already carries the decoration and scroll listener, so repeated release calls
     * do not stack them.
     */
    private View decoratedView;

    public static interface ListCallback {
        public void onRangeChanged(int positionStart, int itemCount);

        public void onChanged();

        public void onItemVisible(int position, View view, ItemData data);

        public void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }


    @Override
    public LayoutParams createLayoutParams() {
        // Returning null makes the adapter's bindNode skip layout attribute application for leaves
        // whose parent is this node.
        return null;
    }

    @Override
    public void addChild(BaseView view, ViewGroup.LayoutParams params) {
        // This overload ignores params and needs a non-null view with a non-null template key.
        children.add(view);
        itemValues.put(view.getTemplateKey().hashCode(), view.getTemplateNode());
    }

    @Override
    public void addChild(BaseView view) {
        if (view == null) {
            return;
        }
        children.add(view);
        // A child without a template key is kept in children but gets no template entry, so no
        // view type can resolve to it.
        if (view.getTemplateKey() != null) {
            itemValues.put(view.getTemplateKey().hashCode(), view.getTemplateNode());
        }
    }

    public ListNode(Context context) {
        super(context);
    }

    @Override
    public void setData(JSONObject json) {
        super.setData(json);
    }

    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);
        switch (key) {
            case "layoutType":
                // Any value except grid creates a new dj; grid leaves layoutManager as it is,
                // which stays null unless it was set before.
                if (!TextUtils.equals("grid", value)) {
                    layoutManager = new com.bytedance.sdk.component.widget.recycler.dj(context);
                }
                break;
        }
    }

    /**
     * Layout params passed in are discarded and not forwarded to the RecyclerView.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
    }

    @Override
    public View createView() {
        return new RecyclerView(context);
    }


    @Override
    public void release() {
        super.release();
        // A new adapter on every call, filled with the current items, so setItems and the listener
        // setters take effect only at the next release.
        adapter = new ListAdapter(context);
        adapter.setEnvironment(clickListener);
        adapter.setRenderer(actionListener);
        adapter.setRenderListener(touchListener);
        adapter.setBindListener(itemListener);
        adapter.setAdapterCallback(adapterCallback);
        adapter.setItemValues(itemValues);
        adapter.addItems(items);
        ((RecyclerView) rootView).setLayoutManager(layoutManager);
        ((RecyclerView) rootView).setAdapter(adapter);
        if (decoratedView == rootView) {
            return;
        }
        decoratedView = rootView;
        ((RecyclerView) rootView).b(new SpaceItemDecoration((int) DisplayUtils.dpToPx(context, 10f)));
        ((RecyclerView) rootView).b(new ExposureScrollListener(new ExposureTracker()) {
            @Override
            public void onChanged() {
                if (getListener(ListNode.this) != null) {
                    getListener(ListNode.this).onChanged();
                }
            }

            @Override
            public void onRangeChanged(int positionStart, int itemCount) {
                if (getListener(ListNode.this) != null) {
                    getListener(ListNode.this).onRangeChanged(positionStart, itemCount);
                }
            }

            @Override
            public void onItemVisible(int position, View view) {
                if (getListener(ListNode.this) == null) {
                    return;
                }
                // Forwards only positions inside the node's items list; a position this list lacks
                // is dropped.
                if (position >= 0 && getItems(ListNode.this) != null) {
                    if (position < getItems(ListNode.this).size()) {
                        ItemData data = (ItemData) getItems(ListNode.this).get(position);
                        getListener(ListNode.this).onItemVisible(position, view, data);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (getListener(ListNode.this) != null) {
                    getListener(ListNode.this).onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    public void updateItem(int position, Object item) {
        if (adapter != null) {
            // The payload is stored before the call, so that a partial bind receiving a payload
            // with the same toString reaches the ItemBindListener.
            adapter.setPayload(item);
            adapter.b(position, item);
        }
    }

    public void setBindListener(ListAdapter.ItemBindListener listener) {
        // Needs the adapter, which exists only after release has run.
        adapter.setItemListener(listener);
    }

    public void setListener(ListCallback callback) {
        this.listener = callback;
    }

    public void setItemListener(ItemListener lister) {
        this.itemListener = lister;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void addItems(List items) {
        // Does nothing before release, and nothing for null or empty input.
        if (adapter != null) {
            if (items != null) {
                if (!items.isEmpty()) {
                    if (this.items == null) {
                        this.items = new ArrayList();
                    }
                    int startLength = this.items.size();
                    this.items.addAll(items);
                    adapter.addItems(items);
                    // Passes the start and the added count: 5 existing plus 3 added gives (5, 3).
                    adapter.b(startLength, items.size());
                }
            }
        }
    }

    public static List getItems(ListNode node) {
        return node.items;
    }


    public static ListCallback getListener(ListNode listNode) {
        return listNode.listener;
    }

    /**
     * The Exposable methods are empty and getExposureView returns null.
     */
    public static class SpaceItemDecoration extends RecyclerView.jk implements ListAdapter.Exposable {
        public int spacing;

        @Override
        public void onExposureStart() {

        }

        @Override
        public View getExposureView() {
            return null;
        }

        @Override
        public void onExposureEnd() {

        }

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void b(Rect outRect, View view, RecyclerView parent, RecyclerView.jp state) {
            super.b(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            // Top spacing is added only where parent.bi(view) returns 0; left, right and bottom
            // spacing apply to every view.
            if (parent.bi(view) == 0 ) {
                outRect.top = spacing;
            }
        }
    }

}
