/*
 * Keeps a SmartConfigHttpServer running for as long as the service lives, starting it in onCreate
 * and stopping it in onDestroy; it can only be started, not bound, because onBind throws.
 */
package com.fenmedex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

public class HttpService extends Service {

    private SmartConfigHttpServer server;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A failure to start is only logged, and the service stays up without a listening server.
        try {
            server = new SmartConfigHttpServer();
            server.start();
            Logger.i("http server started at port %d", server.getListeningPort());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("http error:" + e.getLocalizedMessage());
        }

    }

    @Override
    public void onDestroy() {
        Logger.i("http server onDestroy");
        // The null check covers a constructor that threw in onCreate.
        if (server != null && server.wasStarted()) {
            server.stop();
            server = null;
            Logger.i("http server stopped");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("http server onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
