// Stand-in for Play Billing's BillingClientStateListener (billing, a service that is not rebuilt).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
