/*
 * Shows a scene screen: onCreate inflates the layout, confirms that a RecyclerView and a toolbar
 * exist, and sets the root as the content view. No adapter, listener or binding is created here.
 */
package com.fenmedex.app.device.led;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

public class ActivityDeviceLedK12C1Scene extends BaseActivity {

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_scene, null, false);
        // Look up every required view; the first missing one is reported
        int missingId = R.id.recycler;
        // Each found view is only null-checked, not kept; missingId is advanced first so the throw
        // at the end names whichever view is absent.
        if ((RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler) != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                // The layout's root must be a FrameLayout because of this cast.
                setContentView((FrameLayout) view);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
