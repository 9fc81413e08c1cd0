/*
 * Builds one HTTP/1.1 reply from a status, an optional MIME type, extra headers and a UTF-8 body,
 * and writes it all in a single send. The body is fixed at construction, so its length is known
 * before the header is written.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

// HTTP response: status, MIME type, extra headers and a body
public class Response
{
    /**
     * Only these five statuses can be sent; each pairs its numeric code with the reason phrase of
     * the status line.
     */
    public enum Status
    {
        OK(200, "OK"),
        BAD_REQUEST(400, "Bad Request"),
        NOT_FOUND(404, "Not Found"),
        METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
        INTERNAL_ERROR(500, "Internal Server Error");
        
        private final int code;
        private final String description;
        
        Status(final int code, final String description) {
            this.code = code;
            this.description = description;
        }
        
        public int getCode() {
            return this.code;
        }
        
        public String getDescription() {
            return this.description;
        }
    }
    
    public static final String MIME_PLAINTEXT = "text/plain; charset=utf-8";
    public static final String MIME_HTML = "text/html; charset=utf-8";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    
    private final Status status;
    private final String mimeType;
    private final byte[] body;
    private final Map<String, String> headers;
    
    public Response(final Status status, final String mimeType, final String text) {
        this.status = status;
        this.mimeType = mimeType;
        // A null text gives an empty body, with Content-Length 0.
        this.body = (text == null) ? new byte[0] : text.getBytes(UTF8);
        this.headers = new LinkedHashMap<String, String>();
    }
    
    // Adds a header to the response
    public void addHeader(final String name, final String value) {
        // Headers keep the order they were added in; adding a name again replaces its earlier
        // value.
        this.headers.put(name, value);
    }
    
    public void send(final OutputStream out) throws IOException {
        final StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(this.status.getCode()).append(' ').append(this.status.getDescription()).append("\r\n");
        if (this.mimeType != null) {
            head.append("Content-Type: ").append(this.mimeType).append("\r\n");
        }
        for (final Map.Entry<String, String> entry : this.headers.entrySet()) {
            head.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
        }
        // The length counts UTF-8 bytes, not characters: the text é gives 2.
        head.append("Content-Length: ").append(this.body.length).append("\r\n");
        head.append("\r\n");
        // Header text goes out as ISO-8859-1 while the body is UTF-8, so characters outside
        // Latin-1 in header values become ?.
        out.write(head.toString().getBytes(LATIN1));
        out.write(this.body);
        out.flush();
    }
}
