// Stand-in for the ad SDK's RecyclerView fork (not served): only the members this tree calls,
// laid over the served androidx RecyclerView.
package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public void setLayoutManager(rl layoutManager) {
        super.setLayoutManager((androidx.recyclerview.widget.RecyclerView.LayoutManager) layoutManager);
    }

    // addItemDecoration
    public void b(jk decoration) {
        addItemDecoration(decoration);
    }

    // addOnScrollListener
    public void b(androidx.recyclerview.widget.RecyclerView.OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    // getChildAdapterPosition
    public int bi(View child) {
        return getChildAdapterPosition(child);
    }

    // findViewHolderForAdapterPosition
    public xc im(int position) {
        return (xc) findViewHolderForAdapterPosition(position);
    }

    // the layout manager type
    public interface rl {
    }

    public static class xc extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public xc(View itemView) {
            super(itemView);
        }
    }

    public static class jp {
    }

    public abstract static class jk extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
        public void b(Rect outRect, View view, RecyclerView parent, jp state) {
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent, State state) {
            b(outRect, view, (RecyclerView) parent, new jp());
        }
    }

    // The adapter: b() count, b(int) view type, b(ViewGroup, int) create, b(holder, int[, payloads]) bind.
    public abstract static class b extends androidx.recyclerview.widget.RecyclerView.Adapter<xc> {
        public abstract int b();

        public int b(int position) {
            return 0;
        }

        public abstract xc b(ViewGroup parent, int viewType);

        public abstract void b(xc holder, int position);

        public void b(xc holder, int position, List payloads) {
            b(holder, position);
        }

        // notifyItemChanged with a payload
        public final void b(int position, Object payload) {
            notifyItemChanged(position, payload);
        }

        // notifyItemRangeInserted
        public final void b(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public final int getItemCount() {
            return b();
        }

        @Override
        public final int getItemViewType(int position) {
            return b(position);
        }

        @Override
        public final xc onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(xc holder, int position) {
            b(holder, position);
        }

        @Override
        public final void onBindViewHolder(xc holder, int position, List<Object> payloads) {
            b(holder, position, payloads);
        }
    }
}
