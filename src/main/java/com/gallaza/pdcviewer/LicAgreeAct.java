/*
 * Shows the bundled license agreement in a scrollable text view. The raw resource is read line by
 * line and joined into one string, using a separator fetched from system properties.
 */
package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicAgreeAct extends Activity {
    private String readLicenseText() {
        StringBuilder licText = new StringBuilder();
        String newLine = System.getProperty(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""));
        try {
            Resources res = getResources();
            InputStream in_s = res.openRawResource(R.raw.licenseagreement);
            BufferedReader br = new BufferedReader(new InputStreamReader(in_s), 8192);
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line terminators, so each line gets the separator
                    // re-appended, including after the last line.
                    licText.append(line).append(newLine);
                }
            } finally {
                br.close();
            }
        } catch (IOException ex) {
            // On a read failure the method returns null, and the text view then shows no text.
            return null;
        }
        return licText.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licagree);
        TextView licText = this.findViewById(R.id.txt_LicAgree);
        String licenceText = readLicenseText();
        licText.setText(licenceText);
        licText.setMovementMethod(new ScrollingMovementMethod());
    }
}
