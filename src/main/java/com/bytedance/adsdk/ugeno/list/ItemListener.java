/*
 * Receives an item's root view when list exposure starts or ends for it.
 */
package com.bytedance.adsdk.ugeno.list;

import com.bytedance.adsdk.ugeno.view.BaseView;

public interface ItemListener {
    public void onItemShown(BaseView baseView);

    public void onItemHidden(BaseView baseView);
}
