/*
 * Tests of the HTTP helpers used with Volley: StringRequest decoding with the response charset and
 * its cache entry, CountingInputStream's byte count, and PooledByteArrayOutputStream taking,
 * growing into and handing back ByteArrayPool buffers. response() builds a network response with
 * the given content type plus fixed ETag and Cache-Control headers, so both the decoded text and
 * the cache entry can be checked. The queue test runs a real RequestQueue whose network answers
 * every request with the same response.
 */
package net.jalvovia.io;

import static org.junit.Assert.*;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.NoCache;
import com.android.volley.ExecutorDelivery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpToolboxTest {
    private static NetworkResponse response(String contentType, byte[] body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", contentType);
        headers.put("ETag", "v1");
        // A max-age of 60 seconds is what puts the cache entry's ttl in the future.
        headers.put("Cache-Control", "max-age=60");
        return new NetworkResponse(body, headers);
    }

    @Test
    public void queueDeliversTextDecodedWithResponseCharset() throws Exception {
        // UTF-16LE bytes decode to the original text only if the charset in the Content-Type
        // header is used.
        byte[] body = "caf\u00e9".getBytes(StandardCharsets.UTF_16LE);
        BlockingQueue<String> got = new ArrayBlockingQueue<>(1);
        // No cache, one network thread and an executor that runs deliveries on the delivering
        // thread, so the listener runs without a main looper.
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> response("text/plain; charset=UTF-16LE", body), 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        // The error listener also writes to the queue, so a failure shows as a wrong value instead
        // of a 10 second timeout.
        queue.add(new StringRequest("http://host/x", got::add, error -> got.add("error " + error)));
        assertEquals("caf\u00e9", got.poll(10, TimeUnit.SECONDS));
        queue.stop();
    }

    @Test
    public void parseFallsBackToDefaultCharsetAndCarriesCacheEntry() {
        StringRequest request = new StringRequest("http://host/x", null, null);
        byte[] body = "caf\u00e9".getBytes(StandardCharsets.UTF_8);
        // An unknown charset makes the parse fall back to the platform default charset, the same
        // one new String(body) uses.
        Response<String> unsupported = request.parseNetworkResponse(response("text/plain; charset=x-none", body));
        assertEquals(new String(body), unsupported.result);
        assertEquals("v1", unsupported.cacheEntry.etag);
        // The cache entry holds the very body array of the response, and its ETag comes from the
        // header.
        assertSame(body, unsupported.cacheEntry.data);
        assertTrue(unsupported.cacheEntry.ttl > System.currentTimeMillis());
        // no charset in the headers: HTTP's default, ISO-8859-1
        assertEquals("caf\u00c3\u00a9", request.parseNetworkResponse(response("text/plain", body)).result);
    }

    @Test
    public void countingStreamCountsBytesReadNotEndOfStream() throws Exception {
        // Five zero bytes: a single read returns the byte value 0, the bulk read returns the other
        // 4, then both forms give -1 at end of stream, which is not counted, so the count is 5.
        CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[5]), (byte) 0);
        byte[] buffer = new byte[10];
        assertEquals(0, in.read());
        assertEquals(4, in.read(buffer, 0, 10));
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buffer, 0, 10));
        assertEquals(5, in.bytesRead);
    }

    @Test
    public void pooledStreamTakesGrowsThroughAndReturnsPoolBuffers() throws Exception {
        // The pool keeps at most 8192 bytes of returned buffers.
        ByteArrayPool pool = new ByteArrayPool(8192);
        byte[] small = new byte[512];
        byte[] big = new byte[4096];
        // The 512-byte buffer is the only one pooled when the stream is made, so the stream's
        // start buffer comes from it.
        pool.returnBuf(small);
        PooledByteArrayOutputStream out = new PooledByteArrayOutputStream(pool, 10);
        // getBuf(300) gives a new array because the stream already holds the 512-byte buffer.
        assertNotSame("the 256-byte start buffer comes from the pool", small, pool.getBuf(300));
        // The 4096-byte buffer is pooled now, ready for the stream to grow into.
        pool.returnBuf(big);
        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // 500 bytes fit in 512; the next 99 make 599 and force growth into the 4096 buffer,
        // handing the 512 one back; the last single byte makes 600.
        out.write(data, 0, 500);
        out.write(data, 500, 99);
        out.write(data[599]);
        assertArrayEquals(data, out.toByteArray());
        assertNotSame("grown into the pool's big buffer", big, pool.getBuf(4000));
        assertSame("outgrown buffer handed back", small, pool.getBuf(500));
        out.close();
        // Closing hands the 4096-byte buffer back, so the pool returns that same array.
        assertSame("buffer handed back on close", big, pool.getBuf(4000));
    }
}
