/* Stand-in for Android's media provider, which Robolectric lacks: tests register it for the
 * "media" authority. Inserted images are stored under the external storage folder, by
 * RELATIVE_PATH and DISPLAY_NAME, as a device keeps them. */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        folder.mkdirs();
        // A repeated DISPLAY_NAME in one folder reuses the same file, where Android's provider
        // makes the name unique.
        files.add(new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        return ContentUris.withAppendedId(uri, files.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int id = (int) ContentUris.parseId(uri);
        if (id < 1 || id > files.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files.get(id - 1), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Queries give null, and update and delete change nothing, unlike Android's provider.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
