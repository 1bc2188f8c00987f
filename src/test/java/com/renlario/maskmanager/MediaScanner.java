package com.renlario.maskmanager;

import java.io.File;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The phone's media scanner, which the host lacks: the system hands it the file a camera is asked to write (the app
 * targets SDK 22) and passes the camera the uri it files it under, here the file's own. Registered under
 * MediaStore.AUTHORITY by the start and by the tests that take a photo.
 */
public class MediaScanner extends ContentProvider {

	/**
	 * Answers the scanner call the system makes for a camera's output file: arg is the file's
	 * path, and the answer carries that file's own uri under EXTRA_STREAM.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// A null arg would make new File throw NullPointerException, so the call needs a path.
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Nothing is stored; only call answers anything, and every other operation gives null or
		// zero rows.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
