// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: is told the
// acknowledgement result; no real store is reached.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
