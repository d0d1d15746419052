/*
 * Serves files from the app's assets as a read-only content provider, taking the URI path without
 * its leading slash as the asset name. Both open methods return the asset's descriptor from
 * AssetManager.openFd, and query returns a one-row cursor describing the asset. Every URI is
 * reported as image/jpeg. The write methods change nothing: delete and update return 0, and insert
 * returns null.
 */
package com.mivorio.dev703525.app760792;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	/**
	 * Formats the unable_to_open_file string with the URI. It is used both for a missing path and
	 * for an asset that fails to open.
	 */
	private static String createOpenError(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Fetched here because a provider's onCreate runs before its open and query methods, which
		// use it.
		this.assetManager = this.getContext().getAssets();

		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// The asset name is the URI path minus its leading slash, e.g. path "/img/a.jpg" opens
		// asset "img/a.jpg". A URI without a path names no asset.
		String fileToOpen = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

		if (fileToOpen == null) {
			throw new FileNotFoundException(createOpenError(uri));
		}
		else {
			try {
				// openFd needs the asset stored uncompressed. Any IOException, including one for a
				// missing asset, is rethrown as FileNotFoundException.
				return this.assetManager.openFd(fileToOpen);
			}
			catch (IOException e) {
				throw new FileNotFoundException(createOpenError(uri));
			}
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Returns no descriptor; the asset open overrides read assets directly instead of going
		// through this method.
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Uses the same path mapping and errors as openAssetFile; the MIME filter and options are
		// ignored.
		String fileToOpen = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

		if (fileToOpen == null) {
			throw new FileNotFoundException(createOpenError(uri));
		}
		else {
			try {
				return this.assetManager.openFd(fileToOpen);
			}
			catch (IOException e) {
				throw new FileNotFoundException(createOpenError(uri));
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String fileToOpen = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

		// Stays 0 when there is no path, when the asset cannot be opened, or when its length is 0.
		long fileSize = 0;

		if (fileToOpen != null) {
			try {
				AssetFileDescriptor fd = this.assetManager.openFd(fileToOpen);

				if (fd != null) {
					fileSize = fd.getLength();

					fd.close();
				}
			}
			catch (IOException e) {}
		}

		String[] columns;

		// With no known size, the SIZE column is left out rather than reported as 0.
		if (fileSize == 0) {
			columns = new String[] {
				OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
		}
		else {
			columns = new String[] {
				OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
		}

		MatrixCursor cursor = new MatrixCursor(columns);

		if (fileSize == 0) {
			// Name and data both take the last path segment, so path /img/a.jpg gives a.jpg.
			cursor.addRow(new Object[] {
				uri.getLastPathSegment(),
				"image/jpeg",
				uri.getLastPathSegment()
			});
		}
		else {
			cursor.addRow(new Object[] {
				uri.getLastPathSegment(),
				fileSize,
				"image/jpeg",
				uri.getLastPathSegment()
			});
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
