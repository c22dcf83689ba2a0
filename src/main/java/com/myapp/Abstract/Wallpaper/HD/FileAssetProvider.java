/*
 * Read-only content provider that serves files packaged in the app's assets. The URI path, without
 * its leading slash, is the asset path: openAssetFile and openTypedAssetFile return a descriptor
 * from the AssetManager set up in onCreate, and query returns a one-row cursor describing the
 * file. Every file is reported as image/jpeg, and insert, update and delete change nothing.
 */
package com.myapp.Abstract.Wallpaper.HD;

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

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate, which Android runs before any other call to this provider.
     */
    private AssetManager assetManager;

    private static String getOpenErrorMessage(Uri uri) {
        return AndromoApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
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
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        } else {
            try {
                return assetManager.openFd(path);
            } catch (IOException ignored) {
                // Any IOException from openFd, such as for a missing asset, reaches the caller as
                // a FileNotFoundException with a readable message.
                throw new FileNotFoundException(getOpenErrorMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are ignored; this opens the same asset as openAssetFile.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        } else {
            try {
                return assetManager.openFd(path);
            } catch (IOException ignored) {
                throw new FileNotFoundException(getOpenErrorMessage(uri));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // Stays 0 if the asset cannot be opened, so zero means unknown size as well as empty.
        long length = 0;
        if (path != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(path);
                if (fd != null) {
                    length = fd.getLength();
                    try {
                        // The descriptor was opened only to read its length, so it is closed at
                        // once.
                        fd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        String[] projections;
        // With an unknown length the SIZE column is left out entirely rather than set to 0. A
        // 2048-byte asset gives four columns, while an unopenable one gives three.
        if (length == 0) projections = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        else
            projections = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(projections);
        if (length == 0)
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
