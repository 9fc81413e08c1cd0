package com.gallaza.pdcviewer;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Needed to get a type token to allow Gson to deserialize a JSON array of annotation objects
class AnnotationListTypeToken extends TypeToken<ArrayList<PDCAnnotationRec>> {
    final AnnotationStore owner;

    AnnotationListTypeToken(AnnotationStore owner) {
        this.owner = owner;
    }
}
