/*
 * Tests the ANR task, the controller's preference callback and handler messages, and the support
 * helpers: the config reader, the Gson type tokens, zipping and image comparison. The anr() helper
 * runs AnrUploadTask and checks what every run does, whether or not a log is written: recording
 * ends, the state is marked for ANR upload, reset to INITIAL_STATE and saved both in the prefs as
 * Gson JSON and on the controller. The ANR test then varies the log folder's size and the count of
 * uploads left to show when a log is written, when the folder is purged and when the session's
 * events are dropped.
 */
package app.tracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import app.anr.AnrError;
import app.gesture.GestureType;
import app.gesture.RecordingPhase;
import app.gesture.RecordingState;
import app.support.ConfigReader;
import app.support.FileZipUtils;
import app.support.IntegerListToken;
import app.support.StringRecordMapToken;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The ANR log, the settings callbacks and the support helpers. */
@RunWith(RobolectricTestRunner.class)
public class ReportTasksTest {
    private final RecordingController c = Sdk.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File logDir = new File(app.getFilesDir(), "UserExperior");
    private final File anrDir = new File(logDir, "Anr Logs");
    /**
     * ANR logs are named after the package with the suffix "_A.log", inside the "Anr Logs"
     * subfolder.
     */
    private final String anrName = app.getPackageName() + "_A.log";

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /**
     * The parent folders are created first, so files can be placed in subfolders that don't exist
     * yet.
     */
    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    /** Runs the ANR task and checks what it does whether or not a log is written. */
    private RecordingState anr() {
        // The event is recorded before the run, so the caller can tell from c.events whether this
        // run dropped the session's events.
        c.recordEvent(c.createEvent("Home", GestureType.TAP, 7));
        Sdk.prefs().edit().clear().commit();
        new AnrUploadTask(c, new AnrError("ANR", new Throwable("main thread blocked"))).run();
        RecordingState s = c.getRecordingState();
        assertFalse(c.recordingStarted || s.active);
        assertTrue(s.anrUpload);
        assertEquals(RecordingPhase.INITIAL_STATE, s.phase);
        assertTrue(Sdk.prefs().getBoolean("doesANROccurred", false));
        // The saved preference must be exactly Gson's JSON of the current state, so a later read
        // rebuilds the same fields.
        assertEquals(new Gson().toJson(s), Sdk.prefs().getString("recordingState", null));
        assertSame(s, c.savedState);
        return s;
    }

    @Test
    public void anrLogWhileUploadsAreLeft() throws Exception {
        // At 50 MB the whole log folder goes first; the new log is named in the state and handed on.
        File old = new File(logDir, "old.log");
        write(old, "");
        try (RandomAccessFile f = new RandomAccessFile(old, "rw")) {
            // 50L << 20 is 52,428,800 bytes, 50 MB; setLength makes the file that size without
            // writing it, which is enough to reach the purge threshold.
            f.setLength(50L << 20);
        }
        assertEquals(anrName, anr().anrFileName);
        assertFalse(old.exists());
        assertTrue(anrDir.isDirectory());
        assertFalse("handed to deleteFile", new File(anrDir, anrName).exists());
        // Each run that writes a log takes one upload off anrUploadsLeft: 2 here, 1 after the next
        // run.
        assertEquals(2, c.anrUploadsLeft);
        // A run that writes a log also drops the in-memory events.
        assertTrue(c.events.isEmpty());

        // Under 50 MB the folder is kept. An existing log (here a link, so the written text
        // outlives the delete) keeps the state's file name unset.
        File kept = new File(logDir, "kept.log"), written = new File(app.getCacheDir(), "written.log");
        write(kept, "x");
        write(written, "");
        // The task deletes the log after writing it; through the link, the text stays readable in
        // the target file.
        Files.createSymbolicLink(new File(anrDir, anrName).toPath(), written.toPath());
        assertNull(anr().anrFileName);
        assertTrue(kept.exists());
        String text = read(written);
        // The log starts with a header and a dashed rule, then the exception's toString and its
        // stack frames; the cause's trace is not written.
        assertTrue(text, text.startsWith("Anr Log :\n------------------------\napp.anr.AnrError: ANR\n\tat "));
        assertFalse(text, text.contains("Caused by"));
        // Device details follow a blank line as pretty-printed JSON with two-space indents, and
        // include the app's package.
        assertTrue(text, text.contains("\n\n --- Device details ---\n{\n  \"manufacturer\": "));
        assertTrue(text, text.contains(",\n  \"appPackage\": \"" + app.getPackageName() + "\","));
        assertEquals(1, c.anrUploadsLeft);

        // None left: nothing is written and the session is kept.
        c.anrUploadsLeft = 0;
        // Removing the folder means its absence afterwards proves nothing was written.
        anrDir.delete();
        anr();
        assertFalse(anrDir.exists());
        // Only the event recorded by this run remains, which also shows the earlier writing runs
        // dropped theirs.
        assertEquals(1, c.events.size());
        assertEquals(0, c.anrUploadsLeft);
    }

