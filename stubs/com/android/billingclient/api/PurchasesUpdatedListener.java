// Stand-in for Google Play Billing's PurchasesUpdatedListener: is told how a purchase ended;
// no real store is reached.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
