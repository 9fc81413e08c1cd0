/*
 * Confirm-button handler for the cache dialog built by PreferenceClickDialogListener: it passes
 * false to the session's gallazaE.gallazaI, empties the cache directory of the fragment's
 * activity, then shows a message.
 */
package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.DialogInterface;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.FileUtils;

class ClearCacheOkListener implements DialogInterface.OnClickListener {
	final PreferenceClickDialogListener listener;

	ClearCacheOkListener(PreferenceClickDialogListener preferenceClickDialogListener) {
		listener = preferenceClickDialogListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		AppState.session.gallazaE
				.gallazaI(false);

		final Activity ref = listener.fragment.getActivity();
		// getActivity() is null once the fragment is detached, and then the delete is skipped.
		if (ref != null) {
			FileUtils.deleteRecursive(ref.getCacheDir(), true);
		}
		FileUtils.showMessage(
				com.gallaza.pdcviewer.Utils.ShellProvider.decode(""),
				TocGroup.decode(""), listener.fragment.getActivity());
	}
}
