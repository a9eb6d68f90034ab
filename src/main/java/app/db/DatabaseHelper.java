/*
 * Gives the ExtractionContext base the database file name "db_v1.db". It checks the context for
 * null only after the base constructor has already received it.
 */
package app.db;

import android.content.Context;

import app.audio.ExtractionContext;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseHelper extends ExtractionContext {
    private static String DATABASE_NAME = "db_v1.db";
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
    }
}
