/*
 * Handles permission answers for MediaStoreDemoFragment and, when access is granted, does the work
 * tied to its action code. Code 0 queries MediaStore for images under Pictures/Neutral and
 * replaces the list, 1 inserts a screenshot and appends it, and any other code deletes the image
 * at selectedPosition. Each branch treats the result as a Boolean and shows a permission-denied
 * toast on false. Every successful change updates the fragment's shared items list and notifies
 * its adapter.
 */
package demo;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fenmedex.neutral.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import app.json.DeviceUtils;
import app.ui.CommonUtils;

public final class MediaStoreResultCallback implements androidx.activity.result.ActivityResultCallback {
    // Selects which permission result this callback handles
    public final int action;
    public final MediaStoreDemoFragment fragment;

    public MediaStoreResultCallback(MediaStoreDemoFragment mediaStoreDemoFragment, int i) {
        this.action = i;
        this.fragment = mediaStoreDemoFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                // The result is cast and unboxed as the grant flag.
                final boolean booleanValue = (Boolean) obj;
                final MediaStoreDemoFragment fragment = this.fragment;
                if (!booleanValue) {
                    Toast.makeText(fragment.requireContext(), R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] selectionArgs;
                String selection;
                // The filter matches where insertScreenshot writes: on Q and later the
                // relative_path column, before Q the absolute _data path, each with a trailing %
                // so LIKE matches any file inside the folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    selectionArgs = new String[]{DeviceUtils.appendTwo(new StringBuilder(), Environment.DIRECTORY_PICTURES, "/Neutral/%")};
                    selection = "relative_path like ? ";
                } else {
                    selectionArgs = new String[]{new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Neutral").getAbsolutePath() + "/%"};
                    selection = "_data like ? ";
                }
                // A null projection asks for every column; the loop reads only _id and
                // _display_name.
                Cursor cursor = fragment.requireContext().getApplicationContext().getContentResolver().query(collection, null, selection, selectionArgs, null);
                ArrayList itemList;
                try {
                    itemList = new ArrayList();
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        // The content URI is the collection URI with the row id appended, e.g. id
                        // 42 gives the collection URI followed by /42; the delete branch later
                        // passes it to ContentResolver.delete.
                        Uri contentUri = ContentUris.withAppendedId(collection, id);
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        itemList.add(CommonUtils.nameUriMap(name, contentUri));
                    }
                } catch (Throwable error) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                cursor.close();
                // The list is replaced only after the cursor has been read completely, so a query
                // that throws leaves the old items on screen.
                fragment.items.clear();
                fragment.items.addAll(itemList);
                fragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                final boolean booleanValue2 = (Boolean) obj;
                final MediaStoreDemoFragment fragment2 = this.fragment;
                if (!booleanValue2) {
                    Toast.makeText(fragment2.requireContext(), R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Any exception from insertScreenshot, such as a refused insert, is shown as a
                    // short toast instead of propagating.
                    fragment2.items.add(fragment2.insertScreenshot());
                    fragment2.adapter.notifyDataSetChanged();
                    return;
                } catch (Exception exception) {
                    Toast.makeText(fragment2.requireContext(), exception.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                final boolean booleanValue3 = (Boolean) obj;
                final MediaStoreDemoFragment fragment3 = this.fragment;
                if (!booleanValue3) {
                    Toast.makeText(fragment3.requireContext(), R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                    return;
                }
                int i = fragment3.selectedPosition;
                // A selection out of range, including the initial -1, leaves nothing to delete.
                if (i < 0 || i >= fragment3.items.size()) {
                    return;
                }
                Uri uri = (Uri) ((Map) fragment3.items.get(i)).get("uri");
                Objects.requireNonNull(uri);
                // The item is removed only when the provider reports at least one deleted row; a
                // count of zero leaves the list unchanged and shows nothing.
                if (fragment3.requireContext().getApplicationContext().getContentResolver().delete(uri, null, null) > 0) {
                    fragment3.items.remove(i);
                    fragment3.adapter.notifyDataSetChanged();
                    // The toast text ends with the deleted URI.
                    Toast.makeText(fragment3.requireContext(), "\u5220\u9664\u6210\u529f:" + uri, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
        }
    }
}
