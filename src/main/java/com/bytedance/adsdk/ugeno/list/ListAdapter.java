/*
 * Adapts a list of ItemData entries to RecyclerView rows rendered from templates. The create path
 * looks up a template node in viewTypes by the entry's view type, renders it with a new
 * TemplateRenderer and wraps the result in an ItemViewHolder. The bind path first pushes the
 * entry's JSON into every view of that tree, then resolves each leaf's raw attribute expressions
 * against it. Holders implement Exposable and forward exposure to bindListener, while a
 * payload-keyed partial bind sends matching updates to itemListener instead of rebinding.
 */
package com.bytedance.adsdk.ugeno.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.expression.ExpressionUtils;
import com.bytedance.adsdk.ugeno.listener.ActionListener;
import com.bytedance.adsdk.ugeno.listener.ClickListener;
import com.bytedance.adsdk.ugeno.listener.TouchListener;
import com.bytedance.adsdk.ugeno.view.BaseView;
import com.bytedance.adsdk.ugeno.view.ContainerView;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import feed.ItemData;
import animator.template.TemplateDocument;
import template.TemplateRenderer;

import org.json.JSONObject;

public class ListAdapter extends RecyclerView.b {
    public List items;
    public ClickListener clickListener;
    public Context context;
    public Object payload;
    public TouchListener renderListener;
    /**
     * Lets the bind of position 0 report onItemShown once per adapter; later rebinds of that row
     * do not repeat it.
     */
    public boolean firstBind = true;
    public ItemBindListener itemListener;
    public ItemListener bindListener;
    public ActionListener environment;
    public Map viewTypes;
    public AdapterCallback adapterCallback;

    public static interface AdapterCallback {

    }

    public static interface Exposable {
        View getExposureView();

        void onExposureStart();

        void onExposureEnd();
    }

    public static interface ItemBindListener {
        void onItemBind(RecyclerView.xc holder, int position);
    }

    /**
     * Copies the entries into a list owned by this adapter and created on first use, so later
     * changes to the caller's list are not seen here.
     */
    public void addItems(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(items);
    }

