/*
 * Runnable carrying one zip entry's progress to the extraction callback, doing nothing when none
 * is set. The constructor keeps the entry, the shared size counter and the raw progress value; the
 * stream and file arguments are dropped.
 */
package app.audio;

import kotlin.jvm.internal.Ref;

import java.io.BufferedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipEntryProgress implements Runnable {
    public final Ref.LongRef sizeRef;
    public final double progress;
    public final ZipEntry entry;
    public final ExtractionContext extraction;

    @Override
    public final void run() {
        ExtractionContext.ExtractionCallback callback = extraction.callback;
        if (callback != null) {
            long compressedSize = entry.getCompressedSize();
            long size = entry.getSize();
            // Read at run time rather than at construction, so it holds the count as it stands
            // when this runs.
            long extracted = sizeRef.element;
            double percent = extraction.computeProgress(progress);
            callback.onProgress(compressedSize, size, extracted, percent);
        }
    }

    public ZipEntryProgress(Ref.LongRef sizeRef, double progress, BufferedInputStream stream, ZipEntry entry, ZipFile file, ExtractionContext extraction) {
        this.sizeRef = sizeRef;
        this.progress = progress;
        this.entry = entry;
        this.extraction = extraction;
    }
}
