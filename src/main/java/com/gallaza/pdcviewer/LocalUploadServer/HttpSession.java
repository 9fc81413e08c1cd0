/*
 * Parses one HTTP request per handleRequest call from raw bytes. The header must fit in one
 * 8192-byte buffer, bytes read past it are pushed back, and the body is then read by
 * Content-Length. Query, urlencoded and multipart fields fill parms, and multipart files go to
 * temp uploads from the manager. server.serve turns all of this into a Response, which gets the
 * cookies and is written to output. Request errors become plain-text replies, and a closed
 * connection reaches the caller as a SocketException.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// One connection's request session: each handleRequest() call reads, answers and cleans up one request
public class HttpSession
{
    /**
     * Limits both the request header and the pushback buffer: a longer header is rejected, and
     * never more than this is unread.
     */
    private static final int BUFSIZE = 8192;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * These match a parameter at the start or after a semicolon; group 1 holds a quoted value and
     * group 2 a bare one, so boundary="a b" yields a b and boundary=xyz yields xyz.
     */
    private static final Pattern BOUNDARY = Pattern.compile("(?i)(?:^|;)\\s*boundary\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private final UploadServerBase server;
    private final UploadManager manager;
    private final PushbackInputStream input;
    private final OutputStream output;
    
    public HttpSession(final UploadServerBase server, final UploadManager manager, final InputStream input, final OutputStream output) {
        this.server = server;
        this.manager = manager;
        // Pushback lets bytes read past the header go back to the stream, so that copyBody sees
        // them first.
        this.input = new PushbackInputStream(input, BUFSIZE);
        this.output = output;
    }
    
    // Handles one request; throws SocketException when the client has closed the connection
    public void handleRequest() throws Exception {
        try {
            final byte[] buf = new byte[BUFSIZE];
            int rlen = 0;
            int split = 0;
            int read;
            try {
                read = this.input.read(buf, 0, BUFSIZE);
            }
            catch (IOException ex) {
                read = -1;
            }
            // Reading nothing at all means the client closed. Both streams are closed, and the
            // SocketException tells the caller to stop serving this connection.
            if (read == -1) {
                UploadServerBase.closeQuietly(this.input);
                UploadServerBase.closeQuietly(this.output);
                throw new SocketException("Connection closed");
            }
            while (read > 0) {
                rlen += read;
                split = findHeaderEnd(buf, rlen);
                // The loop stops once the header end is found or the buffer is full; a later read
                // of -1 or 0 also ends it.
                if (split > 0 || rlen == BUFSIZE) {
                    break;
                }
                read = this.input.read(buf, rlen, BUFSIZE - rlen);
            }
            // split stays 0 when the stream ended or the buffer filled before a blank line, for
            // example with a 9000-byte header.
            if (split == 0) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: request header incomplete or too long");
            }
            // For example, if 600 bytes were read and the header ends at 450, bytes 450 to 599
            // begin the body and go back to the stream.
            if (split < rlen) {
                this.input.unread(buf, split, rlen - split);
            }
            final Map<String, String> headers = new HashMap<String, String>();
            final Map<String, String> parms = new HashMap<String, String>();
            final Map<String, String> files = new HashMap<String, String>();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf, 0, split), UTF8));
            final String requestLine = reader.readLine();
            final StringTokenizer tokens = new StringTokenizer((requestLine == null) ? "" : requestLine);
            if (!tokens.hasMoreTokens()) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Syntax error");
            }
            // The method is upper-cased, so post and POST are treated alike; a third token, such
            // as the HTTP version, is ignored.
            final String method = tokens.nextToken().toUpperCase(Locale.US);
            if (!tokens.hasMoreTokens()) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Missing URI");
            }
            String uri = tokens.nextToken();
            // The query is split off before decoding, so an encoded ? in the path stays part of
            // the path.
            final int queryStart = uri.indexOf('?');
            if (queryStart >= 0) {
                decodeParms(uri.substring(queryStart + 1), parms);
                uri = decodePercent(uri.substring(0, queryStart));
            }
            else {
                uri = decodePercent(uri);
            }
            String line;
            while ((line = reader.readLine()) != null && line.trim().length() > 0) {
                final int colon = line.indexOf(':');
                if (colon > 0) {
                    // Names are lower-cased, so later lookups use content-length and content-type;
                    // lines without a colon, or starting with one, are skipped, and a repeated
                    // header keeps its last value.
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            final CookieStore cookies = new CookieStore(this.server, headers);
            // Only POST and PUT bodies are read; for other methods any body bytes stay unread on
            // the stream.
            if ("POST".equals(method) || "PUT".equals(method)) {
                this.readBody(headers, parms, files);
            }
            // serve runs after the body and any file parts have been written out, so the paths in
            // files are filled in while it runs; closeAll comes only after the reply is sent.
            final Response response = this.server.serve(uri, method, headers, parms, files, cookies);
            if (response == null) {
                throw new UploadException(Response.Status.INTERNAL_ERROR, "SERVER INTERNAL ERROR: no response");
            }
            cookies.writeTo(response);
            response.send(this.output);
        }
        catch (SocketException ex) {
            // SocketException is a subclass of IOException, so it must be caught first to pass
            // through rather than get a 500 reply.
            throw ex;
        }
        catch (UploadException ex) {
            new Response(ex.getStatus(), Response.MIME_PLAINTEXT, ex.getMessage()).send(this.output);
            UploadServerBase.closeQuietly(this.output);
        }
        catch (IOException ex) {
            new Response(Response.Status.INTERNAL_ERROR, Response.MIME_PLAINTEXT, "SERVER INTERNAL ERROR: IOException: " + ex.getMessage()).send(this.output);
            UploadServerBase.closeQuietly(this.output);
        }
        finally {
            this.manager.closeAll();
        }
    }
    
    // Position just past the blank line that ends the header, 0 if not yet read
    private static int findHeaderEnd(final byte[] buf, final int rlen) {
        // For example, "GET / HTTP/1.1" followed by CRLF CRLF has its first \r at 14, so the
        // result is 18, the full header length.
        for (int i = 0; i + 3 < rlen; ++i) {
            if (buf[i] == '\r' && buf[i + 1] == '\n' && buf[i + 2] == '\r' && buf[i + 3] == '\n') {
                return i + 4;
            }
        }
        return 0;
    }
    
    private static String decodePercent(final String s) throws UploadException {
        try {
            // URLDecoder also turns + into a space; a broken escape such as %zz throws
            // IllegalArgumentException and becomes a 400.
            return URLDecoder.decode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Bad percent-encoding", ex);
        }
        catch (IllegalArgumentException ex) {
            throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Bad percent-encoding", ex);
        }
    }
    
    // name=value&name2=value2 into parms
    private static void decodeParms(final String s, final Map<String, String> parms) throws UploadException {
        final StringTokenizer tokens = new StringTokenizer(s, "&");
        while (tokens.hasMoreTokens()) {
            final String pair = tokens.nextToken();
            final int eq = pair.indexOf('=');
            // The pair is split at the first =, so a=1=2 gives a -> 1=2 and a bare b gives b ->
            // empty. Keys are trimmed but values are not, and a repeated key keeps its last value.
            if (eq >= 0) {
                parms.put(decodePercent(pair.substring(0, eq)).trim(), decodePercent(pair.substring(eq + 1)));
            }
            else {
                parms.put(decodePercent(pair).trim(), "");
            }
        }
    }
    
    private void readBody(final Map<String, String> headers, final Map<String, String> parms, final Map<String, String> files) throws Exception {
        long size = 0L;
        // Without Content-Length the size stays 0, and no body is read.
        final String length = headers.get("content-length");
        if (length != null) {
            try {
                size = Long.parseLong(length.trim());
            }
            catch (NumberFormatException ex) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Bad Content-Length", ex);
            }
        }
        final String contentType = headers.get("content-type");
        if (contentType != null && contentType.toLowerCase(Locale.US).startsWith("multipart/form-data")) {
            // The boundary is looked for after the first semicolon; with no semicolon, indexOf
            // gives -1 and the whole header value is searched.
            final Matcher matcher = BOUNDARY.matcher(contentType.substring(contentType.indexOf(';') + 1).trim());
            final String boundary = matcher.find() ? ((matcher.group(1) != null) ? matcher.group(1) : matcher.group(2)) : null;
            if (boundary == null || boundary.length() == 0) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Content type is multipart/form-data but boundary missing");
            }
            // Body positions are ints for mapping and searching, so a body over Integer.MAX_VALUE
            // bytes is refused.
            if (size > Integer.MAX_VALUE) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Body too large");
            }
            final UploadStream body = this.manager.createUpload();
            // The whole multipart body is copied to a temp upload first and then read back through
            // a memory map.
            this.copyBody(body.getOutputStream(), size);
            this.parseMultipart(boundary, body.getPath(), (int) size, parms, files);
        }
        else {
            // Other bodies are held in memory; only urlencoded ones are parsed, and anything else
            // is read and dropped.
            final ByteArrayOutputStream data = new ByteArrayOutputStream();
            this.copyBody(data, size);
            if (contentType != null && contentType.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
                decodeParms(new String(data.toByteArray(), UTF8).trim(), parms);
            }
        }
    }
    
    // Copies size bytes of the request body from the connection
    private void copyBody(final OutputStream out, long size) throws IOException, UploadException {
        final byte[] chunk = new byte[BUFSIZE];
        while (size > 0L) {
            final int read = this.input.read(chunk, 0, (int) Math.min(chunk.length, size));
            // A stream that ends before size bytes arrive gives a 400 rather than a short body.
            if (read == -1) {
                throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Body shorter than Content-Length");
            }
            out.write(chunk, 0, read);
            size -= read;
        }
        out.flush();
    }
    
    // Splits a multipart/form-data body: plain fields go to parms, each file part to its own
    // upload temp file (files: field -> temp path, parms: field -> sent file name)
    private void parseMultipart(final String boundary, final String path, final int size, final Map<String, String> parms, final Map<String, String> files) throws Exception {
        final RandomAccessFile raf = new RandomAccessFile(path, "r");
        try {
            final ByteBuffer buf = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, size);
            final byte[] delimiter = ("--" + boundary).getBytes(LATIN1);
            final byte[] crlf = { '\r', '\n' };
            final byte[] blankLine = { '\r', '\n', '\r', '\n' };
            final List<Integer> marks = new ArrayList<Integer>();
            int from = 0;
            int mark;
            // Collects every position of --boundary; the text between two neighbouring marks is
            // one part, and the final --boundary-- only closes the last part.
            while ((mark = indexOf(buf, delimiter, from, size)) >= 0) {
                marks.add(mark);
                from = mark + delimiter.length;
            }
            for (int i = 0; i + 1 < marks.size(); ++i) {
                final int next = marks.get(i + 1);
                // The part header starts after the CRLF that ends the delimiter line and runs to
                // the first blank line before the next delimiter.
                final int lineEnd = indexOf(buf, crlf, marks.get(i) + delimiter.length, next);
                // Searching for the blank line from lineEnd lets an empty header match at once;
                // that part then fails below for lack of a name.
                final int headerEnd = (lineEnd < 0) ? -1 : indexOf(buf, blankLine, lineEnd, next);
                if (headerEnd < 0) {
                    throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Bad multipart part header");
                }
                final String partHeader = string(buf, lineEnd + 2, headerEnd, UTF8);
                final int dataStart = headerEnd + 4;
                // Drops the CRLF before the next delimiter; max keeps an empty part from getting a
                // negative length.
                final int dataEnd = Math.max(dataStart, next - 2);
                String disposition = null;
                for (final String line : partHeader.split("\r\n")) {
                    if (line.toLowerCase(Locale.US).startsWith("content-disposition:")) {
                        disposition = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                final String name = (disposition == null) ? null : value(NAME, disposition);
                if (name == null) {
                    throw new UploadException(Response.Status.BAD_REQUEST, "BAD REQUEST: Content-Disposition without a name");
                }
                String key = name;
                int count = 2;
                // A repeated field name gets a number: three parts named file become file, file2
                // and file3, and a query parameter named file also pushes the part on.
                while (parms.containsKey(key) || files.containsKey(key)) {
                    key = name + count++;
                }
                final String fileName = value(FILENAME, disposition);
                // A part without a filename is a plain text field, and its bytes are read as
                // UTF-8.
                if (fileName == null) {
                    parms.put(key, string(buf, dataStart, dataEnd, UTF8));
                    continue;
                }
                final UploadStream upload = this.manager.createUpload();
                final OutputStream out = upload.getOutputStream();
                final ByteBuffer part = buf.duplicate();
                part.limit(dataEnd);
                part.position(dataStart);
                final byte[] chunk = new byte[BUFSIZE];
                while (part.hasRemaining()) {
                    final int n = Math.min(chunk.length, part.remaining());
                    part.get(chunk, 0, n);
                    out.write(chunk, 0, n);
                }
                out.flush();
                // files gets the temp path and parms the file name as sent, both under the same
                // key.
                files.put(key, upload.getPath());
                parms.put(key, fileName);
            }
        }
        finally {
            raf.close();
        }
    }
    
    private static String value(final Pattern pattern, final String disposition) {
        final Matcher matcher = pattern.matcher(disposition);
        // The result is null when the parameter is missing, while filename="" gives an empty
        // string, not null.
        if (!matcher.find()) {
            return null;
        }
        return (matcher.group(1) != null) ? matcher.group(1) : matcher.group(2);
    }
    
    // First position in [from, to) where pattern starts and ends before to, -1 if none
    private static int indexOf(final ByteBuffer buf, final byte[] pattern, final int from, final int to) {
        outer:
        for (int i = from; i + pattern.length <= to; ++i) {
            for (int j = 0; j < pattern.length; ++j) {
                if (buf.get(i + j) != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
    
    private static String string(final ByteBuffer buf, final int from, final int to, final Charset charset) {
        final byte[] bytes = new byte[Math.max(0, to - from)];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = buf.get(from + i);
        }
        return new String(bytes, charset);
    }
}
