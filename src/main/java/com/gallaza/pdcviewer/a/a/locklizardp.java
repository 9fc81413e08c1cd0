/*
 * Holds the state of one licence session: a LicenceStore built from the activity when the object
 * is created, plus public fields that other code fills in for the document being opened. It also
 * carries a decode helper that only casts its argument to String.
 */
package com.gallaza.pdcviewer.a.a;

import android.app.Activity;

import com.gallaza.pdcviewer.PDCFile.KeystoreRecord;
import com.gallaza.pdcviewer.PDCFile.LicenseRecord;

/*
 * The licence session: the store of registered licences and the records of the open document.
 */
public class locklizardp {

    public String locklizarde;
    /* registered licences */
    public LicenceStore gallazaE;
    /* the keystore record of the open document */
    public KeystoreRecord gallazaH;
    /* the licence of the open document's publisher */
    public LicenseRecord locklizardd;
    /* title of the open document */
    public String documentTitle;
    /* publisher of the open document */
    public String publisherName;

    /**
     * Only gallazaE is set here, so it is never null after construction; the other fields stay
     * null until some caller assigns them.
     */
    public locklizardp(Activity activity) {
        gallazaE = new LicenceStore(activity);
    }

    // Holds the name under which callers ask for a hidden string; it decodes nothing.
    public static String decode(Object s) {
        // A null argument returns null, and any object that is not a String throws
        // ClassCastException.
        return (String) s;
    }
}
