/*
 * Contextual action mode for the file list. It inflates the edit menu and applies delete, move,
 * select-all or select-none to the rows marked in locklizardva's static checkedStates, whose
 * indices line up with adapter.shownRows. When the mode ends, it notifies the
 * SelectionEndListener.
 */
package com.gallaza.pdcviewer.Utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.gallaza.pdcviewer.MainActivity;
import com.gallaza.pdcviewer.R;

import java.util.ArrayList;
import java.util.List;

class ListActionModeCallback implements
		android.view.ActionMode.Callback {
	final locklizardva adapter;
	private SelectionEndListener listener;

	@Override
	public boolean onActionItemClicked(android.view.ActionMode mode,
									   MenuItem item) {
		switch (item.getItemId()) {

			case R.id.menu_listview_delete:
				adapter.confirmDeleteChecked();
				break;

			case R.id.menu_listview_move:

				// Collects the path of each checked row, which requires checkedStates to have at
				// least as many entries as shownRows.
				List<String> paths = new ArrayList<String>();
				for (int i = 0; i < adapter.shownRows.size(); i++) {

					if (locklizardva.checkedStates.get(i)) {

						paths.add(adapter.shownRows.get(i).get(RootDetect.unscramble("")));
					}
				}

				FileBrowser browser = new FileBrowser(adapter.activity,
						((MainActivity)adapter.activity).currentFolder, null,
						paths);

				browser.target = ((MainActivity)adapter.activity).rootFolder;

				browser.addPathListener(new MoveCheckedListener(this));

				browser.setShowActions(true);
				browser.showDialog();

				break;

			case R.id.menu_listview_selectall:
				adapter.checkAll();
				break;

			case R.id.menu_listview_selectnone:

				// A fresh all-false list with one entry per shown row keeps checkedStates aligned
				// with shownRows before the adapter redraws.
				locklizardva.checkedStates = new ArrayList<Boolean>();

				for (int i = 0; i < adapter.shownRows.size(); i++) {

					locklizardva.checkedStates.add(i, false);
				}

				adapter.notifyDataSetChanged();

				break;

		}
		// Returns false for every item, including handled ones, so the click is reported as not
		// consumed.
		return false;
	}

	@Override
	public boolean onCreateActionMode(android.view.ActionMode mode,
									  Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.main_edit_files_context, menu);

		return true;
	}

	@Override
	public void onDestroyActionMode(android.view.ActionMode mode) {
		// Runs whenever the framework tears the mode down, including dismissal by the back button.
		listener.onSelectionEnded();
	}

	@Override
	public boolean onPrepareActionMode(android.view.ActionMode mode,
									   Menu menu) {
		// False tells the framework the menu was not changed during prepare.
		return false;
	}

	public ListActionModeCallback(locklizardva adapter,
								  SelectionEndListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}
}
