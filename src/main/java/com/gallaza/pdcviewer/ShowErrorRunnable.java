/*
 * Runnable that shows the captured exception's message through FileUtils.showMessage in the
 * activity of the IntentUriThread that created it.
 */
package com.gallaza.pdcviewer;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.FileUtils;

class ShowErrorRunnable implements Runnable {
	final IntentUriThread owner;
	final Exception exception;

	ShowErrorRunnable(IntentUriThread parent, Exception e) {
		this.owner = parent;
		this.exception = e;
	}

	@Override
	public void run() {
		FileUtils
				.showMessage(
						TocGroup.decode(""),
						this.exception.getMessage(), owner.activity);
	}

}
