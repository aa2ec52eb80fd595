/*
 * Builds an AnimatorConfig from a JSON animation description: top-level ordering, loop, duration,
 * start delay and loop mode, plus one AnimationModel per entry of the "animators" array.
 * fromString parses the text and delegates to fromJson, which calls fromJsonWithParent with no
 * parent. When a parent object is given, it is passed with each animator entry to JsonUtils.拷贝对象值
 * before that entry is parsed. Start delays, and the target colour of backgroundColor steps, go
 * through ExpressionUtils.resolve with the component's n() before they are parsed. Values of
 * translateX and translateY steps go through DisplayUtils.dpToPx whenever the component's rl()
 * gives a view.
 */
package animator.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ColorParser;
import app.util2.DisplayUtils;
import app.util2.JsonUtils;
import app.util2.TimeUtils;
import com.bytedance.adsdk.ugeno.expression.ExpressionUtils;
import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

public class AnimatorConfig {

    public String ordering;
    /**
     * Holds AnimationModel items in "animators" array order, or stays null when the JSON has no
     * "animators" array.
     */
    public List animators;
    /**
     * -1 when the JSON says "infinite"; otherwise the parsed number, or 0 when the text is missing
     * or not a number.
     */
    public float loop;
    public long startDelay;
    public String loopMode;
    public long duration;


