/*
 * Splash activity. onCreate posts next on a main-looper handler, which after 1500 ms opens
 * WelcomeActivity with a fade and finishes; onDestroy removes the pending post.
 */
package com.fenmedex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

/**
 * The launch screen shown after the agreement: the splash image for a moment, then the welcome
 * pages. No ad service is called.
 */
public class AdActivity extends BaseActivity {

    public static final long SHOW_MILLIS = 1500L;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable next = () -> {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
        // Called right after finish, so the fade replaces the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        handler.postDelayed(next, SHOW_MILLIS);
    }

    @Override
    public void onDestroy() {
        // Leaving within the 1.5 s removes the post, so a splash that has closed never opens the
        // welcome pages.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
