// Stand-in for the commercial radaee PDF engine (com.radaee.view.PDFVPage), which is not to be had:
// the view's record of one page (its index and where it is drawn).
package com.radaee.view;

public class PDFVPage {
	private final int m_pageno;
	private final float m_x, m_y, m_scale;

	public PDFVPage(int pageno, float x, float y, float scale) {
		m_pageno = pageno;
		m_x = x;
		m_y = y;
		m_scale = scale;
	}

	public int GetPageNo() {
		return m_pageno;
	}

	/** View x to PDF x (points). */
	public float ToPDFX(float x) {
		return (x - m_x) / m_scale;
	}

	/** View y to PDF y (points, origin at the bottom), for a page of the given height. */
	public float ToPDFY(float y, float page_height) {
		return page_height - (y - m_y) / m_scale;
	}
}
