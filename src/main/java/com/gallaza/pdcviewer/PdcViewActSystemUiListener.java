package com.gallaza.pdcviewer;

import android.view.View;

class PdcViewActSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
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
	PdcViewActSystemUiListener(final PdcViewAct selfref) {
		this.activity = selfref;
	}
	//endregion

	//region View.OnSystemUiVisibilityChangeListener method
	/**
	 * Do nothing.
	 * 
	 * @param visibility
	 *            The new visibility flags. Ignored.
	 */
	@SuppressWarnings({"EmptyMethod", "RedundantSuppression"})
	@Override
	public void onSystemUiVisibilityChange(final int visibility) {
	}
	//endregion

}
