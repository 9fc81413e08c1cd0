/*
 * Keeps the registered publisher licences and the per-document keystore records in one encrypted
 * JSON file; it is loaded lazily into data and written back through a temporary file and a rename.
 * registerLicence reads a licence properties file, sends its credentials to the licence server,
 * and stores the licence together with the document records in the reply, replacing older entries
 * for the same publisher or document. gallazaI(docId, writerId) is the check before a document
 * opens: it requires the record and a valid publisher licence, tests dates and limits, then counts
 * the open and saves. gallazaI(boolean) flushes the store and can drop it from memory.
 */
package com.gallaza.pdcviewer.a.a;

import android.content.Context;
import android.util.Log;

import com.gallaza.pdcviewer.PDCFile.KeystoreRecord;
import com.gallaza.pdcviewer.PDCFile.LicenseRecord;
import com.gallaza.pdcviewer.Utils.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import licenceserver.LicenceServerStub;

/*
 * The registered licences, kept in the app's files as JSON encrypted with CryptoUtils (licences.json):
 * {"licences": [LicenseRecord, ...], "documents": [{"record": KeystoreRecord, "opens": n}, ...]}.
 * A publisher's licence (writer id -> LicenseRecord) and its documents' records
 * ((document id, writer id) -> KeystoreRecord) are added only by a registration the licence server accepts.
 */
public class LicenceStore {

    private static final String TAG = "LicenceStore";
    private static final String FILE_NAME = "licences.json";
    private static final long DAY = 24L * 60 * 60 * 1000;

    static class DocumentEntry {
        KeystoreRecord record;
        /**
         * Opens are counted here, beside the record, and start at 0 whenever the entry is created
         * by a registration.
         */
        long opens;
    }

    static class Data {
        List<LicenseRecord> licences = new ArrayList<>();
        List<DocumentEntry> documents = new ArrayList<>();
    }

    /* The licence server's answer to a registration. */
    static class Reply {
        /**
         * Gson fills these fields by name from the server's JSON. Validity is a number of days, as
         * the licence expiry check multiplies it by DAY.
         */
        long Validity;
        String LicenseUserIP;
        List<KeystoreRecord> Documents;
    }

    private final File file;
    private final Gson gson = new Gson();
    /**
     * Null until load runs, and set back to null by gallazaI(false) so the next call reads the
     * file again.
     */
    private Data data;

    public LicenceStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Writes the store out; without keepOpen the records are dropped from memory and read again on the next use.
     */
    public synchronized void gallazaI(boolean keepOpen) {
        if (data != null) {
            try {
                // A failed write is only logged. Without keepOpen the in-memory records are still
                // dropped, so their unsaved changes are lost.
                save();
            } catch (Exception e) {
                Log.w(TAG, "could not write " + file, e);
            }
        }
        if (!keepOpen) {
            data = null;
        }
    }

