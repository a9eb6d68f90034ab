/*
 * Robolectric tests of TrailActivity: the two pay options as first shown, the billing connection
 * failing on the device, the SKU query and how prices are shown, and what purchase results do.
 * Each test installs the host and builds a fresh activity. ReadyBilling replaces
 * activity.billingClient with a client that reports itself ready, keeps the submitted query
 * without running it and records the launched SKU, so tests feed SKU answers through the kept
 * query's listener by hand. Prices are formatted with the default locale, so it is restored after
 * each test.
 */
package com.bellaren.sleepbies.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewIds;
import app.alarm.BillingSetupListener;
import app.prefs.PrefsStore;
import b.b.a.a.d_2;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.bellaren.sleepbies.Host;
import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.widget.PayOptionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** The trial screen, its options, the unpaid billing connection, prices and purchases. */
@RunWith(RobolectricTestRunner.class)
public class TrailActivityTest {
    /**
     * Product ids for the SKUs built by sku(); each price lands on the year or month option
     * according to the id its SKU carries.
     */
    private static final String YEAR = "com.bellaren.sleepbies.yearsubcription";
    private static final String MONTH = "com.bellaren.sleepbies.monthlysubcription";
    /**
     * Taken when JUnit creates the test instance, before any test changes the default locale, so
     * restoreLocale can put it back.
     */
    private final Locale locale = Locale.getDefault();
    private TrailActivity activity;

    /** A billing client that is connected: it keeps the SKU query and the launched SKU. */
    static class ReadyBilling extends BillingClientImpl {
        /**
         * The last callable given to a(...), cast to d_2; it stays null while nothing has been
         * submitted, which setupQueriesSkusOnlyWhenOk checks.
         */
        d_2 query;
        SkuDetails launched;

        ReadyBilling(Context context) {
            super(context, 0, 0, true, null);
        }

        @Override
        public boolean isReady() {
            // Always ready, so activity code that checks isReady goes on to query and launch.
            return true;
        }

        @Override
        public Future<?> a(Callable<?> callable, long timeoutMillis, Runnable onTimeout) {
            // The callable is kept but never run; tests answer it themselves through
            // query.listener, and a callable of any other type fails the cast.
            query = (d_2) callable;
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Keeps the SkuDetails from the flow params so tests can check by identity which
            // option was launched; no purchase flow is started.
            launched = params.a;
            return new BillingResult(1, "");
        }
    }

    @Before
    public void start() {
        // The host goes onto the test application before the activity is built; setup() takes the
        // activity through create, start and resume.
        Host.install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(TrailActivity.class).setup().get();
    }

    @After
    public void restoreLocale() {
        // Tests set Locale.US and Locale.GERMANY; without this the last one would leak into later
        // tests in the same run.
        Locale.setDefault(locale);
    }

    @Test
    public void showsOptionsConnectsUnpaidOptionsDoNothingAndCloses() throws Exception {
        // On first show the yearly option is selected and the monthly one is not.
        PayOptionButton year = option(ViewIds.yearlyButton), month = option(ViewIds.monthlyButton);
        assertOption(year, true, "Yearly", "Start your free trial today", R.string.price_billed_annually);
        assertOption(month, false, "Monthly", "Start today", R.string.price_number_per_month_no_trial);
        assertEquals("60% off", text(year, ViewIds.discountLabelView));
        assertEquals("Best value", text(year, ViewIds.labelView));
        assertEquals("By subscribing to Baby Sleep Sounds you accept the Privacy Policy, the Terms of"
                + " Service and the Billing Terms.", text(activity.getWindow().getDecorView(), ViewIds.getTrialFooterView));
        ImageView header = activity.findViewById(ViewIds.headerImageView);
        // The header image arrives asynchronously: each round sleeps real time for the loader
        // thread and advances the main looper by 50 ms, stopping once a drawable is set or after
        // 100 rounds.
        for (int waited = 0; header.getDrawable() == null && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso batches after 200 ms
        }
        assertNotNull("header image", header.getDrawable());

        // The device has no billing service, so the real client never becomes ready and the
        // activity logs code 3 with its message.
        assertFalse(activity.getBillingClient().isReady());
        assertTrue(logged("BillingClient", "Billing service unavailable on device."));
        assertTrue(logged("TrailActivity", "Connect billing Code: 3 | Message: Billing service unavailable on device."));

        // While billing is not ready these clicks change nothing: the monthly option stays
        // unselected, no screen is started and the billed flag stays false.
        month.performClick();
        activity.findViewById(ViewIds.getTrialButton).performClick();
        year.performClick();
        idle();
        assertOption(month, false, "Monthly", "Start today", R.string.price_number_per_month_no_trial);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PrefsStore.instance.isBilled());

        // The close button finishes the activity even without billing.
        activity.findViewById(ViewIds.closing).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupQueriesSkusOnlyWhenOk() {
        ReadyBilling billing = new ReadyBilling(activity);
        activity.billingClient = billing;
        BillingSetupListener listener = new BillingSetupListener(activity);
        // Only a result with code 0 starts the SKU query; a null result and code 6 leave query
        // null, which is checked before the OK result arrives.
        listener.onBillingSetupFinished(null);
        listener.onBillingSetupFinished(new BillingResult(6, "error"));
        assertNull(billing.query);
        listener.onBillingSetupFinished(new BillingResult(0, ""));
        assertNotNull(billing.query);
    }

