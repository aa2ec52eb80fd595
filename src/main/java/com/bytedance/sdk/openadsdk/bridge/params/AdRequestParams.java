/*
 * Gives typed access to a ValueSet that describes an ad request, with a Builder that writes the
 * same keys the getters read. The fields are strings, ints, booleans, floats, a TTAdLoadType and
 * an int array, each under its own fixed key. The Builder can start empty or from an existing
 * AdRequestParams. A caller can therefore base a new request on an old one and set only the fields
 * that differ.
 */
package com.bytedance.sdk.openadsdk.bridge.params;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdLoadType;

public class AdRequestParams {
    public final ValueSet values;

    /**
     * A null set is replaced with c.OooO0OO, so every getter reads from the replacement instead of
     * from null.
     */
    public AdRequestParams(ValueSet values) {
        if (values != null) {
            this.values = values;
        } else {
            this.values = c.OooO0OO;
        }
    }

    public String getSlotId() {
        return values.objectValue(260001, String.class);
    }

    public String getPlacement() {
        return values.objectValue(260002, String.class);
    }

    public String getRequestId() {
        return values.objectValue(260003, String.class);
    }

    public String getTitle() {
        return values.objectValue(260004, String.class);
    }

    public String getMediaType() {
        return values.objectValue(260013, String.class);
    }

    public String getPlacementId() {
        return values.objectValue(260014, String.class);
    }

    public String getDescription() {
        return values.objectValue(260019, String.class);
    }

    public String getIconUrl() {
        return values.objectValue(260021, String.class);
    }

    public String getLabel() {
        return values.objectValue(260022, String.class);
    }

    public int getDuration() {
        return values.intValue(260006);
    }

    public String getCoverUrl() {
        return values.objectValue(260024, String.class);
    }

    /**
     * Read by class as an object because setLoadType stores the enum through the generic object
     * setter rather than a typed one.
     */
    public TTAdLoadType getLoadType() {
        return values.objectValue(260023, TTAdLoadType.class);
    }

    public int getAdCount() {
        return values.intValue(260025);
    }

    public int getRetries() {
        return values.intValue(260007);
    }

    public boolean getVerified() {
        return values.booleanValue(260005);
    }

    public boolean getAutoplay() {
        return values.booleanValue(260010);
    }

    public boolean getEnabled() {
        return values.booleanValue(260011);
    }

    public boolean getSkippable() {
        return values.booleanValue(260026);
    }

    /**
     * Key 2600012 is shared with setSampleRate. Changing the key on either side alone would break
     * the pairing between setter and getter.
     */
    public int getSampleRate() {
        return values.intValue(2600012);
    }

    /**
     * getScale and getRatio read floats, matching the OooO0Oo calls in the Builder, so the value
     * type here must stay in step with the setter.
     */
    public float getScale() {
        return values.floatValue(260008);
    }

    public float getRatio() {
        return values.floatValue(260009);
    }

    public int getTimeout() {
        return values.intValue(260015);
    }

    public int getMinCount() {
        return values.intValue(260016);
    }

    public int getMaxCount() {
        return values.intValue(260018);
    }

    public int getPriority() {
        return values.intValue(260020);
    }

    public int[] getSizes() {
        return values.objectValue(260017, int[].class);
    }

    /**
     * Each setter picks the c method by value type: OooO for strings, OooO0o0 for ints, OooOO0 for
     * booleans, OooO0Oo for floats and OooO0oo for other objects. Every setter returns this so
     * calls can be chained.
     */
    public static class Builder {
        private final c builder;

        /**
         * Starts from the set returned by c.OooO00o, with no field written yet.
         */
        public Builder() {
            this.builder = c.OooO00o();
        }

        /**
         * Hands an existing request's values to c.OooOO0O as the starting point for this builder.
         * params must not be null, because params.values is read directly.
         */
        public Builder(AdRequestParams params) {
            builder = c.OooOO0O(params.values);
        }

        public Builder setSlotId(String slotId) {
            builder.OooO(260001, slotId);
            return this;
        }

        public Builder setPlacement(String placement) {
            builder.OooO(260002, placement);
            return this;
        }

        public Builder setRequestId(String requestId) {
            builder.OooO(260003, requestId);
            return this;
        }

        public Builder setTitle(String title) {
            builder.OooO(260004, title);
            return this;
        }

        public Builder setMediaType(String mediaType) {
            builder.OooO(260013, mediaType);
            return this;
        }

        public Builder setPlacementId(String placementId) {
            builder.OooO(260014, placementId);
            return this;
        }

        public Builder setDescription(String description) {
            builder.OooO(260019, description);
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            builder.OooO(260021, iconUrl);
            return this;
        }

        public Builder setLabel(String label) {
            builder.OooO(260022, label);
            return this;
        }

        public Builder setDuration(int duration) {
            builder.OooO0o0(260006, duration);
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            builder.OooO(260024, coverUrl);
            return this;
        }

        /**
         * The enum goes through the generic object setter, and getLoadType reads it back by class.
         */
        public Builder setLoadType(TTAdLoadType type) {
            builder.OooO0oo(260023, type);
            return this;
        }

        public Builder setAdCount(int adCount) {
            builder.OooO0o0(260025, adCount);
            return this;
        }

        public Builder setRetries(int retries) {
            builder.OooO0o0(260007, retries);
            return this;
        }

        public Builder setVerified(boolean verified) {
            builder.OooOO0(260005, verified);
            return this;
        }

        public Builder setAutoplay(boolean autoplay) {
            builder.OooOO0(260010, autoplay);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            builder.OooOO0(260011, enabled);
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            builder.OooOO0(260026, skippable);
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            // Writes key 2600012, the key getSampleRate reads.
            builder.OooO0o0(2600012, sampleRate);
            return this;
        }

        public Builder setScale(float scale) {
            builder.OooO0Oo(260008, scale);
            return this;
        }

        public Builder setRatio(float ratio) {
            builder.OooO0Oo(260009, ratio);
            return this;
        }

        public Builder setTimeout(int timeout) {
            builder.OooO0o0(260015, timeout);
            return this;
        }

        public Builder setMinCount(int minCount) {
            builder.OooO0o0(260016, minCount);
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            builder.OooO0o0(260018, maxCount);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.OooO0o0(260020, priority);
            return this;
        }

        /**
         * The array reference is passed straight to OooO0oo, with no copy made in this method.
         */
        public Builder setSizes(int[] sizes) {
            builder.OooO0oo(260017, sizes);
            return this;
        }

        /**
         * Wraps the result of OooOO0o. The constructor's null fallback also covers this path.
         */
        public AdRequestParams build() {
            return new AdRequestParams(builder.OooOO0o());
        }
    }
}
