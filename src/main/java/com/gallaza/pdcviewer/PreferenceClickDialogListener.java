package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.preference.Preference;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.HiddenStrings;

class PreferenceClickDialogListener implements Preference.OnPreferenceClickListener {
	//region Data members
	final SettingsFragment fragment;
	//endregion

	//region Constructor
	/**
	 * Instantiate a new instance.
	 * 
	 * @param selfref
	 *            A parent reference.
	 */
	PreferenceClickDialogListener(final SettingsFragment selfref) {
		super();
		this.fragment = selfref;
	}
	//endregion

	//region OnPreferenceClickListener references
	/**
	 * Display a confirmation dialog for clearing the cache.
	 * 
	 * @param preference
	 *            The reference to the preference node that generated this
	 *            request.
	 * @return Should return <code>true</code>.
	 */
	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
		builder.setTitle(HiddenStrings.decode(""));
		builder.setMessage(TocGroup.decode("")).setPositiveButton(HiddenStrings.decode(""), new ClearCacheOkListener(this))
				.setNegativeButton(TocGroup.decode(""), new ParentNoOpClickListener(this)).create().show();
		return true;
	}
	//endregion

}
