/*
 * Background thread that opens a chosen document file for the main activity. It checks internal
 * free space, replaces AppState.session with a new locklizardp, loads the file into a fresh
 * PdcDocument and derives two session values from that document's gallazaK and gallazaA. Success
 * sends empty message 0 to loadHandler. Any exception instead sends what = -1 with its text in a
 * Bundle and dismisses the busy dialog.
 */
package com.gallaza.pdcviewer;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Formatter;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.RootDetect;
import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.a.a.locklizardp;
import com.gallaza.pdcviewer.a.PdcDocument;

import java.io.File;

class ExtractThread extends Thread {
	final File file;
	final MainItemClickListener listener;

	ExtractThread(MainItemClickListener mainItemClickListener, File filex) {
		listener = mainItemClickListener;
		file = filex;
	}

	@Override
	public void run() {
		final Message msg = listener.activity.loadHandler.obtainMessage();
		final Bundle data = new Bundle();

		try {
			final long freeBytesInternal = (long) FileUtils
					.freeBytes((listener.activity.getFilesDir()));

			// File size plus one megabyte of headroom.
			final long requiredMB = file
					.length() + 1024 * 1024;
			// A 5 MB file needs more than 6,291,456 bytes free (5,242,880 + 1,048,576), and
			// exactly that amount also fails.
			if (freeBytesInternal <= requiredMB) {
				throw new Exception(
						"Insufficient free disk space. Please free up additional disk space and try again (~"
								+ Formatter.formatFileSize(listener.activity,
										requiredMB) + TocGroup.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
			}

			String oldKey = AppState.session.locklizarde;
			AppState.session = null;
			AppState.session = new locklizardp(
					listener.activity);

			listener.activity.locklizardr = new PdcDocument();
			listener.activity.locklizardr.activity = listener.activity;
			listener.activity.locklizardr.gallazaI(file.getPath(), false);

			// Both fields are nulled before reassignment, so if either gallazaI call throws they
			// stay null instead of keeping earlier values.
			AppState.session.gallazaH = null;
			AppState.session.locklizardd = null;
			AppState.session.gallazaH = AppState.session.gallazaE
					.gallazaI(listener.activity.locklizardr.gallazaK,
							listener.activity.locklizardr.gallazaA);
			AppState.session.locklizardd = AppState.session.gallazaE
					.gallazaI(listener.activity.locklizardr.gallazaA);

			// Activity fields tied to the previous document are reset so none of them carry over
			// to the new one.
			listener.activity.locklizardw = false;
			listener.activity.locklizardq = false;
			listener.activity.locklizardga = null;
			listener.activity.gallazaN = null;
			listener.activity.gallazaB = null;
			listener.activity.locklizarda_2 = null;
			listener.activity.locklizardx = null;

			AppState.session.documentTitle = listener.activity.locklizardr.documentTitle;
			AppState.session.publisherName = listener.activity.locklizardr.publisherName;
			listener.activity.loadHandler.sendEmptyMessage(0);
		} catch (Exception inner) {
			data.putString(RootDetect.unscramble(""),
					inner.getMessage());
			msg.setData(data);
			msg.what = -1;
			listener.activity.loadHandler.sendMessage(msg);
			if ((listener.activity.busyDialog != null)
					&& (listener.activity.busyDialog
							.isShowing())) {
				listener.activity.busyDialog.dismiss();
			}
		}
	}

}
