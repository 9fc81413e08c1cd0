/*
 * Stateless helpers grouped by concern rather than by a flow: disk and heap space queries,
 * recursive copy and delete of folder trees, screen and keyboard handling for an Activity, and
 * package lookups. No method keeps state between calls, so they can be used in any order. The
 * folder-tree helpers call themselves once per subfolder. The dialog helper posts its work, so it
 * can be called from a worker thread.
 */
package com.gallaza.pdcviewer.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

// Static helpers: files, free space, keyboard, message dialogs
public class FileUtils {
    private static final String TAG = "FileUtils";

    // Free bytes on the volume that holds dir
    public static double freeBytes(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // The product is formed in long before the cast, so it does not overflow int on large
        // volumes. Example: 1000 available blocks of 4096 bytes give 4096000.0.
        return (double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    // Copies a file, or a folder with everything in it
    public static void copyFile(File src, File dst) throws IOException {
        // A folder is copied by creating dst and any missing parents, then copying each child
        // under the same name. An existing dst folder is reused, so anything else already in it
        // stays.
        if (src.isDirectory()) {
            if (!dst.exists() && !dst.mkdirs())
                throw new IOException("Cannot create " + dst.getPath());
            String[] children = src.list();
            // list() gives null when the folder cannot be read, and that is raised as an error
            // rather than copying nothing.
            if (children == null)
                throw new IOException("Cannot list " + src.getPath());
            for (String child : children) {
                copyFile(new File(src, child), new File(dst, child));
            }
            return;
        }
        // A regular file is streamed in 8 KiB chunks, and an existing dst file is truncated and
        // overwritten. Both streams are closed in finally blocks, output first, even when a read
        // or write throws. Bytes written before a failure remain in dst.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // false: keep the screen orientation while a task runs; true: free it again
    public static void setOrientationUnlocked(Activity activity, boolean unlock) {
        // Locking keeps the current orientation, so a rotation during a long task does not
        // recreate the activity. Pass true afterwards to let sensor and user settings decide
        // again.
        activity.setRequestedOrientation(unlock ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    // Hides the soft keyboard shown for edit (or for whatever has the focus when edit is null)
    public static void hideKeyboard(Activity activity, EditText edit) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tokens are tried in this order: the edit's window, then the focused view, then the decor
        // view. A null or detached edit therefore still gets a window to hide the keyboard from.
        IBinder token = null;
        if (edit != null)
            token = edit.getWindowToken();
        if (token == null) {
            View focus = activity.getCurrentFocus();
            token = (focus != null) ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken();
        }
        imm.hideSoftInputFromWindow(token, 0);
    }

    // Message dialog with an OK button, shown on the UI thread
    public static void showMessage(final String title, final String message, final Activity activity) {
        // runOnUiThread runs the code at once on the UI thread and posts it from any other thread.
        // The null listener on OK only dismisses the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
        });
    }

    // Deletes what dir holds, recursively; keepDir false deletes dir itself as well
    public static void deleteRecursive(File dir, boolean keepDir) {
        // listFiles gives null for a plain file or an unreadable folder, and then only the final
        // delete of dir is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are always removed whole, because keepDir applies only to the top
                // level. The results of delete are not checked.
                if (file.isDirectory())
                    deleteRecursive(file, false);
                else
                    file.delete();
            }
        }
        // A folder can be deleted only once it is empty, so this step comes after its children.
        if (!keepDir)
            dir.delete();
    }

    // File name without the characters a file system refuses; "" when nothing usable is left
    public static String cleanFileName(String name) {
        if (name == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Drops control characters (codes below 32, and 127) and the nine characters \ / : * ?
            // " < > |. Example: " a:b?.pdf " loses ':' and '?' and becomes "ab.pdf" after the
            // trim.
            if (c < 32 || c == 127 || "\\/:*?\"<>|".indexOf(c) >= 0)
                continue;
            sb.append(c);
        }
        String result = sb.toString().trim();
        // A lone dot or two dots would name the folder itself or its parent, so they count as
        // unusable. Longer runs of dots pass.
        if (result.equals(".") || result.equals(".."))
            return "";
        return result;
    }

    // Bytes the app's heap can still grow by
    public static long freeHeapBytes() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is the total heap minus its free part. Example: max 256 MiB, total 64 MiB,
        // free 16 MiB gives 256 - 48 = 208 MiB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    // Unsigned value of a byte, 0..255
    public static int gallazaI(byte b) {
        // The mask stops sign extension: (byte) -1 gives 255 instead of -1, and (byte) 0x7F stays
        // 127.
        return b & 0xFF;
    }

    // true when one of the named packages is installed
    public static boolean isAnyPackageInstalled(Context context, List<String> names, boolean errorprint) {
        PackageManager pm = context.getPackageManager();
        boolean found = false;
        // There is no early exit, so every name is looked up and, with errorprint, each installed
        // one is logged. An empty list returns false.
        for (String name : names) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which is the not-found path. Flags 0 ask for no extra details.
                pm.getPackageInfo(name, 0);
                if (errorprint)
                    Log.e(TAG, name + " is installed");
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return found;
    }
}
