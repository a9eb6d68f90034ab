// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package b.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Broadcast manager for purchase updates. */
public class a {
    public Context a_4;
    public b_2 b_4;

    public a(Context context) {
        this.a_4 = context;
        this.b_4 = new b_2();
    }

    /** Unregisters the receiver. */
    public void a() {
        if (b_4.b_4) {
            a_4.unregisterReceiver(b_4);
            b_4.b_4 = false;
        }
    }

    public static class b_2 extends BroadcastReceiver {
        /** Whether the receiver is registered. */
        public boolean b_4;

        /** Reports no purchase. */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
