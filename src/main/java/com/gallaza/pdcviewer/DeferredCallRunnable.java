package com.gallaza.pdcviewer;

class DeferredCallRunnable implements Runnable {
	final locklizardmc owner;
	final boolean value;

	DeferredCallRunnable(locklizardmc parent, boolean flag) {
		this.owner = parent;
		this.value = flag;
	}

	@Override
	public void run() {
		this.owner.locklizardl.gallazaA(this.value);
	}

}
