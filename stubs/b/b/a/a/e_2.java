// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package b.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

/** Answers the listener with a timeout result. */
public class e_2 implements Runnable {
    public final SkuDetailsResponseListener listener;

    public e_2(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(new BillingResult(-3, "Timeout communicating with service."), null);
    }
}
