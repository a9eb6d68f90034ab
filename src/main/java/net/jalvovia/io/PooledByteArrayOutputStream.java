package net.jalvovia.io;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A ByteArrayOutputStream whose backing arrays are taken from and handed back to a ByteArrayPool
 * instead of being allocated fresh.
 */
public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * The buffer pool to use.
     */
    public final ByteArrayPool pool;

    /**
     * Allocates the initial buffer from the pool.
     *
     * @param pool - buffer manager
     * @param size size
     *
     */
    public PooledByteArrayOutputStream(final ByteArrayPool pool, final int size) {
        super();
        this.pool = pool;
        // A size of 0, a negative size or anything below 256 still gets a 256-byte buffer.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    /**
     * Returns the buffer to the pool and closes this output stream.
     *
     * @exception IOException - if error occurs
     */
    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        // The stream must not be written after close, because buf is null from here on.
        buf = null;
        super.close();
    }

    // Swaps in a larger pooled buffer when the next bytes would not fit.
    public void ensureCapacity(final int bytes) {
        if (count + bytes <= buf.length) {
            return;
        }
        // Asks for twice the needed total. With 300 bytes held and 100 more coming, an 800-byte
        // buffer is requested. Only the first count bytes are valid and copied.
        byte[] newBuffer = pool.getBuf((count + bytes) * 2);
        System.arraycopy(buf, 0, newBuffer, 0, count);
        pool.returnBuf(buf);
        buf = newBuffer;
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    @Override
    public synchronized void write(final int b) {
        ensureCapacity(1);
        // Growing first means the superclass always finds room and never allocates an array
        // outside the pool.
        super.write(b);
    }

    @Override
    public synchronized void write(final byte[] b, final int offset, final int length) {
        ensureCapacity(length);
        super.write(b, offset, length);
    }
}
