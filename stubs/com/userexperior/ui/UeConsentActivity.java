// Stand-in for the UserExperior SDK's consent screen: asks for recording consent in a dialog and
// hands the answer to the app.consent listeners.
package com.userexperior.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import app.consent.ConsentAcceptListener;
import app.consent.ConsentDeclineListener;

public class UeConsentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getApplicationContext();
        new AlertDialog.Builder(this)
                .setMessage("Allow this app to record how it is used?")
                .setPositiveButton("Allow", new ConsentAcceptListener(this, ctx))
                .setNegativeButton("Don't allow", new ConsentDeclineListener(this, ctx))
                .show();
    }
}
