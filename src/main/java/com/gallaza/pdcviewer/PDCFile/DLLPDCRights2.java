/*
 * Parses a fixed binary block of watermark and display settings into public fields by copying
 * bytes out of the caller's array at fixed offsets. The constructor holds all the logic. It
 * advances a running offset and turns each four-byte slot into an int through the static helpers
 * of DLLPDCRights, some fields through byteToIntBE and some through byteToInt. It needs at least
 * 741 bytes; shorter input fails with an index exception partway through, keeping the fields
 * already read. A null array leaves every field at its default, while a parsed array ends with two
 * of the arrays set to null, so readers must handle both states.
 */
package com.gallaza.pdcviewer.PDCFile;

public class DLLPDCRights2 {

    private static final int szDWORD=4;

    public int[] Reserved1 = new int[4];

    public int CustomZoomFactor;

    public int[] Reserved2 = new int[4];

    public int pDLLPDCRights3; //pointer

    /**
     * Holds 256 bytes, copied raw from offsets 40 to 295; its length also fixes where every later
     * field begins.
     */
    public byte[] m_CustomWatermarkText = new byte[1024 / 4];

    public int m_WatermarkPosition;

    public byte[] m_WatermarkFontFace = new byte[512/4];

    public byte m_WatermarkFontCharset;

    public int m_WatermarkFontSize;

    public int m_WatermarkFontHeight;

    public int m_WatermarkFontStyle;

    public int m_WatermarkFontColor;

    public byte[] m_WatermarkImageFile = new byte[512/4];

    public int m_WatermarkBkColor;

    public byte[] m_ViewerWWWLogo = new byte[512/4];

    public int m_WatermatkTextAlpha;

    public byte[] m_Reserved3 = new byte[50];

    public int m_WatermarkImagePosition;

    public int m_WatermarkImageAlpha;

    public int m_WatermarkImageW;

    public int m_WatermarkImageH;

    public int[] m_WatermarkPositions = new int[4];

    public int m_WordWrap;

    public int m_PrintOnFirstPage;

    public int m_WatermarkDrawOrder;



    public DLLPDCRights2(byte[] dataa) throws Exception {

        if(dataa==null){
            return;
        }

        // Starts at 40, which covers the nine leading ints plus the four-byte slot after them,
        // then grows by 256 so it points past the watermark text at offset 296; the text itself is
        // copied from dataLen minus its size.
        int dataLen=40;

        dataLen += m_CustomWatermarkText.length;

        byte[] fff = new byte[4];

        System.arraycopy(dataa, 0, fff, 0, 4);

        Reserved1[0]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 4, fff, 0, 4);

        Reserved1[1]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 8, fff, 0, 4);

        Reserved1[2]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 12, fff, 0, 4);

        Reserved1[3]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 16, fff, 0, 4);

        CustomZoomFactor=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 20, fff, 0, 4);

        Reserved2[0]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 24, fff, 0, 4);

        Reserved2[1]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 28, fff, 0, 4);

        Reserved2[2]=DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, 32, fff, 0, 4);

        Reserved2[3]=DLLPDCRights.byteToIntBE(fff);

        // Bytes 36 to 39 are never read; this field is set to 0 instead of taking a value from the
        // data.
        pDLLPDCRights3=0;

        int fieldSize = m_CustomWatermarkText.length;

        System.arraycopy(dataa, dataLen - fieldSize, m_CustomWatermarkText, 0, fieldSize);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        // Read with byteToInt, unlike its neighbours that use byteToIntBE, so the chosen helper
        // decides how the four bytes combine; keep each field's helper when editing.
        m_WatermarkPosition = DLLPDCRights.byteToInt(fff);

        fieldSize = m_WatermarkFontFace.length;

        System.arraycopy(dataa, dataLen, m_WatermarkFontFace, 0, fieldSize);

        dataLen += fieldSize;

        String tmp = new String(m_WatermarkFontFace,"ASCII");

        // A single signed byte at offset 428, so values above 127 come out negative; the offset
        // then moves by one, which leaves every later int at an odd offset such as 429.
        m_WatermarkFontCharset = dataa[dataLen];

        ++dataLen;

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkFontSize = DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkFontHeight = DLLPDCRights.byteToInt(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkFontStyle = DLLPDCRights.byteToInt(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkFontColor = DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        // Offsets follow this read order, not the declaration order: background colour at 445,
        // text alpha at 449, then the image file bytes from 453 to 580.
        m_WatermarkBkColor = DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermatkTextAlpha = DLLPDCRights.byteToIntBE(fff);

        fieldSize = m_WatermarkImageFile.length;

        System.arraycopy(dataa, dataLen, m_WatermarkImageFile, 0, fieldSize);

        dataLen += fieldSize;

        // The logo bytes span offsets 581 to 708, leaving dataLen at 709 for the image position.
        fieldSize = m_ViewerWWWLogo.length;

        System.arraycopy(dataa, dataLen, m_ViewerWWWLogo, 0, fieldSize);

        dataLen += fieldSize;

        tmp = new String(m_ViewerWWWLogo,"ASCII");

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkImagePosition = DLLPDCRights.byteToInt(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkImageAlpha =  DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkImageW = DLLPDCRights.byteToInt(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkImageH = DLLPDCRights.byteToInt(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WordWrap = DLLPDCRights.byteToInt(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_PrintOnFirstPage = DLLPDCRights.byteToIntBE(fff);

        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_PrintOnFirstPage = DLLPDCRights.byteToIntBE(fff);


        fff = new byte[4];

        System.arraycopy(dataa, dataLen, fff, 0, 4);

        dataLen += 4;

        m_WatermarkDrawOrder = DLLPDCRights.byteToIntBE(fff);

        // These two arrays are nulled only after a full parse, so they are non-null only when the
        // constructor was given null.
        m_Reserved3 = null;

        m_WatermarkPositions = null;
    }
}
