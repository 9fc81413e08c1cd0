package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.gallaza.pdcviewer.Utils.FileUtils;

class CreateFolderCancelListener implements DialogInterface.OnCancelListener {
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
	CreateFolderCancelListener(final MainActivity selfref, final EditText input2) {
		super();
		this.activity = selfref;
		this.input = input2;
	}
	//endregion

	//region DialogInterface.OnCancelListener method
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCancel(final DialogInterface dialog) {
		FileUtils.hideKeyboard(this.activity, this.input);
	}
	//endregion

}
