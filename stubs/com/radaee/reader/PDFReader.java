// Stand-in for the commercial radaee PDF engine (com.radaee.reader.PDFReader), which is not to be had.
// A plain View showing one page at a time: a white sheet of the page's proportions, its links
// outlined, and "page / count" as text (no PDF rendering). A tap on a link reports the link to the
// listener, a tap near the left or right edge turns the page, any other tap goes to the listener's
// OnPDFSingleTapped and, unused there, to the view's click listener.
package com.radaee.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.view.PDFVPage;

public class PDFReader extends View {
	/** The reader's listener. The stand-in reader calls OnPageChanged, OnPDFSingleTapped, OnAnnotClicked (a link was tapped),
	 * OnOpenURI (a URI link was performed) and OnOpenAttachment (a link to another file was performed). */
	public interface PDFReaderListener {
		/** A tap on no link; return true when the listener used it. */
		boolean OnPDFSingleTapped(float x, float y);

		/** A link annotation was tapped. */
		void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot);

		/** Text was selected. */
		void OnSelectEnd(String text);

		/** The current page changed (0-based). */
		void OnPageChanged(int pageno);

		/** A JavaScript action. */
		void OnOpenJS(String js);

		/** A URI link was performed. */
		void OnOpenURI(String uri);

		/** An annotation ended. */
		void OnAnnotEnd();

		/** A movie link. */
		void OnOpenMovie(String path);

		/** A link to another file was performed. */
		void OnOpenAttachment(String path);

		/** A page was modified. */
		void OnPageModified(int pageno);

		/** A 3D link. */
		void OnOpen3D(String path);

		/** A sound link. */
		void OnOpenSound(int[] paras, String path);
	}

	private Document m_doc;
	private PDFReaderListener m_listener;
	private boolean m_rtol;
	private int m_pageno;
	private PDFVPage m_vpage;
	private Page.Annotation m_annot;
	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PDFReader(Context context) {
		super(context);
	}

	public PDFReader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Opens a document on its first page; rtol turns pages right to left. */
	public void PDFOpen(Document doc, boolean rtol, PDFReaderListener listener) {
		m_doc = doc;
		m_rtol = rtol;
		m_listener = listener;
		m_pageno = 0;
		m_annot = null;
		invalidate();
		if (m_listener != null && m_doc != null && m_doc.GetPageCount() > 0)
			m_listener.OnPageChanged(m_pageno);
	}

	public Document GetDoc() {
		return m_doc;
	}

	/** Performs the tapped link and ends it: a URI or another file goes to the listener, a page of this document is shown. */
	public void PDFPerformAnnot() {
		Page.Annotation annot = m_annot;
		m_annot = null;
		if (annot == null)
			return;
		if (annot.GetURI() != null) {
			if (m_listener != null)
				m_listener.OnOpenURI(annot.GetURI());
		} else if (annot.GetRemoteDest() != null) {
			if (m_listener != null)
				m_listener.OnOpenAttachment(annot.GetRemoteDest());
		} else if (annot.GetDest() >= 0) {
			PDFGotoPage(annot.GetDest());
		}
		invalidate();
	}

	/** Shows a page (0-based); out of range pages are clamped. */
	public void PDFGotoPage(int pageno) {
		if (m_doc == null || m_doc.GetPageCount() == 0)
			return;
		if (pageno < 0)
			pageno = 0;
		if (pageno >= m_doc.GetPageCount())
			pageno = m_doc.GetPageCount() - 1;
		boolean changed = pageno != m_pageno;
		m_pageno = pageno;
		m_annot = null;
		invalidate();
		if (changed && m_listener != null)
			m_listener.OnPageChanged(m_pageno);
	}

	/** The current page, 0-based. */
	public int PDFGetCurrPage() {
		return m_pageno;
	}

	private float[] pageRect() {
		float pw = m_doc.GetPageWidth(m_pageno), ph = m_doc.GetPageHeight(m_pageno);
		float scale = Math.min(getWidth() / pw, getHeight() / ph);
		float x = (getWidth() - pw * scale) / 2, y = (getHeight() - ph * scale) / 2;
		return new float[] { x, y, scale, ph };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.GRAY);
		if (m_doc == null || m_doc.GetPageCount() == 0 || getWidth() == 0 || getHeight() == 0)
			return;
		float[] r = pageRect();
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setColor(Color.WHITE);
		canvas.drawRect(r[0], r[1], r[0] + m_doc.GetPageWidth(m_pageno) * r[2], r[1] + r[3] * r[2], m_paint);
		Page page = m_doc.GetPage(m_pageno);
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setColor(Color.BLUE);
		for (int i = 0; i < page.GetAnnotCount(); i++) {
			float[] a = page.GetAnnot(i).GetRect();
			canvas.drawRect(r[0] + a[0] * r[2], r[1] + (r[3] - a[3]) * r[2], r[0] + a[2] * r[2], r[1] + (r[3] - a[1]) * r[2], m_paint);
		}
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setColor(Color.BLACK);
		m_paint.setTextSize(48);
		m_paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText((m_pageno + 1) + " / " + m_doc.GetPageCount(), getWidth() / 2f, getHeight() / 2f, m_paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			return true;
		if (event.getActionMasked() != MotionEvent.ACTION_UP)
			return super.onTouchEvent(event);
		tap(event.getX(), event.getY());
		return true;
	}

	private void tap(float x, float y) {
		if (m_doc != null && m_doc.GetPageCount() > 0 && getWidth() > 0 && getHeight() > 0) {
			float[] r = pageRect();
			m_vpage = new PDFVPage(m_pageno, r[0], r[1], r[2]);
			Page.Annotation annot = m_doc.GetPage(m_pageno).GetAnnotFromPoint(m_vpage.ToPDFX(x), m_vpage.ToPDFY(y, r[3]));
			if (annot != null) {
				m_annot = annot;
				if (m_listener != null)
					m_listener.OnAnnotClicked(m_vpage, annot);
				return;
			}
			if (m_listener != null && m_listener.OnPDFSingleTapped(x, y))
				return;
			if (x < getWidth() / 5f) {
				PDFGotoPage(m_rtol ? m_pageno + 1 : m_pageno - 1);
				return;
			}
			if (x > getWidth() * 4f / 5f) {
				PDFGotoPage(m_rtol ? m_pageno - 1 : m_pageno + 1);
				return;
			}
		} else if (m_listener != null && m_listener.OnPDFSingleTapped(x, y)) {
			return;
		}
		performClick();
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
