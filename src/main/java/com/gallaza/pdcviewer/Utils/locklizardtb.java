/*
 * Provides one device identifier per app install, kept in a static field shared by every instance
 * and stored in private shared preferences so later runs reuse it. The first constructor call
 * loads the stored value or, if there is none, derives a new one and writes it back. getDeviceId
 * then returns that cached value. The derivation depends on the API level and falls back to a
 * random UUID when no system id is available.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.util.UUID;

public class locklizardtb {

    /**
     * Stays null until the first constructor finishes; the outer check reads it without taking the
     * lock.
     */
    protected static String deviceId;

    protected static final String KEY_DEVICE_ID = "device_id";

    protected static final String PREFS_FILE_NAME = "device_id.xml";

    public locklizardtb(Context context) {
        // Double-checked so that only the first of several concurrent constructors reads
        // preferences and creates the id.
        if (deviceId == null) {
            synchronized (locklizardtb.class) {
                if (deviceId == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
                    String id = prefs.getString(KEY_DEVICE_ID, null);
                    if (id != null) {
                        deviceId = id;
                    } else {
                        deviceId = gallazaI(context);
                        // commit writes synchronously, so the id is already stored when the
                        // constructor returns.
                        prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
                    }
                }
            }
        }
    }

    /**
     * Returns null if no instance has been constructed yet.
     */
    public String getDeviceId() {
        return deviceId;
    }

    // Method and class names are part of the key used by the string decoders.
    private String gallazaI(Context context) {
        String id = null;
        try {
            // Below API 23, the Wi-Fi MAC is tried first, then the telephony device id if the
            // checked permission is granted.
            if(Integer.valueOf(Build.VERSION.SDK) < 23) {
                id = locklizardm(context);
                if(id == null || id.isEmpty()) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(LabeledValue.decode(""));
                    if(tm != null && ActivityCompat.checkSelfPermission(context, UriPathResolver.decode("")) == PackageManager.PERMISSION_GRANTED)
                    id = tm.getDeviceId();
                }
            }
            else if(Integer.valueOf(Build.VERSION.SDK) > 23 && Integer.valueOf(Build.VERSION.SDK) < 29) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(LabeledValue.decode(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tm != null && context.checkSelfPermission(UriPathResolver.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    id = tm.getDeviceId();
                }
            }
            else{
                id = Settings.Secure.getString(context.getContentResolver(), LabeledValue.decode(""));
            }
        } catch (Exception e) {
            // Failed to access the id
        }
        // Reached with null after any exception, or with an empty value such as a blank MAC;
        // either case gets a random UUID.
        if(id == null || id.isEmpty()) {
            // Everything failed, just generate an id
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    /**
     * Returns the current Wi-Fi connection's MAC address, or null if any step throws.
     */
    private String locklizardm(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getSystemService(UriPathResolver.decode(""));
            WifiInfo info = manager.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
