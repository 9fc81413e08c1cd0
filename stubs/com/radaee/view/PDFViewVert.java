// Stand-in for the commercial radaee PDF engine (com.radaee.view.PDFViewVert), which is not to be had:
// the layout of a vertical page strip. vLayout() fits the widest page to the view width
// (m_scale_min) and sums the page heights into m_doch.
package com.radaee.view;

import android.content.Context;

import com.radaee.pdf.Document;

public class PDFViewVert {
	protected Context m_ctx;
	protected Document m_doc;
	protected int m_w;
	protected int m_h;
	protected int m_docw;
	protected int m_doch;
	protected float m_scale_min = 1;

	public PDFViewVert(Context context) {
		m_ctx = context;
	}

	public void vOpen(Document doc, int w, int h) {
		m_doc = doc;
		m_w = w;
		m_h = h;
		vLayout();
	}

	protected void vLayout() {
		if (m_doc == null || m_w <= 0)
			return;
		int count = m_doc.GetPageCount();
		float maxw = 0, sumh = 0;
		for (int i = 0; i < count; i++) {
			maxw = Math.max(maxw, m_doc.GetPageWidth(i));
			sumh += m_doc.GetPageHeight(i);
		}
		if (maxw <= 0)
			return;
		m_scale_min = m_w / maxw;
		m_docw = m_w;
		m_doch = (int) (sumh * m_scale_min);
	}

	public int vGetDocH() {
		return m_doch;
	}
}
