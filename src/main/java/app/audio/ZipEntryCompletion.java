package app.audio;

import kotlin.jvm.internal.Ref;

import java.io.BufferedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reports a finished zip entry and is skipped when no callback is set. sizeRef.element is read at run
 * time, so it carries the value current when this runs.
 */
public final class ZipEntryCompletion implements Runnable {
    public final Ref.LongRef sizeRef;
    public final ZipEntry entry;
    public final ExtractionContext extraction;

    @Override
    public final void run() {
        ExtractionContext.ExtractionCallback callback = extraction.callback;
        if (callback != null) {
            long compressedSize = entry.getCompressedSize();
            long extracted = sizeRef.element;

            callback.onComplete(compressedSize, extracted);
        }
    }

    public ZipEntryCompletion(Ref.LongRef sizeRef, BufferedInputStream stream, ZipEntry entry, ZipFile file, ExtractionContext extraction) {
        this.sizeRef = sizeRef;
        this.entry = entry;
        this.extraction = extraction;
    }
}
