// Stand-in for the commercial radaee PDF engine (com.radaee.pdf.Document), which is not to be had.
// It reads the PDF with Apache PDFBox: page count and sizes, the outline (bookmarks with their
// destination page, 0-based), link annotations, and the plain text of a page for searching.
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Document {
	/** One outline (bookmark) item: its label, its destination page (0-based, -1 if none), next sibling and first child. */
	public static class Outline {
		String m_label;
		int m_dest = -1;
		Outline m_next;
		Outline m_child;

		public String GetLabel() {
			return m_label;
		}

		public int GetDest() {
			return m_dest;
		}

		public Outline GetNext() {
			return m_next;
		}

		public Outline GetChild() {
			return m_child;
		}
	}

	private PDDocument m_doc;
	private Outline m_outline;
	private Page[] m_pages;

	public Document() {
	}

	/**
	 * Opens a PDF file.
	 * @return 0 on success, -1 when a (right) password is needed, -3 when the data is no readable PDF,
	 * -10 when the file can not be read.
	 */
	public int Open(String path, String password) {
		Close();
		if (path == null || !new File(path).canRead())
			return -10;
		try {
			return opened(PDDocument.load(new File(path), password == null ? "" : password));
		} catch (InvalidPasswordException e) {
			return -1;
		} catch (IOException e) {
			return -3;
		}
	}

	/** Opens a PDF held in memory; return codes as in {@link #Open(String, String)}. */
	public int OpenMem(byte[] data, String password) {
		Close();
		if (data == null)
			return -10;
		try {
			return opened(PDDocument.load(data, password == null ? "" : password));
		} catch (InvalidPasswordException e) {
			return -1;
		} catch (IOException e) {
			return -3;
		}
	}

	private int opened(PDDocument doc) {
		m_doc = doc;
		m_pages = new Page[doc.getNumberOfPages()];
		PDDocumentOutline outline = doc.getDocumentCatalog().getDocumentOutline();
		m_outline = outline == null ? null : readOutline(outline.children());
		return 0;
	}

	private Outline readOutline(Iterable<PDOutlineItem> items) {
		Outline first = null, last = null;
		for (PDOutlineItem item : items) {
			Outline o = new Outline();
			o.m_label = item.getTitle();
			try {
				PDPage page = item.findDestinationPage(m_doc);
				if (page != null)
					o.m_dest = m_doc.getPages().indexOf(page);
			} catch (IOException e) {
				o.m_dest = -1;
			}
			o.m_child = readOutline(item.children());
			if (last == null)
				first = o;
			else
				last.m_next = o;
			last = o;
		}
		return first;
	}

	public boolean IsOpened() {
		return m_doc != null;
	}

	public int GetPageCount() {
		return m_doc == null ? 0 : m_doc.getNumberOfPages();
	}

	public float GetPageWidth(int pageno) {
		PDRectangle box = m_doc.getPage(pageno).getMediaBox();
		return box.getWidth();
	}

	public float GetPageHeight(int pageno) {
		PDRectangle box = m_doc.getPage(pageno).getMediaBox();
		return box.getHeight();
	}

	/** First top-level outline item, or null when the document has no outline. */
	public Outline GetOutlines() {
		return m_outline;
	}

	public Page GetPage(int pageno) {
		if (m_doc == null || pageno < 0 || pageno >= m_pages.length)
			return null;
		if (m_pages[pageno] == null)
			m_pages[pageno] = new Page(this, pageno);
		return m_pages[pageno];
	}

	PDDocument pdf() {
		return m_doc;
	}

	/** Plain text of one page (0-based), "" when it has none. */
	public synchronized String GetPageText(int pageno) throws IOException {
		if (m_doc == null)
			return "";
		PDFTextStripper stripper = new PDFTextStripper();
		stripper.setStartPage(pageno + 1);
		stripper.setEndPage(pageno + 1);
		return stripper.getText(m_doc);
	}

	public synchronized void Close() {
		if (m_doc != null) {
			try {
				m_doc.close();
			} catch (IOException ignored) {
			}
		}
		m_doc = null;
		m_outline = null;
		m_pages = null;
	}
}
