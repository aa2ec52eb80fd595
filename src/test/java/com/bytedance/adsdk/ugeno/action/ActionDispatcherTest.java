package com.bytedance.adsdk.ugeno.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.adsdk.ugeno.component.UGenComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionDispatcherTest {

    private final List<String> seen = new ArrayList<>();

    private ActionDispatcher dispatcher(String actionsJson) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final View view = new View(context);
        final JSONObject data = new JSONObject("{\"ad\":{\"url\":\"https://a.example\"}}");
        UGenComponent host = new UGenComponent() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public JSONObject getData() {
                return data;
            }
        };
        ActionDispatcher parsed = ActionDispatcher.create(host, actionsJson);
        return new ActionDispatcher(host, parsed.handlers) {
            @Override
            public void onAction(UGenComponent host, String name, List<EventActions.Action> actions) {
                for (EventActions.Action action : actions) {
                    seen.add(name + ":" + action.getScheme() + "/" + action.getName() + action.getParams());
                }
                super.onAction(host, name, actions);
            }
        };
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void tapRunsItsHandlersWithResolvedParams() throws Exception {
        ActionDispatcher d = dispatcher("[{\"on\":\"tap\",\"handlers\":[\"ugen://open?url=${ad.url}\",\"close\"]}]");

        assertTrue(d.onTouch(event(MotionEvent.ACTION_DOWN, 10, 10)));
        assertTrue(d.onTouch(event(MotionEvent.ACTION_UP, 12, 10)));
        assertEquals(Arrays.asList("tap:ugen/open{url=https://a.example}", "tap:global/close{}"), seen);

        // a finger that moved 15 px or more is no tap
        seen.clear();
        d.onTouch(event(MotionEvent.ACTION_DOWN, 10, 10));
        d.onTouch(event(MotionEvent.ACTION_MOVE, 40, 10));
        assertFalse(d.onTouch(event(MotionEvent.ACTION_UP, 40, 10)));
        assertTrue(seen.isEmpty());
    }

    @Test
    public void slideRunsItsHandlersOnlyPastItsDistance() throws Exception {
        ActionDispatcher d = dispatcher("[{\"on\":\"slide?direction=up&distance=20\",\"handlers\":[\"close\"]}]");

        d.onTouch(event(MotionEvent.ACTION_DOWN, 0, 100));
        assertFalse(d.onTouch(event(MotionEvent.ACTION_UP, 0, 90)));
        assertTrue(seen.isEmpty());

        d.onTouch(event(MotionEvent.ACTION_DOWN, 0, 100));
        assertTrue(d.onTouch(event(MotionEvent.ACTION_UP, 0, 40)));
        assertEquals(Arrays.asList("slide:global/close{}"), seen);
    }
}
