/*
 * Runnable that tells the extraction callback, when one is set, that storage ran short, passing an
 * IOException that states the entry's uncompressed size and the free bytes from extraction.statFs,
 * both in MB.
 */
package app.audio;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class StorageErrorTask implements Runnable {
    public final ZipEntry entry;
    public final ExtractionContext extraction;

    @Override
    public final void run() {
        ExtractionContext.ExtractionCallback callback = extraction.callback;
        if (callback != null) {
            StringBuilder message = new StringBuilder().append("Armazenamento insuficiente. ").append("Necessário ");
            long entrySize = entry.getSize();
            // Integer division truncates: 1,572,864 bytes shows as 1 MB.
            message.append(entrySize / 1024 / 1024).append(" MB")
                    .append(", ").append("disponível ").append(extraction.statFs.getAvailableBytes() / 1024 / 1024)
                    .append(" MB");
            callback.onError(new IOException(message.toString()));
        }
    }

    public StorageErrorTask(ZipEntry entry, ZipFile file, ExtractionContext extraction) {
        this.entry = entry;
        this.extraction = extraction;
    }
}
