/*
 * Creates a background HandlerThread and a Handler on its looper in onCreate and tears both down
 * in onDestroy, logging each lifecycle callback through SLF4J.
 */
package com.fenmedex.app.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyService extends LifecycleService {

    private static final Logger logger = LoggerFactory.getLogger(MyService.class);

    /**
     * Has no methods, so binding yields only a token that gives no access to the service.
     */
    public final class MyServiceBinder extends Binder {
    }

    private final MyServiceBinder binder = new MyServiceBinder();

    @Nullable
    private Handler handler = null;
    private HandlerThread handlerThread = null;

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        logger.info("onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("onCreate");

        handlerThread = new HandlerThread(this.getClass().getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        logger.info("onDestroy");

        // Pending messages are dropped before the looper quits, and both fields are nulled so that
        // a repeated call does nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.info("onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        logger.info("onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logger.info("onUnbind");
        // Returning true makes later binds go through onRebind.
        return true;
    }
}
