/*
 * Mutable holder for one annotation's selection range, tool, colour, page, author details, text
 * and markup rectangles. The colour defaults to yellow.
 */
package com.gallaza.pdcviewer;

import android.graphics.Color;

public class PDCAnnotationRec
{
    String AnnotPDFName;
    int TextSelect_Position_Index1 = 0;
    int TextSelect_Position_Index2 = 0;
    int Annotation_Tool_Type = 0;
    int Annotations_Tool_Color = Color.YELLOW;
    int PageNo = 0;
    long AuthorID = 0;
    long WriterID = 0;
    String AuthorEmail = "";
    String AuthorName = "";
    String Subject = "";
    String Comment = "";
    float[] MarkupRects;

    String AnnotStartText = "";
}
