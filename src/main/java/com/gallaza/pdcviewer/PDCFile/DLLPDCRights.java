/*
 * Decodes one fixed binary rights record into public fields that hold print, watermark, viewing,
 * open-limit and validity settings. The byte-array constructor walks the record with a running
 * offset. It copies fixed-width text buffers whole and decodes 4-byte fields as little-endian ints
 * through byteToInt. DLLPDCRights_test decodes a packed layout into the same fields: most flags
 * there are single bytes and a few ints are big-endian. Neither decoder checks the input length
 * first, so a short array makes System.arraycopy throw partway through and leaves the fields
 * before that point already filled.
 */
package com.gallaza.pdcviewer.PDCFile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds the decoded record as public fields. Text fields stay as raw zero-padded byte arrays, so
 * callers must turn them into strings themselves.
 */
public class DLLPDCRights {

    private static final int szDWORD = 4;
    private int pDLLPDCRights2;

    /**
     * Each buffer's declared length is also the number of bytes the decoders consume for it, so
     * changing any array size shifts the offset of every later field.
     */
    public byte[] m_PDFRights = new byte[128];;

    public byte[] m_wrongKeyMsg = new byte[256]; // wrong key message
    public byte[] m_splashFile = new byte[256]; // path to splash file
    public int m_bPrint; // can we print ?
    public int m_bPrintLimit; // do users have a print limit
    public int m_nPrintCount; // the number of prints allowed
    public int m_bPrintWatermark; // should we print watermarks
    public int m_bViewWatermark; // should we add watermarks for viewing
    public int m_bWatermarkUserName; // watermark user name
    public int m_bWatermarkDateTime; // watermark date and time
    public byte[] m_CustomWatermarkText = new byte[256]; // any custom watermark text
    public int m_WatermarkPosition; // custom watermark position
    public byte[] m_WatermarkFontFace = new byte[128]; // custom watermark font face for text
    /**
     * A single byte in both decoders, though the byte-array constructor reserves four bytes of the
     * record for it.
     */
    public byte m_WatermarkFontCharset; // custom watermark font character set
    public int m_WatermarkFontSize; // custom watermark font size for text
    public int m_WatermarkFontHeight; // custom watermark font height for text
    public int m_WatermarkFontStyle; // custom watermark font style for text
    public long m_WatermarkFontColor; // custom watermark font color
    public long m_WatermarkBkColor; // custom watermark background color
    public int m_WatermatkTextAlpha; // custom watermark text alpha channel
    public byte[] m_WatermarkImageFile = new byte[256]; // any image file to be watermarked
    public int m_WatermarkImagePosition; // custom watermark image position
    public int m_WatermarkImageAlpha; // custom watermark image alpha
    public int m_WatermarkImageW; // custom watermark image width
    public int m_WatermarkImageH; // custom watermark image height
    public long m_OpenLimit; // the number of times file can be opened
    public long m_WrodWrap; // do we print word wrapped
    public byte[] m_Reserved3 = new byte[32]; // reserved
    public int m_ExpireAfter; // expiry value
    public int m_ViewerDefaultPage; // starting page
    public int m_ViewerWindowSize; // window size
    public int m_ValidityDays; // number of days the file is valid for
    public int m_ValidityCheckAt; // when validity is checked

    public int[] m_writerVersion = new int[4]; // read as four 4-byte values
    /**
     * Only index 0 is written by either decoder; indexes 1 and 2 stay 0.
     */
    public int[] m_publications = new int[3]; // publications

