package com.gallaza.pdcviewer;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Formatter;

import com.gallaza.PDFToc.locklizardb;
import com.gallaza.pdcviewer.Utils.RootDetect;
import com.gallaza.pdcviewer.Utils.locklizardh;
import com.gallaza.pdcviewer.a.a.locklizardp;
import com.gallaza.pdcviewer.a.locklizardd;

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
		final Message msg = listener.activity.locklizardo.obtainMessage();
		final Bundle b = new Bundle();

		try {
			final long freeBytesInternal = (long) locklizardh
					.gallazaI((listener.activity.getFilesDir()));

			// File size plus one megabyte of headroom.
			final long requiredMB = file
					.length() + 1024 * 1024;
			if (freeBytesInternal <= requiredMB) {
				throw new Exception(
						"Insufficient free disk space. Please free up additional disk space and try again (~"
								+ Formatter.formatFileSize(listener.activity,
										requiredMB) + locklizardb.gallazaI("")); //$NON-NLS-1$ //$NON-NLS-2$
			}

			String oldKey = locklizardre.locklizardg.locklizarde;
			locklizardre.locklizardg = null;
			locklizardre.locklizardg = new locklizardp(
					listener.activity);

			listener.activity.locklizardr = new locklizardd();
			listener.activity.locklizardr.gallazaU = listener.activity;
			listener.activity.locklizardr.gallazaI(file.getPath(), false);

			locklizardre.locklizardg.gallazaH = null;
			locklizardre.locklizardg.locklizardd = null;
			locklizardre.locklizardg.gallazaH = locklizardre.locklizardg.gallazaE
					.gallazaI(listener.activity.locklizardr.gallazaK,
							listener.activity.locklizardr.gallazaA);
			locklizardre.locklizardg.locklizardd = locklizardre.locklizardg.gallazaE
					.gallazaI(listener.activity.locklizardr.gallazaA);

			listener.activity.locklizardw = false;
			listener.activity.locklizardq = false;
			listener.activity.locklizardga = null;
			listener.activity.gallazaN = null;
			listener.activity.gallazaB = null;
			listener.activity.locklizarda_2 = null;
			listener.activity.locklizardx = null;

			locklizardre.locklizardg.gallazaD = listener.activity.locklizardr.locklizarde;
			locklizardre.locklizardg.locklizardk = listener.activity.locklizardr.locklizardd;
			listener.activity.locklizardo.sendEmptyMessage(0);
		} catch (Exception inner) {
			b.putString(RootDetect.gallazaI(""),
					inner.getMessage());
			msg.setData(b);
			msg.what = -1;
			listener.activity.locklizardo.sendMessage(msg);
			if ((listener.activity.locklizardd != null)
					&& (listener.activity.locklizardd
							.isShowing())) {
				listener.activity.locklizardd.dismiss();
			}
		}
	}

}
