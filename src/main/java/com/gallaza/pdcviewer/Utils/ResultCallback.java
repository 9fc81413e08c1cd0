/*
 * Callback that reports an operation's success flag together with a text note.
 */
package com.gallaza.pdcviewer.Utils;

public interface ResultCallback {
	public void onResult(boolean status, String note);
}