    /**
     * The keystore record of a document; counts an open. Refuses when no valid record is registered.
     */
    public synchronized KeystoreRecord gallazaI(long docId, long writerId) throws Exception {
        DocumentEntry entry = null;
        for (DocumentEntry e : load().documents) {
            // If duplicates exist, the last match wins. Registration removes duplicates, so
            // normally there is only one.
            if (e.record != null && e.record.DocumentId == docId && e.record.WriterId == writerId) {
                entry = e;
            }
        }
        if (entry == null) {
            throw new Exception("No licence is registered for this document (document " + docId + ", publisher "
                    + writerId + "). Register the publisher's licence file first.");
        }
        // Called only for its checks: it throws when the publisher's licence is missing,
        // incomplete, unregistered or expired.
        gallazaI(writerId);

        KeystoreRecord r = entry.record;
        long now = System.currentTimeMillis();
        if (r.ExpireAt != 0 && now > r.ExpireAt) {
            throw new Exception("The licence for this document expired on " + date(r.ExpireAt) + ".");
        }
        // The record's own ValidityDays takes priority over the document rights; 0 in both means
        // no window.
        long days = r.ValidityDays != 0 ? r.ValidityDays : (r.DocRights != null ? r.DocRights.m_ValidityDays : 0);
        // Example: 10 days from T refuse opening after T + 864,000,000 ms. The window starts at
        // the first successful open, below.
        if (days > 0 && r.ValidityCheckAt != 0 && now > r.ValidityCheckAt + days * DAY) {
            throw new Exception("The licence for this document was valid for " + days + " days and ended on "
                    + date(r.ValidityCheckAt + days * DAY) + ".");
        }
        // Only applies when ObeyPublicationDate is non-zero. Opening before the start date is
        // refused, and an end date of 0 leaves the period open-ended.
        if (r.ObeyPublicationDate != 0 && (now < r.Publication_Start_Date
                || (r.Publication_End_Date != 0 && now > r.Publication_End_Date))) {
            throw new Exception("This document is outside its publication period.");
        }
        // The limit is the smaller positive value of the record and document limits. Record 10 and
        // document 5 give 5; record 0 and document 5 give 5; document 0 keeps the record's limit.
        long limit = r.OpenLimit;
        if (r.DocRights != null && r.DocRights.m_OpenLimit > 0 && (limit <= 0 || r.DocRights.m_OpenLimit < limit)) {
            limit = r.DocRights.m_OpenLimit;
        }
        // opens counts earlier successful calls, so with a limit of 5 the sixth call is refused.
        if (limit > 0 && entry.opens >= limit) {
            throw new Exception("This document may be opened " + limit + " times; the limit is reached.");
        }
        if ((r.PrintControl != 0 && r.PrintsLeft < 0) || (r.DocRights != null && r.DocRights.m_bPrintLimit != 0
                && r.Prints > r.DocRights.m_nPrintCount)) {
            throw new Exception("The licence record for this document is over its print limit.");
        }

        // Counted only after every check passes. If save throws, the open stays counted in memory
        // and is written by a later save.
        entry.opens++;
        if (days > 0 && r.ValidityCheckAt == 0) {
            r.ValidityCheckAt = now;
        }
        r.LastCheckAt = now;
        r.LastViewed = now;
        save();
        return r;
    }

    /**
     * The registered licence of a publisher. Refuses when none is registered or it is not valid.
     */
    public synchronized LicenseRecord gallazaI(long writerId) throws Exception {
        LicenseRecord licence = null;
        for (LicenseRecord l : load().licences) {
            if (l != null && l.WriterId == writerId) {
                licence = l;
            }
        }
        if (licence == null) {
            throw new Exception("No licence is registered for publisher " + writerId + ".");
        }
        if (!licence.isLicenseInfoValid()) {
            throw new Exception("The licence registered for publisher " + writerId + " is incomplete.");
        }
        if (licence.RegisteredAt == 0) {
            throw new Exception("The licence for publisher " + writerId + " was never registered with its server.");
        }
        if (licence.Validity > 0 && System.currentTimeMillis() > licence.RegisteredAt + licence.Validity * DAY) {
            throw new Exception("The licence for publisher " + writerId + " expired on "
                    + date(licence.RegisteredAt + licence.Validity * DAY) + ".");
        }
        return licence;
    }

