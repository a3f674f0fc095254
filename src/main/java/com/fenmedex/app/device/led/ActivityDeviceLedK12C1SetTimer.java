/*
 * Screen with a list view and an add button. onCreate inflates its layout, checks that the list,
 * the add text and the toolbar exist, builds the binding and shows it. It then hands clicks on the
 * add text to a ClickDispatcher created with this activity and code 15.
 */
package com.fenmedex.app.device.led;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import app.clicklistener.ClickDispatcher;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;
import layouts.ActivityDeviceSensorKP7C3Binding;
import views.ViewFinder;

public class ActivityDeviceLedK12C1SetTimer extends BaseActivity {

    public ActivityDeviceSensorKP7C3Binding binding;

    public static final int DEFAULT_SELECTION = 0;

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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_set_timer, null, false);
        int id;
        // id is set before each lookup, so a break leaves the first missing view's ID for the
        // exception below.
        missingId:
        {
            id = R.id.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
            if (listView == null) {
                break missingId;
            }
            id = R.id.textAdd;
            TextView textAdd = (TextView) ViewFinder.findChildViewById(view, R.id.textAdd);
            if (textAdd == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // Built only after all three views were found; the cast assumes the layout's top
            // element is a LinearLayout.
            binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, listView, textAdd, toolbar, 8);
            setContentView(binding.getRoot());

            binding.textAdd.setOnClickListener(new ClickDispatcher(this, 15));
            return;
        }

        // Reached only through a break, naming the first required view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
