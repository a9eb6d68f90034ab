// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package b.b.a.a;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

/** SKU details query; with no billing service it answers the disconnected result. */
public class d_2 implements Callable<Void> {
    public final BillingClientImpl impl;
    public final SkuDetailsResponseListener listener;

    public d_2(BillingClientImpl impl, String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.onSkuDetailsResponse(impl.b(), null);
        return null;
    }
}
