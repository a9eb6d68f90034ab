// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package b.b.a.a;

import com.android.billingclient.api.BillingResult;

/** BillingResult constants. */
public class j {
    public static final BillingResult b_4 = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult c = new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult e = new BillingResult(5, "Invalid SKU type.");
    public static final BillingResult j = new BillingResult(0, "");
    public static final BillingResult k = new BillingResult(-1, "Service connection is disconnected.");
}
