/*
 * Turns an ad into a bridge. Its data is read through a value set keyed by ids 140001 to 140018,
 * and its actions are invoked through call() with ids 140101 to 140119. values() registers the ad
 * getters after obtaining DoubleValueBridge's value set. call() runs the ad actions and then hands
 * the call on to DoubleValueBridge.call, which handles the volume and playback ids before calling
 * handleUnknown. Arguments arrive by position in the ValueSet. Listener arguments arrive as raw
 * Bridge objects and are wrapped in typed wrappers before the abstract methods see them.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dc.dislike.sender.DislikeBridgeSender;
import com.bytedance.sdk.openadsdk.interaction.api.bridge.wrapper.ClickListener;
import com.bytedance.sdk.openadsdk.interaction.api.bridge.wrapper.DialogListener;
import com.bytedance.sdk.openadsdk.interaction.api.bridge.wrapper.InteractionListener;
import com.bytedance.sdk.openadsdk.x.bridge.event.TrackBridge;
import com.bytedance.sdk.openadsdk.mediation.ad.api.bridge.wrapper.MediationBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.bridge.wrapper.MediationSlot;

import java.util.List;
import java.util.Map;

public abstract class AdDataBridge extends DoubleValueBridge implements Bridge {

    /**
     * Action ids read by call(). None equals one of DoubleValueBridge's 210101 to 210104 ids, so
     * an id matched here never matches a second case in the parent's switch.
     */
    public static final int BUILD_DISLIKE_DIALOG_FROM_ACTIVITY = 140101,
            BUILD_DISLIKE_DIALOG_FROM_TT_DIALOG_COMMON = 140102,
            BIND_CLICK_VIEW_OBJECT = 140103,
            BIND_CLICK_VIEWS = 140104,
            BIND_CREATIVE_VIEW = 140105,
            BIND_AD_VIEWS = 140106,
            BIND_EXTRA_VIEWS = 140107,
            SET_TRACK_BRIDGE_OBJECT = 140108,
            SHOW_DISLIKE_DIALOG_FROM_ACTIVITY = 140109,
            CLEAR_STATE_OBJECT = 140110,
            SET_DIALOG_LISTENER_OBJECT = 140111,
            ATTACH_DISLIKE_SENDER_OBJECT = 140112,
            SET_DISLIKE_DIALOG_FROM_TT_DIALOG_COMMON = 140113,
            RELEASE_OBJECT = 140114,
            ATTACH_ACTIVITY_OBJECT = 140115,
            GET_MEDIATION_INFO_OBJECT= 140116,
            BIND_INTERACTION_OBJECT = 140117,
            SET_SOURCE_TAG_FOR_IVA = 140118,
            SET_AD_CLICK_LISTENER = 140119;

    /**
     * Keys for the value set built in buildValues(). Each key is tied to one abstract getter,
     * which runs again on every get() of its ValueGetter.
     */
    public static final int AD_VIDEO_META = 140001,
            AD_BITMAP = 140002,
            AD_DESCRIPTION = 140003,
            AD_SLOT_ID = 140004,
            AD_TYPE = 140005,
            AD_HEIGHT = 140006,
            AD_ORIENTATION = 140007,
            AD_PACKAGE_NAME = 140008,
            AD_MEDIA_INFO = 140009,
            AD_ITEMS = 140010,
            AD_REWARD_AMOUNT = 140011,
            AD_CURRENT_POSITION = 140012,
            EXTRA_INFO = 140013,
            APP_INFO = 140014,
            ACTION_INFO = 140015,
            AD_VIEW = 140016,
            AD_EXTRA = 140017,
            AD_MAIN_TITLE = 140018;

    /**
     * This level's own cache. The parent's cache field is private, so each class in the hierarchy
     * builds and keeps its own set.
     */
    private ValueSet valueSetCache2;

    @Override
    public ValueSet values() {
        // Built on the first call and reused after that. The registered getters call the abstract
        // methods on every get(), so caching the set does not freeze the values they report.
        if (valueSetCache2 != null) {
            return valueSetCache2;
        }
        return valueSetCache2 = buildValues();
    }


    // Adds this bridge's getters on top of the parent's value set.
    private ValueSet buildValues() {
        // super.values() resolves to DoubleValueBridge.values(), so the parent's set is built and
        // cached before any getter of this level is registered.
        c builder = c.OooOO0O(super.values());
        // get() only forwards to the typed fetch(), so reading this key calls getVideoMeta() each
        // time.
        builder.OooO0oo(AD_VIDEO_META, new ValueSet.ValueGetter() {
            public MetricsBridge fetch() {
                return getVideoMeta();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_BITMAP, new ValueSet.ValueGetter() {
            public Bitmap fetch() {
                return getAdBitmap();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_DESCRIPTION, new ValueSet.ValueGetter() {
            public String fetch() {
                return getDescription();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_SLOT_ID, new ValueSet.ValueGetter() {
            public String fetch() {
                return getAdSlotId();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // The main-title key is answered by getAppName().
        builder.OooO0oo(AD_MAIN_TITLE, new ValueSet.ValueGetter() {
            public String fetch() {
                return getAppName();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // getAdType() returns an int, so fetch() boxes it. The key therefore yields an Integer
        // that is never null, and the same holds for height, orientation, reward amount and
        // current position.
        builder.OooO0oo(AD_TYPE, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getAdType();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_HEIGHT, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getHeight();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_ORIENTATION, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getOrientation();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_PACKAGE_NAME, new ValueSet.ValueGetter() {
            public String fetch() {
                return getPackageName();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // Media info, like video meta, comes back as a MetricsBridge, which offers its own value
        // set of video metrics.
        builder.OooO0oo(AD_MEDIA_INFO, new ValueSet.ValueGetter() {
            public MetricsBridge fetch() {
                return getMediaInfo();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // The list from getItems() is returned as is; no copy or null check is made here.
        builder.OooO0oo(AD_ITEMS, new ValueSet.ValueGetter() {
            public List<MetricsBridge> fetch() {
                return getItems();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_REWARD_AMOUNT, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getRewardAmount();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_CURRENT_POSITION, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getCurrentPosition();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(EXTRA_INFO, new ValueSet.ValueGetter() {
            public ListInfoBridge fetch() {
                return getExtraInfo();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_INFO, new ValueSet.ValueGetter() {
            public AppInfoBridge fetch() {
                return getAppInfo();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // ACTION_INFO hands out the ActionBridge from getActionInfo(), whose call() accepts the
        // play and pause ids.
        builder.OooO0oo(ACTION_INFO, new ValueSet.ValueGetter() {
            public ActionBridge fetch() {
                return getActionInfo();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(AD_VIEW, new ValueSet.ValueGetter() {
            public View fetch() {
                return getAdView();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // The map from getExtras() is passed on as returned, with no copy made here.
        builder.OooO0oo(AD_EXTRA, new ValueSet.ValueGetter() {
            public Map<String, Object> fetch() {
                return getExtras();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        return builder.OooOO0o();
    }

    /**
     * Empty override. DoubleValueBridge.call invokes handleUnknown virtually, so this body, or a
     * subclass's override, runs for every id that reaches the parent.
     */
    @Override
    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    // Dispatches calls by id, then hands every call on to the parent bridge.
    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        // Three ids return a value straight from their case and skip the parent call: mediation
        // info and the two dislike-dialog builders. Every other id breaks out of the switch and
        // ends in super.call, which returns null.
        switch (methodName) {
            case GET_MEDIATION_INFO_OBJECT: {
                // The cast to T is unchecked and is not compared with returnType, so a caller that
                // asks for the wrong type fails where it uses the result.
                return (T) getMediationInfo();
            }
            case BUILD_DISLIKE_DIALOG_FROM_ACTIVITY: {
                // Argument 0 must be an Activity. The CommandBridge the subclass builds is
                // returned to the caller.
                return (T) buildDislikeDialog(
                        values.objectValue(0, Activity.class));
            }
            case BUILD_DISLIKE_DIALOG_FROM_TT_DIALOG_COMMON: {
                return (T) buildDislikeDialog(
                        values.objectValue(0, TTDislikeDialogAbstract.class));
            }
            case BIND_CLICK_VIEW_OBJECT: {
                // Positions are 0 for the ViewGroup, 1 for the View and 2 for the Bridge. The
                // Bridge is wrapped in a new InteractionListener on every call.
                bindClickView(
                        values.objectValue(0, ViewGroup.class),
                        values.objectValue(1, View.class),
                        new InteractionListener(values.objectValue(2, Bridge.class)));
                break;
            }
            case BIND_CLICK_VIEWS: {
                // Positions 1 and 2 are read as raw List and passed to parameters typed
                // List<View>, so their element types are not checked at this point.
                bindClickViews(
                        values.objectValue(0, ViewGroup.class),
                        values.objectValue(1, List.class),
                        values.objectValue(2, List.class),
                        new InteractionListener(values.objectValue(3, Bridge.class)));
                break;
            }
            case BIND_CREATIVE_VIEW: {
                bindCreativeView(
                        values.objectValue(0, ViewGroup.class),
                        values.objectValue(1, List.class),
                        values.objectValue(2, List.class),
                        values.objectValue(3, View.class),
                        new InteractionListener(
                                values.objectValue(4, Bridge.class)));
                break;
            }
            case BIND_AD_VIEWS: {
                // Compared with the creative-view case, this adds a third view list at position 3.
                // The View moves to 4 and the listener Bridge to 5.
                bindAdViews(
                        values.objectValue(0, ViewGroup.class),
                        values.objectValue(1, List.class),
                        values.objectValue(2, List.class),
                        values.objectValue(3, List.class),
                        values.objectValue(4, View.class),
                        new InteractionListener(values.objectValue(5, Bridge.class)));
                break;
            }
            case BIND_INTERACTION_OBJECT: {
                // The Activity comes first here, so the ViewGroup moves to 1. Positions 5 and 6
                // are wrapped into an InteractionListener and a MediationBinder.
                bindInteraction(
                        values.objectValue(0, Activity.class),
                        values.objectValue(1, ViewGroup.class),
                        values.objectValue(2, List.class),
                        values.objectValue(3, List.class),
                        values.objectValue(4, List.class),
                        new InteractionListener(values.objectValue(5, Bridge.class)),
                        new MediationBinder(values.objectValue(6, Bridge.class)));
                break;
            }
            case BIND_EXTRA_VIEWS: {
                // Four view lists sit at positions 1 to 4, the View at 5 and the listener Bridge
                // at 6.
                bindExtraViews(
                        values.objectValue(0, ViewGroup.class),
                        values.objectValue(1, List.class),
                        values.objectValue(2, List.class),
                        values.objectValue(3, List.class),
                        values.objectValue(4, List.class),
                        values.objectValue(5, View.class),
                        new InteractionListener(values.objectValue(6, Bridge.class)));
                break;
            }
            case SET_DIALOG_LISTENER_OBJECT: {
                setDialogListener(
                        new DialogListener(values.objectValue(0, Bridge.class)));
                break;
            }
            case SET_TRACK_BRIDGE_OBJECT: {
                setTrackBridge(
                        new TrackBridge(values.objectValue(0, Bridge.class)));
                break;
            }
            case SHOW_DISLIKE_DIALOG_FROM_ACTIVITY: {
                showDislikeDialog(
                        values.objectValue(0, Activity.class));
                break;
            }
            case SET_DISLIKE_DIALOG_FROM_TT_DIALOG_COMMON: {
                // This id calls showDislikeDialog with a TTDislikeDialogAbstract. The Activity
                // overload of the same method is reached through SHOW_DISLIKE_DIALOG_FROM_ACTIVITY
                // above.
                showDislikeDialog(
                        values.objectValue(0, TTDislikeDialogAbstract.class));
                break;
            }
            case CLEAR_STATE_OBJECT: {
                clearState();
                break;
            }
            case ATTACH_ACTIVITY_OBJECT: {
                attachActivity(
                        values.objectValue(0, Activity.class));
                break;
            }
            case ATTACH_DISLIKE_SENDER_OBJECT: {
                // Argument 0 is the Activity. Argument 1 is the Bridge wrapped into a
                // DislikeBridgeSender.
                attachDislikeSender(
                        values.objectValue(0, Activity.class),
                        new DislikeBridgeSender(values.objectValue(1, Bridge.class)));
                break;
            }
            case SET_SOURCE_TAG_FOR_IVA: {
                // Argument 0 is read as a String and passed on as the source tag.
                setSourceTag(
                        values.objectValue(0, String.class));
                break;
            }
            case SET_AD_CLICK_LISTENER: {
                // The Bridge at position 0 is wrapped in a new ClickListener each time this id
                // arrives.
                setClickListener(
                        new ClickListener(values.objectValue(0, Bridge.class)));
                break;
            }
            case RELEASE_OBJECT: {
                // After release() the call still goes on to super.call, so DoubleValueBridge's
                // switch and handleUnknown both run after the release.
                release();
                break;
            }
        }
        // Reached by every id that breaks out of the switch, and by any id this class does not
        // handle; the parent returns null.
        return super.call(methodName, values, returnType);
    }

    public abstract MetricsBridge getVideoMeta();

    public abstract Bitmap getAdBitmap();

    public abstract String getDescription();

    public abstract String getAdSlotId();

    public abstract String getAppName();

    public abstract int getAdType();

    public abstract int getHeight();

    public abstract int getOrientation();

    public abstract String getPackageName();

    public abstract MetricsBridge getMediaInfo();

    public abstract List<MetricsBridge> getItems();

    public abstract int getRewardAmount();

    public abstract int getCurrentPosition();

    public abstract ListInfoBridge getExtraInfo();

    public abstract AppInfoBridge getAppInfo();

    public abstract ActionBridge getActionInfo();

    public abstract View getAdView();

    public abstract Map<String, Object> getExtras();

    /**
     * Reached through BUILD_DISLIKE_DIALOG_FROM_ACTIVITY. Its result is the value that call()
     * returns.
     */
    public abstract CommandBridge buildDislikeDialog(Activity activity);

    public abstract CommandBridge buildDislikeDialog(TTDislikeDialogAbstract dialogAbstract);

    public abstract void bindClickView(ViewGroup viewGroup, View view, InteractionListener listener);

    public abstract void bindClickViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, InteractionListener listener);

    public abstract void bindCreativeView(ViewGroup container, List<View> clickViews, List<View> creativeViews, View videoView, InteractionListener listener);

    public abstract void bindAdViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> shakeViews, View adLogo, InteractionListener listener);

    public abstract void bindExtraViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> shakeViews, List<View> hotAreaViews, View adLogo, InteractionListener listener);

    public abstract void setDialogListener(DialogListener listener);

    public abstract void setClickListener(ClickListener listener);

    public abstract void setTrackBridge(TrackBridge bridge);

    public abstract void showDislikeDialog(Activity activity);

    /**
     * Reached through SET_DISLIKE_DIALOG_FROM_TT_DIALOG_COMMON.
     */
    public abstract void showDislikeDialog(TTDislikeDialogAbstract dialogAbstract);

    public abstract void clearState();

    public abstract void release();

    public abstract void attachActivity(Activity activity);

    public abstract void attachDislikeSender(Activity activity, DislikeBridgeSender sender);

    /**
     * The only get method here that is reached through call() rather than through the value set.
     */
    public abstract MediationSlot getMediationInfo();

    /**
     * Receives two wrappers, built from call arguments 5 and 6.
     */
    public abstract void bindInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> shakeViews, InteractionListener listener, MediationBinder builder);

    public abstract void setSourceTag(String s);
}