    /**
     * Reads a licence file (properties text with the LicenseRecord field names as keys) and registers it
     * with the licence server named in it. Throws when the file is incomplete or the server refuses.
     */
    public LicenseRecord registerLicence(File f) throws Exception {
        Properties p = new Properties();
        InputStream in = new FileInputStream(f);
        try {
            p.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        LicenseRecord licence = new LicenseRecord();
        licence.UserName = p.getProperty("UserName");
        licence.Password = p.getProperty("Password");
        licence.RealUserName = p.getProperty("RealUserName");
        licence.RealUserCompany = p.getProperty("RealUserCompany");
        licence.RealUserEmail = p.getProperty("RealUserEmail");
        licence.Server = p.getProperty("Server");
        licence.WriterId = number(p, "WriterId");
        licence.UserId = number(p, "UserId");
        licence.PublisherCompany = p.getProperty("PublisherCompany");
        licence.PublisherInfo = p.getProperty("PublisherInfo");
        licence.ServerVersion = (int) number(p, "ServerVersion");
        licence.ClientCode = p.getProperty("ClientCode");
        if (!licence.isLicenseInfoValid()) {
            throw new Exception(f.getName() + " is not a complete licence file (UserName, Password, Server, WriterId).");
        }

        Map<String, String> request = new LinkedHashMap<>();
        request.put("UserName", licence.UserName);
        request.put("Password", licence.Password);
        request.put("WriterId", String.valueOf(licence.WriterId));
        request.put("UserId", String.valueOf(licence.UserId));
        request.put("ClientCode", licence.ClientCode == null ? "" : licence.ClientCode);
        request.put("ServerVersion", String.valueOf(licence.ServerVersion));
        // The server call runs outside the lock, so other store calls are not blocked while it
        // runs; only the merge below locks.
        String answer = LicenceServerStub.register(licence.Server, request);

        Reply reply;
        try {
            reply = gson.fromJson(answer, Reply.class);
        } catch (JsonParseException e) {
            throw new Exception("The licence server sent an unreadable reply.", e);
        }
        if (reply == null) {
            throw new Exception("The licence server sent an empty reply.");
        }
        licence.Validity = reply.Validity;
        licence.LicenseUserIP = reply.LicenseUserIP;
        // Licence validity days are measured from this moment.
        licence.RegisteredAt = System.currentTimeMillis();
        synchronized (this) {
            Data d = load();
            // Walks backwards so removals do not skip entries; older licences for the same
            // publisher and null entries are dropped, so one licence per publisher remains.
            for (int i = d.licences.size() - 1; i >= 0; i--) {
                if (d.licences.get(i) == null || d.licences.get(i).WriterId == licence.WriterId) {
                    d.licences.remove(i);
                }
            }
            d.licences.add(licence);
            if (reply.Documents != null) {
                for (KeystoreRecord record : reply.Documents) {
                    // Records in the reply for another publisher are ignored.
                    if (record == null || record.WriterId != licence.WriterId) {
                        continue;
                    }
                    // Replacing the entry also resets its open count to 0.
                    for (int i = d.documents.size() - 1; i >= 0; i--) {
                        KeystoreRecord old = d.documents.get(i).record;
                        if (old == null || (old.DocumentId == record.DocumentId && old.WriterId == record.WriterId)) {
                            d.documents.remove(i);
                        }
                    }
                    DocumentEntry entry = new DocumentEntry();
                    entry.record = record;
                    d.documents.add(entry);
                }
            }
            // If this save throws, the in-memory changes remain and are written by a later save.
            save();
        }
        return licence;
    }

    private static long number(Properties p, String name) throws Exception {
        String value = p.getProperty(name);
        // A missing or blank value counts as 0, while a non-numeric value throws.
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Exception("The licence file's " + name + " is not a number: " + value);
        }
    }

    private static String date(long at) {
        return DateFormat.getDateInstance().format(new Date(at));
    }

    private Data load() throws Exception {
        if (data == null) {
            Data d = null;
            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    char[] buf = new char[4096];
                    for (int n; (n = reader.read(buf)) != -1; ) {
                        text.append(buf, 0, n);
                    }
                } finally {
                    reader.close();
                }
                try {
                    // The whole file is trimmed and decrypted before parsing. Only JSON errors are
                    // rewrapped; errors from decrypt pass through unchanged.
                    d = gson.fromJson(CryptoUtils.decrypt(text.toString().trim()), Data.class);
                } catch (JsonParseException e) {
                    throw new IOException("The licence store " + file + " is unreadable.", e);
                }
            }
            if (d == null) {
                d = new Data();
            }
            // A stored "{}" or a missing key leaves these lists null, so they are replaced to keep
            // callers free of null checks.
            if (d.licences == null) {
                d.licences = new ArrayList<>();
            }
            if (d.documents == null) {
                d.documents = new ArrayList<>();
            }
            data = d;
        }
        return data;
    }

    private void save() throws Exception {
        String text = CryptoUtils.encrypt(gson.toJson(data));
        // Writing to a temporary file first means a failed write leaves the previous store file in
        // place.
        File tmp = new File(file.getPath() + ".tmp");
        Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
        // If the rename fails, the temporary file is removed and the old store stays as it was.
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("Could not write the licence store " + file);
        }
    }
}
