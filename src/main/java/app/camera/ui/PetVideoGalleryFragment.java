/*
 * Lists the videos MediaStore holds under a path built from the Movies directory, "/Neutral/" and
 * the device uuid, and shows them in a grid with Glide thumbnails. Tapping a video opens it in an
 * outside viewer. A long press shows a popup bar and the delete button and starts selection mode;
 * while the popup is showing, taps toggle entries in selectedUris and update the count text. The
 * adapter reads that same map through checkedUris, so each change is followed by
 * notifyDataSetChanged. SelectionClickListener clears the selection for both the cancel and the
 * delete button.
 */
package app.camera.ui;

import app.binding.PairViewBinding;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.deeplink.LinkTarget;
import app.json.DeviceUtils;
import app.ui.DeviceActionClickListener;
import com.fenmedex.neutral.R;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;

public class PetVideoGalleryFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Built in onCreateView; the listeners read the delete button back through c and the grid
     * through d, as the casts show.
     */
    public PairViewBinding binding;
    /**
     * Read from the "uuid" fragment argument and used only to build the MediaStore path filter.
     */
    public String deviceUuid;
    /**
     * The same list object the adapter holds as items, so a grid position indexes both lists
     * alike.
     */
    public ArrayList<LinkTarget> videoItems;
    /**
     * Whether this popup is showing is the selection-mode flag that the item click listener tests;
     * it is created in onViewCreated, so the listeners rely on that having run.
     */
    public PopupWindow popupWindow;
    public TextView selectedCountText;
    public VideoAdapter videoAdapter;
    /**
     * Keys are the selected video uris and every value is true; entries are removed rather than
     * set to false, so size() is the selected count.
     */
    public final HashMap<Uri, Boolean> selectedUris = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_pet_camera_video, viewGroup, false);
        // id always holds the view being looked up, so the exception names the first one missing;
        // if the grid is absent, id is already R.id.gridView when the throw runs.
        int id = R.id.buttonDelete;
        Button buttonDelete = (Button) ViewFinder.find(rootView, R.id.buttonDelete);
        if (buttonDelete != null) {
            id = R.id.gridView;
            GridView gridView = (GridView) ViewFinder.find(rootView, R.id.gridView);
            if (gridView != null) {
                binding = new PairViewBinding(
                        (LinearLayout) rootView,
                        buttonDelete,
                        gridView,
                        18
                );
                return binding.getRoot();
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        GridView gridView = (GridView) binding.d;
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);

        ((Button) binding.c).setOnClickListener(new SelectionClickListener(this, 1));

        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        deviceUuid = getArguments().getString("uuid");

        ArrayList<LinkTarget> items = new ArrayList<>();

        String deviceUuid = this.deviceUuid;
        Uri targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String queryString;
        String[] queryArgs;
        // From API 29 the filter matches MediaStore's relative_path column; older versions match
        // the absolute file path in the _data column. The trailing "%" makes either LIKE pattern a
        // prefix match.
        if (Build.VERSION.SDK_INT >= 29) {
            queryString = "relative_path like ? ";
            queryArgs = new String[]{DeviceUtils.appendTwo(
                    new StringBuilder().append(Environment.DIRECTORY_MOVIES).append("/Neutral/"),
                    deviceUuid, "%")};
        } else {
            queryString = "_data like ? ";
            queryArgs = new String[]{DeviceUtils.concat(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    .getAbsolutePath() + "/Neutral/" + deviceUuid, "%")};
        }

        ContentResolver resolver = requireContext().getContentResolver();
        if (resolver != null) {
            // Only the id and display name are fetched, and no sort order is given, so the grid
            // follows the provider's default order.
            Cursor cursor = resolver.query(
                    targetUri,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME},
                    queryString,
                    queryArgs,
                    null
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int nameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    int id = cursor.getInt(idColumnIndex);
                    String name = cursor.getString(nameColumnIndex);
                    LinkTarget linkTarget = new LinkTarget();
                    // The row id is appended to the collection uri to give each video's content
                    // uri; id 42 gives ".../video/media/42".
                    linkTarget.uri = ContentUris.withAppendedId(targetUri, id);
                    linkTarget.title = name;
                    items.add(linkTarget);
                }
                cursor.close();
            }
        }
        this.videoItems = items;

        this.videoAdapter = new VideoAdapter(getActivity(), items);
        ((GridView) binding.d).setAdapter(this.videoAdapter);

        // The two-button popup is inflated twice: checkedView only proves the required views
        // exist, while the buttons wired below and the popup's content come from popupView.
        View popupView = View.inflate(getActivity(), R.layout.view_pet_gallery_pop_window_view, null);
        View checkedView = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_pet_gallery_pop_window_view, null, false);
        // Same first-missing-view tracking as in onCreateView, over the popup's cancel button,
        // check button and count text.
        int checkedViewId = R.id.buttonCancel;
        Button buttonCancel = (Button) ViewFinder.find(checkedView, R.id.buttonCancel);
        if (buttonCancel != null) {
            checkedViewId = R.id.buttonCheck;
            Button buttonCheck = (Button) ViewFinder.find(checkedView, R.id.buttonCheck);
            if (buttonCheck != null) {
                checkedViewId = R.id.textCount;
                TextView textCount = (TextView) ViewFinder.find(checkedView, R.id.textCount);
                if (textCount != null) {
                    LinearLayout layout = (LinearLayout) checkedView;
                    Button cancelButton = (Button) popupView.findViewById(R.id.buttonCancel);
                    Button selectButton = (Button) popupView.findViewById(R.id.buttonCheck);
                    selectedCountText = (TextView) popupView.findViewById(R.id.textCount);
                    popupWindow = new PopupWindow(popupView, -1, -2);
                    cancelButton.setOnClickListener(new SelectionClickListener(this, 0));
                    selectButton.setOnClickListener(new DeviceActionClickListener(
                            4,
                            this,
                            selectButton));
                    return;
                }
            }
        }
        String resourceName = checkedView.getResources().getResourceName(checkedViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so a popup still showing is not left on screen after the fragment's view
        // is destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    public final AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
                    // Selection mode: the tap toggles the item's uri and refreshes both the grid's
                    // check marks and the count text.
                    if (popupWindow.isShowing()) {
                        Uri uri = videoAdapter.items.get(index).uri;
                        if (selectedUris.containsKey(uri)) {
                            selectedUris.remove(uri);
                        } else {
                            selectedUris.put(videoAdapter.items.get(index).uri, true);
                        }
                        VideoAdapter videoAdapter = PetVideoGalleryFragment.this.videoAdapter;
                        HashMap<Uri, Boolean> selectedMap = selectedUris;
                        videoAdapter.checkedUris = selectedMap;
                        videoAdapter.notifyDataSetChanged();
                        // The count comes from the map's size, so it always matches the number of
                        // uris shown as checked.
                        selectedCountText.setText(PetVideoGalleryFragment.this.getString(
                                R.string.text_selected_count, selectedMap.size()));
                    } else {
                        // Outside selection mode the tap opens the video; the name is taken from
                        // videoItems, which is the adapter's list.
                        String name = videoItems.get(index).title;
                        Uri uri = videoItems.get(index).uri;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addFlags(1);
                        if (!hasFileEnding(R.array.fileEndingFlash, name)) {
                            String str = null;
                            if (hasFileEnding(R.array.fileEndingImage, name)) {
                                str = "image/*";
                            } else if (hasFileEnding(R.array.fileEndingAudio, name)) {
                                str = "audio/*";
                            } else if (hasFileEnding(R.array.fileEndingVideo, name)) {
                                str = "video/*";
                            } else if (hasFileEnding(R.array.fileEndingText, name)) {
                                str = "text/*";
                            }
                            if (str != null) {
                                intent.setDataAndType(uri, str);
                            }
                            startActivity(intent);
                        }
                    }
                }
            };

    public final AdapterView.OnItemLongClickListener itemLongClickListener =
            new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapter, View view, int index, long id) {
                    ((Button) binding.c).setVisibility(View.VISIBLE);
                    Rect rect = new Rect();
                    // rect.top is the top of the window's visible frame, used below as the popup's
                    // y offset so the bar sits under the status bar.
                    requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation((GridView) binding.d, 8388659, 0, rect.top);
                        // Only the first long press seeds the selection; while the popup is
                        // showing, a long press leaves selectedUris unchanged.
                        selectedUris.put(videoAdapter.items.get(index).uri, true);
                    }

                    VideoAdapter videoAdapter = PetVideoGalleryFragment.this.videoAdapter;
                    videoAdapter.checkedUris = selectedUris;
                    videoAdapter.notifyDataSetChanged();
                    // Returning true consumes the long press, so the item click listener does not
                    // also run and toggle the item straight back off.
                    return true;
                }
            };

    /**
     * Grid adapter over the video list; the fragment replaces checkedUris with its selectedUris
     * map before each refresh.
     */
    public final class VideoAdapter extends BaseAdapter {

        public final Context context;
        public final ArrayList<LinkTarget> items;
        /**
         * Starts empty so getView can test membership before any selection exists.
         */
        public HashMap<Uri, Boolean> checkedUris = new HashMap<>();

        public VideoAdapter(FragmentActivity activity, ArrayList items) {
            context = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions; the list has no stable ids of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, so every per-item view state below must be set on
            // both branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.view_pet_camera_video_grid_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.image);
            TextView nameText = convertView.findViewById(R.id.textName);
            ArrayList<LinkTarget> items = this.items;
            Uri targetUri = items.get(position).uri;
            Context context = PetVideoGalleryFragment.this.requireContext();
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            Uri uri = items.get(position).uri;
            // Load the video thumbnail, falling back to the video icon
            com.bumptech.glide.RequestBuilder<Drawable> options = requestManager.load(uri)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            // Glide loads a frame of the content uri, center-cropped, and shows the same video
            // icon both while loading and when loading fails.
            options
                    .centerCrop()
                    .placeholder(R.drawable.app_pet_icon_video)
                    .error(R.drawable.app_pet_icon_video)
                    .into(image);
            ImageView selectView = convertView.findViewById(R.id.imageSelect);
            String title = items.get(position).title;
            int length = title.length();
            // Only titles longer than 13 characters set the text, dropping the first ten and last
            // four characters; "0123456789clip.mp4" (18 chars) gives substring(10, 14) = "clip".
            if (length > 13) {
                nameText.setText(title.substring(10, length - 4));
            }
            // The check mark is shown or hidden explicitly because a recycled view keeps whatever
            // state its previous item left.
            if (checkedUris.containsKey(targetUri)) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Tests path against each suffix in a string-array resource and stops at the first match;
     * endsWith is case-sensitive, so "A.MP4" does not match ".mp4", and an empty array gives
     * false.
     */
    public boolean hasFileEnding(int entriesRes, String path) {
        String[] entries = getResources().getStringArray(entriesRes);
        boolean hasEnding = false;
        for (String entry : entries) {
            if (path.endsWith(entry)) {
                hasEnding = true;
                break;
            }
        }
        return hasEnding;
    }
}