    @Test
    public void settingsCallbacksAndLimits() {
        long before = System.currentTimeMillis();
        // The callback posts its work to the main looper, so the payload and the "lcha" timestamp
        // appear only after idling.
        new PreferenceCallback(c).onResult("cfg");
        Sdk.idle();
        assertEquals("cfg", c.configPayload);
        assertTrue(Sdk.prefs().getLong("lcha", 0) >= before);

        // Only code 234119 counts, and the level never drops.
        for (int[] m : new int[][]{{234119, 3}, {234119, 2}, {234118, 9}}) {
            c.handler.sendMessage(c.handler.obtainMessage(m[0], m[1], 0));
            Sdk.idle();
        }
        assertEquals(3, c.lowMemoryLevel);
        // After level 3 is applied, limitValue reads 600.
        assertEquals(600, c.limitValue);

        Sdk.prefs().edit().putString("healthData", "{}").commit();
        // RefreshHealthTask parses the healthData preference; an empty JSON object is enough to
        // give a non-null result.
        new RefreshHealthTask(c).run();
        assertNotNull(c.healthData);

        new MapPutTask(c, "k", 1).run();
        new MapPutTask(c, "k", 2).run();
        // Values are stored as Long and a repeated key is overwritten, so the last put wins.
        assertEquals(Map.of("k", 2L), c.timestampsByKey);

        // With no application metadata the sleep time is 0; once the metadata key is set its
        // integer is returned.
        assertEquals(0, ConfigReader.getSleepModeTimeInSeconds(app));
        Bundle meta = new Bundle();
        meta.putInt("com.userexperior.ueSleepModeTimeInSeconds", 45);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals(45, ConfigReader.getSleepModeTimeInSeconds(app));

        // The type tokens give Gson the generic collection types to build, here a list of integers
        // and a map of recording states.
        ArrayList<Integer> ints = new Gson().fromJson("[1,2]", new IntegerListToken().getType());
        assertEquals(List.of(1, 2), ints);
        HashMap<String, RecordingState> states = new Gson().fromJson("{\"s\":{\"active\":true}}",
                new StringRecordMapToken().getType());
        assertTrue(states.get("s").active);
    }

    @Test
    public void zipsFoldersAndComparesImages() throws Exception {
        File src = new File(app.getCacheDir(), "src"), zip = new File(app.getCacheDir(), "out.zip");
        // zipDirectory returns false both for a missing source folder and for one with no files.
        assertFalse(FileZipUtils.zipDirectory(src.getPath(), zip.getPath()));
        src.mkdirs();
        assertFalse(FileZipUtils.zipDirectory(src.getPath(), zip.getPath()));
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "sub/b.txt"), "beta");
        assertTrue(FileZipUtils.zipDirectory(src.getPath(), zip.getPath()));
        Map<String, String> entries = new TreeMap<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : z.stream().toArray(ZipEntry[]::new)) {
                entries.put(e.getName(), new String(z.getInputStream(e).readAllBytes()));
            }
        }
        // Top-level files get bare entry names, while nested files get a path with a leading
        // slash, as the helper builds them.
        assertEquals(Map.of("a.txt", "alpha", "/sub/b.txt", "beta"), entries);

        String red = png("red", Color.RED), red2 = png("red2", Color.RED), blue = png("blue", Color.BLUE);
        assertTrue(FileZipUtils.isSameImage(red, red2));
        assertFalse(FileZipUtils.isSameImage(red, blue));
        // A missing second file yields false rather than an exception.
        assertFalse(FileZipUtils.isSameImage(red, red + ".missing"));
    }

    /**
     * Writes a 4×4 single-colour PNG and returns its path, so two files of the same colour hold
     * equal pixels.
     */
    private String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File f = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
