/*
 * Presents the subscription offer with a yearly and a monthly option and runs Google Play Billing
 * for it. onCreate fills both PayOptionButton views with resource defaults, binds
 * ButtonClickListener types 0 to 3, creates a BillingClientImpl and performs its connection setup
 * inline, reporting outcomes known up front to a BillingSetupListener. querySkuDetails fetches the
 * two subscription products, rewrites the button summaries with real prices and stores the
 * SkuDetails that the launch methods hand to the purchase flow. onPurchasesUpdated receives the
 * purchase result, records a success in PrefsStore and moves to HomeActivity, while onDestroy ends
 * a ready connection.
 */
package com.bellaren.sleepbies.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ViewIds;
import b.b.a.a.d_2;
import b.b.a.a.e_2;
import b.b.a.a.j;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.widget.PayOptionButton;

import app.alarm.BillingSetupListener;
import app.audio.AppUtils;
import app.prefs.PrefsStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class TrailActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public static final Companion companion = new Companion(null);
    /**
     * Built in onCreate and read by ButtonClickListener through getBillingClient; onDestroy sets
     * it back to null only if it was ready at that moment.
     */
    public BillingClient billingClient;
    public final String tag = TrailActivity.class.getSimpleName();
    /**
     * Set only from the product query callback through setYearlySku, so it stays null until a
     * successful response has included the yearly product id; monthlySku follows the same rule.
     */
    public SkuDetails yearlySku;
    public SkuDetails monthlySku;
    /**
     * Raw map from boxed view id to View, created on first use by findViewCached.
     */
    public HashMap viewCache;

    public static final class Companion {
        /**
         * Starts this activity from the given context with soundId stored under the extra key
         * sound.id.extra.
         */
        public final void start(Context context, int soundId) {
            Intent intent = new Intent(context, TrailActivity.class);
            intent.putExtra("sound.id.extra", soundId);
            if (context != null) {
                context.startActivity(intent);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public TrailActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        setContentView(R.layout.activity_trail);

        ((ImageView) findViewCached(ViewIds.closing)).setOnClickListener(new ButtonClickListener(0, this));
        ((PayOptionButton) findViewCached(ViewIds.yearlyButton)).setDiscountVisible(true);
        ((PayOptionButton) findViewCached(ViewIds.yearlyButton)).setLabelVisible(true);
        ((PayOptionButton) findViewCached(ViewIds.yearlyButton)).setSelectedState(true);
        // Yearly was preselected just above with discount and label shown, and monthly gets the
        // opposite state below, matching what listener types 1 and 3 apply; these summaries stay
        // resource defaults until querySkuDetails replaces them with fetched prices.
        PayOptionButton yearlyButton = (PayOptionButton) findViewCached(ViewIds.yearlyButton);
        String yearly = getString(R.string.yearly);
        yearlyButton.setTitle(yearly);
        PayOptionButton yearlyButton2 = (PayOptionButton) findViewCached(ViewIds.yearlyButton);
        String start_your_trial_today = getString(R.string.start_your_trial_today);
        yearlyButton2.setHeadline(start_your_trial_today);
        PayOptionButton yearlyButton3 = (PayOptionButton) findViewCached(ViewIds.yearlyButton);
        String price_billed_annually = getString(R.string.price_billed_annually);
        yearlyButton3.setSummary(price_billed_annually);
        ((PayOptionButton) findViewCached(ViewIds.monthlyButton)).setDiscountVisible(false);
        ((PayOptionButton) findViewCached(ViewIds.monthlyButton)).setLabelVisible(false);
        ((PayOptionButton) findViewCached(ViewIds.monthlyButton)).setSelectedState(false);
        PayOptionButton monthlyButton = (PayOptionButton) findViewCached(ViewIds.monthlyButton);
        String monthly = getString(R.string.monthly);
        monthlyButton.setTitle(monthly);
        PayOptionButton monthlyButton2 = (PayOptionButton) findViewCached(ViewIds.monthlyButton);
        String start_today = getString(R.string.start_today);
        monthlyButton2.setHeadline(start_today);
        PayOptionButton monthlyButton3 = (PayOptionButton) findViewCached(ViewIds.monthlyButton);
        String price_number_per_month_no_trial = getString(R.string.price_number_per_month_no_trial);
        monthlyButton3.setSummary(price_number_per_month_no_trial);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(ViewIds.getTrialFooterView);
        String string = getString(R.string.fine_print_you_accept);
        // The footer template takes four arguments in this order: app name, privacy policy, terms
        // of service, billing terms.
        Object[] formatArgs = {getString(R.string.app_name), getString(R.string.privacy_policy), getString(R.string.terms_of_service), getString(R.string.billing_terms)};
        String footerText = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
        appCompatTextView.setText(footerText);
        AppUtils appUtils = AppUtils.instance;
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewCached(ViewIds.headerImageView);
        appUtils.loadAsset(appCompatImageView, "amp/subscribe_top.jpg");
        ((PayOptionButton) findViewCached(ViewIds.yearlyButton)).setOnClickListener(new ButtonClickListener(1, this));
        ((PayOptionButton) findViewCached(ViewIds.monthlyButton)).setOnClickListener(new ButtonClickListener(2, this));
        ((AppCompatButton) findViewCached(ViewIds.getTrialButton)).setOnClickListener(new ButtonClickListener(3, this));
        // The option buttons got listener types 1 and 2 and the trial button type 3 just above, so
        // none of them acts until this client exists and is ready.
        this.billingClient = new BillingClientImpl(this, 0, 0, true, this);
        BillingClient client = this.billingClient;
        if (client == null) {
            return;
        }
        // Connect to the Play billing service
        BillingSetupListener setupListener = new BillingSetupListener(this);
        BillingClientImpl impl = (BillingClientImpl) client;
        BillingResult setupResult;
        // Three cases pick a fixed result without touching the connection: already ready, a_4 of 1
        // (connecting), or a_4 of 3 (closed, which onDestroy sets).
        if (impl.isReady()) {
            b.b.a.c.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = j.j;
        } else {
            int clientState = impl.a_4;
            if (clientState == 1) {
                b.b.a.c.a.b("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                setupResult = j.c;
            } else if (clientState == 3) {
                b.b.a.c.a.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = j.k;
            } else {
                // Marks the client as connecting before any work, so a repeated setup during
                // binding takes the a_4 == 1 branch; every failure path below resets it to 0.
                impl.a_4 = 1;
                b.b.a.a.a broadcastManager = impl.d;
                b.b.a.a.a.b_2 receiver = broadcastManager.b_4;
                Context context = broadcastManager.a_4;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The b_4 flag keeps the purchases-updated receiver from being registered a second
                // time when setup is retried on the same client.
                if (!receiver.b_4) {
                    context.registerReceiver(broadcastManager.b_4, filter);
                    receiver.b_4 = true;
                }
                b.b.a.c.a.a("BillingClient", "Starting in-app billing setup.");
                impl.i_2 = impl.new f_3(setupListener, null);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first service resolved for the bind action in the Play Store package is
                // tried; no match, a null serviceInfo, another package, a null name or a refused
                // bind all fall through to the reset below.
                List<ResolveInfo> services = impl.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = services.get(0);
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = info.serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", impl.b_4);
                            // Flag 1 is Context.BIND_AUTO_CREATE; the explicit intent carries the
                            // resolved component and the library version from impl.b_4.
                            if (impl.e.bindService(explicitIntent, impl.i_2, 1)) {
                                b.b.a.c.a.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        b.b.a.c.a.b("BillingClient", message);
                    }
                }
                // Returns the client to idle so a later setup attempt is allowed; the unavailable
                // result is then reported to setupListener.
                impl.a_4 = 0;
                b.b.a.c.a.a("BillingClient", "Billing service unavailable on device.");
                setupResult = j.b_4;
            }
        }
        setupListener.onBillingSetupFinished(setupResult);
    }

    @Override
    public void onDestroy() {
        // Teardown runs only for a ready client; one still connecting or never connected keeps its
        // field and state.
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            BillingClient client2 = this.billingClient;
            if (client2 != null) {
                // End the connection to the billing service
                BillingClientImpl impl = (BillingClientImpl) client2;
                try {
                    // Order: d.a(), then a() on i_2, unbind only when both i_2 and h are set,
                    // clear h, then shutdownNow on q; an exception skips the rest, but the finally
                    // still sets a_4 to 3, so onCreate's check would refuse to reuse this
                    // instance.
                    impl.d.a();
                    if (impl.i_2 != null) {
                        impl.i_2.a();
                    }
                    if (impl.i_2 != null && impl.h != null) {
                        b.b.a.c.a.a("BillingClient", "Unbinding from service.");
                        impl.e.unbindService(impl.i_2);
                        impl.i_2 = null;
                    }
                    impl.h = null;
                    if (impl.q != null) {
                        impl.q.shutdownNow();
                        impl.q = null;
                    }
                } catch (Exception e) {
                    String error = String.valueOf(e);
                    // 48 is the length of the message prefix, so the builder never grows: an error
                    // text of 30 characters gives capacity 78.
                    int capacity = error.length() + 48;
                    b.b.a.c.a.b("BillingClient",
                            new StringBuilder(capacity).append("There was an exception while ending connection: ").append(error)
                            .toString());
                } finally {
                    impl.a_4 = 3;
                }
            }
            // Afterwards getBillingClient returns null, which ButtonClickListener treats like a
            // client that is not ready.
            this.billingClient = null;
        }
        super.onDestroy();
    }

    /**
     * Requests details for the two product ids as type subs; the anonymous listener updates the
     * summaries and stores the SkuDetails. With a client that is not ready, or when impl.a returns
     * null, the listener is called right away with a null list.
     */
    public final void querySkuDetails(BillingClient billing) {
        List strings = new ArrayList();
        strings.add("com.bellaren.sleepbies.yearsubcription");
        strings.add("com.bellaren.sleepbies.monthlysubcription");
        List arrayList = new ArrayList();
        arrayList.addAll(strings);
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Only response code 0 with a non-empty list updates anything, and products
                // matching neither id are skipped; every other case ends in the warning with
                // billingResult.b.
                if (billingResult.a == 0) {
                    if (!skuDetailsList.isEmpty()) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if ("com.bellaren.sleepbies.yearsubcription".equals(skuDetails.a())) {
                                // Yearly price shown per month
                                Object[] priceArgs = {(float) skuDetails.b.optLong("price_amount_micros") / 12000000};
                                // Example: 59,990,000 micros divided by 12,000,000 is 4.999,
                                // formatted with one decimal as 5.0 and trimmed to 5, giving an
                                // argument such as USD 5.
                                String price = String.format("%,.1f", Arrays.copyOf(priceArgs, priceArgs.length));
                                // The pattern always ends in one decimal digit, so the last two
                                // characters are the separator and that digit; both . and , are
                                // checked because String.format without a locale follows the
                                // device's default locale.
                                String lastTwo = price.substring(price.length() - 2, price.length());
                                // Drop a trailing zero decimal
                                if (lastTwo.equals(".0")) {
                                    price = price.replace(".0", "");
                                }
                                if (lastTwo.equals(",0")) {
                                    price = price.replace(",0", "");
                                }
                                String template = getString(R.string.price_billed_annually);
                                Object[] summaryArgs = {skuDetails.b.optString("price_currency_code") + " " + price};
                                String summary = String.format(template, Arrays.copyOf(summaryArgs, summaryArgs.length));
                                ((PayOptionButton) findViewCached(ViewIds.yearlyButton)).setSummary(summary);
                                setYearlySku(skuDetails);
                                continue;
                            }
                            if ("com.bellaren.sleepbies.monthlysubcription".equals(skuDetails.a())) {
                                // Monthly keeps the full price: 9,990,000 micros divided by
                                // 1,000,000 is 9.99, formatted as 10.0 and trimmed to 10.
                                Object[] priceArgs = {(float) skuDetails.b.optLong("price_amount_micros") / 1000000};
                                String price = String.format("%,.1f", Arrays.copyOf(priceArgs, priceArgs.length));
                                String lastTwo = price.substring(price.length() - 2, price.length());
                                if (lastTwo.equals(".0")) {
                                    price = price.replace(".0", "");
                                }
                                if (lastTwo.equals(",0")) {
                                    price = price.replace(",0", "");
                                }
                                String template = getString(R.string.price_number_per_month_no_trial);
                                Object[] summaryArgs = {skuDetails.b.optString("price_currency_code") + " " + price};
                                String summary = String.format(template, Arrays.copyOf(summaryArgs, summaryArgs.length));
                                ((PayOptionButton) findViewCached(ViewIds.monthlyButton)).setSummary(summary);
                                setMonthlySku(skuDetails);
                            }
                        }
                        return;
                    }
                }
                Log.w(tag, "Cannot query product message: " + billingResult.b);
            }
        };
        // Query the subscription details asynchronously
        BillingClientImpl impl = (BillingClientImpl) billing;
        BillingResult queryResult;
        if (!impl.isReady()) {
            queryResult = j.k;
        } else if (TextUtils.isEmpty("subs")) {
            b.b.a.c.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            queryResult = j.e;
        } else {
            // A non-null return from impl.a ends the method without calling the listener here; a
            // null return takes its result from impl.b().
            if (impl.a(new d_2(impl, "subs", arrayList, listener), 30000L, new e_2(listener)) != null) {
                return;
            }
            queryResult = impl.b();
        }
        listener.onSkuDetailsResponse(queryResult, null);
    }

    /**
     * Sends only the stored yearly SkuDetails in field a, with every other field cleared, and
     * launches the purchase screen from this activity; it relies on yearlySku having been stored
     * by the product query, and the purchase outcome arrives later in onPurchasesUpdated.
     */
    public final void launchYearlyPurchase(BillingClient billing) {
        SkuDetails sku = this.yearlySku;
        BillingFlowParams flowParams = new BillingFlowParams();
        flowParams.a = sku;
        flowParams.b = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.e = false;
        flowParams.f = 0;
        flowParams.g = null;
        BillingResult result = billing.launchBillingFlow(this, flowParams);
        int responseCode = result.a;
    }

    /**
     * Same as launchYearlyPurchase but with monthlySku; listener type 2 calls it after selecting
     * the monthly button.
     */
    public final void launchMonthlyPurchase(BillingClient billing) {
        SkuDetails sku = this.monthlySku;
        BillingFlowParams flowParams = new BillingFlowParams();
        flowParams.a = sku;
        flowParams.b = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.e = false;
        flowParams.f = 0;
        flowParams.g = null;
        BillingResult result = billing.launchBillingFlow(this, flowParams);
        int responseCode = result.a;
    }

    /**
     * Codes 0 (OK) and 7 (item already owned) both count as subscribed: the billed flag is set and
     * HomeActivity starts in a new task that clears this one. Code 1 (user cancelled) only logs,
     * other codes log a warning, and a null result is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult != null) {
            int responseCode = billingResult.a;
            if (responseCode == 0 || responseCode == 7) {
                Log.i(this.tag, "onPurchasesUpdated() - user accept the purchase flow - OK");
                PrefsStore.instance.setBilled(true);
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (responseCode == 1) {
                Log.i(this.tag, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            } else {
                Log.w(this.tag, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            }
        }
    }

    public final void setYearlySku(SkuDetails skuDetails) {
        this.yearlySku = skuDetails;
    }

    public final void setMonthlySku(SkuDetails skuDetails) {
        this.monthlySku = skuDetails;
    }

    /**
     * Null before onCreate builds the client and after onDestroy drops a ready one.
     */
    public final BillingClient getBillingClient() {
        return this.billingClient;
    }

    /**
     * Looks each id up once: the first call for yearlyButton runs findViewById and stores the
     * view, and later calls return the stored one. An id with no view stores null and is looked up
     * again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
