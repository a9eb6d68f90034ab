package app.alarm;

import android.util.Log;

import b.b.a.a.b_2;
import b.b.a.a.g_2;
import b.b.a.a.i;

import com.bellaren.sleepbies.ui.TrailActivity;

public final class BillingSetupListener implements g_2 {
    public void a(i billingresult) {
        if (billingresult != null) {
            if (billingresult.a == 0) {
                Log.i(trailActivity.tag, "Success to connect billing");
                b_2 billingclient = trailActivity.getBillingClient();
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
