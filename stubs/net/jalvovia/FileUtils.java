// Stand-in for the UserExperior SDK's file helpers: folder sizes, deletes and durations.
package net.jalvovia;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FileUtils {
    /** Sum of the sizes of all files under file, in MB. */
    public static double getFolderSizeMb(File file) {
        return folderSize(file) / (1024.0 * 1024.0);
    }

    private static long folderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += folderSize(child);
        }
        return size;
    }

    /** Deletes folder and everything under it. */
    public static void deleteFolder(File folder) {
        if (folder.isDirectory()) {
            for (File child : folder.listFiles()) {
                deleteFolder(child);
            }
        }
        folder.delete();
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /** end - start, both in ms, converted to unit. */
    public static long durationBetween(long start, long end, TimeUnit unit) {
        return unit.convert(end - start, TimeUnit.MILLISECONDS);
    }
}
