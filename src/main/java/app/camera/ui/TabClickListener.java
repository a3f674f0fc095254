/*
 * Switches ActivityAppPetCameraGallery between its photo and video tabs: tab 0 marks the photo
 * button selected and shows fragment 0, and any other value marks the video button selected and
 * shows fragment 1. Each branch sets both buttons, so only one of them stays selected.
 */
package app.camera.ui;

import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.c1Camera.ActivityAppPetCameraGallery;

public final class TabClickListener implements View.OnClickListener {

    public final int tab;
    public final ActivityAppPetCameraGallery gallery;

    public TabClickListener(ActivityAppPetCameraGallery gallery, int tab) {
        this.tab = tab;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        switch (tab) {
            case 0: {
                ActivityAppPetCameraGallery gallery = this.gallery;
                ((Button) gallery.binding.buttonPhoto).setSelected(true);
                gallery.binding.buttonVideo.setSelected(false);
                gallery.showFragment(0);
                break;
            }

            default: {
                ActivityAppPetCameraGallery gallery = this.gallery;
                ((Button) gallery.binding.buttonPhoto).setSelected(false);
                gallery.binding.buttonVideo.setSelected(true);
                gallery.showFragment(1);
                break;
            }
        }
    }
}
