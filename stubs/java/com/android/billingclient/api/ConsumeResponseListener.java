// Stand-in for Play Billing's ConsumeResponseListener (billing, a service that is not rebuilt).
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
