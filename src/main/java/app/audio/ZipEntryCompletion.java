package app.audio;

import java.io.BufferedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reports a finished zip entry and is skipped when no callback is set. sizeRef.b is read at run
 * time, so it carries the value current when this runs.
 */
public final class ZipEntryCompletion implements Runnable {
    public final e.i.b.f_2 sizeRef;
    public final ZipEntry entry;
    public final ExtractionContext extraction;

    @Override
    public final void run() {
        ZipEntry entry = this.entry;
        ExtractionContext.ExtractionCallback callback = extraction.callback;
        if (callback != null) {
            long parm1 = entry.getCompressedSize();
            long parm2 = sizeRef.b;

            callback.onComplete(parm1, parm2);
        }
    }

    public ZipEntryCompletion(e.i.b.f_2 sizeRef, BufferedInputStream stream, ZipEntry entry, ZipFile file, ExtractionContext extraction) {
        this.sizeRef = sizeRef;
        this.entry = entry;
        this.extraction = extraction;
    }
}
