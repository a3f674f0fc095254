/*
 * Handles the gallery's two selection buttons. Action 0 is the popup's cancel button and clears
 * the selection. Any other action (1, the delete button) deletes each selected picture through the
 * ContentResolver. Both paths clear fragment.selectedItems, which is the same map object the
 * adapter reads as checkedItems, then call notifyDataSetChanged so the check marks redraw.
 */
package app.camera.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

public final class GalleryActionListener implements View.OnClickListener {

    public final int action;
    public final PetCameraGalleryFragment fragment;

    public GalleryActionListener(PetCameraGalleryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        HashMap<Uri, Boolean> hashMap;
        int i = action;
        PetCameraGalleryFragment fragment = this.fragment;
        switch (i) {
            case 0:
                hashMap = fragment.selectedItems;
                hashMap.clear();
                ((Button) fragment.binding.c).setVisibility(View.GONE);
                PetCameraGalleryFragment.PictureAdapter adapter = fragment.adapter;
                adapter.checkedItems = hashMap;
                adapter.notifyDataSetChanged();
                fragment.selectionPopup.dismiss();
                break;
            default:
                int i2 = 0;
                while (true) {
                    // Walks pictures by index and deletes only entries whose uri is in the
                    // selection. The list itself isn't changed here, so indices stay valid for the
                    // whole loop.
                    if (i2 >= fragment.pictures.size()) {
                        hashMap = fragment.selectedItems;
                        break;
                    } else {
                        PetCameraGalleryFragment.PictureItem item = fragment.pictures.get(i2);
                        hashMap = fragment.selectedItems;
                        if (hashMap.containsKey(item.uri)) {
                            fragment.requireContext().getContentResolver().delete(item.uri, null, null);
                        }
                        i2++;
                    }
                }
                hashMap.clear();
                // pictures is not re-queried, so an entry leaves the grid only if
                // removeUnreadablePictures can no longer open or decode its uri.
                fragment.removeUnreadablePictures();
                PetCameraGalleryFragment.PictureAdapter adapter2 = fragment.adapter;
                adapter2.checkedItems = hashMap;
                adapter2.notifyDataSetChanged();
                if (fragment.selectionPopup.isShowing()) {
                    fragment.selectionPopup.dismiss();
                    ((Button) fragment.binding.c).setVisibility(View.GONE);
                    break;
                }
                break;
        }
    }
}
