/*
 * Shows the remote-learning screen for a device. The learning state, read from the rf433_study
 * status field, is reflected in the hint text, the learning button and three state images.
 * onCreate builds the binding by hand, takes the device from the launching intent and orders the
 * images so that each list index equals a state value; onStatusUpdated then shows only the image
 * for the current state. Both buttons share one ClickDispatcher, so their taps are handled there
 * and not in this class.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c3;

import app.binding.DialogLayoutBinding;
import app.clicklistener.ClickDispatcher;
import views.ViewFinder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

public class ActivityDeviceMelnoNorSystemK9C3RemoteLearning extends DeviceBaseActivity {

    /**
     * Filled in onCreate in state order: index 0 hint, 1 learning, 2 finished, matching the
     * rf433_study values.
     */
    public final ArrayList<ImageView> stateViews = new ArrayList<>();
    public DialogLayoutBinding binding;
    /**
     * This single dispatcher instance handles clicks for both buttons.
     */
    public final ClickDispatcher clickDispatcher = new ClickDispatcher(this, 0);

    @Override
    public final void onToolbarReady() {
        //状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From API 23 the status bar is transparent with dark icons, and older versions get a
            // half-transparent color instead. In both cases the toolbar fits system windows so it
            // stays below the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // A missing field reads as 0, the idle state.
        int rf433Study = status.path("rf433_study").asInt(0);
        // 0 is idle, with the button enabled to start learning. 1 is learning, with the button
        // disabled and relearn hidden. 2 is done, with the button filled and disabled and relearn
        // shown. Any other value matches no case and leaves the text and button as they were.
        switch (rf433Study) {
            case 1:
                binding.textLearning.setText(this.getString(R.string.text_learning_operation_device_to_finish));
                binding.buttonLearning.setText(this.getString(R.string.text_learning));
                binding.buttonLearning.setTextColor(Color.parseColor("#00a5f0"));
                binding.buttonLearning.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#00a5f0")));
                binding.buttonLearning.setEnabled(false);
                binding.buttonReLearning.setVisibility(View.GONE);
                break;
            case 2:
                binding.textLearning.setText(this.getString(R.string.text_learn_success_return_main));
                binding.buttonLearning.setText(this.getString(R.string.text_finish_learn));
                binding.buttonLearning.setTextColor(this.getResources().getColor(R.color.theme_color_white));
                binding.buttonLearning.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#00a5f0")));
                binding.buttonLearning.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00a5f0")));
                binding.buttonLearning.setEnabled(false);
                binding.buttonReLearning.setVisibility(View.VISIBLE);
                break;
            case 0:
                binding.textLearning.setText(this.getString(R.string.text_k9c3_learn_tips));
                binding.buttonLearning.setText(this.getString(R.string.text_learn_remote_control));
                binding.buttonLearning.setTextColor(Color.parseColor("#5F5F5F"));
                binding.buttonLearning.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ABABAB")));
                binding.buttonLearning.setEnabled(true);
                binding.buttonReLearning.setVisibility(View.GONE);
        }
        // Shows the image whose index equals the state and hides the rest. For a negative state or
        // one of 3 and up, all three images are hidden.
        for (int i = 0; i < stateViews.size(); i++) {
            if (i == rf433Study) {
                stateViews.get(i).setVisibility(View.VISIBLE);
            } else {
                stateViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k9c3_remote_learning, null, false);
        // missingId is updated before each lookup, so the exception names the first absent view.
        // The root is cast to RelativeLayout.
        int missingId = R.id.bottom;
        LinearLayout bottom = (LinearLayout) ViewFinder.findChildViewById(view, R.id.bottom);
        if (bottom != null) {
            missingId = R.id.buttonLearning;
            MaterialButton buttonLearning = (MaterialButton) ViewFinder.findChildViewById(view, R.id.buttonLearning);
            if (buttonLearning != null) {
                missingId = R.id.buttonReLearning;
                Button buttonReLearning = (Button) ViewFinder.findChildViewById(view, R.id.buttonReLearning);
                if (buttonReLearning != null) {
                    missingId = R.id.imageFinishLearning;
                    ImageView imageFinishLearning = (ImageView) ViewFinder.findChildViewById(view, R.id.imageFinishLearning);
                    if (imageFinishLearning != null) {
                        missingId = R.id.imageHintLearning;
                        ImageView imageHintLearning = (ImageView) ViewFinder.findChildViewById(view, R.id.imageHintLearning);
                        if (imageHintLearning != null) {
                            missingId = R.id.imageIsLearning;
                            ImageView imageIsLearning = (ImageView) ViewFinder.findChildViewById(view, R.id.imageIsLearning);
                            if (imageIsLearning != null) {
                                missingId = R.id.textLearning;
                                TextView textLearning = (TextView) ViewFinder.findChildViewById(view, R.id.textLearning);
                                if (textLearning != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new DialogLayoutBinding((RelativeLayout) view, bottom, buttonLearning,
                                                buttonReLearning, imageFinishLearning, imageHintLearning, imageIsLearning,
                                                textLearning, toolbar);
                                        setContentView(binding.getRelativeRoot());

                                        // Replaces the inherited device field with the one passed
                                        // in the intent's "device" extra.
                                        device = (Device) getIntent().getParcelableExtra("device");
                                        //讲三个图片放入集合中
                                        stateViews.add(binding.imageHintLearning);
                                        // The add order must stay hint, learning, finished,
                                        // because onStatusUpdated treats the list index as the
                                        // state value.
                                        stateViews.add(binding.imageIsLearning);
                                        stateViews.add(binding.imageFinishLearning);
                                        //设置标题
                                        setTitle(getResources().getString(R.string.text_telecontrol_learning));
                                        //注册监听
                                        binding.buttonLearning.setOnClickListener(clickDispatcher);
                                        binding.buttonReLearning.setOnClickListener(clickDispatcher);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
