// Stand-in for Google Play Billing's SkuDetailsParams: only its builder is used, and the
// built value is never asked for; no real store is reached.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        /**
         * Argument dropped, and no build() exists, unlike the real builder.
         */
        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }
    }
}
