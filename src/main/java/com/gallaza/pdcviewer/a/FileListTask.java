/*
 * Lists one directory in the background and hands the rows to the activity, which must implement
 * FileListListener. doInBackground takes a directory path and an optional file to select. It adds
 * a row for the parent folder when allowed, filters the contents with ReadableFileFilter, sorts
 * them by name or date and then puts directories first, and turns each file into a row map.
 * onPostExecute passes the rows, the selected row's index, the directory and any error message to
 * the listener.
 */
package com.gallaza.pdcviewer.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.Utils.ShellProvider;
import com.gallaza.pdcviewer.AppState;
import com.gallaza.pdcviewer.v.HiddenStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FileListTask extends AsyncTask<String, String, List<HashMap<String, String>>> {

    boolean dirsOnly = false;
    File baseDir;
    private ProgressDialog progressDialog;
    private Activity activity;
    File currentDir;
    private String errorMessage = "";
    private FileListListener listener;
    private int selectedIndex = -1;
    File selectedFile = null;

    public FileListTask(Activity activity, File baseDir, boolean dirsOnly) {
        this.dirsOnly = dirsOnly;
        this.baseDir = baseDir;
        this.activity = activity;
        // The cast throws ClassCastException if the activity does not implement FileListListener.
        listener = (FileListListener) activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Paired with the call passing true in onPostExecute, so the two bracket the listing.
        FileUtils.setOrientationUnlocked(activity, false);
    }

    @Override
    protected List<HashMap<String, String>> doInBackground(String... params) {

        boolean newestFirst = AppState.newestFirst;

        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            File dir = new File(params[0]);
            // params[1] may be null when nothing is to be selected; params[0] is required.
            selectedFile = params[1]==null ? null : new File(params[1]);

            List<HashMap<String, String>> dirList = new ArrayList<>();

            // A missing directory yields an empty list with no error message, and currentDir keeps
            // its previous value.
            if (!dir.exists())
                return dirList;

            currentDir = dir;

            File parent = dir.getParentFile();
            if(parent!=null && parent.canRead() ) {

                // The parent row is skipped when baseDir's path equals the parent path joined to
                // baseDir's name by a decoded separator, compared ignoring case.
                if (!baseDir.toString().equalsIgnoreCase(parent.getPath() + ShellProvider.decode("") + baseDir.getName())) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(HiddenStrings.decode((Object) ""), parent.getPath());
                    map.put(ShellProvider.decode(""), "");
                    map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));
                    map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));
                    map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));
                    map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));

                    dirList.add(map);
                }
            }
            File[] dirContent = dir.listFiles(new ReadableFileFilter(this));

            // Order by name or date first, then move directories to the top
            Arrays.sort(dirContent, new FileOrderComparator(this, newestFirst));
            Arrays.sort(dirContent, new DirectoriesFirstComparator(this));

            for (File file : dirContent) {
                dirList.add(row(file));
                // The parent row comes first, so this index counts it too: with a parent row, the
                // third file listed gets index 3.
                if(selectedFile!=null && file.equals(selectedFile))
                    selectedIndex = dirList.size() - 1;
            }
            return dirList;
        }
        catch (Exception ex) {
            // Any exception ends the task with a null list; getMessage may itself return null.
            errorMessage = ex.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<HashMap<String, String>> dirList) {

        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();

        FileUtils.setOrientationUnlocked(activity, true);

        listener.onListingFinished(errorMessage, selectedIndex, selectedFile, currentDir, dirList);
    }

    /** The row of a file or folder in the list. */
    public static HashMap<String, String> row(File file) {
        // Uses no task state, only the file's path, name and whether it is a directory.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(HiddenStrings.decode((Object) ""), file.getPath());
        map.put(ShellProvider.decode(""), file.getName());
        if(file.isDirectory())
            map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));
        else
            map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));
        map.put(HiddenStrings.decode((Object) ""), ShellProvider.decode(""));
        map.put(HiddenStrings.decode((Object) ""), "");
        map.put(ShellProvider.decode(""), HiddenStrings.decode((Object) ""));
        return map;
    }
}
