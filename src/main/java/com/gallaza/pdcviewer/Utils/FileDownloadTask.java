/*
 * Downloads up to three URLs in sequence on a background thread into a destination directory,
 * while the UI thread shows a cancellable horizontal progress dialog. The constructor fixes the
 * directory and the optional token, and onPreExecute shows the dialog. doInBackground fetches each
 * file and publishes percent strings, and onPostExecute chooses one of four callback outcomes from
 * the fields cancelled, cached and filePath. A cancelled or failed run deletes the file at the
 * last filePath.
 */
package com.gallaza.pdcviewer.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileDownloadTask extends AsyncTask<String, String, String> {

    private Activity activity = null;
    private String destDir = null;
    private String statusText = "";
    private ResultListener callback = null;
    private boolean cached = false;
    private String filePath = "";
    private String token = "";
    private ProgressDialog progressDialog = null;
    private String[] urls;
    /**
     * Polled by the worker between reads and checked again in onPostExecute; volatile so that a
     * write from another thread is seen by the loop.
     */
    volatile boolean cancelled = false;

    @Override
    protected String doInBackground(String... params) {

        int count;
        boolean failed = false;
        InputStream input = null;
        FileOutputStream output = null;

        try {

            urls = params;
            int i = 0;

            // At most the first three params are tried. The loop stops at the first null or empty
            // URL, on cancel, or when a response marks the file as cached.
            while(i < 3) {
                if (!cancelled && i < params.length && params[i] != null && !params[i].isEmpty()) {

                    URL url = new URL(params[i]);
                    URLConnection connection = url.openConnection();

                    // A null token skips the header, but an empty string still sends it.
                    if(token != null){
                        try {

                            // The token is split, its second piece is Base64-decoded (flag 2 is
                            // Base64.NO_WRAP) and split again. userid and keyid stay local to
                            // their blocks, and any parse error is swallowed, so the header below
                            // is set either way.
                            String[] arr = token.split(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
                            byte[] value;
                            value = (Base64.decode(arr[1], 2));
                            arr = (new String(value, com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""))).split(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));

                            if(arr.length > 0) {
                                String userid = arr[0];
                            }

                            if(arr.length > 1) {
                                String keyid = arr[1];
                            }
                        }
                        catch (Exception e)
                        {
                            //ignore
                        }

                        connection.setUseCaches(false);
                        connection.setDoInput(true);
                        connection.setRequestProperty(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""), token); // adding access token
                    }

                    // getHeaderFields performs the request, so the headers are checked before any
                    // body is read. Only the values of the first key in the map are joined and
                    // examined.
                    Map<String, List<String>> map = connection.getHeaderFields();

                    Iterator<String> it = map.keySet().iterator();
                    cached = false;

                    if (it.hasNext()) {

                        List<String> list = map.get(it.next());

                        Iterator<String>listIt = list.iterator();
                        String text = "";

                        while(listIt.hasNext()){
                            text = text.concat(listIt.next().toString());
                            text = text.concat("");
                        }

                        // If the joined text splits into at least two pieces, the second piece
                        // decides the outcome. One value marks the file as cached, another lets
                        // the download go on, and anything else aborts with the header text as the
                        // error message.
                        String[] arr = text.split(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
                        if(arr.length > 1){
                            cached = arr[1].equalsIgnoreCase(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
                            if (!arr[1].equalsIgnoreCase(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "")) && !cached) {
                                throw new Exception(text);
                            }
                        }
                    }

                    // When the file is cached, nothing is written and the loop ends; onPostExecute
                    // then hands the URL array and the directory to the callback.
                    if(!cached) {

                        connection.connect();

                        // this will be useful so that you can show a typical 0-100% progress bar
                        int fileLength = connection.getContentLength();

                        // download the file
                        input = connection.getInputStream();

                        File dest = new File(destDir);
                        if (!dest.exists())
                            dest.mkdir();

                        // The file name is everything after the URL's last slash, query string
                        // included, and FileOutputStream overwrites any existing file of that
                        // name.
                        String name = params[i].substring(params[i].lastIndexOf('/') + 1, params[i].length());

                        filePath = dest + File.separator + name;
                        // Output stream to write file
                        output = new FileOutputStream(filePath);

                        byte data[] = new byte[1024];
                        long total = 0;
                        int lastPercent = 0;
                        // Progress is only meaningful when the server reports a length, otherwise
                        // every update is 0; for example, 51200 of 102400 bytes gives 50.
                        while ((count = input.read(data)) != -1) {
                            if(cancelled)
                                break;

                            total += count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            int percent = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                            publishProgress(new StringBuilder().insert(0, "").append(percent).toString());

                            if(percent % 10  == 0 && lastPercent != percent )
                            {
                                lastPercent = percent;
                            }
                            // writing to file
                            output.write(data, 0, count);
                        }

                        // closing streams
                        input.close();
                        // A cancel that breaks the read loop still reaches here, so i advances and
                        // the next pass exits on the cancelled check.
                        i++;
                        output.close();
                    }
                    else
                        break;
                } else
                    break;
            }
        }
        catch(Exception e)
        {
            failed = true;
            // The error text becomes the result, which onPostExecute shows as a toast when it is
            // longer than one character.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }
            // remove the partial file after a cancel or a failure
            if(cancelled || failed)
            {
                // Only the most recent filePath is removed, so files finished earlier in a
                // multi-URL run stay on disk.
                if(filePath != null && !filePath.isEmpty())
                {
                    File fileToDelete = new File(filePath);
                    if(fileToDelete.exists())
                        fileToDelete.delete();
                }
            }
        }

        // An empty result leads onPostExecute to its final, success branch.
        return "";
    }


    /**
     * A null destDir falls back to a path under the activity's cache directory. The activity also
     * hosts the dialog and toasts, so it must outlive the task.
     */
    public FileDownloadTask(Activity activity, ResultListener callback, String destDir, String token){
        if (destDir == null)
            this.destDir = activity.getCacheDir() + com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "");
        else
            this.destDir = destDir;
        this.token = token;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // this is going to create a progress dialog
        // and it will display the progress of download
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new locklizardua(this));
        progressDialog.show();
        // Passing null hides the count text so that only the percentage is shown.
        progressDialog.setProgressNumberFormat(null);
    }


    /**
     * Each value is the decimal percent string built from an int in doInBackground.
     */
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        progressDialog.setProgress(Integer.parseInt(progress[0]));

    }

    @Override
    protected void onPostExecute(String result) {
        // dismiss the dialog after the file was downloaded
        if(progressDialog.isShowing())
            progressDialog.dismiss();

        // Branch order matters: a cancel wins over the cached flag and over an error result. The
        // boolean passed to the callback is true for a cancel or an error and false for success.
        if(cancelled)
        {
            Toast toast = Toast.makeText(activity, com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""), Toast.LENGTH_LONG);
            toast.show();
            if(callback != null) {
                callback.onResult(true, filePath);
                return;
            }
        } else if(cached){
            if(callback != null) {
                callback.onResult(urls, destDir);
                return;
            }
        } else if(result != null && result.length() > 1) {
            Toast toast = Toast.makeText(activity, result, Toast.LENGTH_LONG);
            toast.show();
            if(callback != null) {
                callback.onResult(true, filePath);
                return;
            }
        }
        else
        {

            Toast toast = Toast.makeText(activity, com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""), Toast.LENGTH_LONG);
            toast.show();
            if(callback != null) {
                callback.onResult(false, filePath);
            }
        }
    }
}
