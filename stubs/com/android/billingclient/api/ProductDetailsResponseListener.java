// Stand-in for Google Play Billing's ProductDetailsResponseListener: receives the looked-up products;
// no real store is reached.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
