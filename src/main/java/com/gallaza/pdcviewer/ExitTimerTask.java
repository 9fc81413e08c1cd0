package com.gallaza.pdcviewer;

import android.provider.Settings;

import com.gallaza.pdcviewer.Utils.RootExecShell;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask {
	final TimerScheduler owner;

	ExitTimerTask(TimerScheduler parent) {
		owner = parent;
	}

	@Override
	public void run() {
		final String val2 = Settings.Secure
				.getString(owner.owner.owner.activity
						.getContentResolver(), RootExecShell
						.gallazaI(""));

		// A non-empty setting terminates the application.
		if (val2 != null && !val2.equals("")) {
			owner.owner.owner.activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			owner.owner.owner.activity.finish();
		}
	}

}
