/*
 * Gives typed access to a ValueSet of per-ad flags. Each getter reads one fixed integer key, and
 * the nested Builder writes to the same keys. Nested ValueSets under 262102 and 262113 are wrapped
 * on read in PriceRange and PrivacyConfigReader, with null returned when the key holds no set. The
 * backing set is a public final field, so an instance can be nested inside another parameter set,
 * as AdInfoParams reads it back from key 261012.
 */
package com.bytedance.sdk.openadsdk.bridge.params;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.config.reader.PrivacyConfigReader;

import java.util.Map;

public class AdFlagParams {
    public final ValueSet values;

    /**
     * A null argument is replaced by c.OooO0OO instead of being stored, and the getters read from
     * whichever set was kept.
     */
    public AdFlagParams(ValueSet values) {
        if (values != null) {
            this.values = values;
        } else {
            this.values = c.OooO0OO;
        }
    }

    public boolean isClickable() {
        return values.booleanValue(262101);
    }

    public boolean isClosable() {
        return values.booleanValue(262103);
    }

    public boolean isPreload() {
        return values.booleanValue(262104);
    }

    public boolean isAutoplay() {
        return values.booleanValue(262106);
    }

    /**
     * Returns null when key 262102 holds no ValueSet. Otherwise it wraps the nested set in a new
     * PriceRange on every call.
     */
    public PriceRange getSizeConfig() {
        final ValueSet valueSet = values.objectValue(262102, ValueSet.class);
        if (valueSet != null) {
            return new PriceRange(valueSet);
        }
        return null;
    }

    public String getBidToken() {
        return values.objectValue(262107, String.class);
    }

    public boolean isSkippable() {
        return values.booleanValue(262111);
    }

    public boolean isRewardable() {
        return values.booleanValue(262110);
    }

    public String getPlacementId() {
        return values.objectValue(262109, String.class);
    }

    public boolean isMuted() {
        return values.booleanValue(262108);
    }

    public String getDescription() {
        return values.objectValue(262112, String.class);
    }

    /**
     * Like getSizeConfig, returns null when key 262113 holds no nested ValueSet, and builds a new
     * reader on each call.
     */
    public PrivacyConfigReader getNetworkConfig() {
        final ValueSet valueSet = values.objectValue(262113, ValueSet.class);
        if (valueSet != null) {
            return new PrivacyConfigReader(valueSet);
        }
        return null;
    }

    public String getCreativeType() {
        return values.objectValue(262105, String.class);
    }

    /**
     * This is an unchecked conversion to Map<String, Object>, so the types of the entries depend
     * on whoever stored the map.
     */
    public Map<String, Object> getExtras() {
        return values.objectValue(262119, Map.class);
    }

    /**
     * Collects flags into a fresh set from c.OooO00o. Boolean setters go through OooOO0, string
     * setters through OooO, and the nested price range through OooO0oo. build() passes the result
     * of OooOO0o to the constructor, so a null there still goes through the fallback.
     */
    public static class Builder {
        private final c builder;

        public Builder() {
            builder = c.OooO00o();
        }

        public Builder setClickable(boolean infoClosable) {
            builder.OooOO0(262101, infoClosable);
            return this;
        }

        public Builder setClosable(boolean infoClosable) {
            builder.OooOO0(262103, infoClosable);
            return this;
        }

        public Builder setPreload(boolean preload) {
            builder.OooOO0(262104, preload);
            return this;
        }

        public Builder setAutoplay(boolean autoplay) {
            builder.OooOO0(262106, autoplay);
            return this;
        }

        public Builder setSizeConfig(PriceRange sizeConfig) {
            // Stores the PriceRange's backing ValueSet rather than the wrapper, which is the form
            // getSizeConfig reads back. A null range stores null.
            builder.OooO0oo(262102, sizeConfig == null ? null : sizeConfig.values);
            return this;
        }

        public Builder setBidToken(String bidToken) {
            builder.OooO(262107, bidToken);
            return this;
        }

        public Builder setRewardable(boolean rewardable) {
            builder.OooOO0(262110, rewardable);
            return this;
        }

        public Builder setPlacementId(String placementId) {
            builder.OooO(262109, placementId);
            return this;
        }

        public Builder setMuted(boolean muted) {
            builder.OooOO0(262108, muted);
            return this;
        }

        public Builder setDescription(String description) {
            builder.OooO(262112, description);
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            builder.OooOO0(262111, skippable);
            return this;
        }

        public Builder setCreativeType(String creativeType) {
            builder.OooO(262105, creativeType);
            return this;
        }

        public AdFlagParams build() {
            return new AdFlagParams(builder.OooOO0o());
        }
    }
}
