/*
 * Serves a prebuilt SQLite database by unpacking it from a zipped asset the first time it is
 * opened. getWritableDatabase calls install only while the database file is missing. install
 * copies the asset zip into the cache, writes each entry into the databases folder, and posts a
 * progress, completion or storage-error task to the main-thread handler. The free room it checks
 * comes from the StatFs built in the constructor.
 */
package app.audio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import kotlin.jvm.internal.Ref;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens a database that ships zipped in the assets under "databases/<name>.zip". The first open
 * extracts the zip's entries into the databases folder; progress, completion and a lack of free
 * room are posted to the main thread for the callback.
 */
public class ExtractionContext extends SQLiteOpenHelper {
    public static final String TAG = ExtractionContext.class.getSimpleName();
    public final Context context;
    public final String databaseName;
    public final StatFs statFs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExtractionCallback callback;

    public interface ExtractionCallback {
        void onProgress(long compressedSize, long size, long extracted, double percent);

        void onComplete(long compressedSize, long extracted);

        void onError(IOException error);
    }

    public ExtractionContext(Context context, String databaseName) {
        // The helper is told version 1, so a file whose stored version is 0 goes through onCreate
        // and is then stamped with 1.
        super(context, databaseName, null, 1);
        this.context = context;
        this.databaseName = databaseName;
        File folder = context.getDatabasePath(databaseName).getParentFile();
        // The folder is made here because StatFs needs a path that exists.
        folder.mkdirs();
        this.statFs = new StatFs(folder.getPath());
    }

    /**
     * Returns null when the bundled database could not be installed, so that no empty database
     * takes its place.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (!context.getDatabasePath(databaseName).exists() && !install()) {
            return null;
        }
        return super.getWritableDatabase();
    }

    public final boolean install() {
        File folder = context.getDatabasePath(databaseName).getParentFile();
        // ZipFile reads from a file, not a stream, so the asset is first copied into the cache
        // under the database name plus .zip.
        File zip = new File(context.getCacheDir(), databaseName + ".zip");
        try {
            copy(context.getAssets().open("databases/" + databaseName + ".zip"), new FileOutputStream(zip));
            ZipFile file = new ZipFile(zip);
            try {
                Enumeration<? extends ZipEntry> entries = file.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Free room is checked before each entry against that entry's uncompressed
                    // size. An entry whose size is unknown (-1) never fails the check. Entries
                    // written before a failing one stay on disk.
                    if (statFs.getAvailableBytes() < entry.getSize()) {
                        handler.post(new StorageErrorTask(entry, file, this));
                        return false;
                    }
                    // One counter object per entry is shared by every progress task posted for
                    // that entry, so a task reads the running total as it stands when the task
                    // runs, not when it was posted.
                    Ref.LongRef sizeRef = new Ref.LongRef();
                    BufferedInputStream stream = new BufferedInputStream(file.getInputStream(entry));
                    OutputStream out = new FileOutputStream(new File(folder, entry.getName()));
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        sizeRef.element += read;
                        // One progress task is posted per buffer read. For a 16384-byte entry read
                        // in two full 8192-byte chunks, the shares sent are 0.5 and then 1.0.
                        handler.post(new ZipEntryProgress(sizeRef, (double) sizeRef.element / entry.getSize(), stream, entry, file, this));
                    }
                    out.close();
                    stream.close();
                    handler.post(new ZipEntryCompletion(sizeRef, stream, entry, file, this));
                }
            } finally {
                // This also runs on the early return and on errors, so the ZipFile is closed and
                // the cached zip is deleted either way.
                file.close();
                zip.delete();
            }
            return true;
        } catch (IOException e) {
            // Any IOException, from the asset copy or from extraction, ends here as false, and
            // getWritableDatabase then returns null.
            Log.e(TAG, "Failed to install " + databaseName, e);
            return false;
        }
    }

    /**
     * Turns a share of one (0.5) into a percentage (50.0), never above 100.
     */
    public final double computeProgress(double progress) {
        return Math.min(100.0, progress * 100.0);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.w(TAG, "The bundled database has no version; it was opened as " + db.getPath());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "No upgrade from version " + oldVersion + " to " + newVersion);
    }
}
