package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ImageView;

import com.gallaza.pdcviewer.Utils.RootExecShell;

import java.util.Calendar;
import java.util.Timer;

public class SettingsFragment extends PreferenceFragment {
    private static final float SCROLL_END = 0.0f;
    private static final float SCROLL_START = -3600.0f;
    static ImageView iconView;

    Timer timer;
    float currentAlpha = SCROLL_END;
    public Runnable updateRunnable = new locklizardi(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Preference logoPref = getPreferenceManager().findPreference(RootExecShell.gallazaI(""));
        if (logoPref != null) {
            try {
                View logoView = logoPref.getView(null, null);
                if (logoView != null) {
                    iconView = (ImageView) logoView.findViewById(android.R.id.icon);
                    if (iconView != null) {
                        iconView.setAlpha(SCROLL_END);
                        timer = new Timer();
                        timer.schedule(new locklizardo(this), 2000L, 150L);
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_screen);
        Preference aboutPref = getPreferenceManager().findPreference(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""));
        if (aboutPref != null) {
            Activity activity = getActivity();
            if (activity != null) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Ignore
                }
                if (packageInfo != null) {
                    aboutPref.setTitle(new StringBuilder().insert(0, RootExecShell.gallazaI("")).append(packageInfo.versionName).toString());
                } else {
                    aboutPref.setTitle(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""));
                }
                int year = Calendar.getInstance().get(1);
                String deviceInfo = new StringBuilder().insert(0, RootExecShell.gallazaI("")).append(year).append(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI("")).append(Build.VERSION.RELEASE).append(RootExecShell.gallazaI("")).append(System.getProperty(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""))).append(RootExecShell.gallazaI("")).append(Build.VERSION.CODENAME).append(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI("")).append(Build.MODEL).append(RootExecShell.gallazaI("")).append(Build.DEVICE).append(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI("")).toString();
                if (AppState.debugMode) {
                    deviceInfo = new StringBuilder().insert(0, deviceInfo).append(RootExecShell.gallazaI("")).toString();
                }
                aboutPref.setSummary(deviceInfo);
            }
        }
        Preference replayPref = getPreferenceManager().findPreference(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""));
        if (replayPref != null) {
            replayPref.setOnPreferenceClickListener(new locklizarde(this));
        }
    }

    final void postUpdate() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(updateRunnable);
        }
    }
}