    public ListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int b(int position) {
        // Every entry must be an ItemData; the integer returned here is the key used to find the
        // template in viewTypes.
        return ((ItemData) items.get(position)).getViewType();
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public RecyclerView.xc b(ViewGroup parent, int viewType) {
        // The lookup finds a node only when the view type equals an Integer key in viewTypes;
        // ListNode fills that map with hashCodes of its children's template keys.
        TemplateDocument.TemplateNode templateNode = (TemplateDocument.TemplateNode) viewTypes.get(viewType);
        TemplateRenderer renderer = new TemplateRenderer(context);
        BaseView baseView = renderer.buildView(templateNode);
        renderer.setRootView(baseView);
        // If rendering gives no view, a holder around an empty View is returned so the position
        // still has a row; the bind path skips it.
        if (baseView != null) {
            baseView.setLayoutParams(new ViewGroup.LayoutParams(baseView.getLayoutWidth(), baseView.getLayoutHeight()));
            View view = baseView.getView();
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.setBaseView(baseView);
            holder.setRenderer(renderer);
            return holder;
        }
        return new EmptyViewHolder(new View(context));
    }

    public static ItemListener getBindListener(ListAdapter adapter) {
        return adapter.bindListener;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Walks the view tree depth first. Containers only receive listeners and are marked bound and
     * released before their children are visited. Each leaf has every raw attribute value resolved
     * as an expression against json and set back under the same key; the result is also fed to
     * fresh layout params from the parent when the parent supplies them.
     */
    public void bindNode(Context context, JSONObject json, BaseView baseView) {
        if (baseView == null) {
            return;
        }
        if (baseView instanceof ContainerView) {
            baseView.setClickListener(clickListener);
            baseView.setActionListener(environment);
            baseView.setDataBound(true);
            baseView.release();
            List<BaseView> children = ((ContainerView) baseView).getChildren();
            if (children == null || children.size() <= 0) {
                return;
            }
            for (BaseView child : children) {
                bindNode(context, json, child);
            }
        } else {
            JSONObject data = baseView.getRawAttributes();
            Iterator<String> iter = data.keys();
            ContainerView.LayoutParams layoutParams = null;
            ContainerView parent = baseView.getParentView();
            // A null parent, or a parent returning null from createLayoutParams as ListNode does,
            // means no layout attributes are applied.
            if (parent != null) {
                layoutParams = parent.createLayoutParams();
            }
            while (iter.hasNext()) {
                String key = iter.next();
                String value = data.optString(key);
                String result = ExpressionUtils.resolve(value, json);
                baseView.setAttribute(key, result);
                // Listeners are set inside the loop, so a leaf with no raw attributes never
                // receives them.
                baseView.setClickListener(clickListener);
                baseView.setActionListener(environment);
                if (layoutParams != null) {
                    layoutParams.applyAttribute(context, key, result);
                }
            }
            baseView.setDataBound(true);
            baseView.release();
        }
    }

    @Override
    public void b(RecyclerView.xc holder, int position) {
        if (holder == null) {
            return;
        }
        ItemData value = (ItemData) items.get(position);
        if (value != null) {
            if (holder instanceof ItemViewHolder) {
                JSONObject data = value.getData();
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Layout params are reset from the view's own width and height on every bind, so a
                // recycled holder gets the sizes of its template again.
                itemHolder.baseView.setLayoutParams(new ViewGroup.LayoutParams(itemHolder.baseView.getLayoutWidth(), itemHolder.baseView.getLayoutHeight()));
                // bindJson must run before bindNode: it gives every view the entry data, and
                // bindNode then resolves attributes and releases each view.
                bindJson(data, itemHolder.getBaseView());
                bindNode(context, data, itemHolder.getBaseView());
                // Only position 0 triggers this direct onItemShown, and only on the first such
                // bind, because firstBind is then cleared.
                if (position == 0) {
                    if (bindListener != null && firstBind) {
                        firstBind = false;
                        bindListener.onItemShown(itemHolder.baseView);
                    }
                }
            }
        }
    }

    /**
     * Hands the same JSON object to every view in the tree, containers included, without resolving
     * any expressions.
     */
    public void bindJson(JSONObject json, BaseView baseView) {
        if (baseView == null) {
            return;
        }
        if (baseView instanceof ContainerView) {
            baseView.setData(json);
            List<BaseView> children = ((ContainerView) baseView).getChildren();
            if (children == null || children.size() <= 0) {
                return;
            }
            for (BaseView child : children) {
                bindJson(json, child);
            }
        } else {
            baseView.setData(json);
        }
    }

    @Override
    public void b(RecyclerView.xc holder, int position, List payloads) {
        // Without payloads a full bind runs. With payloads, a payload counts only when its
        // toString equals that of the stored payload, and then only itemListener is told. The
        // views are not rebound, and a matching payload that appears twice notifies twice.
        if (payloads == null || payloads.isEmpty()) {
            b(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload != null && this.payload != null) {
                    if (TextUtils.equals(payload.toString(), this.payload.toString())) {
                        if (itemListener != null) {
                            itemListener.onItemBind(holder, position);
                        }
                    }
                }
            }
        }
    }

    public void setAdapterCallback(AdapterCallback callback) {
        this.adapterCallback = callback;
    }

    public void setItemListener(ItemBindListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setRenderListener(TouchListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setBindListener(ItemListener listener) {
        this.bindListener = listener;
    }

    /**
     * setEnvironment stores into clickListener, and setRenderer below stores into environment, the
     * ActionListener.
     */
    public void setEnvironment(ClickListener environment) {
        this.clickListener = environment;
    }

    public void setRenderer(ActionListener renderer) {
        this.environment = renderer;
    }

    public void setItemValues(Map values) {
        this.viewTypes = values;
    }

    public class EmptyViewHolder extends RecyclerView.xc {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner class, so exposure callbacks go to whatever bindListener the enclosing adapter holds
     * at call time; renderer stays with the holder whose view it built.
     */
    public class ItemViewHolder extends RecyclerView.xc implements Exposable {

        public BaseView baseView;
        public TemplateRenderer renderer;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void setBaseView(BaseView view) {
            baseView = view;
        }

        public void setRenderer(TemplateRenderer renderer) {
            this.renderer = renderer;
        }

        public BaseView getBaseView() {
            return baseView;
        }

        @Override
        public View getExposureView() {
            // Relies on baseView being set, which the create path does before returning the
            // holder.
            return baseView.getView();
        }

        @Override
        public void onExposureStart() {
            if (bindListener != null) {
                bindListener.onItemShown(baseView);
            }
        }

        @Override
        public void onExposureEnd() {
            if (bindListener != null) {
                bindListener.onItemHidden(baseView);
            }
        }
    }
}
