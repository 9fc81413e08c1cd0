/*
 * Copies the readable files of one folder into another on a background thread, with a cancelable
 * progress dialog. Call execute with the source folder path first and the destination folder path
 * second. The UI thread shows the dialog, the worker copies file by file and publishes percent and
 * name, and the finish step dismisses the dialog, shows a toast and reports to the callback. The
 * cancelled flag and currentPath are shared between the dialog's cancel listener, the copy loop
 * and the cleanup.
 */
package com.gallaza.pdcviewer.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gallaza.pdcviewer.R;

import java.io.File;
import java.util.Locale;

public class FolderCopyTask extends AsyncTask<String, String, String>
{

	private ProgressDialog progressDialog;
	private Activity activity;
	private ResultCallback callback;
	/**
	 * Volatile because the UI thread writes it from the dialog and the worker reads it between
	 * files. A copy already running is not interrupted.
	 */
	volatile boolean cancelled = false;
	private String currentPath = "";
	private String title = "";
	
	public FolderCopyTask(Activity activity, ResultCallback callback)
	{
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
	    progressDialog.setMessage(RootExecShell.decode(""));
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    progressDialog.setCancelable(true);
		
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				cancelled  = true;
			}
		});
	    progressDialog.show();
	    progressDialog.setProgressNumberFormat(null);
	}
	
	@Override
	protected String doInBackground(String... paths)
	{
		File sourceFile = null;
		boolean failed = false;
		boolean copied = false;
		try
		{
			android.os.Process.setThreadPriority(9);
	
			sourceFile = new File(paths[0]);
			File destFile = new File(paths[1]);
	
			File[] files = sourceFile.listFiles(new CopySourceFilter(this));
			
			if (files == null)
				throw new Exception(com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "") + sourceFile.getAbsolutePath() + RootExecShell.decode(""));
			
			int count = files.length;
			for (int i = 0; i < count; i++)
			{
				// Free space is measured again before every file, because each copy uses some of
				// it.
				long freeBytes = (long) FileUtils.freeBytes(destFile);
	
				// A file needs more free space than its length plus 1 MiB. Example: a 5 MiB file
				// with exactly 6 MiB free is refused, since 6291456 <= 5242880 + 1048576.
				// Companion folders are not part of this check.
				if (freeBytes <= files[i].length() + 1048576)
				{
					throw new Exception(
							activity.getResources().getString(R.string.message_INSUFFICIENT_FREE_SPACE_SHORT));
				}
				else
				{
					// Percent of files started, not bytes, published before each copy: with 4
					// files the bar shows 0, 25, 50 and 75.
					int progress = (i * 100) / count;
	
					publishProgress(progress + "", files[i].getName());
					
					File f = new File(destFile.getPath() + com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "") + files[i].getName());
					currentPath = f.getPath();
					// copied is false only while this file is being written. The finally block
					// therefore removes a half-written file and never a finished one.
					copied = false;
					FileUtils.copyFile(files[i], f);
					copied = true;
	
					if (files[i].getName().toLowerCase(Locale.US).endsWith(RootExecShell.decode("")))
					{
						// The last four characters of a matching name are dropped to find a
						// sibling folder of that name. That folder is copied whole when it exists.
						String foldername = files[i].getName().substring(0, files[i].getName().length() - 4);
						String oldFolder = files[i].getParent() + File.separator + foldername + "";
						File sourceFolder = new File(oldFolder);
						if (sourceFolder.exists())
						{
							File destFolder = new File(destFile.getPath() + File.separator + sourceFolder.getName());
							FileUtils.copyFile(sourceFolder, destFolder);
						}
					}
					// Cancel is checked only after a file and its folder finish, so the last copy
					// completes and is kept.
					if (cancelled)
						break;
				}
			}
		}
		catch (Exception ex)
		{
			failed = true;
			return ex.getMessage() != null ? ex.getMessage() : ex.toString();
		}
		finally
		{
			// Remove the partially copied file after a cancel or an error
			if ((cancelled || failed) && !copied)
			{
				if (currentPath != null && !currentPath.isEmpty())
				{
					File f = new File(currentPath);
					if (f.exists())
						f.delete();
				}
			}
		}
		// An empty result marks success for onPostExecute.
		return "";
	}

	@Override
	protected void onProgressUpdate(String... progress)
	{
		progressDialog.setProgress(Integer.parseInt(progress[0]));
		progressDialog.setMessage(com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "") + progress[1] + RootExecShell.decode(""));
	}

	@Override
	protected void onPostExecute(String result)
	{
		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// cancelled is tested first, because a cancelled run also returns an empty result.
		if (cancelled)
		{
			Toast.makeText(activity, com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) ""), Toast.LENGTH_LONG).show();
			callback.onResult(true, currentPath);
		}
		else if (result != null && result.length() > 1)
		{
			// Any result longer than one character is an error message; it is shown as is and
			// reported like a cancel.
			Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
			callback.onResult(true, currentPath);
		}
		else
		{
			Toast.makeText(activity, RootExecShell.decode(""), Toast.LENGTH_LONG).show();
			// Only this branch passes false to the callback; cancel and error pass true. Every
			// branch passes the last destination path.
			callback.onResult(false, currentPath);
		}
	}
}
