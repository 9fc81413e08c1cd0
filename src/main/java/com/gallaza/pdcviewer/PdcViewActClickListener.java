package com.gallaza.pdcviewer;

import android.view.View;

class PdcViewActClickListener implements View.OnClickListener {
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
	PdcViewActClickListener(final PdcViewAct selfref) {
		this.activity = selfref;
	}
	//endregion

	//region View.OnClickListener method
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(final View v) {
		this.activity.runSearch();
	}
	//endregion

}
