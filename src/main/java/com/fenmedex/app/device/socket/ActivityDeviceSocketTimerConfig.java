/*
 * Shows a socket device's timer setup screen with two timer rows. onCreate inflates the layout and
 * looks up every required view in a fixed order. Only if all are found does it wrap them in a
 * binding, set it as the content view and give each row a TimerConfigClickListener built with a
 * different integer. onResume fetches the device's JSON from DeviceApi.getByService each time the
 * screen comes back and passes the result or the error to TimerConfigCountConsumer instances.
 * onToolbarReady styles the status bar behind the toolbar.
 */
package com.fenmedex.app.device.socket;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.DeviceApi;

import app.binding.DatePickerDialogBinding;


import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;


import app.device.mapping.TimerConfigClickListener;
import app.device.mapping.TimerConfigCountConsumer;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceSocketTimerConfig extends AbstractDeviceActivity {

    /**
     * Selector value 0, passed to the first row listener and the first consumer; the second of
     * each gets 1.
     */
    public static final int INITIAL_STATE = 0;

    public DatePickerDialogBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_timer_config, null, false);
        // id always holds the view being looked up, so when a lookup returns null the chain falls
        // through with that id and the exception names it; for example, a missing
        // text_loop_message leaves id at R.id.text_loop_message.
        int id = R.id.layout_timer_loop;
        LinearLayout layoutTimerLoop = (LinearLayout) ViewFinder.find(view, R.id.layout_timer_loop);
        if (layoutTimerLoop != null) {
            id = R.id.layout_timer_normal;
            ConstraintLayout layoutTimerNormal = (ConstraintLayout) ViewFinder.find(view, R.id.layout_timer_normal);
            if (layoutTimerNormal != null) {
                id = R.id.text_loop_message;
                TextView textLoopMessage = (TextView) ViewFinder.find(view, R.id.text_loop_message);
                if (textLoopMessage != null) {
                    id = R.id.text_normal_message;
                    TextView textNormalMessage = (TextView) ViewFinder.find(view, R.id.text_normal_message);
                    if (textNormalMessage != null) {
                        id = R.id.text_normal_title;
                        TextView textNormalTitle = (TextView) ViewFinder.find(view, R.id.text_normal_title);
                        if (textNormalTitle != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                            if (toolbar != null) {
                                // The layout root must be a LinearLayout or this cast throws
                                // ClassCastException.
                                binding = new DatePickerDialogBinding((LinearLayout) view, layoutTimerLoop,
                                        layoutTimerNormal, textLoopMessage, textNormalMessage, textNormalTitle, toolbar, 5);
                                setContentView(binding.getRoot());

                                // 普通定时
                                binding.layoutTimerNormal
                                        .setOnClickListener(new TimerConfigClickListener(this, INITIAL_STATE));

                                // 循环定时
                                binding.layoutTimerLoop
                                        .setOnClickListener(new TimerConfigClickListener(this, 1));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName gives the full resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices get a
        // half-transparent color resource instead of a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 添加沉浸标记
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Running in onResume rather than onCreate requests fresh data every time the activity
        // returns to the foreground; device is inherited from AbstractDeviceActivity.
        Single<JsonNode> call = DeviceApi.getByService(device.deviceId);
        // Through the AutoDispose converter, the first consumer receives the JSON on success and
        // the second receives the error.
        call.to(bindUntilDestroy())
                .subscribe(new TimerConfigCountConsumer(this, INITIAL_STATE), new TimerConfigCountConsumer(this, 1));
    }
}
