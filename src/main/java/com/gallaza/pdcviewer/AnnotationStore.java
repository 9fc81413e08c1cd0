/*
 * Holds one document's annotation records in memory. load records which document they belong to,
 * through docKey and documentId, and defaultFile builds the file name from that pair, so load
 * should run before defaultFile. modified marks a list that no longer matches what was loaded.
 */
package com.gallaza.pdcviewer;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Annotation store of the open document: its PDCAnnotationRec list, read from and written to
// .pdaan files (a JSON array of the records' fields, with Gson).
class AnnotationStore {
    private final Gson gson = new Gson();
    final ArrayList<PDCAnnotationRec> annotations = new ArrayList<>();
    long docKey;
    long documentId;
    boolean modified = false;

    AnnotationStore() {
    }

    // Reads the annotations of the .pdaan file at path for the document docKey (documentId of its
    // licence record); with replace they take the place of the present ones, else they are added.
    void load(String path, long docKey, long documentId, boolean replace) throws Exception {
        ArrayList<PDCAnnotationRec> read;
        // The file is parsed and closed before any field changes, so an unreadable or malformed
        // file throws and leaves the list and the keys as they were.
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            // The token supplies the element type that Gson needs, because a generic list's type
            // is erased at runtime.
            read = this.gson.fromJson(reader, new AnnotationListTypeToken(this).getType());
        }
        this.docKey = docKey;
        this.documentId = documentId;
        if (replace) {
            this.annotations.clear();
        }
        // Gson yields null for an empty file, which then adds nothing.
        if (read != null) {
            this.annotations.addAll(read);
        }
        // After a replace the list equals the file; after a merge it matches no file, so it counts
        // as changed.
        this.modified = !replace;
    }

    // Writes all annotations to a .pdaan file, making its folder if needed.
    void save(File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getPath());
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            this.gson.toJson(this.annotations, new AnnotationListTypeToken(this).getType(), writer);
        }
    }

    // The document's own annotation file in the app's folder.
    File defaultFile(File filesDir) {
        // For example, docKey 12 and documentId 7 give annotations/12_7.pdaan under filesDir.
        return new File(new File(filesDir, "annotations"), this.docKey + "_" + this.documentId + ".pdaan");
    }

    void add(PDCAnnotationRec rec) {
        this.annotations.add(rec);
        this.modified = true;
    }

    void clear() {
        this.annotations.clear();
        this.modified = true;
    }

    List<PDCAnnotationRec> onPage(int page) {
        // The result is a new list, so callers can change it without touching the store, but the
        // records themselves are shared.
        List<PDCAnnotationRec> list = new ArrayList<>();
        for (PDCAnnotationRec rec : this.annotations) {
            if (rec.PageNo == page) {
                list.add(rec);
            }
        }
        return list;
    }
}
