package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewActCancelListener implements DialogInterface.OnCancelListener {
	//region Data members
	final PdcViewAct activity;
	//endregion

	//region Constructor
	/**
	 * Instantiate a new instance.
	 * 
	 * @param selfref
	 *            A parent reference.
	 */
	PdcViewActCancelListener(final PdcViewAct selfref) {
		this.activity = selfref;
	}
	//endregion

	//region DialogInterface.OnCancelListener method
	/**
	 * This override does nothing.
	 * 
	 * @param dialog
	 *            The dialog generating the event.
	 */
	@SuppressWarnings({"EmptyMethod", "RedundantSuppression"})
	@Override
	public void onCancel(final DialogInterface dialog) {
	}
	//endregion

}
