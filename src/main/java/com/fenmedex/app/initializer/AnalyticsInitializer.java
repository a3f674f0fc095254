/*
 * Gets the HiAnalytics instance and tags every report with the flavor user property and the
 * channel, both set to "Neutral". Because AGCServiceInitializer is listed as a dependency,
 * androidx.startup initializes AGConnect before HiAnalytics.getInstance is called here, and
 * RemoteConfigInitializer in turn waits on this class.
 */
package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class AnalyticsInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(AnalyticsInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        logger.info("初始化分析服务");
        HiAnalyticsInstance instance = HiAnalytics.getInstance(context);
        instance.setUserProfile("flavor", "Neutral");
        instance.setChannel("Neutral");
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(AGCServiceInitializer.class);
    }
}
