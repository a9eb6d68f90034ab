// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
