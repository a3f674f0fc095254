/*
 * Prepares remote configuration. With developer mode off, it loads local defaults from the
 * remote_config XML resource so values are present before any fetch, and then queues a fetch. It
 * runs after AGCServiceInitializer and AnalyticsInitializer.
 */
package com.fenmedex.app.initializer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.fenmedex.neutral.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteConfigInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(RemoteConfigInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        logger.info("初始化远程配置");
        AGConnectConfig config = AGConnectConfig.getInstance();

        config.setDeveloperMode(false);
        config.applyDefault(R.xml.remote_config);

        // The fetch is posted to the main looper, so it starts only after the main-thread message
        // now running has finished.
        new Handler(Looper.getMainLooper()).post(config::fetch);

        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(AGCServiceInitializer.class, AnalyticsInitializer.class);
    }
}
