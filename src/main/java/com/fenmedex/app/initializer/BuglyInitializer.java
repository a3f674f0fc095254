package com.fenmedex.app.initializer;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.crash.a_2;

import wb.b1_2;

public class BuglyInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(BuglyInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        logger.info("初始化Bugly");

        a_2.a_3 strategy = new a_2.a_3();
        synchronized (strategy) {
            strategy.a = "Neutral";
        }
        // 仅在主进程中上报
        strategy.s(Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName()));
        strategy.r(Build.MANUFACTURER + " " + Build.MODEL);

        a_2.a(context, strategy);

        // 标记为非开发设备
        if (!b1_2.a) {
            Log.w("CrashReport", "Can not set 'isDevelopmentDevice' because bugly is disable.");
        } else if (context == null) {
            kb.a_2.r(2, "Context should not be null.");
        } else {
            kb.a_2.r(1, "This is not a development device.");
            wb.a_2.b(context).P = false;
        }

        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }
}
