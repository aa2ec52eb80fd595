// Stand-in for the ad SDK's linear layout manager (not served): only the members this tree calls.
package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class dj extends LinearLayoutManager implements RecyclerView.rl {

    public dj(Context context) {
        super(context);
    }

    // first visible position
    public int n() {
        return findFirstVisibleItemPosition();
    }

    // last visible position
    public int yx() {
        return findLastVisibleItemPosition();
    }
}
