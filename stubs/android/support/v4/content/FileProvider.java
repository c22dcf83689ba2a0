// Stand-in for the Android support library's FileProvider: serves the files under the app's files
// folder by content URIs of its authority.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider
{
    // The content URI of a file in the files folder of the context
    public static Uri getUriForFile(Context context, String authority, File file)
    {
        String root = context.getFilesDir().getAbsolutePath();
        String path = file.getAbsolutePath().substring(root.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority).appendEncodedPath(Uri.encode(path, "/")).build();
    }

    private File fileFor(Uri uri)
    {
        return new File(getContext().getFilesDir(), uri.getPath());
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // This always opens the file read-only, whatever mode is asked for, unlike the library's
        // FileProvider, which opens it in the requested mode.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri)
    {
        return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // This gives null, while the library's FileProvider returns a cursor with the file's
        // display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
