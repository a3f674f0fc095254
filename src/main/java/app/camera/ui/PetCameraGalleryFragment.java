/*
 * Shows the pictures saved for one device in a grid and lets the user open, select and delete
 * them. onViewCreated queries MediaStore for images under the device's Pictures/Neutral folder,
 * drops entries that can't be decoded, and gives the list to PictureAdapter. A tap opens a picture
 * in an external viewer. A long press shows a popup at the top and starts selection mode, where
 * taps toggle entries in selectedItems. After each change the adapter's checkedItems is set to
 * that same map.
 */
package app.camera.ui;

import app.binding.PairViewBinding;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.DeviceActionClickListener;
import app.json.DeviceUtils;
import views.ViewFinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fenmedex.neutral.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PetCameraGalleryFragment extends Fragment {

    public static final int NO_FLAG;
    /**
     * Read from the "uuid" argument. It narrows the MediaStore query to this device's subfolder.
     */
    public String deviceUuid;
    public PictureAdapter adapter;
    public PopupWindow selectionPopup;
    /**
     * The adapter holds this same list object, so removals made here show in the grid after
     * notifyDataSetChanged.
     */
    public ArrayList<PictureItem> pictures;
    public PairViewBinding binding;
    public TextView selectedCountText;
    /**
     * Holds the selection: a uri is selected when it is a key. Only key presence is checked, and
     * the values put here are always true.
     */
    public final HashMap<Uri, Boolean> selectedItems = new HashMap<>();

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> view, View view1, int i, long l) {
            PetCameraGalleryFragment gallery = PetCameraGalleryFragment.this;
            HashMap<Uri, Boolean> hashMap;
            if (gallery.selectionPopup.isShowing()) {
                Uri uri = gallery.pictures.get(i).uri;
                hashMap = gallery.selectedItems;
                // A tap in selection mode toggles the uri's membership, then the count label is
                // refreshed from the map size.
                if (hashMap.containsKey(uri)) {
                    hashMap.remove(uri);
                } else {
                    hashMap.put(uri, true);
                }
                gallery.selectedCountText.setText(gallery.getString(R.string.text_selected_count, hashMap.size()));
            } else {
                hashMap = gallery.selectedItems;
                String str = gallery.pictures.get(i).name;
                Uri uri = gallery.pictures.get(i).uri;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Grants the receiving app read access to the content uri that is set as the
                // intent's data.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Files matching fileEndingFlash start nothing. Otherwise the MIME type comes from
                // the first matching group, checked as image, audio, video, then text. With no
                // match the type stays empty, and the chooser gets a bare VIEW intent with no
                // data.
                if (!gallery.endsWithAnyOf(R.array.fileEndingFlash, str)) {
                    str = gallery.endsWithAnyOf(R.array.fileEndingImage, str) ? "image/*" :
                            gallery.endsWithAnyOf(R.array.fileEndingAudio, str) ? "audio/*" :
                                    gallery.endsWithAnyOf(R.array.fileEndingVideo, str) ? "video/*" :
                                            gallery.endsWithAnyOf(R.array.fileEndingText, str) ? "text/*" : "";
                    if (!TextUtils.isEmpty(str)) {
                        intent.setDataAndType(uri, str);
                    }
                    gallery.startActivity(Intent.createChooser(intent, null));
                }
            }
            PictureAdapter adapter = gallery.adapter;
            adapter.checkedItems = hashMap;
            adapter.notifyDataSetChanged();
        }
    };

    public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public final boolean onItemLongClick(AdapterView<?> view, View view1, int i, long l) {
            PetCameraGalleryFragment gallery = PetCameraGalleryFragment.this;
            ((Button) gallery.binding.c).setVisibility(View.VISIBLE);
            Rect rect = new Rect();
            // The top edge of the visible display frame becomes the popup's y offset, so the popup
            // sits at the top of the visible area.
            gallery.requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Only a long press made while the popup is hidden opens it and preselects the pressed
            // item. A long press while it is showing only shows the delete button.
            if (!gallery.selectionPopup.isShowing()) {
                gallery.selectionPopup.showAtLocation((GridView) gallery.binding.d, Gravity.TOP | Gravity.START, 0, rect.top);
                HashMap<Uri, Boolean> hashMap = gallery.selectedItems;
                hashMap.put(gallery.pictures.get(i).uri, true);
                PictureAdapter adapter = gallery.adapter;
                adapter.checkedItems = hashMap;
                adapter.notifyDataSetChanged();
            }
            // Returning true consumes the event, so the item click listener doesn't also fire for
            // this press.
            return true;
        }
    };

    static {
        NO_FLAG = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pet_camera_picture, viewGroup, false);
        // i holds the id of the view currently being looked up, so the exception names the first
        // required view that is missing.
        int i = R.id.buttonDelete;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.buttonDelete);
        if (button != null) {
            i = R.id.gridView;
            GridView gridView = (GridView) ViewFinder.findChildViewById(inflate, R.id.gridView);
            if (gridView != null) {
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                binding = new PairViewBinding(relativeLayout, button, gridView, 17);
                return relativeLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((GridView) binding.d).setOnItemClickListener(itemClickListener);
        ((GridView) binding.d).setOnItemLongClickListener(itemLongClickListener);
        ((Button) binding.c).setOnClickListener(new GalleryActionListener(this, 1));
        deviceUuid = getArguments().getString("uuid");
        ArrayList arrayList = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr;
        String str;
        // From API 29 the filter matches relative_path, the folder path relative to shared
        // storage. Older releases match the absolute file path stored in _data. In both cases the
        // trailing "%" is the SQL LIKE wildcard, so any file under the device's folder prefix
        // matches.
        if (Build.VERSION.SDK_INT >= 29) {
            strArr = new String[]{DeviceUtils.appendTwo(new StringBuilder().append(Environment.DIRECTORY_PICTURES).append("/Neutral/"), deviceUuid, "%")};
            str = "relative_path like ? ";
        } else {
            strArr = new String[]{DeviceUtils.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Neutral/" + deviceUuid, "%")};
            str = "_data like ? ";
        }
        ContentResolver contentResolver = requireContext().getContentResolver();
        if (contentResolver != null) {
            // Only _id and _display_name are read. Each content uri is rebuilt from the id with
            // ContentUris.withAppendedId; for example, id 42 gives EXTERNAL_CONTENT_URI with /42
            // appended.
            Cursor query = contentResolver.query(uri, new String[]{"_id", "_display_name"}, str, strArr, null);
            if (query != null) {
                while (query.moveToNext()) {
                    int i = query.getInt(query.getColumnIndexOrThrow("_id"));
                    String string = query.getString(query.getColumnIndexOrThrow("_display_name"));
                    PictureItem pictureItem = new PictureItem();
                    pictureItem.uri = ContentUris.withAppendedId(uri, i);
                    pictureItem.name = string;
                    arrayList.add(pictureItem);
                }
                query.close();
            }
        }
        this.pictures = arrayList;
        // Filtering runs before the adapter exists, so undecodable entries are already gone when
        // the grid first draws.
        removeUnreadablePictures();
        PictureAdapter adapter = new PictureAdapter(getActivity(), this.pictures);
        this.adapter = adapter;
        ((GridView) binding.d).setAdapter(adapter);
        View inflate = View.inflate(getActivity(), R.layout.view_pet_gallery_pop_window_view, null);
        Button button = (Button) inflate.findViewById(R.id.buttonCancel);
        Button button2 = (Button) inflate.findViewById(R.id.buttonCheck);
        this.selectedCountText = (TextView) inflate.findViewById(R.id.textCount);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content.
        this.selectionPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, -2);
        button.setOnClickListener(new GalleryActionListener(this, 0));
        // buttonCancel clears the selection through GalleryActionListener action 0. buttonCheck is
        // handled by DeviceActionClickListener with code 3.
        button2.setOnClickListener(new DeviceActionClickListener(3, this, button2));
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onViewCreated didn't reach popup creation.
        // Dismissing keeps the popup from staying on screen after the fragment's views are gone.
        if (selectionPopup != null && selectionPopup.isShowing()) {
            selectionPopup.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Does a linear, case-sensitive suffix check against a string-array resource and returns at
     * the first hit. For example, if the array held ".mp4", "clip.mp4" matches but "clip.MP4"
     * doesn't. An empty array gives false.
     */
    public final boolean endsWithAnyOf(int i, String str) {
        String[] stringArray = getResources().getStringArray(i);
        int length = stringArray.length;
        boolean z = false;
        int i2 = 0;
        while (true) {
            if (i2 < length) {
                if (str.endsWith(stringArray[i2])) {
                    z = true;
                    break;
                } else {
                    i2++;
                }
            } else {
                break;
            }
        }
        return z;
    }

    /**
     * Removes each entry whose uri can't be opened read-only (IOException) or whose content
     * BitmapFactory can't decode (null result). Removal goes through the iterator so the loop
     * stays valid. It runs on first load and again after a delete.
     */
    public final void removeUnreadablePictures() {
        Iterator<PictureItem> it = this.pictures.iterator();
        while (it.hasNext()) {
            Uri uri = it.next().uri;
            try {
                ParcelFileDescriptor openFileDescriptor = requireContext().getContentResolver().openFileDescriptor(uri, "r");
                if (openFileDescriptor == null) {
                    it.remove();
                    return;
                }
                if (BitmapFactory.decodeFileDescriptor(openFileDescriptor.getFileDescriptor()) == null) {
                    it.remove();
                }
                openFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
                it.remove();
            }
        }
    }

    /**
     * Grid adapter over the fragment's pictures list. checkedItems decides which cells show the
     * selection overlay and is set to selectedItems after each change.
     */
    public final class PictureAdapter extends BaseAdapter {
        public final java.util.ArrayList<PictureItem> pictures;
        public final LayoutInflater inflater;
        public HashMap<Uri, Boolean> checkedItems = new HashMap<>();

        public PictureAdapter(FragmentActivity context, ArrayList arrayList) {
            this.inflater = LayoutInflater.from(context);
            this.pictures = arrayList;
        }

        @Override
        public final int getCount() {
            return pictures.size();
        }

        @Override
        public final Object getItem(int i) {
            return pictures.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return (long) i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.view_pet_camera_picture_grid_item, viewGroup, false);
            }
            ImageView imageView = view.findViewById(R.id.image);
            ImageView imageView2 = view.findViewById(R.id.imageSelect);
            TextView textView = view.findViewById(R.id.textName);
            String str = pictures.get(i).name;
            int length = str.length();
            // The label drops the first 10 and last 4 characters; for example,
            // "ABCDEFGHIJclip01.jpg" (20 chars) shows as "clip01". A name of 13 characters or
            // fewer doesn't set the label.
            if (length > 13) {
                textView.setText(str.substring(10, length - 4));
            }
            // On API 29 and later the 200x200 thumbnail is loaded synchronously inside getView. A
            // failure is logged, and the cell keeps whatever bitmap it had. Older releases let
            // Glide load the uri asynchronously, showing the placeholder while loading and on
            // error.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    imageView.setImageBitmap(CompatUtils.loadThumbnail(requireContext().getContentResolver(), pictures.get(i).uri, new Size(200, 200)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Context context = requireContext();
                RequestManager requestManager = Glide.with(context);
                Uri uri = this.pictures.get(i).uri;
                requestManager.load(uri).placeholder(R.drawable.camera_image_load_picture_placeholder)
                        .error(R.drawable.camera_image_load_picture_placeholder).into(imageView);
            }
            // Visibility is set both ways so a recycled cell doesn't keep the previous item's
            // check mark.
            if (this.checkedItems.containsKey(this.pictures.get(i).uri)) {
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Plain holder. name comes from _display_name, and uri is the MediaStore content uri built
     * from _id.
     */
    public static final class PictureItem {
        public String name;
        public Uri uri;
    }
}
