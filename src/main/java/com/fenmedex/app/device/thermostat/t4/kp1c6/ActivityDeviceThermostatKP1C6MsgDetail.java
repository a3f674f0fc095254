/*
 * Shows one device message: the title, content and a timestamp in seconds arrive as intent extras
 * and are written into the inflated layout, with the time shown as local date, hours and minutes.
 * onCreate binds four required views by id and throws if any of them is missing, and
 * onToolbarReady styles the status bar around the toolbar.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import databinding.ActivityTimeListBinding;

import app.clicklistener.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityDeviceThermostatKP1C6MsgDetail extends BaseActivity {
    public static final int DEFAULT = 0;

    public ActivityTimeListBinding binding;
    public Device device;

    @Override
    public final void onToolbarReady() {
        // The light status-bar flag exists only from API 23, so older versions get a
        // half-transparent bar color instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself below the status bar, which is now transparent or
        // translucent and drawn over the content.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_msg_detail, null, false);
        // 记录当前查找的控件 id，缺失时用于报错
        int id = R.id.buttonRelieve;
        Button relieveButton = ViewBindings.findChildViewById(view, R.id.buttonRelieve);
        if (relieveButton != null) {
            id = R.id.textContent;
            TextView contentText = ViewBindings.findChildViewById(view, R.id.textContent);
            if (contentText != null) {
                id = R.id.textDate;
                TextView dateText = ViewBindings.findChildViewById(view, R.id.textDate);
                if (dateText != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // Reached only when all four lookups succeed; on any null the id assigned
                        // last names the missing view in the exception at the end.
                        binding = new ActivityTimeListBinding((LinearLayout) view, relieveButton, contentText,
                                dateText, toolbar, 17);
                        setContentView(binding.getRoot());

                        binding.relieveButton.setOnClickListener(new ClickDispatcher(this, 22));

                        // 接收传过来的 title、content 和时间
                        Intent intent = getIntent();
                        String title = intent.getStringExtra("title");
                        String msgContent = intent.getStringExtra("content");
                        // A missing "t" yields 0, so the date line then shows the epoch in the
                        // local time zone.
                        long msgUnixTimestamp = intent.getLongExtra("t", 0L);
                        // The parcelled device is only stored on the field here; this method does
                        // not read it.
                        device = intent.getParcelableExtra("device");

                        setTitle(title);
                        binding.contentText.setText(msgContent);

                        SimpleDateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        // The extra is in seconds; multiplying by the long 1000L gives
                        // milliseconds without int overflow, e.g. t = 90 becomes 90000 ms.
                        String time = dateTimeformat.format(new Date(msgUnixTimestamp * 1000L));
                        binding.dateText.setText(time);
                        return;
                    }
                }
            }
        }
        // id holds the last view looked up, so the message names the first view that was absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
