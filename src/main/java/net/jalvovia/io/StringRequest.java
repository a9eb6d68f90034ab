/*
 * Volley request whose response body is decoded into a String and passed to a listener.
 * parseNetworkResponse decodes the bytes with the charset named in the response headers and
 * attaches cache metadata parsed from those headers. deliverResponse then hands the resulting
 * string to the listener.
 */
package net.jalvovia.io;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request {
    public final Response.Listener<String> listener;

    /**
     * Constructor to initialize HTTP request
     *
     * @param url - string
     * @param listener - listener
     * @param errorListener - error listener
     */
    public StringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    public final void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever produces a String result.
        listener.onResponse((String) response);
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the header charset is not supported, the bytes are decoded with the platform
            // default charset instead of failing the request.
            parsed = new String(response.data);
        }
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(parsed, cacheEntry);
    }
}
