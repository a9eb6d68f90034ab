package net.jalvovia.io;

import com.android.volley.Header;

import java.util.ArrayList;

/**
 * The headers of a response, in the order they arrived.
 */
public final class Headers extends ArrayList<Header> {
}