    /**
     * Returns null for null or empty text and for text that is not a JSON object; a JSONException
     * is printed and swallowed, so callers only need a null check.
     */
    public static AnimatorConfig fromString(String config, OooO0OO_2 target) {
        if (TextUtils.isEmpty(config)) {
            return null;
        } else {
            try {
                JSONObject json = new JSONObject(config);
                return fromJson(json, target);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static AnimatorConfig fromJson(JSONObject json, OooO0OO_2 component) {
        return fromJsonWithParent(json, null, component);
    }

    /**
     * The component must not be null, because its n() is called for the start delay and it is
     * handed to every AnimationModel. Returns null only for a null json; missing keys give empty
     * strings or zero.
     */
    public static AnimatorConfig fromJsonWithParent(JSONObject json, JSONObject parent, OooO0OO_2 component) {
        if (json == null) {
            return null;
        } else {
            AnimatorConfig animatorConfig = new AnimatorConfig();
            animatorConfig.setOrdering(json.optString("ordering"));
            // optString gives "" for a missing key, so Float.parseFloat throws and loop becomes 0.
            // For example, "infinite" gives -1, "2.5" gives 2.5, and "abc" gives 0.
            String loopString = json.optString("loop");
            if (TextUtils.equals("infinite", loopString)) {
                animatorConfig.setLoop(-1);
            } else {
                try {
                    animatorConfig.setLoop(Float.parseFloat(loopString));
                } catch (NumberFormatException e) {
                    animatorConfig.setLoop(0);
                }
            }
            // Read as a plain number with no expression resolving, unlike startDelay; a missing
            // key gives 0.
            animatorConfig.setDuration(json.optLong("duration", 0));
            // The raw text is first resolved against component.n() and only then parsed, so an
            // expression can supply the delay; text that still does not parse falls back to 0.
            animatorConfig.setStartDelay(TimeUtils.parseLongOrDefault(ExpressionUtils.resolve(json.optString("startDelay"), component.n()), 0));
            animatorConfig.setLoopMode(json.optString("loopMode"));
            JSONArray animatorsJson = json.optJSONArray("animators");
            if (animatorsJson != null) {
                List animators = new ArrayList();
                for (int i = 0; i < animatorsJson.length(); i++) {
                    JSONObject animator = animatorsJson.optJSONObject(i);
                    // This runs before AnimationModel.fromJson so that the parser sees the entry
                    // as it stands after JsonUtils.拷贝对象值.
                    if (parent != null) {
                        JsonUtils.拷贝对象值(parent, animator);
                    }
                    AnimationModel animatorModel = AnimationModel.fromJson(animator, component);
                    animators.add(animatorModel);
                }
                // Only set when the array exists; an empty array gives an empty list, while a
                // missing one leaves animators null.
                animatorConfig.setAnimators(animators);
            }

            return animatorConfig;
        }

    }

    public String getLoopMode() {
        return loopMode;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLoop(float loop) {
        this.loop = loop;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public void setAnimators(List animators) {
        this.animators = animators;
    }

    public float getLoop() {
        return loop;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setLoopMode(String loopMode) {
        this.loopMode = loopMode;
    }

    public List getAnimators() {
        return animators;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * One animation step on a single property, named by type, running from valueFrom to valueTo or
     * through values, with its own timing, loop and interpolator settings.
     */
    public static class AnimationModel {
        public String type;
        public float valueFrom;
        public float valueTo;
        public String interpolator;
        public long startDelay;
        public long duration;
        public float loop;
        public String loopMode;
        /**
         * Optional keyframes; null unless the JSON has a non-empty "values" array.
         */
        public float[] values;
        /**
         * Only filled for the "ripple" type; null for every other type.
         */
        public String rippleColor;

        /**
         * Returns null for null json. The target must not be null, because its rl() and n() are
         * called; rl() may give null, in which case no context is available.
         */
        public static AnimationModel fromJson(JSONObject json, OooO0OO_2 target) {
            if (json == null) {
                return null;
            }

            final AnimationModel model = new AnimationModel();
            // optLong with no default gives 0 when the key is missing.
            model.setDuration(json.optLong("duration"));
            String loopString = json.optString("loop");
            if (TextUtils.equals("infinite", loopString)) {
                model.setLoop(-1);
            } else {
                try {
                    model.setLoop(Float.parseFloat(loopString));
                } catch (NumberFormatException e) {
                    model.setLoop(0);
                }
            }

            model.setLoopMode(json.optString("loopMode"));
            model.setType(json.optString("type"));

            if (TextUtils.equals(model.getType(), "ripple")) {
                model.setRippleColor(json.optString("rippleColor"));
            }

            View targetView = target.rl();
            // A null view leaves context null, which switches translateX and translateY below to
            // raw, unconverted numbers.
            Context context = targetView != null ? targetView.getContext() : null;

            // Only valueTo is resolved against target.n(); valueFrom is parsed as it stands. Both
            // colours are stored as ints widened to float.
            if (TextUtils.equals(model.getType(), "backgroundColor")) {
                String valueToStr = ExpressionUtils.resolve(json.optString("valueTo"), target.n());
                int valueFromColor = ColorParser.parseColor(json.optString("valueFrom"));
                int valueToColor = ColorParser.parseColor(valueToStr);
                model.setValueFrom(valueFromColor);
                model.setValueTo(valueToColor);
            } else if (TextUtils.equals(model.getType(), "translateX") || TextUtils.equals(model.getType(), "translateY")) {
                // With a context, both ends are passed through DisplayUtils.dpToPx; an exception
                // there is logged, and both values stay at their default of 0.
                if (context != null) {
                    try {
                        float valueFromDp = (float) json.optDouble("valueFrom");
                        float valueToDp = (float) json.optDouble("valueTo");
                        float valueFromPx = DisplayUtils.dpToPx(context, valueFromDp);
                        float valueToPx = DisplayUtils.dpToPx(context, valueToDp);
                        model.setValueFrom(valueFromPx);
                        model.setValueTo(valueToPx);
                    } catch (Exception e) {
                        Log.e("animation", "animation ");
                    }
                } else {
                    // No view is available, so the JSON numbers are stored unchanged.
                    model.setValueFrom((float) json.optDouble("valueFrom"));
                    model.setValueTo((float) json.optDouble("valueTo"));
                }
            } else {
                // optDouble gives NaN for a missing or non-numeric key, so an absent valueFrom or
                // valueTo becomes NaN, not 0.
                model.setValueFrom((float) json.optDouble("valueFrom"));
                model.setValueTo((float) json.optDouble("valueTo"));
            }

            model.setInterpolator(json.optString("interpolator"));
            String startDelayStr = json.optString("startDelay");
            // Resolved against target.n() before parsing, as for AnimatorConfig; text that cannot
            // be parsed gives 0.
            startDelayStr = ExpressionUtils.resolve(startDelayStr, target.n());
            Log.d("TAG", "createAnimationModel: ");
            model.setStartDelay(TimeUtils.parseLongOrDefault(startDelayStr, 0));
            JSONArray jsonArray = json.optJSONArray("values");
            // A missing or empty array leaves values null. Each entry goes through optDouble, so a
            // non-numeric entry becomes NaN.
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                float[] values = new float[length];

                // Uses the same rule as valueFrom and valueTo: only translate types with a context
                // are converted, so keyframes and endpoints always stay in the same units.
                if ((TextUtils.equals(model.getType(), "translateX") || TextUtils.equals(model.getType(), "translateY"))
                        && context != null) {
                    for (int i = 0; i < length; i++) {
                        float valueDp = (float) jsonArray.optDouble(i);
                        values[i] = DisplayUtils.dpToPx(context, valueDp);
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        values[i] = (float) jsonArray.optDouble(i);
                    }
                }

                model.setValues(values);
            }
            return model;
        }

        public void setValueFrom(float valueFrom) {
            this.valueFrom = valueFrom;
        }

        public long getDuration() {
            return duration;
        }

        public void setLoop(float loop) {
            this.loop = loop;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setValues(float[] values) {
            this.values = values;
        }

        public void setLoopMode(String loopMode) {
            this.loopMode = loopMode;
        }


        public float getValueTo() {
            return valueTo;
        }

        public float getLoop() {
            return loop;
        }

        public void setStartDelay(long startDelay) {
            this.startDelay = startDelay;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getValueFrom() {
            return valueFrom;
        }

        public void setValueTo(float valueTo) {
            this.valueTo = valueTo;
        }

        public String getLoopMode() {
            return loopMode;
        }

        public void setRippleColor(String rippleColor) {
            this.rippleColor = rippleColor;
        }

        public long getStartDelay() {
            return startDelay;
        }

        public String getInterpolator() {
            return interpolator;
        }

        public void setInterpolator(String interpolator) {
            this.interpolator = interpolator;
        }

        public float[] getValues() {
            return values;
        }

        public String getRippleColor() {
            return rippleColor;
        }

        public String getType() {
            return type;
        }
    }
}
