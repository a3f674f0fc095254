/*
 * Shows the preparation step before learning a remote's infrared codes: it inflates the layout,
 * confirms that each required view exists, builds the binding, and fills the picture and tips
 * according to the ir_type extra. The next button is handled by a ClickDispatcher holding this
 * activity, and onToolbarReady styles the status bar the same way as the parameter screen.
 */
package com.fenmedex.app.device.infrared;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import databinding.ActivityTimeListBinding;
import app.clicklistener.ClickDispatcher;
import views.ViewFinder;

public class ActivityDeviceInfraredReadyLearn extends BaseActivity {

    public final static int DEFAULT_INT = 0;
    public int irType;//红外线学习对象类型
    public ActivityTimeListBinding binding;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the root view can be cast to LinearLayout for the binding.
        @SuppressLint("InflateParams") final View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ready_learn, null, false);

        // id tracks the view about to be looked up, so if any lookup returns null the exception
        // below names that missing view.
        int id = R.id.buttonNext;
        MaterialButton buttonNext = (MaterialButton) ViewFinder.find(rootView, R.id.buttonNext);
        if (buttonNext != null) {
            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewFinder.find(rootView, R.id.image_view);
            if (imageView != null) {
                id = R.id.text_tips;
                TextView textTips = (TextView) ViewFinder.find(rootView, R.id.text_tips);
                if (textTips != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        this.binding = new ActivityTimeListBinding((LinearLayout) rootView, buttonNext, imageView, textTips, toolbar, 11);
                        setContentView(this.binding.getRoot());

                        ((MaterialButton) binding.buttonNext).setOnClickListener(new ClickDispatcher(this, 3));
                        // Read after the click listener is attached; a missing extra gives -1.
                        irType = getIntent().getIntExtra("ir_type", -1);

                        // Only type 1 gets the air-conditioner picture and three tip strings
                        // joined by newlines; every other value, -1 included, falls to the TV or
                        // set-top-box picture with a single tip.
                        if (irType == 1) {
                            binding.imageView.setImageResource(R.drawable.air_conditioner_image_ready_learn);
                            String row1 = getString(R.string.text_ready_learn_tips_1);
                            String row2 = getString(R.string.text_ready_learn_tips_2);
                            String row3 = getString(R.string.text_ready_learn_tips_3);
                            String total = row1 + "\n" + row2 + "\n" + row3;
                            binding.textTips.setText(total);
                        } else {
                            binding.imageView.setImageResource(R.drawable.ac_socket_image_tv_ready_learn);
                            String tips = getString(R.string.text_tv_or_stb_learn_ready_tips);
                            binding.textTips.setText(tips);
                        }


                        return;
                    }
                }
            }
        }

        // Reached only when a required view is missing; the resource name comes from the id left
        // by the last lookup.
        String msg = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(msg);
    }

}
