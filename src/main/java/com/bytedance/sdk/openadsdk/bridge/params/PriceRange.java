/*
 * Holds a minimum and a maximum price as doubles under keys 262001 and 262002. The Builder writes
 * both values through OooO0OO. AdFlagParams stores the backing set of a PriceRange as its size
 * config and wraps it again when reading.
 */
package com.bytedance.sdk.openadsdk.bridge.params;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class PriceRange {
    public final ValueSet values;

    /**
     * A null input is replaced with c.OooO0OO rather than stored.
     */
    public PriceRange(ValueSet values) {
        if (values != null) {
            this.values = values;
        } else {
            this.values = c.OooO0OO;
        }
    }

    public double getMinPrice() {
        return values.doubleValue(262001);
    }

    public double getMaxPrice() {
        return values.doubleValue(262002);
    }

    public static class Builder {
        private final c builder;

        public Builder() {
            builder = c.OooO00o();
        }

        /**
         * No check keeps the minimum at or below the maximum; both values are stored as given.
         */
        public Builder setMinPrice(double minPrice) {
            builder.OooO0OO(262001, minPrice);
            return this;
        }

        public Builder setMaxPrice(double maxPrice) {
            builder.OooO0OO(262002, maxPrice);
            return this;
        }

        public PriceRange build() {
            return new PriceRange(builder.OooOO0o());
        }
    }
}
