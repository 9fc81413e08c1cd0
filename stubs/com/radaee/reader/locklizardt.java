// Stand-in for the commercial radaee PDF engine: the reader's listener interface (radaee's
// PDFReader.PDFReaderListener, under the name the app's callers use). The stand-in reader calls
// OnPageChanged, OnPDFSingleTapped, gallazaI(PDFVPage, Page.Annotation) (a link was tapped),
// gallazaA(String) (a URI link was performed) and gallazaF(String) (a link to another file was performed).
package com.radaee.reader;

import com.radaee.pdf.Page;
import com.radaee.view.PDFVPage;

public interface locklizardt {
	/** A tap on no link; return true when the listener used it. */
	boolean OnPDFSingleTapped(float x, float y);

	/** A link annotation was tapped (OnAnnotClicked). */
	void gallazaI(PDFVPage vpage, Page.Annotation annot);

	/** Text was selected (OnSelectEnd). */
	void locklizardl(String text);

	/** The current page changed (0-based). */
	void OnPageChanged(int pageno);

	/** A JavaScript action (OnOpenJS). */
	void locklizardm(String js);

	/** A URI link was performed (OnOpenURI). */
	void gallazaA(String uri);

	/** An annotation ended (OnAnnotEnd). */
	void gallazaI();

	/** A movie link (OnOpenMovie). */
	void gallazaE(String path);

	/** A link to another file was performed (OnOpenAttachment). */
	void gallazaF(String path);

	/** A page was modified (OnPageModified). */
	void gallazaI(int pageno);

	/** A 3D link (OnOpen3D). */
	void gallazaI(String path);

	/** A sound link (OnOpenSound). */
	void gallazaI(int[] paras, String path);
}
