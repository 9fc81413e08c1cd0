/*
 * Keeps bookmarks in a private preferences file, keyed by the document key as a decimal string;
 * each add reads the whole list, appends to it and writes the full JSON array back.
 */
package com.gallaza.pdcviewer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Bookmarks (name and page) of each document, kept per document key as JSON in SharedPreferences.
class BookmarkStore {
    static class Bookmark {
        String name;
        int page;

        Bookmark(String name, int page) {
            this.name = name;
            this.page = page;
        }
    }

    private final Gson gson = new Gson();
    private final SharedPreferences prefs;

    BookmarkStore(Context context) {
        this.prefs = context.getSharedPreferences("viewer_bookmarks", Context.MODE_PRIVATE);
    }

    // Adds a bookmark of a page (0-based) to the document docKey.
    void add(long docKey, String name, int page) {
        List<Bookmark> list = list(docKey);
        list.add(new Bookmark(name, page));
        // apply() writes to disk in the background, but the in-memory preferences see the new list
        // at once.
        this.prefs.edit().putString(String.valueOf(docKey), this.gson.toJson(list.toArray(new Bookmark[0]))).apply();
    }

    List<Bookmark> list(long docKey) {
        String json = this.prefs.getString(String.valueOf(docKey), null);
        if (json == null) {
            return new ArrayList<>();
        }
        Bookmark[] saved = this.gson.fromJson(json, Bookmark[].class);
        // Arrays.asList is wrapped in an ArrayList because its fixed size would make the add in
        // add() throw; a missing key gives an empty list.
        return saved == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved));
    }
}
