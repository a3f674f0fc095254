package com.fenmedex.app.utils;

import android.os.Handler;

import androidx.lifecycle.b_2;
import androidx.lifecycle.j_2;

/**
 * 可感知声明周期的Handler
 */
public class LifecycleHandler extends Handler implements b_2 {

    @Override
    public final void a(j_2 owner) {

    }

    @Override
    public final void b() {

    }

    @Override
    public final void d() {

    }

    @Override
    public final void e() {
        // A null token removes every pending callback and message, so nothing queued runs after
        // this point.
        removeCallbacksAndMessages(null);
    }

    @Override
    public final void f() {

    }

    @Override
    public final void g(j_2 owner) {

    }

}
