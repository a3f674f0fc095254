/*
 * Handles the two selection buttons of PetVideoGalleryFragment, chosen by the action code passed
 * at construction: 0 is the popup's cancel button, and any other value runs the second branch,
 * which the fragment uses with 1 for the delete button. Both branches end with selectedUris empty,
 * handed back to the adapter and redrawn.
 */
package app.camera.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import app.house.listener.ListConsumer;


import java.util.ArrayList;
import java.util.HashMap;

public final class SelectionClickListener implements View.OnClickListener {

    public final int action;
    public final PetVideoGalleryFragment owner;

    public SelectionClickListener(PetVideoGalleryFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Cancel dismisses the popup without checking that it is showing, so popupWindow must
            // already exist.
            case 0: {
                PetVideoGalleryFragment owner = this.owner;
                HashMap<Uri, Boolean> selectedUris = owner.selectedUris;
                selectedUris.clear();
                app.camera.ui.PetVideoGalleryFragment.VideoAdapter videoAdapter = owner.videoAdapter;
                videoAdapter.checkedUris = selectedUris;
                videoAdapter.notifyDataSetChanged();
                ((Button) owner.binding.c).setVisibility(View.GONE);
                owner.popupWindow.dismiss();
                break;
            }

            default: {
                PetVideoGalleryFragment owner = this.owner;
                (new ArrayList<>(owner.videoItems)).stream()
                        .forEach(new ListConsumer(owner, 2));
                HashMap<Uri, Boolean> selectedUris = owner.selectedUris;
                selectedUris.clear();
                app.camera.ui.PetVideoGalleryFragment.VideoAdapter videoAdapter = owner.videoAdapter;
                videoAdapter.checkedUris = selectedUris;
                videoAdapter.notifyDataSetChanged();
                // The popup is dismissed and the delete button hidden only when the popup is
                // actually up.
                if (owner.popupWindow.isShowing()) {
                    owner.popupWindow.dismiss();
                    ((Button) owner.binding.c).setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
