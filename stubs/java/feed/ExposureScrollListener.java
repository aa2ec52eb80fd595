// Stand-in for the ad SDK's list exposure listener (not served): only the members this tree calls.
// When scrolling stops, the tracker picks the most visible item and it is reported.
package feed;

import android.view.View;

import com.bytedance.adsdk.ugeno.list.ExposureTracker;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

public abstract class ExposureScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
    private final ExposureTracker tracker;

    public ExposureScrollListener(ExposureTracker tracker) {
        this.tracker = tracker;
    }

    public abstract void onChanged();

    public abstract void onRangeChanged(int positionStart, int itemCount);

    public abstract void onItemVisible(int position, View view);

    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    @Override
    public final void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
        if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
            int position = tracker.findMostVisibleItem((RecyclerView) recyclerView);
            if (position >= 0) {
                onItemVisible(position, recyclerView.getLayoutManager().findViewByPosition(position));
            }
        }
        onScrollStateChanged((RecyclerView) recyclerView, newState);
    }
}
