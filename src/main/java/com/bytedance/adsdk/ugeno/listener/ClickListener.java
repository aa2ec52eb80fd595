/*
 * A single-method callback that receives a BaseView on click.
 */
package com.bytedance.adsdk.ugeno.listener;

import com.bytedance.adsdk.ugeno.view.BaseView;

public interface ClickListener {

    void onClick(BaseView view);

}
