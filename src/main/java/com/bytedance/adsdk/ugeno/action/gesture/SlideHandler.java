/*
 * Detects a slide on the host. It records the start point on ACTION_DOWN, then on ACTION_UP or
 * ACTION_CANCEL measures the displacement in dp along the configured direction. Params are reread
 * on every event: an empty "direction" becomes "all", and "distance" defaults to 0. When the
 * displacement reaches distance, the listener fires with the handler actions.
 */
package com.bytedance.adsdk.ugeno.action.gesture;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.util2.DisplayUtils;
import app.util2.TimeUtils;

public class SlideHandler extends ActionHandler {

    /**
     * Minimum slide in dp; 0 fires on any release that has a listener.
     */
    public int distance = 0;
    /**
     * Used only while params is null; handle replaces it on each event otherwise.
     */
    public String direction = "up";
    public float startX, startY;

    public SlideHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... extra) {
        if (extra == null || extra.length <= 0) return false;
        if (params != null) {
            direction = TextUtils.isEmpty(params.get("direction")) ? "all" : params.get("direction");
            distance = TimeUtils.parseInt(params.get("distance"), 0);
        }
        MotionEvent gestureEvent = (MotionEvent) extra[0];
        return handleTouch(host, gestureEvent);
    }

    private boolean handleTouch(com.bytedance.adsdk.ugeno.component.UGenComponent host, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float finishX = motionEvent.getX();
                float finishY = motionEvent.getY();

                int move = 0;
                // A zero distance skips measurement and fires on every up or cancel, as long as a
                // listener is set.
                if (distance == 0) {
                    if (listener != null) {
                        listener.onAction(host, name, events.getHandlers());
                        return true;
                    }
                }

                // Differences are converted from px to dp so the threshold does not depend on
                // screen density. Screen y grows downward, which is why "up" and "left" negate the
                // delta.
                int moveX = DisplayUtils.pxToDp(context, finishX - startX);
                int moveY = DisplayUtils.pxToDp(context, finishY - startY);

                switch (direction) {
                    case "left":
                        move = -moveX;
                        break;
                    case "right":
                        move = moveX;
                        break;
                    case "up":
                        move = -moveY;
                        break;
                    case "down":
                        move = moveY;
                        break;
                    // Straight-line distance: moveX 30 and moveY 40 give 50 dp. Any unknown
                    // direction takes the default branch with the same formula.
                    case "all":
                        double mille = Math.pow(moveX, 2) + Math.pow(moveY, 2);
                        double square = Math.sqrt(mille);
                        double abs = Math.abs(square);
                        move = (int) abs;
                        break;
                    default:
                        move = (int) Math.abs(Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2)));
                }
                // A short slide returns false so the dispatcher reports the event as unconsumed;
                // the start point is reset only when the listener fires.
                if (move >= distance) {
                    if (listener != null) {
                        startX = 0;
                        startY = 0;
                        listener.onAction(host, name, events.getHandlers());
                        return true;
                    }
                } else {
                    return false;
                }
                break;
        }
        // ACTION_MOVE and any other action return true, so the view keeps receiving the gesture.
        return true;
    }
}