    /* Watermark positions, read as four 4-byte values. */
    public int[] m_WatermarkPositions = new int[4];

    
    /**
     * Leaves every int at 0 and every buffer zero-filled, so DLLPDCRights_test can be called on
     * the result to fill the fields from the packed layout.
     */
    public DLLPDCRights(){
        
    };
    /**
     * Parses the rights structure from its binary form.
     * @param rm
     */
    public DLLPDCRights(byte[] rm ) throws Exception{
        // position always points at the first unread byte. Tracing the steps below, the last field
        // starts at offset 1460, so rm needs at least 1464 bytes.
        int position = 0;
        // arraycopy always copies the full destination length, so the three text buffers take
        // offsets 0, 128 and 384, and the flags start at 640.
        System.arraycopy(rm, position, this.m_PDFRights, 0, this.m_PDFRights.length);
        position += this.m_PDFRights.length;
        // wrong key message
        System.arraycopy(rm, position, this.m_wrongKeyMsg, 0, this.m_wrongKeyMsg.length);
        position += this.m_wrongKeyMsg.length;
        //SPLASH
        System.arraycopy(rm, position, this.m_splashFile, 0, this.m_splashFile.length);
        position += this.m_splashFile.length;

        // One scratch array serves every 4-byte field. Each copy overwrites all four bytes before
        // byteToInt reads them, so no value carries over from the field before.
        byte[] tmp = new byte[4];

        // priniting
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        // Little-endian, so the bytes 01 00 00 00 give 1, and 00 00 00 01 give 16777216. The seven
        // flags take offsets 640 to 667.
        this.m_bPrint = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_bPrintLimit = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_nPrintCount = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_bPrintWatermark = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_bViewWatermark = byteToInt(tmp);
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_bWatermarkUserName = byteToInt(tmp);
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_bWatermarkDateTime = byteToInt(tmp);
        
        // custom watermark
        
        System.arraycopy(rm, position, this.m_CustomWatermarkText, 0, this.m_CustomWatermarkText.length); 
        // The custom text fills 668 to 923, and the position int is read at 924.
        position += this.m_CustomWatermarkText.length;     
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkPosition = byteToInt(tmp);
        
        System.arraycopy(rm, position, this.m_WatermarkFontFace, 0, this.m_WatermarkFontFace.length); 
        position += this.m_WatermarkFontFace.length; 
        String m_wmarkFontFace = new String( this.m_WatermarkFontFace, "ASCII" ).trim();
        
        
        // Only the byte at 1056 is kept. Advancing by 4 skips the next three bytes, so the font
        // size is read at 1060.
        this.m_WatermarkFontCharset =  rm[position];
        position += 4;
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkFontSize = byteToInt(tmp);       
       
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkFontHeight = byteToInt(tmp);  
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkFontStyle = byteToInt(tmp);  
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkFontColor = byteToInt(tmp);  
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkBkColor = byteToInt(tmp);  
                
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermatkTextAlpha = byteToInt(tmp);  
                          
        System.arraycopy(rm, position, this.m_WatermarkImageFile, 0, this.m_WatermarkImageFile.length); 
        // The image file buffer fills 1084 to 1339, and the four image ints follow at 1340 to
        // 1355.
        position += this.m_WatermarkImageFile.length; 
        String m_WmarkImageFile = new String( this.m_WatermarkImageFile, "UTF-8" ).trim();
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkImagePosition = byteToInt(tmp); 
                
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkImageAlpha = byteToInt(tmp); 
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkImageW = byteToInt(tmp); 
                
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkImageH = byteToInt(tmp);        
        
                
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        // Read as a 32-bit int and widened to long, so only four record bytes back this field.
        this.m_OpenLimit = byteToInt(tmp);
        
                
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WrodWrap = byteToInt(tmp);        
               
        System.arraycopy(rm, position, this.m_Reserved3, 0, this.m_Reserved3.length); 
        // The reserved bytes at 1364 to 1395 are kept verbatim and not interpreted.
        position += this.m_Reserved3.length; 
                        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_ExpireAfter = byteToInt(tmp);        
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_ViewerDefaultPage = byteToInt(tmp); 
                
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_ViewerWindowSize = byteToInt(tmp);         
                        
        // writer version
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        // The four writer version ints come from 1408 to 1423.
        this.m_writerVersion[0] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_writerVersion[1] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_writerVersion[2] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_writerVersion[3] = byteToInt(tmp);

        // num of publications
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        // position is not advanced after this read, so the skip of 16 that follows covers these 4
        // publication bytes plus 12 more, and the positions start at 1440.
        this.m_publications[0] = byteToInt(tmp);

        // skip 16 bytes
        position += 12 + 4;
        
    // get watermark pos from byte[] 16 to int[]
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        // The four watermark positions occupy 1440 to 1455, each little-endian.
        this.m_WatermarkPositions[0] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkPositions[1] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkPositions[2] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkPositions[3] = byteToInt(tmp);

        System.arraycopy(rm, position, tmp, 0, tmp.length);
        position += tmp.length ;
        this.m_ValidityDays = byteToInt(tmp);
        
        System.arraycopy(rm, position, tmp, 0, tmp.length);
        // The last field, read at 1460. position is not advanced after it because nothing follows.
        this.m_ValidityCheckAt = byteToInt(tmp);
            
    
    }
    
        
    /**
     * Parses the rights structure from an alternative byte layout.
     * @param b
     * @throws Exception
     */
    public void DLLPDCRights_test(byte[] b) throws Exception {

                          
        // Same running-offset walk as the constructor, but over a different layout. By the trace
        // below, the last read starts at 1403, so b needs at least 1407 bytes.
        int position = 0;

        System.arraycopy(b, position, this.m_PDFRights, 0, this.m_PDFRights.length);
        position += this.m_PDFRights.length;
        // wrong key message
        System.arraycopy(b, position, this.m_wrongKeyMsg, 0, this.m_wrongKeyMsg.length);
        position += this.m_wrongKeyMsg.length;
        //SPLASH
        System.arraycopy(b, position, this.m_splashFile, 0, this.m_splashFile.length);
        // The extra 1 skips the byte at 640, so the single-byte flags start at 641.
        position += this.m_splashFile.length + 1;

        byte[] tmp = new byte[4];

        // priniting
        this.m_bPrint = b[position];
        // Each flag is one signed byte widened to int, so 0x7F gives 127 and 0xFF gives -1. The
        // seven flags sit at 641 to 647.
        position += 1;

        this.m_bPrintLimit = b[position];
        position += 1;

        this.m_nPrintCount = b[position];
        position += 1;

        this.m_bPrintWatermark = b[position];
        position += 1;

        this.m_bViewWatermark = b[position];
        position += 1;

        this.m_bWatermarkUserName = b[position];
        position += 1;

        this.m_bWatermarkDateTime = b[position];
        position += 1;

       // custom watermark, at most 256 bytes; copy starts at the last single-byte field
        System.arraycopy(b, position - 1, this.m_CustomWatermarkText, 0, this.m_CustomWatermarkText.length); 
        // The text buffer took bytes 647 to 902, while position moves from 648 to 904, so the
        // position byte comes from 904.
        position += this.m_CustomWatermarkText.length; 
        String m_CwmarkTxt = new String( this.m_CustomWatermarkText, "UTF-8" ).trim();
        
        this.m_WatermarkPosition = b[position];
        position += 1;
        
        // copy starts at the watermark position byte
        System.arraycopy(b, position - 1, this.m_WatermarkFontFace, 0, this.m_WatermarkFontFace.length); 
        position += this.m_WatermarkFontFace.length; 
        String m_wmarkFontFace = new String( this.m_WatermarkFontFace, "ASCII" ).trim();
        
        
        // From here seven single bytes, charset through text alpha, come from 1033 to 1039. The
        // long color fields get these sign-extended byte values as well.
        this.m_WatermarkFontCharset =  b[position];
        position += 1;
        
        this.m_WatermarkFontSize =  b[position];
        position += 1;
        
        this.m_WatermarkFontHeight =  b[position];
        position += 1;
                
        this.m_WatermarkFontStyle =  b[position];
        position += 1;
        
        this.m_WatermarkFontColor =  b[position];
        position += 1;
        
        this.m_WatermarkBkColor =  b[position];
        position += 1;
        
        this.m_WatermatkTextAlpha =  b[position];
        position += 1;
        
        // copy starts at the text alpha byte
        System.arraycopy(b, position - 1, this.m_WatermarkImageFile, 0, this.m_WatermarkImageFile.length); 
        // The copy starts at 1039 and fills 1039 to 1294, and position ends at 1296 for the image
        // position byte.
        position += this.m_WatermarkImageFile.length; 
        String m_WmarkImageFile = new String( this.m_WatermarkImageFile, "UTF-8" ).trim();
        
        // The image position, alpha, width and height, the open limit and the word wrap are single
        // bytes at 1296 to 1301.
        this.m_WatermarkImagePosition =  b[position];
        position += 1;
                
        this.m_WatermarkImageAlpha =  b[position];
        position += 1;
        
        this.m_WatermarkImageW =  b[position];
        position += 1;
                
        this.m_WatermarkImageH =  b[position];
        position += 1;
        
        this.m_OpenLimit =  b[position];
        position += 1;
        
        this.m_WrodWrap =  b[position];
        // The step of 3 after the word wrap byte at 1301 puts the reserved block at 1304 to 1335.
        position += 3;
        
        System.arraycopy(b, position, this.m_Reserved3, 0, this.m_Reserved3.length); 
        position += this.m_Reserved3.length; 
        
        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        // From 1336 the layout returns to 4-byte little-endian ints for the expiry, default page
        // and window size.
        this.m_ExpireAfter = byteToInt(tmp);        
        
        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_ViewerDefaultPage = byteToInt(tmp); 
        
        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_ViewerWindowSize = byteToInt(tmp);         
                        
        // writer version
        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_writerVersion[0] = byteToInt(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_writerVersion[1] = byteToInt(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_writerVersion[2] = byteToInt(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        // The writer version ints are read at 1348, 1352, 1356 and 1360. The extra 1 here moves
        // position to 1365 rather than 1364.
        position += tmp.length +1;
        this.m_writerVersion[3] = byteToInt(tmp);

        // num of publications
        System.arraycopy(b, position, tmp, 0, tmp.length);
        // Decoded big-endian, unlike the fields before it, so 00 00 00 03 gives 3. position is not
        // advanced here; the skip of 17 that follows lands on 1382.
        this.m_publications[0] = byteToIntBE(tmp);

        // skip 17 bytes
        position += 12 + 5;
        
    // get watermark pos from byte[] 16 to int[]
        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        // The four positions are big-endian ints read at 1382, 1386, 1390 and 1394.
        this.m_WatermarkPositions[0] = byteToIntBE(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkPositions[1] = byteToIntBE(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length;
        this.m_WatermarkPositions[2] = byteToIntBE(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        // The extra 1 after the fourth position puts the validity fields at 1399 and 1403.
        position += tmp.length +1;
        this.m_WatermarkPositions[3] = byteToIntBE(tmp);

        System.arraycopy(b, position, tmp, 0, tmp.length);
        position += tmp.length ;
        // Back to little-endian for the two validity ints, and the last one leaves position
        // unchanged.
        this.m_ValidityDays = byteToInt(tmp);
        
        System.arraycopy(b, position, tmp, 0, tmp.length);
        this.m_ValidityCheckAt = byteToInt(tmp);

    }
    
    
    
    /**
     * Converts a byte[] of big-endian UTF-16 code units into the corresponding string.
     * Each pair of bytes forms one char: value[k * 2] * 256 + value[k * 2 + 1].
     * @param val // value is byte[]
     * @return string
     * 
     */
   public static String bytesToStringUTFCustom(byte[] val ){
        // Two bytes make one char, so an odd trailing byte is dropped: 5 bytes give 2 chars, and
        // an empty array gives an empty string.
        char[] chars = new char[val.length/2];
        
        for (int k = 0; k < chars.length; k++)
             chars[k] = (char) ((val[k * 2] & (int) 0xFF) *256 + (val[k * 2 + 1] & (int) 0xFF));        
        return new String(chars);
    }
    
    // convert byte[] to int (little endian)
    public static int byteToInt(byte[] b) {
        // getInt reads the first four bytes from index 0 and ignores any extra bytes. An array
        // shorter than four bytes throws BufferUnderflowException.
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getInt();
    }
    
     public static long byteToLong(byte[] b) {
        // getLong needs eight bytes, so passing one of the 4-byte scratch arrays used by the
        // decoders would throw BufferUnderflowException.
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getLong();
    }
    
    // convert byte[] to int in reverse order (big endian)
    public static int byteToIntBE(byte[] b) {
        // Most significant byte first, so 00 00 01 00 gives 256, where byteToInt would give 65536.
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.order(ByteOrder.BIG_ENDIAN);
        return bb.getInt();
    }
    /**
     * The big-endian counterpart of byteToLong. It also needs at least eight bytes and reads only
     * the first eight.
     */
    public static long byteToLongBE(byte[] b) {
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.order(ByteOrder.BIG_ENDIAN);
        return bb.getLong();
    }
    

}
