package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.gallaza.pdcviewer.Utils.RootExecShell;
import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.Utils.HiddenStrings;

import java.io.File;
import java.util.Locale;

class MainItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	//region Data members
	final MainActivity activity;
	//endregion

	//region Constructor
	/**
	 * Instantiate a new instance.
	 * 
	 * @param selfref
	 *            A parent reference.
	 */
	MainItemClickListener(final MainActivity selfref) {
		super();
		this.activity = selfref;
	}
	//endregion

	//region AdapterView.OnItemClickListener references
	/**
	 * Navigate into a folder or open the selected file.
	 * 
	 * @param parent
	 *            The {@link android.widget.AdapterView} where the click
	 *            happened.
	 * @param view
	 *            The view within the {@link android.widget.AdapterView} that
	 *            was clicked (this will be a view provided by the adapter).
	 * @param position
	 *            The position of the view in the adapter.
	 * @param id
	 *            The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final File fl = new File(this.activity.listAdapter.shownRows.get(position).get(HiddenStrings.decode("")));

		this.activity.clickedFile = fl;

		// Set filename.
		final String nameKey = RootExecShell.decode("");
		final String filename = this.activity.listAdapter.shownRows.get(position).get(nameKey);

		// If the entry is a folder, then we navigate into it.
		final String typeKey = HiddenStrings.decode("");
		final int picturekey = Integer.parseInt(this.activity.listAdapter.shownRows.get(position).get(typeKey));

		final boolean folder = picturekey > 0;

		if (!folder) {
			// As this is a file, we attempt to open it.
			String ext = filename.toLowerCase(Locale.US);

			if (ext.endsWith(HiddenStrings.decode(""))) {
				// Store index to use for refresh.
				this.activity.refreshPosition = position;

				final String valuestr = this.activity.listAdapter.shownRows
						.get(position).get(RootExecShell.decode(""));
				final long l = Long.parseLong(valuestr.toString());
				final boolean flagged = (l > 0);

				if (flagged) {
					final AlertDialog.Builder builder1 = new AlertDialog.Builder(this.activity);

					builder1.setIcon(R.drawable.ic_main_llvlicense_dark);
					builder1.setTitle(HiddenStrings.decode(""));
					builder1.setMessage(RootExecShell.decode("")) //$NON-NLS-1$
							.setPositiveButton(
									HiddenStrings.decode(""),
									new FileActionClickListener(this, fl))
							.setNegativeButton(RootExecShell.decode(""),
									new NoOpDialogListener(this)).create()
							.show();
					return;
				}

				MainActivity.access$13100(this.activity, fl);
				return;
			} else {
				try {
					// Show a progress dialog while the file is processed.
					this.activity.busyDialog = new ProgressDialog(this.activity);
					this.activity.busyDialog.setMessage(HiddenStrings.decode(""));
					this.activity.busyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					this.activity.busyDialog.setCancelable(false);
					this.activity.busyDialog.show();
					this.activity.busyDialog.setProgressNumberFormat(null);

					// We check the operation in the thread.
					new ExtractThread(this, fl).start();
				} catch (final Exception inner) {
					FileUtils
							.showMessage(RootExecShell
									.decode(""),
									inner.getMessage(),
									this.activity);
				}
			}
			return;
		}

		if (fl.exists() && fl.canRead()) {
			int folderAction = Integer
					.parseInt(this.activity.listAdapter.shownRows.get(position).get(RootExecShell.decode("")));
			final boolean refresh = folderAction > 0;

			this.activity.selectedPosition = -1;
			this.activity.listFolder(fl,
					refresh ? activity.currentFolder : null, false);
			if (this.activity.searchBox.getVisibility() == View.VISIBLE) {
				this.activity.closeSearch();
			}
		}
	}
	//endregion

}
