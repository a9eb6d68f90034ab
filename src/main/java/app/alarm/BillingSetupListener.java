/*
 * Handles the end of a billing connection attempt for a TrailActivity. On success it logs and asks
 * the activity to query SKU details with its billing client; any other result is logged as a
 * warning, and a null result is ignored.
 */
package app.alarm;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import com.bellaren.sleepbies.ui.TrailActivity;

public final class BillingSetupListener implements BillingClientStateListener {
    public void onBillingSetupFinished(BillingResult billingresult) {
        if (billingresult != null) {
            // Only a value of zero takes the success path; every other value is logged along with
            // b.
            if (billingresult.a == 0) {
                Log.i(trailActivity.tag, "Success to connect billing");
                BillingClient billingclient = trailActivity.getBillingClient();
                // If the activity has no billing client yet, the SKU query is skipped without any
                // log.
                if (billingclient != null) {
                    trailActivity.querySkuDetails(billingclient);
                }
            } else {
                Log.w(trailActivity.tag, (new StringBuilder()).append("Connect billing Code: ").append(billingresult.a).append(" | Message: ").append(billingresult.b).toString());
            }
        }
    }

    public BillingSetupListener(TrailActivity trailActivity) {
        this.trailActivity = trailActivity;
    }

    public final TrailActivity trailActivity;
}
