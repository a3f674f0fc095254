/*
 * Sends authentication failures to one handler for the life of the process. In the main process
 * only, it subscribes a TaggedDispatcher built with tag 28 to the EventBus stream of
 * AuthFailureEvent. It also feeds LogoutEvent into the same dispatcher as an AuthFailureEvent
 * carrying null. androidx.startup runs create once, so each stream gets exactly one subscription.
 */
package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

import event.AuthFailureEvent;
import event.LogoutEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


import app.ui.TaggedDispatcher;

import app.util.EventBus;

import io.reactivex.rxjava3.core.Observable;

import rx.scheduler.AndroidSchedulers;

public class AuthFailureListenerInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(AuthFailureListenerInitializer.class);

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        // 仅在主进程中注册
        if (Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            logger.info("初始化认证监听器");
            // This stream has no observeOn, so failures reach the dispatcher on whichever thread
            // posted them; only the logout path below is moved to the main thread.
            Observable authFailures = EventBus.INSTANCE.stream(AuthFailureEvent.class);
            TaggedDispatcher onAuthFailure = new TaggedDispatcher(28, this, context);
            authFailures.subscribe(onAuthFailure);
            // A page's logout signs out the same way, with no message to show, on the main thread
            // (a page calls it on the web view's JavaBridge thread).
            EventBus.INSTANCE.stream(LogoutEvent.class).observeOn(AndroidSchedulers.mainThread()).map(e -> new AuthFailureEvent(null)).subscribe(onAuthFailure);
        }
        return null;
    }
}
