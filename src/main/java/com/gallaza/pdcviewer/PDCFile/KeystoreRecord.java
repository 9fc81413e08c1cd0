/*
 * Holds in public fields, with no behaviour of its own, three parsed rights objects alongside
 * user, project, date, print and count values and two key strings.
 */
package com.gallaza.pdcviewer.PDCFile;

public class KeystoreRecord {

    public int[] Reserved = new int[4];

    public DLLPDCRights DocRights;

    public DLLPDCRights2 DocRights2;

    public DLLPDCRights3 DocRights3;

    public String UserPass;

    public String UserName;

    public String UserCompany;

    public String ProjectPublication;

    public String ProjectName;

    public long LastCheckAt;

    public long ValidityCheckAt;

    public long ExpireAt;

    public long ValidityDays;

    public long LastViewed;

    public long LastViewedPage;

    public long DocumentId;

    public long WriterId;

    public long ObeyPublicationDate;

    public long PublicationType;

    public long PrintControl;

    public long OpenLimit;

    public long m_publication;

    public long Publication_Start_Date;

    public long Publication_End_Date;

    public long PublishedAt;

    public long Prints;

    public long PrintsLeft;

    public String docHash;

    public String docKey;

    /**
     * Leaves every reference null and every number 0; only Reserved gets an array, so callers fill
     * the fields directly.
     */
    public KeystoreRecord() {

    }
}
