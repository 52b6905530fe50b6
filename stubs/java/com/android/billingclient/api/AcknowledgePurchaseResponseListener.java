// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (billing, a service that is not rebuilt).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
