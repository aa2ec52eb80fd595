/*
 * Picks which visible row of a list counts as exposed and drives the Exposable start and end
 * callbacks for that row. findMostVisibleItem scans the positions from n() to yx() of a dj layout
 * manager and keeps the holders whose exposure view passes isVisibleEnough. It then takes either
 * the first match or the one whose centre lies nearest a focus line at screen height divided by
 * 2.3. listItem holds the currently exposed holder between calls, and refreshVisibleItem ends that
 * holder's exposure once it falls below minVisiblePercent.
 */
package com.bytedance.adsdk.ugeno.list;

import android.graphics.Rect;
import android.view.View;

import com.bytedance.adsdk.ugeno.list.ListAdapter.Exposable;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util2.DisplayUtils;

public class ExposureTracker {

    public static int DEFAULT_FOCUS_MODE = 1; // 默认模式为居中
    /**
     * Static and never assigned here, so it starts at 0. With focusModeValue at its default of 1
     * the two differ and the centre-distance path runs; the first-match path runs only when one of
     * them is changed to equal the other.
     */
    public static int focusMode; // 直接选中第一个足够可见项的模式值

    /**
     * Compared against getVisiblePercent, so 60 means at least 60 of every 100 measured pixels
     * must be on screen.
     */
    public int minVisiblePercent = 60; // 最小可见比例

    public int focusModeValue = DEFAULT_FOCUS_MODE;

    /**
     * Holder whose exposure was started most recently; it is kept across calls so that a change of
     * winner can end the previous one.
     */
    public Exposable listItem;

    /**
     * Integer share of the measured height that is visible: 90 visible pixels of a 150-pixel row
     * give 9000 / 150 = 60. Returns -1 when the view is fully clipped or not yet measured, which
     * also avoids a division by zero.
     */
    public final int getVisiblePercent(View itemView) {
        Rect visibleRect = new Rect();
        if (itemView.getLocalVisibleRect(visibleRect) && itemView.getMeasuredHeight() > 0) {
            return visibleRect.height() * 100 / itemView.getMeasuredHeight();
        }
        return -1;
    }

    // 寻找RecyclerView中最可见的子视图并返回其位置
    public int findMostVisibleItem(RecyclerView recyclerView) {
        com.bytedance.sdk.component.widget.recycler.dj layoutManager =
                null;

        if (recyclerView.getLayoutManager() instanceof com.bytedance.sdk.component.widget.recycler.dj) {
            layoutManager = (com.bytedance.sdk.component.widget.recycler.dj) recyclerView.getLayoutManager();
        }


        // If the layout manager is not a dj, the method returns -1 and leaves listItem untouched.
        if (layoutManager != null) {
            int first = layoutManager.n();
            int last = layoutManager.yx();

            int mostVisibleItem = -1;
            int closestDistance = Integer.MAX_VALUE;
            Exposable closestItem = null;

            // A LinkedHashMap keeps the ascending position order, so with the strict comparison
            // below a tie in distance goes to the lower position.
            Map<Integer, Exposable> itemList = new LinkedHashMap<>();


            for (int i = first; i <= last; i++) {
                RecyclerView.xc ddd = recyclerView.im(i);
                // Only holders that implement Exposable take part; other holders, and holders with
                // a null exposure view, are skipped.
                if (ddd instanceof Exposable) {
                    Exposable exposableViewHolder = (Exposable) ddd;
                    View child = exposableViewHolder.getExposureView();


                    if (child != null) {
                        if (isVisibleEnough(child, minVisiblePercent)) {
                            if (focusModeValue == focusMode) {
                                exposableViewHolder.onExposureStart();
                                listItem = exposableViewHolder;
                                return i;
                            } else {
                                itemList.put(i, exposableViewHolder);
                                continue;
                            }

                        }
                    }
                }
            }
            for (Map.Entry<Integer, Exposable> entry : itemList.entrySet()) {
                int distanceFromCenter = distanceFromCenter(entry.getValue().getExposureView());
                if (distanceFromCenter < closestDistance) {
                    closestDistance = distanceFromCenter;
                    mostVisibleItem = entry.getKey();
                    closestItem = entry.getValue();
                }
            }
            // 切换到新的项时结束上一项的曝光
            if (listItem != closestItem) {
                // When nothing qualifies, closestItem is null, so the previous item is ended,
                // listItem is cleared and the method falls through to -1.
                if (listItem != null) {
                    listItem.onExposureEnd();
                }
                listItem = closestItem;
            }
            if (listItem != null) {
                // Fires on every call that finds a winner, even when the winner is the same holder
                // as on the last call.
                listItem.onExposureStart();
                return mostVisibleItem;
            }
        }
        return -1; // 如果没有可见的视图，则返回-1
    }

    // 辅助方法：检查视图的可见部分是否大于等于指定比例
    public final boolean isVisibleEnough(View view, int minPercentageVisible) {
        Rect rect = new Rect();
        // 检查视图的可见部分
        boolean isVisible = view.getLocalVisibleRect(rect);
        // 检查视图的可见性状态是否为VISIBLE（注意：即使rect显示视图部分可见，如果visibility为GONE，则实际上视图不可见）
        return isVisible && view.getVisibility() == View.VISIBLE && getVisiblePercent(view) >= minPercentageVisible;
    }

    // 辅助方法：计算视图中心到屏幕焦点线（屏幕高度/2.3）的垂直距离
    public final int distanceFromCenter(View view) {
        // Focus line is screen height / 2.3, truncated: on a 2300-pixel screen it is 1000, so a
        // 200-pixel view whose top is at 900 has its centre at 1000 and a distance of 0.
        int screenHeight = (int) (DisplayUtils.getScreenHeight(view.getContext()) / 2.3);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewCenter = location[1] + view.getHeight() / 2;
        return Math.abs(viewCenter - screenHeight);
    }

    public void refreshVisibleItem() {
        if (listItem != null) {
            if (listItem.getExposureView() != null) {
                // Only ends the exposure; listItem stays set, so the next findMostVisibleItem
                // still compares against it.
                if (!isVisibleEnough(listItem.getExposureView(), minVisiblePercent)) {
                    listItem.onExposureEnd();
                }
            }

        }
    }
}
