package com.gallaza.pdcviewer;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.locklizardh;

class ShowErrorRunnable implements Runnable {
	final IntentUriThread owner;
	final Exception exception;

	ShowErrorRunnable(IntentUriThread parent, Exception e) {
		this.owner = parent;
		this.exception = e;
	}

	@Override
	public void run() {
		locklizardh
				.gallazaI(
						TocGroup.decode(""),
						this.exception.getMessage(), owner.activity);
	}

}
