/*
 * Sets up Bugly crash reporting with a UserStrategy. The strategy fixes the channel to "Neutral",
 * allows uploads only from the main process and reports the device as Build.MANUFACTURER and
 * Build.MODEL joined by a space. The strategy must be complete before initCrashReport reads it,
 * and the development-device flag is set afterwards on the running reporter.
 */
package com.fenmedex.app.initializer;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(BuglyInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        logger.info("初始化Bugly");

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel("Neutral");
        // True only when the current process name equals the package name, which is the main
        // process; in any other process this flag is false.
        strategy.setUploadProcess(Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName()));
        strategy.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);

        CrashReport.initCrashReport(context, strategy);

        CrashReport.setIsDevelopmentDevice(context, false);

        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }
}
