package com.gallaza.pdcviewer;

import android.provider.Settings;

import com.gallaza.pdcviewer.Utils.RootExecShell;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask {
	final locklizardqb owner;

	ExitTimerTask(locklizardqb parent) {
		owner = parent;
	}

	@Override
	public void run() {
		final String val2 = Settings.Secure
				.getString(owner.locklizardl.locklizardl.locklizardl.locklizardl
						.getContentResolver(), RootExecShell
						.gallazaI(""));

		// A non-empty setting terminates the application.
		if (!val2.equals("")) {
			owner.locklizardl.locklizardl.locklizardl.locklizardl.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			owner.locklizardl.locklizardl.locklizardl.locklizardl.finish();
		}
	}

}
