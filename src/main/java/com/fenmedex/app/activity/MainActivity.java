/*
 * Activity that hosts a NotificationFragment in R.id.container and lets FragmentAttachListener
 * kind 0 act on each fragment as it attaches.
 */
package com.fenmedex.app.activity;

import android.os.Bundle;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.NotificationFragment;
import com.fenmedex.neutral.R;

import app.callback.FragmentAttachListener;

/**
 * A top-level screen holding the notification list; as a top-level screen it shows no up arrow.
 * Each attached NotificationFragment gets its callback through FragmentAttachListener kind 0.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, which restores saved fragments, so restored fragments
        // also reach the listener.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After recreation the restored fragment is kept, which avoids
        // adding a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new NotificationFragment()).commit();
        }
    }
}
