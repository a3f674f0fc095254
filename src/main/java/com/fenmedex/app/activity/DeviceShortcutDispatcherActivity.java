/*
 * Shortcut entry activity with no layout. It reads sn and type from the intent data and builds the
 * detail intent for that type from DeviceTypeRegistry. It then looks the serial up among the
 * user's devices and hands a match, with the prepared intent, to TaggedDispatcher kind 6.
 */
package com.fenmedex.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.callback.ActivityCallbacks;
import app.device.type.DeviceTypeRegistry;
import app.ui.TaggedDispatcher;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * Opened by a device's launcher shortcut (data neutral://device?sn=..&type=..&subtype=..). Finds
 * the device among the user's devices and opens its screen with the "device" extra, then closes.
 */
public class DeviceShortcutDispatcherActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String sn = data == null ? null : data.getQueryParameter("sn");
        String type = data == null ? null : data.getQueryParameter("type");
        // Only an all-digit type reaches parseInt, so "abc" or a missing type yields no screen.
        Intent screen = type == null || !type.matches("\\d+") ? null
                : DeviceTypeRegistry.forType(Integer.parseInt(type)).getDetailIntent(this);
        // Without a serial or a screen, the user gets a toast and the activity closes before any
        // request is sent.
        if (sn == null || screen == null) {
            Toast.makeText(this, getString(R.string.tex_no_activity), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Single<DeviceApi.HouseState> state = DeviceApi.getUserInfoCompat();
        // Maybe.fromOptional completes empty when no device id equals sn. ActivityCallbacks kind 2
        // then handles that empty case, just as it handles a failed request.
        Maybe<Device> found = state.flatMapMaybe(s -> Maybe.fromOptional(s.devices.stream().filter(d -> sn.equals(d.deviceId)).findFirst()))
                .doOnSubscribe(new ActivityCallbacks(this, 0))
                .doFinally(new ActivityCallbacks(this, 0))
                .doFinally(new ActivityCallbacks(this, 1));
        found.to(bindUntilDestroy())
                .subscribe(new TaggedDispatcher(6, this, screen), new ActivityCallbacks(this, 2), new ActivityCallbacks(this, 2));
    }
}
