package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.FileUtils;

import java.io.File;

class CreateFolderClickListener implements DialogInterface.OnClickListener {
	//region Data members
	final MainActivity activity;
	final EditText input;
	//endregion

	//region Constructor
	/**
	 * Instantiate a new instance.
	 * 
	 * @param input2
	 *            The text field holding the new folder name.
	 * @param selfref
	 *            A parent reference.
	 */
	CreateFolderClickListener(final MainActivity selfref, final EditText input2) {
		super();
		this.activity = selfref;
		this.input = input2;
	}
	//endregion

	//region DialogInterface.OnClickListener method
	/**
	 * Create a new sub folder. If {@link MainActivity#currentFolder} is
	 * <code>null</code>, does not exist or is not writable then no folder is
	 * created.
	 * 
	 * @param dialog
	 *            The dialog generating the event.
	 * @param which
	 *            The button pressed.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if ((this.activity.currentFolder != null) && (this.activity.currentFolder.exists()) && (this.activity.currentFolder.canWrite())) {
			final String askNewName = this.input.getText().toString().trim();
			if (askNewName.length() > 0) {
				final String folderName = FileUtils.cleanFileName(askNewName);
				if (folderName.length() > 0) {
					final File newFile = new File(this.activity.currentFolder.getPath() + TocGroup.decode("") + folderName);

					newFile.mkdirs();
					this.activity.selectedPosition = -1;
					this.activity.listFolder(this.activity.currentFolder, newFile, false);
					this.activity.fileList.post(new ScrollToPositionRunnable(this));
				}
			}
		}
		FileUtils.hideKeyboard(this.activity, this.input);
	}
	//endregion

}