    @Test
    public void skuAnswerShowsPricesPerMonthAndReadyOptionsLaunchThem() throws Exception {
        ReadyBilling billing = new ReadyBilling(activity);
        activity.billingClient = billing;
        // Submits the query through a(...), filling billing.query so the test can answer it.
        activity.querySkuDetails(billing);
        PayOptionButton year = option(ViewIds.yearlyButton), month = option(ViewIds.monthlyButton);

        // An error answer is logged with its message and leaves the default summary text
        // unchanged.
        billing.query.listener.onSkuDetailsResponse(new BillingResult(6, "Error"), null);
        assertTrue(logged("TrailActivity", "Cannot query product message: Error"));
        assertEquals(activity.getString(R.string.price_billed_annually), text(year, ViewIds.summaryView));

        Locale.setDefault(Locale.US);
        // Yearly 59,990,000 micros is 59.99 USD; divided by 12 that is 4.999..., shown as "5".
        // Monthly 4,490,000 micros is 4.49, not divided, shown as "4.5", so amounts are shown to
        // at most one decimal.
        SkuDetails yearly = sku(YEAR, 59_990_000L), monthly = sku(MONTH, 4_490_000L);
        billing.query.listener.onSkuDetailsResponse(new BillingResult(0, ""), Arrays.asList(yearly, monthly));
        assertEquals("USD 5 per month, billed annually", text(year, ViewIds.summaryView));
        assertEquals("USD 4.5 per month, no trial", text(month, ViewIds.summaryView));

        Locale.setDefault(Locale.GERMANY);
        // 14,814,000,000 micros is 14,814 USD, divided by 12 gives 1234.5, shown as "1.234,5" with
        // German grouping and decimal comma; 10,000,000 micros is "10". The currency code comes
        // from the SKU, not the locale.
        billing.query.listener.onSkuDetailsResponse(new BillingResult(0, ""),
                Arrays.asList(sku(YEAR, 14_814_000_000L), sku(MONTH, 10_000_000L)));
        assertEquals("USD 1.234,5 per month, billed annually", text(year, ViewIds.summaryView));
        assertEquals("USD 10 per month, no trial", text(month, ViewIds.summaryView));

        // The first SKUs are answered again so the launch checks can compare by identity with
        // yearly and monthly.
        billing.query.listener.onSkuDetailsResponse(new BillingResult(0, ""), Arrays.asList(yearly, monthly));
        // With billing ready, clicking the monthly option both selects it and launches its SKU.
        month.performClick();
        assertSame(monthly, billing.launched);
        assertSelected(month, true);
        assertSelected(year, false);
        // The trial button launches the yearly SKU and selects the yearly option, even right after
        // monthly was chosen.
        activity.findViewById(ViewIds.getTrialButton).performClick();
        assertSame(yearly, billing.launched);
        assertSelected(year, true);
        assertSelected(month, false);
    }

    @Test
    public void okOrOwnedPurchaseStoresBilledAndOpensHomeOthersChangeNothing() {
        // Codes 1 and 6 and a null result store nothing, start no screen and leave the activity
        // open.
        for (int code : new int[] {1, 6}) {
            activity.onPurchasesUpdated(new BillingResult(code, ""), null);
        }
        activity.onPurchasesUpdated(null, null);
        assertFalse(PrefsStore.instance.isBilled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Codes 0 and 7 are each tried on a new screen with the billed flag reset first, so each
        // code on its own must set it, start HomeActivity in a cleared new task and finish.
        for (int code : new int[] {0, 7}) {
            PrefsStore.instance.setBilled(false);
            TrailActivity screen = Robolectric.buildActivity(TrailActivity.class).setup().get();
            screen.onPurchasesUpdated(new BillingResult(code, ""), null);
            assertTrue(PrefsStore.instance.isBilled());
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
            assertTrue(screen.isFinishing());
        }
    }

    private PayOptionButton option(int id) {
        return activity.findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds an SKU from JSON holding only the product id, the price in micros (units times
     * 1,000,000, so 4_490_000 is 4.49) and the USD currency code.
     */
    private static SkuDetails sku(String id, long micros) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"price_amount_micros\":" + micros
                + ",\"price_currency_code\":\"USD\"}");
    }

    /**
     * A selected option shows its discount and label views; an unselected one has them GONE.
     */
    private void assertOption(PayOptionButton button, boolean selected, String title, String headline, int summary) {
        assertSelected(button, selected);
        int shown = selected ? View.VISIBLE : View.GONE;
        assertEquals(shown, button.findViewById(ViewIds.discountLabelView).getVisibility());
        assertEquals(shown, button.findViewById(ViewIds.labelView).getVisibility());
        assertEquals(title, text(button, ViewIds.titleView));
        assertEquals(headline, text(button, ViewIds.headlineView));
        assertEquals(activity.getString(summary), text(button, ViewIds.summaryView));
    }

    private static void assertSelected(PayOptionButton button, boolean selected) {
        // Selection is read from the drawable resource the card's background was created from.
        assertEquals(selected ? R.drawable.card_edge_selected : R.drawable.card_edge_unselected,
                shadowOf(button.findViewById(ViewIds.cardView).getBackground()).getCreatedFromResId());
    }

    private static boolean logged(String tag, String message) {
        // True when any log entry under the tag has exactly this message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> message.equals(item.msg));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
