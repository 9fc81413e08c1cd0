package com.gallaza.pdcviewer;

import android.content.DialogInterface;

import com.gallaza.pdcviewer.Utils.RootDetect;
import com.gallaza.pdcviewer.Utils.locklizardh;
import com.gallaza.pdcviewer.Utils.locklizardv;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ClearCacheClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppState.session.gallazaE
				.gallazaI(false);

		activity.gallazaI(
				(activity.gallazaJ),
				null, false);

		// Now remove the cache directory contents.
		locklizardh.gallazaI(activity.getCacheDir(), true);

		locklizardh.gallazaI(
				RootDetect.unscramble(""),
				locklizardv
						.gallazaI(""),
				activity);
	}
}
