/*
 * Hosts a DeviceConfigFragment in layout_fragment and hands it the caller's networkMethod, sn and
 * configDeviceType extras as arguments. onCreate checks each required view, builds the binding,
 * then places a new fragment in the container; the status bar styling matches the other setup
 * screens.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import databinding.ActivityTimeListBinding;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

public class ActivityAppConfigNewDeviceV2 extends BaseActivity {

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_app_config_new_device_v2, null, false);
        // id names the view being checked; the toolbar's id is only assigned after its lookup
        // fails, so the message still names it.
        int id = R.id.image_guide_view;
        ImageView imageGuideView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_guide_view);
        if (imageGuideView != null) {
            id = R.id.layout;
            RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.layout);
            if (layout != null) {
                id = R.id.layout_fragment;
                FrameLayout layoutFragment = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.layout_fragment);
                if (layoutFragment != null) {
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        final ActivityTimeListBinding binding =
                                new ActivityTimeListBinding((LinearLayout) rootView, imageGuideView, layout, layoutFragment, toolbar, 5);
                        setContentView(binding.getRoot());

                        // Missing int extras become -1 for networkMethod and configDeviceType, and
                        // a missing sn becomes null; the fragment gets these values as they are.
                        int networkMethod = getIntent().getIntExtra("networkMethod",-1);

                        Bundle bundle = new Bundle();
                        bundle.putInt("networkMethod", networkMethod);
                        bundle.putString("sn",getIntent().getStringExtra("sn"));
                        bundle.putInt("configDeviceType",getIntent().getIntExtra("configDeviceType",-1));

                        final DeviceConfigFragment fragment = new DeviceConfigFragment();
                        fragment.setArguments(bundle);

                        final androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                        final androidx.fragment.app.FragmentTransaction trans = fragmentManager.beginTransaction();
                        // replace adds no tag and no back stack entry, so back leaves the activity
                        // instead of removing the fragment; after recreation onCreate runs again
                        // and a new fragment replaces the one the manager restored.
                        trans.replace(R.id.layout_fragment, fragment, null);
                        // commit runs the transaction later on the main thread, after onCreate
                        // returns.
                        trans.commit();
                        return;
                    }
                    id = R.id.toolbar;
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
