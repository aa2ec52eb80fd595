/*
 * Timer handler. After handle is called, it fires the handler actions on the main looper once
 * duration milliseconds have passed, using message 1001 on a WeakHandler that calls back into
 * onMessage. The "loop" and "duration" params override the defaults of 0 and 5000.
 */
package com.bytedance.adsdk.ugeno.action.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.handler.WeakHandler;

import app.util2.TimeUtils;

public class LoopHandler extends ActionHandler implements WeakHandler.MessageCallback {

    public int duration = 5000;
    public int loopCount;
    public Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    public LoopHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... extra) {

        if (params != null) {
            loopCount = TimeUtils.parseInt(params.get("loop"), 0);
            duration = TimeUtils.parseInt(params.get("duration"), 5000);
        }

        // Every call posts one more delayed message; messages already pending are not removed.
        handler.sendEmptyMessageDelayed(1001, duration);
        return true;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1001:
                listener.onAction(host, name, events.getHandlers());
                // With loopCount 0 or below the message is posted again, so actions repeat every
                // duration ms; a positive loopCount stops after the first firing.
                if (loopCount <= 0) {
                    handler.sendEmptyMessageDelayed(1001, duration);
                } else {
                    handler.removeMessages(1001);
                }
                break;
        }
    }


}
