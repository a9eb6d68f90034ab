package net.jalvovia.io;

/**
 * Holds a response body with its content type and charset. The headers argument is not stored.
 */
public final class ResponseEntry {
    /**
     * Content type
     */
    public String contentType;

    /**
     * Content bytes
     */
    public byte[] body;

    /**
     * Char set
     */
    public String charset;

    /**
     * Default constructor
     * @param headers - not used
     * @param contentType - content type
     * @param body - content body
     * @param charset - char set
     */
    public ResponseEntry(
            final Headers headers,
            final String contentType,
            final byte[] body,
            final String charset) {

        this.contentType = contentType;
        // The array is stored as given, not copied.
        this.body = body;
        this.charset = charset;
    }
}
