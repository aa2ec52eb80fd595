/*
 * A callback that takes a BaseView together with a MotionEvent.
 */
package com.bytedance.adsdk.ugeno.listener;

import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.view.BaseView;

public interface TouchListener {

    void onTouch(BaseView view, MotionEvent event);
}
