/*
 * Checks that the first database open installs the bundled database by extraction, and that later
 * opens install nothing. Progress, completion and errors come through the ExtractionCallback set
 * on the helper, which fills the progress and reports lists. These calls arrive through the main
 * looper, so each test idles with Screens.idle before reading the lists. Host.install prepares the
 * application before every test.
 */
package com.bellaren.sleepbies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.audio.ExtractionContext;
import app.db.DatabaseHelper;

/** The first open installs the bundled database, or reports too little room. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseInstallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File file = app.getDatabasePath("db_v1.db");
    private final List<Double> progress = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    /**
     * Holds the entry size from the last progress call, which completion's extracted count must
     * equal.
     */
    private long entrySize;

    @Before
    public void start() {
        Host.install(app);
    }

    private DatabaseHelper helper() {
        DatabaseHelper helper = new DatabaseHelper(app);
        helper.callback = new ExtractionContext.ExtractionCallback() {
            @Override
            public void onProgress(long compressedSize, long size, long extracted, double percent) {
                progress.add(percent);
                entrySize = size;
            }

            @Override
            public void onComplete(long compressedSize, long extracted) {
                reports.add("complete " + extracted);
            }

            @Override
            public void onError(IOException error) {
                reports.add(error.getMessage());
            }
        };
        return helper;
    }

    @Test
    public void firstOpenInstallsTheBundledDatabase() {
        assertFalse(file.exists());
        // Nothing has been reported yet, since the callbacks are posted rather than called during
        // the open.
        SQLiteDatabase db = helper().getWritableDatabase();
        assertTrue(reports.isEmpty());
        Screens.idle();
        assertEquals(100.0, progress.get(progress.size() - 1), 0.0);
        // Percentages rise strictly at every step and end at exactly 100.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        // Completion is reported exactly once, with the extracted byte count equal to the entry
        // size.
        assertEquals(List.of("complete " + entrySize), reports);
        try (Cursor cursor = db.rawQuery("SELECT name FROM categories WHERE is_span = 1", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("category_noise", cursor.getString(0));
        }
        progress.clear();
        reports.clear();
        // The second open finds the installed file, so it neither extracts nor reports.
        helper().getWritableDatabase();
        Screens.idle();
        assertTrue(progress.isEmpty() && reports.isEmpty());
    }

    @Test
    public void tooLittleRoomReportsAndInstallsNothing() {
        // 100 blocks with none free or available makes the free space 0 MB.
        ShadowStatFs.registerStats(file.getParentFile(), 100, 0, 0);
        // When there is not enough room, the helper returns no database.
        assertNull(helper().getWritableDatabase());
        Screens.idle();
        assertFalse(file.exists());
        assertTrue(progress.isEmpty());
        assertEquals(1, reports.size());
        // The single error is a localized message giving the megabytes needed, any number, and 0
        // MB available.
        assertTrue(reports.get(0), reports.get(0).matches("Armazenamento insuficiente\\. Necessário \\d+ MB, disponível 0 MB"));
    }
}
