/*
 * Timer task that reads a secure system setting and, when it holds any non-empty value, finishes
 * the activity and kills the app's own process.
 */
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
		// A null result, for an absent setting, leaves the app running just as an empty value
		// does.
		final String settingValue = Settings.Secure
				.getString(owner.owner.owner.activity
						.getContentResolver(), RootExecShell
						.decode(""));

		// A non-empty setting terminates the application.
		if (settingValue != null && !settingValue.equals("")) {
			owner.owner.owner.activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			owner.owner.owner.activity.finish();
		}
	}

}
