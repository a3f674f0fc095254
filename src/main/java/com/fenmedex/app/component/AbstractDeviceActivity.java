package com.fenmedex.app.component;

import android.content.Intent;
import android.os.Bundle;

import app.device2.DeviceEventConsumer;

import com.fenmedex.app.adapter.Device;

import event.PasswordErrorEvent;
import event.RemarkChangedEvent;



import app.util.AutoDisposeLifecycle;
import app.util.EventBus;
import io.reactivex.rxjava3.core.Observable;

public abstract class AbstractDeviceActivity extends BaseActivity {

    public Device device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Null when the intent carries no "device" extra.
        device = intent.getParcelableExtra("device");

        // Sticky subscription, so the last RemarkChangedEvent posted before creation is delivered
        // too. It ends on destroy.
        Observable observable = EventBus.INSTANCE.getSticky(RemarkChangedEvent.class);
        bindUntilDestroy().apply(observable).subscribe(new DeviceEventConsumer(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribed on each resume; the scope's default correspondence ends it at the pause that
        // follows, so one subscription is live while the screen is shown.
        Observable s = EventBus.INSTANCE.stream(PasswordErrorEvent.class);
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(s).subscribe(new DeviceEventConsumer(this, 0));
    }
}
