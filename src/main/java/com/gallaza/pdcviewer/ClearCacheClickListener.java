/*
 * Dialog button handler that passes false to the session's gallazaE.gallazaI, relists the
 * activity's current folder, then empties the app cache directory and shows a message.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

import com.gallaza.pdcviewer.Utils.RootDetect;
import com.gallaza.pdcviewer.Utils.FileUtils;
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

		// The listing is rebuilt from currentFolder before any cache file is removed.
		activity.listFolder(
				(activity.currentFolder),
				null, false);

		// Now remove the cache directory contents.
		FileUtils.deleteRecursive(activity.getCacheDir(), true);

		FileUtils.showMessage(
				RootDetect.unscramble(""),
				locklizardv
						.gallazaI(""),
				activity);
	}
}
