/*
 * A Handler that, once added as an observer to a lifecycle, drops its queued work when that
 * lifecycle is destroyed; all other lifecycle events are ignored.
 */
package com.fenmedex.app.utils;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 可感知声明周期的Handler
 */
public class LifecycleHandler extends Handler implements DefaultLifecycleObserver {

    @Override
    public final void onStart(LifecycleOwner owner) {

    }

    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // A null token matches every pending message and Runnable.
        removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

}
