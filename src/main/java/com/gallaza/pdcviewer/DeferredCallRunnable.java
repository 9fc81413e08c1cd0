/*
 * Runnable that later hands its captured flag to the owning activity's setNewestFirst.
 */
package com.gallaza.pdcviewer;

class DeferredCallRunnable implements Runnable {
	final MainCheckedChangeListener owner;
	final boolean value;

	DeferredCallRunnable(MainCheckedChangeListener parent, boolean flag) {
		this.owner = parent;
		this.value = flag;
	}

	@Override
	public void run() {
		this.owner.activity.setNewestFirst(this.value);
	}

}
