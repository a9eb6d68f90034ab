/*
 * Handles every click on the subscription screen with one class, choosing the action by the int
 * type given at construction and casting target to TrailActivity in every branch, so target must
 * be that activity. Type 0 closes the screen. Types 1 and 3 select the yearly option and start its
 * purchase, and type 2 does the same for monthly. Each of these runs only when the activity's
 * billing client exists and is ready; otherwise the click does nothing and the selection is left
 * unchanged.
 */
package com.bellaren.sleepbies.ui;

import android.view.View;

import app.ViewIds;

import com.android.billingclient.api.BillingClient;
import com.bellaren.sleepbies.widget.PayOptionButton;

public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;

    public ButtonClickListener(int type, Object target) {
         this.type = type;
        this.target = target;
    }

    public final int type;

    @Override
    public final void onClick(View view) {
        // Any type other than 0 to 3 throws a NullPointerException when clicked.
        switch (type) {
            case 0:
                ((TrailActivity) target).finish();
                return;
            case 1:
                BillingClient billing = ((TrailActivity) target).getBillingClient();
                // The selection is flipped before the purchase flow starts, so the highlighted
                // option matches the product being bought.
                if (billing != null && billing.isReady()) {
                    ((PayOptionButton) ((TrailActivity) target).findViewCached(ViewIds.yearlyButton)).setSelectedState(true);
                    ((PayOptionButton) ((TrailActivity) target).findViewCached(ViewIds.monthlyButton)).setSelectedState(false);
                    ((TrailActivity) target).launchYearlyPurchase(billing);
                    return;
                }
                return;
            case 2:
                BillingClient billing2 = ((TrailActivity) target).getBillingClient();
                if (billing2 != null && billing2.isReady()) {
                    ((PayOptionButton) ((TrailActivity) target).findViewCached(ViewIds.monthlyButton)).setSelectedState(true);
                    ((PayOptionButton) ((TrailActivity) target).findViewCached(ViewIds.yearlyButton)).setSelectedState(false);
                    ((TrailActivity) target).launchMonthlyPurchase(billing2);
                    return;
                }
                return;
            case 3:
                BillingClient billing3 = ((TrailActivity) target).getBillingClient();
                if (billing3 != null && billing3.isReady()) {
                    ((PayOptionButton) ((TrailActivity) target).findViewCached(ViewIds.yearlyButton)).setSelectedState(true);
                    ((PayOptionButton) ((TrailActivity) target).findViewCached(ViewIds.monthlyButton)).setSelectedState(false);
                    ((TrailActivity) target).launchYearlyPurchase(billing3);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
