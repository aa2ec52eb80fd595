/*
 * Detects a tap using raw screen coordinates. ACTION_DOWN records the start point, ACTION_MOVE
 * sets a moved flag, and ACTION_UP fires the listener only when there was neither a recorded move
 * nor a drift between the down and up points.
 */
package com.bytedance.adsdk.ugeno.action.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class TapHandler extends ActionHandler {

    public float startX;
    public float startY;
    /**
     * Set during ACTION_MOVE and cleared on up or cancel, so one drag does not carry over into the
     * next gesture.
     */
    public boolean moved;

    public TapHandler(Context context) {
        super(context);
    }


    // a movement of 15px or more in either axis cancels the tap
    public boolean handleTouch(com.bytedance.adsdk.ugeno.component.UGenComponent host, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getRawX();
                startY = motionEvent.getRawY();
                return true;

            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getRawX();
                float moveY = motionEvent.getRawY();

                if (Math.abs(moveX - startX) >= 15 || Math.abs(moveY - startY) >= 15) {
                    moved = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;

            case MotionEvent.ACTION_UP:
                // After a drag the up returns false, which lets ActionDispatcher.onTouch hand the
                // event on to the slide handler.
                if (moved) {
                    moved = false;
                    startX = 0;
                    startY = 0;
                    return false;
                }
                float finishX = motionEvent.getRawX();
                float finishY = motionEvent.getRawY();

                // Even without a recorded move, an up far from the down point is consumed without
                // firing; for example, down at x 100 and up at x 120 returns true and runs
                // nothing.
                if (Math.abs(finishX - startX) >= 15) {
                    moved = false;
                    return true;
                }

                if (Math.abs(finishY - startY) >= 15) {
                    moved = false;
                    return true;
                }

                if (listener != null) {
                    listener.onAction(host, name, events.getHandlers());
                    startX = 0;
                    startY = 0;
                    return true;
                }
                break;
        }
        // Down, move and cancel return true so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean handle(Object... extra) {
        // Without an event there is nothing to track, so the call reports not consumed.
        if (extra == null || extra.length <= 0) return false;
        MotionEvent gestureEvent = (MotionEvent) extra[0];
        return handleTouch(host, gestureEvent);
    }
}
