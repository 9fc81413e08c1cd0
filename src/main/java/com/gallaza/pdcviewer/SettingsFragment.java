/*
 * Settings screen built from the settings_screen XML. After the view is created, it finds one
 * preference's row, sets its icon to fully transparent and starts a Timer running TimerTickTask.
 * refreshOnUiThread posts refreshRunnable, an AlphaRunnable bound to this fragment, to the UI
 * thread. Preference setup fills one entry's title with the package version name and its summary
 * with the year and build details, and gives another entry the clear-data dialog.
 */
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

import com.gallaza.PDFToc.TocEntry;
import com.gallaza.PDFToc.TocGroup;

import java.util.Calendar;
import java.util.Timer;

public class SettingsFragment extends PreferenceFragmentCompat {
    private static final float START_OFFSET = -3600.0f;
    private static final float MIN_ALPHA = 0.0f;
    /**
     * Static, so it keeps the icon view referenced beyond this fragment instance until it is
     * reassigned.
     */
    @SuppressLint("StaticFieldLeak")
    static ImageView iconView;
    /**
     * Current icon opacity, starting at MIN_ALPHA to match the icon set below.
     */
    float alpha = MIN_ALPHA;
    Timer blinkTimer;

    public SettingsFragment() {}

    /**
     * Created once per fragment and reused for every post made by refreshOnUiThread.
     */
    public Runnable refreshRunnable = new AlphaRunnable(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Preference pb = getPreferenceManager().findPreference(TocEntry.decode(""));
        // Without this preference there is no row to find, so no timer is started.
        if(null == pb)
            return;

        try {
            // Uses the preference's order as the list child index. getChildAt returns null when
            // that row is not laid out, and any exception is swallowed so the screen still shows.
            View itemView = getListView().getChildAt(pb.getOrder());
            if (itemView != null) {
                iconView = itemView.findViewById(android.R.id.icon);
                if (iconView != null) {
                    iconView.setAlpha(MIN_ALPHA);
                    blinkTimer = new Timer();
                    // First tick after 2000 ms, then every 150 ms, on the Timer's background
                    // thread rather than the UI thread.
                    blinkTimer.schedule(new TimerTickTask(this), 2000, 150);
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

        // The title and summary are set only when both this preference and the hosting activity
        // exist.
        Preference pb = getPreferenceManager().findPreference(TocGroup.decode(""));
        if (pb != null) {
            Activity activity = getActivity();
            if (activity != null) {
                PackageInfo pInfo = null;
                try {
                    // Flag 0 asks for no extra package details. If the lookup fails, pInfo stays
                    // null and the fallback title is used.
                    pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException ignored) {}
                if(null != pInfo)
                   pb.setTitle(TocEntry.decode("")+pInfo.versionName);
                else
                   pb.setTitle(TocGroup.decode(""));

                String summary = TocEntry.decode("");
                // The year is read from the current date each time preferences are created.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // The summary joins the year, Android release, a system property, the build
                // codename, model and device, with decoded strings between them.
                summary += year+TocGroup.decode("")+Build.VERSION.RELEASE+
                           TocEntry.decode("")+System.getProperty(TocGroup.decode(""))+
                           TocEntry.decode("")+Build.VERSION.CODENAME+
                           TocGroup.decode("")+Build.MODEL+
                           TocEntry.decode("")+Build.DEVICE+TocGroup.decode("");
                // In debug mode, one more decoded fragment is appended.
                if (AppState.debugMode)
                    summary += TocEntry.decode("");
                pb.setSummary(summary);
            }
        }

        // The variable is reused for a second lookup; the preference found gets the listener that
        // opens the clear-data confirmation.
        pb = getPreferenceManager().findPreference(TocGroup.decode(""));
        if (pb != null)
            pb.setOnPreferenceClickListener(new ClearDataPreferenceListener(this));
    }

    @SuppressLint("RestrictedApi")
    final void refreshOnUiThread() {
       if (getActivity() != null)
           getActivity().runOnUiThread(refreshRunnable);
    }
}
