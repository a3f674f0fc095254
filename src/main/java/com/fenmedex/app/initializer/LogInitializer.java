/*
 * Installs the app-wide Logger adapter, which prints through logcat with the tag "Neutral", thread
 * info and one stack frame, and then makes sure the external files directory exists. It has no
 * dependencies, and most other initializers list it, so it runs first.
 */
package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogInitializer implements Initializer<Boolean> {

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        // 日志格式配置
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(true);
        builder.methodCount(1);
        builder.tag("Neutral");
        builder.logStrategy(new LogcatLogStrategy());
        PrettyFormatStrategy config = builder.build();

        Logger.addLogAdapter(new AndroidLogAdapter(config));

        Logger.d("初始化日志服务");
        // File.mkdirs returns true only when it creates the directory; a directory that already
        // exists gives false, and that value becomes this initializer's cached result.
        return context.getExternalFilesDir(null).mkdirs();
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
