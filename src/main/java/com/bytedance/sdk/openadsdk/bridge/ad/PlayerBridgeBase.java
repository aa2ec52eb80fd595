/*
 * Adapts a subclass's player-style ad object to the Bridge protocol. Integer method codes arriving
 * in call are unpacked from the ValueSet and routed to abstract setters and lifecycle hooks.
 * Read-side data is exposed through values, as getters keyed 150001 to 150005 that run only when
 * read. Incoming listener bridges are wrapped in sender objects such as ExpressAdSender or
 * TrackBridge before they reach the subclass. DoubleValueBridge serves both as the fallback for
 * call and as the base that values builds on.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;
import android.view.View;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dc.dislike.sender.DislikeBridgeSender;
import com.bytedance.sdk.openadsdk.express.sender.ExpressAdSender;
import com.bytedance.sdk.openadsdk.express.sender.ExpressDismissSender;
import com.bytedance.sdk.openadsdk.express.sender.ExpressVideoSender;
import com.bytedance.sdk.openadsdk.mediation.manager.wrapper.bridge.model.MediationSlot;
import com.bytedance.sdk.openadsdk.x.bridge.event.TrackBridge;

import java.util.Map;

import org.json.JSONObject;

public abstract class PlayerBridgeBase extends DoubleValueBridge implements Bridge {
    /**
     * Cache for values(); it is null until the first call and is then reused for the life of the
     * object.
     */
    private ValueSet valueSet;

    /**
     * Exposed to callers under key 150001 in values(); despite its name, it returns a View.
     */
    public abstract View buildValues();

    public abstract ListInfoBridge getAdInfo();

    public abstract MediationSlot getAdSlot();

    public abstract int getDuration();

    public abstract Map<String, Object> getExtraInfo();

    public abstract int getPlayerState();

    public abstract void bindActivity(Activity activity);

    public abstract void bindActivityListener(Activity activity, DislikeBridgeSender dislikeBridgeSender);

    public abstract void onClose();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void setDislikeDialog(TTDislikeDialogAbstract dialog);

    public abstract void setEventListener(ExpressVideoSender expressVideoSender);

    public abstract void setExpressAdListener(ExpressAdSender expressAdSender);

    public abstract void setExtraJson(JSONObject json);

    public abstract void setInteractionType(int interactionType);

    public abstract void setMuted(boolean muted);

    public abstract void setPlayerListener(ExpressDismissSender expressDismissSender);

    public abstract void setText(String text);

    public abstract void setTrackBridge(TrackBridge trackBridge);

    public abstract CommandBridge showDislikeDialog(Activity activity);

    /**
     * The body is empty at this level, so codes handed here have no effect unless a subclass
     * overrides it.
     */
    @Override
    public void handleUnknown(int code, ValueSet values, Class expect) {
    }

    /**
     * Argument positions are fixed per code. Index 0 holds the single argument, except for 150106,
     * where index 0 is the Activity and index 1 is the dislike bridge. Only 150108 and 150113
     * return their own result directly. Every other listed code breaks out of the switch, and the
     * same method, values and expect are still passed to super.call, whose result is returned.
     */
    @Override
    public <T> T call(int method, ValueSet values, Class<T> expect) {
        switch (method) {
            case 150101:
                // The received Bridge is wrapped before it is stored, so the subclass reaches the
                // listener through ExpressAdSender rather than through the raw bridge.
                setExpressAdListener(new ExpressAdSender(values.objectValue(0, Bridge.class)));
                break;
            case 150102:
                setPlayerListener(new ExpressDismissSender(values.objectValue(0, Bridge.class)));
                break;
            case 150103:
                setTrackBridge(new TrackBridge(values.objectValue(0, Bridge.class)));
                break;
            case 150104:
                onStart();
                break;
            case 150105:
                onResume();
                break;
            case 150106:
                bindActivityListener(values.objectValue(0, Activity.class), new DislikeBridgeSender(values.objectValue(1, Bridge.class)));
                break;
            case 150107:
                setDislikeDialog(values.objectValue(0, TTDislikeDialogAbstract.class));
                break;
            case 150108:
                // Unchecked cast: the CommandBridge is returned as whatever T the caller asked
                // for, and super.call is skipped.
                return (T) showDislikeDialog(values.objectValue(0, Activity.class));
            case 150109:
                bindActivity(values.objectValue(0, Activity.class));
                break;
            case 150110:
                setInteractionType(values.intValue(0));
                break;
            case 150111:
                setEventListener(new ExpressVideoSender(values.objectValue(0, Bridge.class)));
                break;
            case 150112:
                setMuted(values.booleanValue(0));
                break;
            case 150113:
                return (T) getAdSlot();
            case 150114:
                setText(values.objectValue(0, String.class));
                break;
            case 150115:
                setExtraJson(values.objectValue(0, JSONObject.class));
                break;
            case 150116:
                onClose();
                break;
        }
        // Reached for unknown codes and after every handled setter or lifecycle call. For example,
        // code 150112 first runs setMuted and then also forwards 150112 upward.
        return super.call(method, values, expect);
    }

    /**
     * Starts from the superclass's value set and adds five getters. Because values() caches the
     * result, super.values() is read only on the first call.
     */
    private ValueSet createValueSet() {
        c values = c.OooOO0O(super.values());
        values.OooO0oo(150001, new ValueSet.ValueGetter() {
            // The anonymous getter calls the abstract method each time get() runs, so the value
            // reflects the subclass's state at read time rather than at build time.
            public View value() {
                return PlayerBridgeBase.this.buildValues();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(150002, new ValueSet.ValueGetter() {
            public Integer value() {
                // The int from getDuration is boxed to Integer because get() returns Object.
                return PlayerBridgeBase.this.getDuration();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(150003, new ValueSet.ValueGetter() {
            public ListInfoBridge value() {
                return PlayerBridgeBase.this.getAdInfo();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(150004, new ValueSet.ValueGetter() {
            public Integer value() {
                return PlayerBridgeBase.this.getPlayerState();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(150005, new ValueSet.ValueGetter() {
            public Map<String, Object> value() {
                return PlayerBridgeBase.this.getExtraInfo();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        return values.OooOO0o();
    }

    /**
     * Built once: the first call builds and stores the set, and later calls return that same
     * instance.
     */
    @Override
    public ValueSet values() {
        ValueSet cached = this.valueSet;
        if (cached != null) {
            return cached;
        }
        ValueSet created = createValueSet();
        this.valueSet = created;
        return created;
    }
}
