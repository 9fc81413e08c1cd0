package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewActNeutralClickListener implements DialogInterface.OnClickListener {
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
	PdcViewActNeutralClickListener(final PdcViewAct selfref) {
		this.activity = selfref;
	}
	//endregion

	//region DialogInterface.OnClickListener method
	/**
	 * This override does nothing.
	 * 
	 * @param dialog
	 *            The dialog generating the event.
	 * @param which
	 *            The button pressed.
	 */
	@SuppressWarnings({"EmptyMethod", "RedundantSuppression"})
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
	//endregion

}
