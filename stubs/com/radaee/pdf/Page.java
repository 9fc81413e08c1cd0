// Stand-in for the commercial radaee PDF engine (com.radaee.pdf.Page), which is not to be had.
// A page gives its link annotations (read with Apache PDFBox): rectangle in PDF points and what
// the link does (a URI, a page of this document, or another file).
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDFileSpecification;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionLaunch;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionRemoteGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Page {
	/** A link annotation of a page. */
	public static class Annotation {
		final float[] m_rect;
		final String m_uri;
		final int m_dest;
		final String m_remote;

		Annotation(float[] rect, String uri, int dest, String remote) {
			m_rect = rect;
			m_uri = uri;
			m_dest = dest;
			m_remote = remote;
		}

		/** left, bottom, right, top in PDF points. */
		public float[] GetRect() {
			return m_rect.clone();
		}

		/** The URI the link opens, or null. */
		public String GetURI() {
			return m_uri;
		}

		/** The page (0-based) of this document the link goes to, or -1. */
		public int GetDest() {
			return m_dest;
		}

		/** The other file the link opens or goes to, or null. */
		public String GetRemoteDest() {
			return m_remote;
		}
	}

	private final int m_pageno;
	private final List<Annotation> m_annots = new ArrayList<>();

	Page(Document doc, int pageno) {
		m_pageno = pageno;
		PDDocument pdf = doc.pdf();
		try {
			for (PDAnnotation a : pdf.getPage(pageno).getAnnotations()) {
				// Only link annotations are kept here, so GetAnnotCount, GetAnnot and
				// GetAnnotFromPoint see links alone; the radaee engine's Page reports annotations
				// of every type, not only links.
				if (!(a instanceof PDAnnotationLink))
					continue;
				PDAnnotationLink link = (PDAnnotationLink) a;
				PDRectangle r = link.getRectangle();
				if (r == null)
					continue;
				String uri = null, remote = null;
				PDDestination dest = link.getDestination();
				PDAction action = link.getAction();
				if (action instanceof PDActionURI)
					uri = ((PDActionURI) action).getURI();
				else if (action instanceof PDActionGoTo)
					dest = ((PDActionGoTo) action).getDestination();
				else if (action instanceof PDActionLaunch)
					remote = fileName(((PDActionLaunch) action).getFile());
				else if (action instanceof PDActionRemoteGoTo)
					remote = fileName(((PDActionRemoteGoTo) action).getFile());
				int pg = destPage(pdf, dest);
				if (uri == null && remote == null && pg < 0)
					continue;
				m_annots.add(new Annotation(new float[] { r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY() }, uri, pg, remote));
			}
		} catch (IOException ignored) {
			// a page whose annotations can not be read has no links
		}
	}

	private static String fileName(PDFileSpecification spec) {
		return spec == null ? null : spec.getFile();
	}

	private static int destPage(PDDocument pdf, PDDestination dest) throws IOException {
		if (dest instanceof PDNamedDestination)
			dest = pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
		if (!(dest instanceof PDPageDestination))
			return -1;
		PDPageDestination pd = (PDPageDestination) dest;
		if (pd.getPage() != null)
			return pdf.getPages().indexOf(pd.getPage());
		return pd.getPageNumber();
	}

	public int GetPageNo() {
		return m_pageno;
	}

	public int GetAnnotCount() {
		return m_annots.size();
	}

	public Annotation GetAnnot(int index) {
		return m_annots.get(index);
	}

	/** The link annotation under a point given in PDF points, or null. */
	public Annotation GetAnnotFromPoint(float x, float y) {
		for (Annotation a : m_annots) {
			if (x >= a.m_rect[0] && x <= a.m_rect[2] && y >= a.m_rect[1] && y <= a.m_rect[3])
				return a;
		}
		return null;
	}
}
