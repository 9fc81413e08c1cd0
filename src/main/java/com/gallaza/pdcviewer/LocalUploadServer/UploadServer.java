/*
 * Answers only the path /: a POST first stores the uploads, and then GET and POST both get the
 * same page, built fresh from the folder's contents each time. Temp files are copied during serve,
 * while their paths in files are still filled in.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

// The app's upload server: a page with an upload form and the files of a folder;
// uploaded files are saved into the folder and the callback hears their names on the UI thread
public class UploadServer extends UploadServerBase
{
    private final File dir;
    public ListCallback callback;
    
    public UploadServer(final int port, final File dir, final ListCallback callback) {
        super(port);
        this.dir = dir;
        this.callback = callback;
    }
    
    @Override
    public Response serve(final String uri, final String method, final Map<String, String> headers, final Map<String, String> parms, final Map<String, String> files, final CookieStore cookies) {
        // Any other path, such as /x, gets a 404 before the method is looked at.
        if (!"/".equals(uri)) {
            return new Response(Response.Status.NOT_FOUND, Response.MIME_PLAINTEXT, "Not Found");
        }
        if ("POST".equals(method)) {
            final List<String> names = new ArrayList<String>();
            for (final Map.Entry<String, String> entry : files.entrySet()) {
                final String sent = parms.get(entry.getKey());
                // getName drops folder parts, so a sent docs/a.pdf is saved as a.pdf; a file input
                // left empty sends an empty name and is skipped.
                final String name = (sent == null) ? "" : new File(sent).getName();
                if (name.length() == 0) {
                    continue;
                }
                try {
                    // A file already in dir with that name is replaced.
                    copy(new File(entry.getValue()), new File(this.dir, name));
                }
                catch (IOException ex) {
                    // Stops at the first file that cannot be copied, and later files are not
                    // copied.
                    return new Response(Response.Status.INTERNAL_ERROR, Response.MIME_PLAINTEXT, "Could not save " + name + ": " + ex.getMessage());
                }
                names.add(name);
            }
            if (!names.isEmpty()) {
                // Posting to the main looper makes ListNotifier run on the UI thread; nothing is
                // posted when no file was saved.
                new Handler(Looper.getMainLooper()).post(new ListNotifier(this, names));
            }
        }
        else if (!"GET".equals(method)) {
            return new Response(Response.Status.METHOD_NOT_ALLOWED, Response.MIME_PLAINTEXT, "Method Not Allowed");
        }
        // POST falls through to here as well, so the reply already lists the files just saved.
        return new Response(Response.Status.OK, Response.MIME_HTML, this.page());
    }
    
    private String page() {
        final StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Upload</title></head><body>\n");
        html.append("<form method=\"post\" action=\"/\" enctype=\"multipart/form-data\">\n");
        html.append("<input type=\"file\" name=\"file\" multiple> <input type=\"submit\" value=\"Upload\">\n</form>\n");
        html.append("<h3>").append(escape(this.dir.getName())).append("</h3>\n<ul>\n");
        // listFiles gives null when dir is missing or unreadable, and the list is then empty; only
        // plain files are shown.
        final File[] list = this.dir.listFiles();
        if (list != null) {
            // Files sort by path, which within one folder means by name.
            Arrays.sort(list);
            for (final File file : list) {
                if (file.isFile()) {
                    html.append("<li>").append(escape(file.getName())).append("</li>\n");
                }
            }
        }
        html.append("</ul>\n</body></html>\n");
        return html.toString();
    }
    
    private static String escape(final String s) {
        // & is replaced first; if it were done last, the &lt; just made from < would turn into
        // &amp;lt;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    
    private static void copy(final File src, final File dst) throws IOException {
        // The nested finally blocks close each stream even when the other one fails.
        final InputStream in = new FileInputStream(src);
        try {
            final OutputStream out = new FileOutputStream(dst);
            try {
                final byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            finally {
                out.close();
            }
        }
        finally {
            in.close();
        }
    }
}
