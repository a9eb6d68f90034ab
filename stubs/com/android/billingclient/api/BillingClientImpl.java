// Stand-in for Google Play Billing (not the real library), written from its callers in this app.
// It answers unpaid: it never reports a purchase or a successful connection.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import b.b.a.a.a;
import b.b.a.a.j;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    public String b_4 = "stand-in";
    public a d;
    public Context e;
    /** The bound billing service; no Play Store here, so it stays null. */
    public Object h;
    public f_3 i_2;
    public ExecutorService q;

    public BillingClientImpl(Context context, int unused1, int unused2, boolean unused3, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.d = new a(this.e);
    }

    /** Never ready: there is no billing service to be connected to. */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Always answers disconnected (-1); the library opens the purchase screen once connected.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return j.k;
    }

    /** No billing service to run the call against: nothing is run and null is returned. */
    public Future<?> a(Callable<?> callable, long timeoutMillis, Runnable onTimeout) {
        return null;
    }

    public BillingResult b() {
        return j.k;
    }

    public class f_3 implements ServiceConnection {
        public BillingClientStateListener listener;

        public f_3(BillingClientStateListener listener, Object unused) {
            this.listener = listener;
        }

        public void a() {
            this.listener = null;
        }

        /**
         * Reports billing unavailable (3); the library reports OK (0) when the service supports
         * billing.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            a_4 = 0;
            if (listener != null) {
                listener.onBillingSetupFinished(j.b_4);
            }
        }

        /**
         * The library also calls onBillingServiceDisconnected on the listener here.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            h = null;
            a_4 = 0;
        }
    }
}
