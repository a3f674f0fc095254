/*
 * Demo screen that lists JPEG images kept under Pictures/Neutral through MediaStore and adds new
 * screenshots there. onViewCreated binds the insert button to ActionClickListener action 0 and
 * list clicks to an ItemClickHandler, then attaches a two-line adapter over items. It immediately
 * asks for read permission, and the answer's callback fills the list. Each of the three permission
 * requesters routes its answer to MediaStoreResultCallback, with actions 0 to 2 for load, insert
 * and delete. insertScreenshot is what action 1 runs once write access is granted.
 */
package demo;

import app.binding.PairViewBinding;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenmedex.neutral.R;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import app.callback.ItemClickHandler;
import app.device2.ProgressFragment;
import app.ui.CommonUtils;
import app.util.SinglePermissionRequester;
import views.ViewFinder;

public class MediaStoreDemoFragment extends ProgressFragment {

    public PairViewBinding binding;

    public final ArrayList<Map<String, ?>> items = new ArrayList<>();
    /**
     * The callback action fixed here decides what follows the user's answer: 0 queries the folder,
     * 1 inserts a screenshot, 2 deletes the item at selectedPosition.
     */
    public final SinglePermissionRequester readPermissionRequester = new SinglePermissionRequester(this, new MediaStoreResultCallback(this, 0));
    public final SinglePermissionRequester writePermissionRequester = new SinglePermissionRequester(this, new MediaStoreResultCallback(this, 1));
    public final SinglePermissionRequester pendingPermissionRequester = new SinglePermissionRequester(this, new MediaStoreResultCallback(this, 2));

    public SimpleAdapter adapter;
    /**
     * -1 stands for no selection; MediaStoreResultCallback action 2 ignores any value outside 0 to
     * items.size() - 1.
     */
    public int selectedPosition = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_demo_media_store, container, false);
        // i tracks the id being looked up so the exception names the first view that is missing.
        int i = R.id.button_insert;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.button_insert);
        if (button != null) {
            i = R.id.list_view;
            ListView listView = (ListView) ViewFinder.findChildViewById(inflate, R.id.list_view);
            if (listView != null) {
                this.binding = new PairViewBinding((LinearLayout) inflate, button, listView, 12);
                return binding.getRoot();
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) this.binding.c).setOnClickListener(new ActionClickListener(this, 0));
        ((ListView) this.binding.d).setOnItemClickListener(new ItemClickHandler(this, 6));

        // Rows must carry name and uri keys; MediaStoreResultCallback reads uri back from the
        // selected row to delete it.
        adapter = new SimpleAdapter(
                requireContext(), this.items, android.R.layout.simple_list_item_2,
                new String[]{"name", "uri"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) this.binding.d).setAdapter(adapter);

        // Loading waits for the permission answer, so the list stays empty until callback action 0
        // runs.
        readPermissionRequester.request(0, "android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.P, null);
    }

    public final Map<String, Object> insertScreenshot() throws Exception {

        // The millisecond timestamp keeps file names distinct across clicks.
        final String name = "screenshot_" + System.currentTimeMillis() + ".jpg";

        final ContentValues values = new ContentValues();

        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(Media.DISPLAY_NAME, name);
        // From Android Q the folder is given as RELATIVE_PATH and MediaStore places the file
        // there; before Q the directory is created on disk and an absolute DATA path is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Neutral");
        } else {
            final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Neutral");
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir);
            values.put(Media.DATA, new File(dir, name).getAbsolutePath());
        }

        ContentResolver contentResolver = requireContext().getApplicationContext().getContentResolver();
        Uri uri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
        // insert yields null when the provider refuses the row; failing here stops before any
        // write and sends the exception to the caller, which shows it in a toast.
        Objects.requireNonNull(uri);

        // try-with-resources closes the stream even when capture or compression throws; the
        // activity screenshot is stamped with the current time in red and saved at full JPEG
        // quality.
        try (final OutputStream out = contentResolver.openOutputStream(uri)) {
            final Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.addTextWatermark(com.blankj.utilcode.util.ScreenUtils.screenShot(requireActivity()), new Date().toString(), 40, android.graphics.Color.RED, 0, 0);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The caller appends this map to items and notifies the adapter.
            return CommonUtils.nameUriMap(name, uri);
        }
    }
}
