/*
 * Each test fills a zeroed buffer with marker values at chosen offsets, builds one rights parser
 * from it and checks that every marker lands in the field it belongs to, so a shifted offset or a
 * wrong byte order fails an assertion. Every buffer is exactly as long as the last field read
 * needs. A copy one byte shorter must throw, which pins the required length of each layout.
 */
package com.gallaza.pdcviewer.PDCFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

// The rights blocks of a document header: each field at the offset and byte order its parser reads.
public class RightsParserTest {

    /**
     * Byte order is chosen per field: the first block is read little-endian throughout, while the
     * other layouts mix both orders.
     */
    private static final ByteOrder LE = ByteOrder.LITTLE_ENDIAN, BE = ByteOrder.BIG_ENDIAN;

    /**
     * Absolute putInt writes four bytes at the offset without moving the buffer position, and
     * throws IndexOutOfBoundsException if fewer than four bytes remain, so every marker must fit
     * inside the buffer.
     */
    private static void put(byte[] b, int at, int value, ByteOrder order) {
        ByteBuffer.wrap(b).order(order).putInt(at, value);
    }

    @Test
    public void rightsBlockFieldsAtTheirOffsets() throws Exception {
        // 1464 is the last field's offset 1460 plus its four bytes: the shortest input this
        // constructor accepts, as the 1463-byte copy at the end shows.
        byte[] b = new byte[1464];
        b[128] = 'W';
        put(b, 640, 1, LE);
        put(b, 648, 7, LE);
        b[668] = 'C';
        b[1056] = 9;
        b[1057] = 5;
        put(b, 1060, 12, LE);
        // 0xFF000000 is the int -16777216; stored little-endian as 00 00 00 FF, it comes back as
        // that negative value widened to long, so the colour is read as a signed int.
        put(b, 1072, 0xFF000000, LE);
        put(b, 1356, 3, LE);
        put(b, 1396, 1700000000, LE);
        put(b, 1424, 2, LE);
        put(b, 1440, 6, LE);
        put(b, 1456, 30, LE);
        put(b, 1460, 99, LE);
        DLLPDCRights r = new DLLPDCRights(b);
        assertEquals('W', r.m_wrongKeyMsg[0]);
        assertEquals(1, r.m_bPrint);
        assertEquals(7, r.m_nPrintCount);
        assertEquals('C', r.m_CustomWatermarkText[0]);
        assertEquals(9, r.m_WatermarkFontCharset);
        assertEquals(12, r.m_WatermarkFontSize);
        assertEquals(-16777216L, r.m_WatermarkFontColor);
        assertEquals(3L, r.m_OpenLimit);
        assertEquals(1700000000, r.m_ExpireAfter);
        assertEquals(2, r.m_publications[0]);
        assertEquals(6, r.m_WatermarkPositions[0]);
        assertEquals(30, r.m_ValidityDays);
        assertEquals(99, r.m_ValidityCheckAt);
        assertThrows(IndexOutOfBoundsException.class, () -> new DLLPDCRights(Arrays.copyOf(b, 1463)));
        // Unlike the second and third blocks, this constructor rejects a null buffer.
        assertThrows(NullPointerException.class, () -> new DLLPDCRights(null));
    }

    @Test
    public void alternativeLayoutReadsBytesAndMixedOrders() throws Exception {
        // 1407 is the last field at 1403 plus four bytes; several int fields of this layout sit at
        // odd offsets and are read unaligned.
        byte[] b = new byte[1407];
        b[641] = 1;
        // The single byte at 647 is read both as the watermark date-time flag and as the first
        // character of the watermark text.
        b[647] = 0x41;
        // A lone 0xFF byte gives an open limit of -1L, so this layout reads that field as one
        // signed byte and sign-extends it.
        b[1300] = (byte) 0xFF;
        put(b, 1336, 5, LE);
        put(b, 1365, 2, BE);
        put(b, 1382, 8, BE);
        put(b, 1403, 99, LE);
        // This layout is read by a separate method, on an object built without a buffer.
        DLLPDCRights r = new DLLPDCRights();
        r.DLLPDCRights_test(b);
        assertEquals(1, r.m_bPrint);
        assertEquals(0x41, r.m_bWatermarkDateTime);
        assertEquals(0x41, r.m_CustomWatermarkText[0]);
        assertEquals(-1L, r.m_OpenLimit);
        assertEquals(5, r.m_ExpireAfter);
        assertEquals(2, r.m_publications[0]);
        assertEquals(8, r.m_WatermarkPositions[0]);
        assertEquals(99, r.m_ValidityCheckAt);
        assertThrows(IndexOutOfBoundsException.class, () -> r.DLLPDCRights_test(Arrays.copyOf(b, 1406)));
    }

    @Test
    public void secondRightsBlock() throws Exception {
        // 741 is the last field at 737 plus four bytes.
        byte[] b = new byte[741];
        put(b, 16, 150, BE);
        b[40] = 'T';
        put(b, 296, 2, LE);
        b[428] = 7;
        put(b, 429, 14, BE);
        put(b, 433, 15, LE);
        put(b, 729, 1, BE);
        put(b, 737, 3, BE);
        DLLPDCRights2 r = new DLLPDCRights2(b);
        assertEquals(150, r.CustomZoomFactor);
        assertEquals('T', r.m_CustomWatermarkText[0]);
        assertEquals(2, r.m_WatermarkPosition);
        assertEquals(7, r.m_WatermarkFontCharset);
        assertEquals(14, r.m_WatermarkFontSize);
        assertEquals(15, r.m_WatermarkFontHeight);
        assertEquals(0, r.m_PrintOnFirstPage); // the second of its two slots (733) is kept
        assertEquals(3, r.m_WatermarkDrawOrder);
        // This block has no positions array, so the field stays null after parsing.
        assertNull(r.m_WatermarkPositions);
        // A null buffer is accepted here and leaves CustomZoomFactor at 0 instead of throwing.
        assertEquals(0, new DLLPDCRights2(null).CustomZoomFactor);
        assertThrows(IndexOutOfBoundsException.class, () -> new DLLPDCRights2(Arrays.copyOf(b, 740)));
    }

    @Test
    public void thirdRightsBlock() throws Exception {
        // The welcome URL takes 120 bytes from 1098, so its last character at 1217 ends the
        // 1218-byte block.
        byte[] b = new byte[1218];
        b[0] = 'E';
        put(b, 1024, 5, BE);
        b[1068] = 1;
        b[1098] = 'h';
        b[1217] = 'z';
        DLLPDCRights3 r = new DLLPDCRights3(b);
        assertEquals('E', r.m_ExpireMessage[0]);
        assertEquals(5, r.lShowExpireBeforeDays);
        assertEquals(1, r.m_Reserved2r3[0]);
        assertEquals('h', r.WelcomeURL[0]);
        assertEquals('z', r.WelcomeURL[119]);
        // As in the second block, null input is accepted and leaves the field at 0.
        assertEquals(0, new DLLPDCRights3(null).lShowExpireBeforeDays);
        assertThrows(IndexOutOfBoundsException.class, () -> new DLLPDCRights3(Arrays.copyOf(b, 1217)));
    }
}
