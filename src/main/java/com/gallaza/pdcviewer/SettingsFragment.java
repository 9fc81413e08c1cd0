package com.gallaza.pdcviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.gallaza.PDFToc.locklizarda;
import com.gallaza.PDFToc.locklizardb;

import java.util.Calendar;
import java.util.Timer;

public class SettingsFragment extends PreferenceFragmentCompat {
    private static final float START_OFFSET = -3600.0f;
    private static final float MIN_ALPHA = 0.0f;
    @SuppressLint("StaticFieldLeak")
    static ImageView iconView;
    float alpha = MIN_ALPHA;
    Timer blinkTimer;

    public SettingsFragment() {}

    public Runnable refreshRunnable = new locklizardy(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Preference pb = getPreferenceManager().findPreference(locklizarda.gallazaI(""));
        if(null == pb)
            return;

        try {
            View v = getListView().getChildAt(pb.getOrder());
            if (v != null) {
                iconView = v.findViewById(android.R.id.icon);
                if (iconView != null) {
                    iconView.setAlpha(MIN_ALPHA);
                    blinkTimer = new Timer();
                    blinkTimer.schedule(new locklizardd(this), 2000, 150);
                }
            }
        }
        catch (Exception e)
        {}
    }

    @SuppressLint({"DefaultLocale", "BatteryLife"})
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_screen, rootKey);

        Preference pb = getPreferenceManager().findPreference(locklizardb.gallazaI(""));
        if (pb != null) {
            Activity activity = getActivity();
            if (activity != null) {
                PackageInfo pInfo = null;
                try {
                    pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException ignored) {}
                if(null != pInfo)
                   pb.setTitle(locklizarda.gallazaI("")+pInfo.versionName);
                else
                   pb.setTitle(locklizardb.gallazaI(""));

                String summary = locklizarda.gallazaI("");
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                summary += year+locklizardb.gallazaI("")+Build.VERSION.RELEASE+
                           locklizarda.gallazaI("")+System.getProperty(locklizardb.gallazaI(""))+
                           locklizarda.gallazaI("")+Build.VERSION.CODENAME+
                           locklizardb.gallazaI("")+Build.MODEL+
                           locklizarda.gallazaI("")+Build.DEVICE+locklizardb.gallazaI("");
                if (locklizardre.gallazaG)
                    summary += locklizarda.gallazaI("");
                pb.setSummary(summary);
            }
        }

        pb = getPreferenceManager().findPreference(locklizardb.gallazaI(""));
        if (pb != null)
            pb.setOnPreferenceClickListener(new ClearDataPreferenceListener(this));
    }

    @SuppressLint("RestrictedApi")
    final void refreshOnUiThread() {
       if (getActivity() != null)
           getActivity().runOnUiThread(refreshRunnable);
    }
}
