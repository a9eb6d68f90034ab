/*
 * Prepares a Robolectric application for the app's screens: it registers the Picasso content
 * provider under the app's authority and gives the database directory fixed disk statistics. Call
 * install before building any activity or service.
 */
package com.bellaren.sleepbies;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The parts of Android that Robolectric does not supply and the app relies on: the manifest's
 * content provider and the disk's free room.
 */
public final class Host {
    private Host() {
    }

    public static void install(Application app) {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.bellaren.sleepbies.com.squareup.picasso");
        ShadowStatFs.registerStats(app.getDatabasePath("db_v1.db").getParentFile(), 100_000, 100_000, 100_000);
    }
}
