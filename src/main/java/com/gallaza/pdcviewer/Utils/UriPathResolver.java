/*
 * Turns a storage-access-framework tree Uri into a file-system path. The tree document id is split
 * into a volume id and a relative path. The volume id is matched, by reflection over
 * StorageManager's volume list, against each volume's uuid or primary flag to find its mount path.
 * The two parts are then joined with a single separator, with trailing separators trimmed.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public final class UriPathResolver {
    /**
     * A volume id equal to this value selects the primary volume in getVolumePath.
     */
    private static final String EMPTY = "";

    /**
     * Looks up the volume list and each volume's uuid, path and primary flag by reflection. It
     * returns the path of the first volume that either is primary when the id is EMPTY or has a
     * uuid equal to the id. Any reflection failure, or a null primary flag being unboxed, ends in
     * the catch and returns null.
     */
    private static String getVolumePath(final String volumeId, Context context) {
        try {
            StorageManager mStorageManager = (StorageManager) context.getSystemService(RootExecShell.decode(""));
            Class<?> storageVolumeClazz = Class.forName(RootDetect.unscramble(""));
            Method getVolumeList = mStorageManager.getClass().getMethod(RootExecShell.decode(""));
            Method getUuid = storageVolumeClazz.getMethod(RootDetect.unscramble(""));
            Method getPath = storageVolumeClazz.getMethod(RootExecShell.decode(""));
            Method isPrimary = storageVolumeClazz.getMethod(RootDetect.unscramble(""));
            Object result = getVolumeList.invoke(mStorageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuid = (String) getUuid.invoke(storageVolumeElement);
                Boolean primary = (Boolean) isPrimary.invoke(storageVolumeElement);

                if (primary && EMPTY.equals(volumeId)) {
                    return (String) getPath.invoke(storageVolumeElement);
                }
                if (uuid != null) {
                    if (uuid.equals(volumeId)) {
                        return (String) getPath.invoke(storageVolumeElement);
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Below Lollipop there is no lookup and the result is null; R and later use a separate helper.
     */
    private static String resolveVolumePath(final String volumeId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getVolumePathApi30(volumeId, context);
        } else {
            return getVolumePath(volumeId, context);
        }
    }

    private static String getVolumePathApi30(String volumeId, Context context) {
        return null;
    }

    /**
     * Example: a volume path "/storage/emulated/0/" and a document path "Documents/" are trimmed
     * and joined as "/storage/emulated/0/Documents". A null Uri gives null. A non-tree Uri makes
     * DocumentsContract.getTreeDocumentId throw, and that is not caught here.
     */
    public static String getFullPath(final Uri treeUri, Context context) {
        if (treeUri == null)
            return null;
        String volumePath = resolveVolumePath(getVolumeId(treeUri), context);
        // An unresolved volume yields the root separator rather than null.
        if (volumePath == null)
            return File.separator;
        if (volumePath.endsWith(File.separator))
            volumePath = volumePath.substring(0, volumePath.length() - 1);

        String documentPath = getDocumentPath(treeUri);
        // When getDocumentPath falls back to the separator, trimming leaves an empty string and
        // only the volume path is returned.
        if (documentPath.endsWith(File.separator))
            documentPath = documentPath.substring(0, documentPath.length() - 1);

        if (documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator))
                return new StringBuilder().insert(0, volumePath).append(documentPath).toString();
            else
                return new StringBuilder().insert(0, volumePath).append(File.separator).append(documentPath).toString();
        } else
            return volumePath;
    }

    /**
     * Takes the second piece of the tree document id split by a decoded regex, and falls back to
     * the separator when there is none.
     */
    private static String getDocumentPath(final Uri treeUri) {
        final String docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(RootDetect.unscramble(""));

        if ((split.length >= 2) && (split[1] != null))
            return split[1];
        else
            return File.separator;
    }

    private static String getVolumeId(final Uri treeUri) {
        final String docId = DocumentsContract.getTreeDocumentId(treeUri);
        // Returns null only when the split yields no pieces.
        final String[] split = docId.split(RootExecShell.decode(""));
        if (split.length > 0)
            return split[0];
        else
            return null;
    }

    /**
     * Same caller-keyed pairwise scheme as ShellProvider.decode, with different XOR constants.
     */
    public static String decode(Object de) {
        StringBuffer mb = new StringBuffer();
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        mb.append(ste.getClassName()).append(ste.getMethodName());
        int sum = mb.length() - 1;
        String varArg = (String)de;
        char[] toReturn = new char[varArg.length()];
        for (int varCounter = toReturn.length - 1; varCounter >= 0; varCounter--) {
            toReturn[varCounter] = (char) (varArg.charAt(varCounter--) ^ mb.charAt(sum) ^ 0x4b);
            if (varCounter < 0) break;
            toReturn[varCounter] = (char) (varArg.charAt(varCounter) ^ mb.charAt(sum--) ^ 0x2c);
            if (sum < 0) sum = mb.length() - 1;
        }
        return new String(toReturn);
    }
}
