/*
 * Callbacks a FlipImageView uses to report a flip's start, progress and end.
 */
package com.gallaza.pdcviewer.Utils;

public interface FlipImageListener {
	public void onFlipEnd(FlipImageView view);

	public void onFlipStart(FlipImageView view);

	public void onFlipUpdate(FlipImageView view);

}
