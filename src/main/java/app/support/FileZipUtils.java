/*
 * Packs files into a zip archive and compares two image files. zipDirectory walks the top level of
 * a folder itself, writing each file under its bare name, and hands each subfolder to
 * addFilesToZip. That method recurses and names entries by cutting a fixed number of leading
 * characters off each full path. Both copy data in 2048-byte chunks. isSameImage decodes both
 * files to bitmaps and compares them with Bitmap.sameAs.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipUtils {
    /**
     * prefixLength is the count of leading path characters dropped to form each entry name; with a
     * start folder /data/cache and prefix length 5 (the length of /data), the file
     * /data/cache/a/b.png becomes the entry /cache/a/b.png.
     */
    public static void addFilesToZip(ZipOutputStream zipOutputStream, File file, int prefixLength) throws IOException {
        Logger logger = UELog.logger;
        Level level = Level.INFO;
        logger.log(level, "zsf");
        // file must be an existing, readable directory, since listFiles returns null otherwise.
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                // The same prefixLength is passed down, so every entry name stays relative to the
                // one starting point.
                addFilesToZip(zipOutputStream, child, prefixLength);
            } else {
                byte[] buffer = new byte[2048];
                String path = child.getPath();
                String entryName = path.substring(prefixLength);
                FileInputStream fileInputStream = new FileInputStream(path);
                try {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                    // Entries are made only for files, so an empty subfolder adds nothing to the
                    // archive.
                    zipOutputStream.putNextEntry(new ZipEntry(entryName));
                    while (true) {
                        // Reads up to 2048 bytes at a time; -1 marks the end of the file.
                        int read = bufferedInputStream.read(buffer, 0, 2048);
                        if (read == -1) {
                            break;
                        }
                        zipOutputStream.write(buffer, 0, read);
                    }
                    bufferedInputStream.close();
                } finally {
                    // The file stream is closed even when copying fails, and the IOException still
                    // reaches the caller.
                    fileInputStream.close();
                }
            }
        }
    }

    /**
     * Returns false when the source is missing or has no children, true once the archive is
     * written, and false after logging any exception; the file at zipPath is created or
     * overwritten.
     */
    public static boolean zipDirectory(String sourcePath, String zipPath) {
        File source = new File(sourcePath);
        if (!source.exists()) {
            return false;
        }
        File[] files = source.listFiles();
        // listFiles is null for a plain file or an unreadable path, so such a source returns
        // false.
        if (files == null || files.length <= 0) {
            return false;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(zipPath);
             ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream))) {
            BufferedInputStream bufferedInputStream = null;
            for (File child : files) {
                // Anything that is not an existing directory is copied as one file at the top of
                // the archive, under its plain name.
                if (child == null || !child.exists() || !child.isDirectory()) {
                    byte[] buffer = new byte[2048];
                    FileInputStream fileInputStream = new FileInputStream(child.getPath());
                    try {
                        bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                        zipOutputStream.putNextEntry(new ZipEntry(child.getName()));
                        while (true) {
                            int read = bufferedInputStream.read(buffer, 0, 2048);
                            if (read == -1) {
                                break;
                            }
                            zipOutputStream.write(buffer, 0, read);
                        }
                    } finally {
                        fileInputStream.close();
                    }
                } else {
                    // Entry names inside a subdirectory are relative to the parent of that subdirectory
                    addFilesToZip(zipOutputStream, child, child.getParent().length());
                }
            }
            // Closing the zip stream finishes the archive by writing its central directory before
            // true is returned.
            zipOutputStream.close();
            fileOutputStream.close();
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            return true;
        } catch (Exception e) {
            String message = StringUtils.appendException(e, new StringBuilder("Ex : RZSU - zAP 2 : "));
            UELog.logger.log(Level.SEVERE, message);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives true only when both files decode and Bitmap.sameAs reports equal size, config and
     * pixels; a missing or undecodable file decodes to null and gives false.
     */
    public static boolean isSameImage(String firstPath, String secondPath) {
        boolean same = true;
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile(firstPath);
            Bitmap decodeFile2 = BitmapFactory.decodeFile(secondPath);
            if (decodeFile == null || decodeFile2 == null || !decodeFile.sameAs(decodeFile2)) {
                same = false;
            }
            return same;
        } catch (Exception e) {
            Logger logger = UELog.logger;
            Level level = Level.SEVERE;
            String message = StringUtils.appendException(e, new StringBuilder("Ex : RZSU - isSame : "));
            logger.log(level, message);
            e.getMessage();
            return false;
        } catch (OutOfMemoryError e) {
            e.getMessage();
            Logger logger2 = UELog.logger;
            Level level2 = Level.SEVERE;
            StringBuilder sb = new StringBuilder();
            sb.append("Ex : RZSU - isSame : ");
            sb.append(e.getMessage());
            logger2.log(level2, sb.toString());
            return false;
        }
    }
}
