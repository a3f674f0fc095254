package stub.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's media store (authority "media"), which Robolectric does not have: it
 * keeps the rows the app inserts (one table a content uri, e.g. images or video), each row's file
 * under the app's cache, answers queries on "relative_path like ?" or "_data like ?" (a prefix
 * ending in %), opens a row's file, and deletes rows. A test registers it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public class MediaStoreStandIn extends ContentProvider {

    private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private Map<Long, ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPath(), p -> new LinkedHashMap<>());
    }

    private File file(Uri uri) {
        File dir = new File(getContext().getCacheDir(), "media");
        dir.mkdirs();
        return new File(dir, String.valueOf(ContentUris.parseId(uri)));
    }

    /** The rows of a table (e.g. MediaStore.Images.Media.EXTERNAL_CONTENT_URI). */
    public List<ContentValues> rows(Uri table) {
        return new ArrayList<>(table(table).values());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put("_id", id);
        table(uri).put(id, row);
        Uri item = ContentUris.withAppendedId(uri, id);
        // The app writes the row's file through the resolver (Robolectric's file handles cannot be
        // closed on this JDK), so the resolver is handed the file to write.
        org.robolectric.Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new java.io.FileOutputStream(file(item));
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only a prefix match on the selection's first column is done, and sortOrder is ignored
        // (rows come in insertion order), unlike the platform's media store, which runs the full
        // SQL selection and sorting.
        String column = selection == null ? null : selection.trim().split(" ")[0];
        String prefix = args == null || args.length == 0 ? "" : args[0].replace("%", "");
        for (ContentValues row : table(uri).values()) {
            String value = column == null ? "" : row.getAsString(column);
            if (value != null && value.startsWith(prefix)) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    out[i] = row.get(projection[i]);
                }
                cursor.addRow(out);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        Uri table = uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build();
        if (table(table).remove(ContentUris.parseId(uri)) == null) {
            return 0;
        }
        file(uri).delete();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Always 0 with no row changed, unlike the platform's media store, which updates the
        // matching rows and returns their count.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Always null, where the platform's media store gives a MIME type for its content uris.
        return null;
    }
}
