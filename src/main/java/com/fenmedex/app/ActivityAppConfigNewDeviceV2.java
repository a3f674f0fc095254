/*
 * Hosts ConfigNewDeviceFragment inside this screen's layout_fragment container. onCreate verifies
 * that four views exist in the inflated layout. It then shows the layout and forwards the
 * launching intent's networkMethod, sn and configDeviceType extras to the fragment as arguments.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import ui.ActivityHelper;
import views.ViewFinder;

public class ActivityAppConfigNewDeviceV2 extends BaseActivity {

    @Override
    public void setupToolbar() {
        ActivityHelper.setupToolbar(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_config_new_device_v2, null, false);
        // remembers the first view that could not be found
        int missingId = R.id.image_guide_view;
        // Found views are only checked, not kept; allViewsFound becomes true only when the last
        // lookup, the toolbar, succeeds.
        boolean allViewsFound = false;
        if ((ImageView) ViewFinder.findChildViewById(root, R.id.image_guide_view) != null) {
            missingId = R.id.layout;
            if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.layout) != null) {
                missingId = R.id.layout_fragment;
                if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_fragment) != null) {
                    missingId = R.id.toolbar;
                    if ((Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                        allViewsFound = true;
                    }
                }
            }
        }
        if (!allViewsFound) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        setContentView((LinearLayout) root);

        final int networkMethod = getIntent().getIntExtra("networkMethod", -1);

        // Integer extras default to -1 when absent, and sn is passed on as null if missing, so the
        // fragment receives all three keys in every case.
        Bundle bundle = new Bundle();
        bundle.putInt("networkMethod", networkMethod);
        bundle.putString("sn", getIntent().getStringExtra("sn"));
        bundle.putInt("configDeviceType", getIntent().getIntExtra("configDeviceType", -1));

        Fragment fragment = new ConfigNewDeviceFragment();
        fragment.setArguments(bundle);

        // replace removes any fragment already in layout_fragment before adding this one, and
        // commit schedules the change rather than applying it immediately.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_fragment, fragment, null)
                .commit();
    }
}
