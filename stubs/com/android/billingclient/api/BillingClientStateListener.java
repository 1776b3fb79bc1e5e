// Stand-in for Google Play Billing's BillingClientStateListener: is told the connection
// to the stand-in store is up or down; no real store is reached.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
