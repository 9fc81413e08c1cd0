package com.gallaza.pdcviewer.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class locklizardv
{
	private static final String EMPTY_VALUE = "";
	private static final String EMPTY_PREFIX = "";
	private static final String RAW_FOLDER = "raw";

	public static String resolvePath(Context context, Uri uri)
	{
		if (DocumentsContract.isDocumentUri(context, uri))
		{
			if (isExternalStorageUri(uri))
			{
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(com.gallaza.a.HiddenStrings.decode(""));
				return EMPTY_PREFIX.equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory() + HiddenStrings.decode("") + split[1]
						: getVolumePath(context, docId.split(com.gallaza.a.HiddenStrings.decode(""))[0]) + File.separator + docId.split(com.gallaza.a.HiddenStrings.decode(""))[1];
			}
			else if (isDownloadsUri(uri))
			{
				final String id = DocumentsContract.getDocumentId(uri);
				if (id.contains(HiddenStrings.decode("")))
				{
					return id.substring(id.indexOf(File.separator));
				}
				if (!id.matches("\\d+"))
					return null;
				final Uri contentUri = ContentUris.withAppendedId(Uri.parse(com.gallaza.a.HiddenStrings.decode("")), Long.valueOf(id));

				return queryDataColumn(context, contentUri, null, null);
			}
			else if (isMediaUri(uri))
			{
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(HiddenStrings.decode(""));

				final String type = split[0];

				Uri contentUri = null;
				if (com.gallaza.a.HiddenStrings.decode("").equals(type))
				{
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}
				else if (HiddenStrings.decode("").equals(type))
				{
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				else if (com.gallaza.a.HiddenStrings.decode("").equals(type))
				{
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = com.gallaza.a.HiddenStrings.decode("");
				final String[] selectionArgs = new String[]
				{ split[1] };

				if (contentUri == null)
					return null;
				return queryDataColumn(context, contentUri, selection, selectionArgs);
			}
		}	
		else if (HiddenStrings.decode("").equalsIgnoreCase(uri.getScheme()))
		{
			return queryDataColumn(context, uri, null, null);
		}
		else if (com.gallaza.a.HiddenStrings.decode("").equalsIgnoreCase(uri.getScheme()))
		{
			return uri.getPath();
		}

		return null;
	}

	/**
	 * Get the value of the queried column for this Uri.
	 * 
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 * @param selection
	 *            (Optional) Filter used in the query.
	 * @param selectionArgs
	 *            (Optional) Selection arguments used in the query.
	 * @return The value of the queried column, or null.
	 */
	public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
	{
		Cursor cursor = null;
		final String column = HiddenStrings.decode("");
		final String[] projection =
		{ com.gallaza.a.HiddenStrings.decode("") };
		try
		{
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst())
			{
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Get a file path from a Uri whose path segments carry the document path.
	 * 
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 */
	public static String getPathFromSegments(final Context context, final Uri uri)
	{
		if (HiddenStrings.decode("").equals(uri.getScheme()))
		{
			return uri.getPath();
		}	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasTwoSegments(uri))
		{
			String rawPath = getSecondSegment(uri);

			if (rawPath != null)
			{
				final String[] split = rawPath.split(com.gallaza.a.HiddenStrings.decode(""));
				String type = split[0];
				String remainingPath = split.length == 2 ? split[1] : EMPTY_VALUE;
				if (RAW_FOLDER.equalsIgnoreCase(type))
				{
					return rawPath.substring(rawPath.indexOf(File.separator));
				}
				else if (EMPTY_VALUE.equalsIgnoreCase(type))
				{
					// Internal storage
					return Environment.getExternalStorageDirectory() + File.separator + remainingPath;
				}
				else
				{
					final StringBuilder results = new StringBuilder();
					String[] rawRelativePath = rawPath.split(HiddenStrings.decode(""));
					if (rawRelativePath.length == 1)
					{
						results.append(getVolumePath(context, split[0]));
					}
					else
					{
						results.append(getVolumePath(context, split[0]));
						results.append(File.separator).append(rawRelativePath[1]);
					}
					return results.toString();
				}
			}
		}	
		return null;
	}

	private static String getVolumePath(Context context, String volumeID)
	{
		final StringBuilder results = new StringBuilder();
		final File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
		for (File file : externalFilesDirs)
		{
			if (file != null && file.getPath().contains(volumeID))
			{
				String[] pathFragments = file.getPath().split(File.separator);
				for (String fragment : pathFragments)
				{
					if (fragment.equals(volumeID))
					{
						results.append(volumeID);
						break;
					}
					results.append(fragment).append(File.separator);
				}
				break;
			}
		}
		return results.toString();
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority matches the expected provider.
	 */
	public static boolean isMediaUri(Uri uri)
	{
		return com.gallaza.a.HiddenStrings.decode("").equals(uri.getAuthority());
	}

	public static List<String> getRemovableStoragePaths(Context context)
	{
		List<String> results = new ArrayList<String>();
		File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
		for (File file : externalDirs)
		{
			if (file != null && Environment.isExternalStorageRemovable(file))
			{
				String path = file.getPath();
				if (path.contains(com.gallaza.a.HiddenStrings.decode("")))
				{
					path = path.substring(0, path.indexOf(HiddenStrings.decode("")));
					results.add(path);
				}
			}
		}
		return results;
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority matches the expected provider.
	 */
	public static boolean isExternalStorageUri(Uri uri)
	{
		return com.gallaza.a.HiddenStrings.decode("").equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority matches the expected provider.
	 */
	public static boolean isDownloadsUri(Uri uri)
	{
		return HiddenStrings.decode("").equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri has exactly two path segments with the expected first segment.
	 */
	public static boolean hasTwoSegments(Uri uri)
	{
		List<String> pathSegments = uri.getPathSegments();
		return (pathSegments.size() == 2 && EMPTY_PREFIX.equals(pathSegments.get(0)));
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Returns the pathSegment path at index 1, otherwise null.
	 */
	public static String getSecondSegment(Uri uri)
	{
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.size() >= 2 && EMPTY_PREFIX.equals(pathSegments.get(0)))
		{
			return pathSegments.get(1);
		}
		return null;
	}

	// Decodes a string, using the calling method and class name as the key.
	public static String gallazaI(Object value)
	{
		String input = (String) value;
		{
			StackTraceElement[] stackTraceElements = new LinkageError().getStackTrace();
			StackTraceElement previous = stackTraceElements[1];
			String name = previous.getMethodName() + previous.getClassName();
			int nameLength = name.length() - 1;
			int nameCurrent = nameLength;

			int inputCurrent = input.length() - 1;
			char[] inputChars = new char[input.length()];

			while (inputCurrent >= 0)
			{
				inputChars[inputCurrent] = (char) (input.charAt(inputCurrent--) ^ name.charAt(nameCurrent) ^ 0x50);
				if (inputCurrent < 0)
				{
					break;
				}
				inputChars[inputCurrent] = (char) (input.charAt(inputCurrent--) ^ name.charAt(nameCurrent--) ^ 0x49);

				if (nameCurrent < 0)
				{
					// Repeat name cycle
					nameCurrent = nameLength;
				}
			}
			return new String(inputChars);
		}

	}
}
