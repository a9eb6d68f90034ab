// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package b.b.a.c;

import android.util.Log;

/** Logging helper. */
public class a {
    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
