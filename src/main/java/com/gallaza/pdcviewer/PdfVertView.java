/*
 * A vertical PDF view whose layout step only zeroes the document height and the minimum scale,
 * without calling the parent layout.
 */
package com.gallaza.pdcviewer;

import android.content.Context;

import com.radaee.view.PDFViewVert;

public class PdfVertView extends PDFViewVert {
    private int index = 0;

    @Override
    protected void vLayout() {
        this.m_doch = 0;
        this.m_scale_min = 0;
    }

    public PdfVertView(Context context) {
        super(context);
    }

}
