// Stand-in for Google Play Billing's ProductDetails: made up from the queried product;
// no real store is reached.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            subscriptionOfferDetails = new ArrayList<>();
            // One offer with a made-up token per subscription; the real offers and tokens come
            // from the store.
            subscriptionOfferDetails.add(new SubscriptionOfferDetails("offer-" + productId));
        } else {
            subscriptionOfferDetails = null;
        }
    }

    /** The offers of a subscription; null for any other product type. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
