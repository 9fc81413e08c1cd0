/*
 * Parses a rights block in fixed order: 1024 bytes of message from offset 0, an int read with
 * byteToIntBE at 1024, then two raw byte ranges, so input needs at least 1218 bytes. Null input
 * leaves every field at its default.
 */
package com.gallaza.pdcviewer.PDCFile;

public class DLLPDCRights3 {

    private static final int szDWORD=4;

    public byte[] m_ExpireMessage = new byte[1024];

    public int[] Reserved1 = new int[10];

    public int lShowExpireBeforeDays;

    public byte[] m_Reserved2r3 = new byte[120 / szDWORD];

    public byte[] WelcomeURL = new byte[480 / szDWORD];

    public DLLPDCRights3(byte[] dataa) throws Exception {

        if(dataa==null){
            return;
        }

        int dataLen=0;

        int fieldSize = m_ExpireMessage.length;//1024

        System.arraycopy(dataa, dataLen, m_ExpireMessage, 0, fieldSize);

        dataLen += fieldSize;

        String tmp = new String(m_ExpireMessage,"UTF-8");

        byte[] fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        lShowExpireBeforeDays = DLLPDCRights.byteToIntBE(fff);

        dataLen += szDWORD;

        // Skips 40 bytes without reading them, so Reserved1 stays all zeros and the next range
        // starts at 1068.
        dataLen += (Reserved1.length * szDWORD);

        System.arraycopy(dataa, dataLen, m_Reserved2r3, 0, m_Reserved2r3.length);

        fieldSize = m_Reserved2r3.length;

        dataLen += fieldSize;

        System.arraycopy(dataa, dataLen, WelcomeURL, 0, WelcomeURL.length);

        fieldSize = WelcomeURL.length;

        dataLen += fieldSize;

        tmp = new String(m_ExpireMessage,"ASCII");
    }
}
