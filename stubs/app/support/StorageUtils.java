// Stand-in for the UserExperior SDK's storage paths: a log folder under the app's files dir.
package app.support;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    /** The "UserExperior" folder under the app's files dir. */
    public static String getLogDirectory(Context context) {
        return context.getFilesDir() + File.separator + "UserExperior";
    }

    /** Log files are named after the app's package. */
    public static String getLogFileName(Context context) {
        return context.getPackageName();
    }
}
