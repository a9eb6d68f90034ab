package net.jalvovia.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and keeps a running total of bytes handed to callers. The total is an int, so it
 * wraps past Integer.MAX_VALUE.
 */
public final class CountingInputStream extends FilterInputStream {
    /**
     * Total number of bytes read.
     */
    public int bytesRead = 0;

    /**
     * Creates a stream that counts the bytes read from the given stream.
     * @param in - input stream
     * @param flag - not used
     */
    public CountingInputStream(InputStream in, byte flag) {
        super(in);
    }

    /**
     * Reads a byte.
     * @return byte
     * @throws IOException - exception
     */
    @Override
    public int read() throws IOException {
        int result = super.read();
        // -1 marks end of stream and is not counted as a byte.
        if (result != -1) {
            ++bytesRead;
        }
        return result;
    }

    /**
     * Reads input byte buffer
     * @param buffer - buffer
     * @param offset - zero-based offset
     * @param count - byte count
     * @return - read bytes
     * @throws IOException - exception
     */
    @Override
    public int read(byte[] buffer, int offset, final int count) throws IOException {
        int result = super.read(buffer, offset, count);
        // End of stream (-1) must not be subtracted from the total. A zero-length read adds
        // nothing.
        if (result != -1) {
            bytesRead += result;
        }
        return  result;
    }
}
