/*
 * Schedules StartupTask(0) on the main thread once LogInitializer has run, and returns at once.
 */
package com.fenmedex.app.initializer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import com.orhanobut.logger.Logger;

import app.startup.tasks.StartupTask;

public class SettingsUpgradeInitializer implements Initializer<Void> {

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        // Posting moves the task to a later main-looper message, so the log line below prints
        // before the task runs.
        new Handler(Looper.getMainLooper()).post(new StartupTask(0));

        Logger.d("初始化配置文件迁移服务");
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(LogInitializer.class);
    }
}
