/*
 * Shows a gallery as two tabs, pictures and videos, sharing one frame of the screen. onCreate
 * inflates the layout, checks that each required view exists, wires both tab buttons and marks the
 * pictures tab selected. onStart then asks for read access to storage. A tab click clears both
 * buttons' selection, selects the clicked one and calls showFragment, which builds a new gallery
 * fragment carrying the intent's "uuid" extra and swaps it into the frame. The fragmentManager
 * field is only set in onCreate, so showFragment must not run before it.
 */
package com.fenmedex.app.device.c1Camera;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.device.ui.CallbackDispatcher;
import app.camera.ui.PetCameraGalleryFragment;
import app.camera.ui.PetVideoGalleryFragment;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import databinding.ActivityTimeListBinding;
import app.util.SinglePermissionRequester;
import views.ViewFinder;

/**
 * Only the picture button's look is set at creation; no gallery fragment is placed until
 * showFragment runs.
 */
public class ActivityAppPetCameraGallery  extends BaseActivity {

    /**
     * Passed as the request code to the permission request made in onStart.
     */
    private static final int requestCode = 0;

    /**
     * Set once in onCreate, and only after all four views are found; TabClickListener reads both
     * tab buttons through it.
     */
    public ActivityTimeListBinding binding;
    /**
     * Holds the support fragment manager from onCreate and stays null before that.
     */
    public FragmentManager fragmentManager;

    /**
     * Built during field initialization from this activity and a CallbackDispatcher, so it already
     * exists when onStart uses it.
     */
    public final SinglePermissionRequester permissionRequester = new SinglePermissionRequester(
            this,
           new CallbackDispatcher(this, 3));

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 the status bar can draw dark icons, so it is made fully transparent; older
        // versions lack that flag and get a half-tinted colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad its content clear of the status bar drawn over it.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * One class serves both tabs: index 0 is pictures and 1 is videos, matching the two cases in
     * showFragment.
     */
    static class TabClickListener implements View.OnClickListener {

        private final ActivityAppPetCameraGallery activity;
        private final int index;

        TabClickListener(ActivityAppPetCameraGallery activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            activity.binding.buttonPicture.setSelected(false);
            activity.binding.buttonVideo.setSelected(false);
            // Clearing both buttons before selecting the clicked view keeps exactly one tab
            // selected, even when the same tab is tapped twice.
            v.setSelected(true);
            activity.showFragment(index);
        }
    }

    // The permission callback's name: page 0 is the pictures page.
    public final void loadPage(int index) {
        showFragment(index);
    }

    public final void showFragment(int index) {
        Bundle bundle = new Bundle();
        // A missing "uuid" extra gives null, which is stored in the bundle as null.
        String uuid = getIntent().getStringExtra("uuid");
        bundle.putString("uuid", uuid);
        // Any index other than 0 or 1 matches neither branch and leaves the frame unchanged.
        if (index == 0) {
            Fragment fragment = new PetCameraGalleryFragment();
            fragment.setArguments(bundle);
            FragmentManager manager = fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever fragment sits in layoutFrame first, so switching tabs never
            // stacks galleries; no back-stack entry is added, so Back does not return to the
            // previous tab.
            transaction.replace(R.id.layoutFrame, fragment, null);
            transaction.commit();
        }
        if (index == 1) {
            Fragment fragment = new PetVideoGalleryFragment();
            fragment.setArguments(bundle);
            FragmentManager manager = fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.layoutFrame, fragment, null);
            transaction.commit();
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_pet_camera_gallery, null, false);
        // i always holds the id being looked up, so the exception thrown below names the first
        // view found missing.
        int i = R.id.buttonPicture;
        Button button_picture = (Button) ViewFinder.findChildViewById(root, R.id.buttonPicture);
        if (button_picture != null) {
            i = R.id.buttonVideo;
            Button button_video = (Button) ViewFinder.findChildViewById(root, R.id.buttonVideo);
            if (button_video != null) {
                i = R.id.layoutFrame;
                LinearLayout layout_frame = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layoutFrame);
                if (layout_frame != null) {
                    i = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        // The binding is only built once every lookup has succeeded.
                        this.binding = new ActivityTimeListBinding((LinearLayout) root, button_picture, button_video, layout_frame, toolbar, 7);
                        setContentView(this.binding.getRoot());

                        this.binding.buttonPicture.setOnClickListener(new TabClickListener(this, 0));
                        this.binding.buttonVideo.setOnClickListener(new TabClickListener(this, 1));
                        this.fragmentManager = getSupportFragmentManager();
                        this.binding.buttonPicture.setSelected(true);
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The app name is formatted into the message passed along with the request.
        String s = getString(R.string.app_name);
        String permission_message = getString(R.string.permission_write_external_use_to_edit_picture, s);
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        // Runs on every start, so the request is made again each time the screen comes back to the
        // foreground.
        permissionRequester.request(requestCode, permission, 28, permission_message);
    }
}
