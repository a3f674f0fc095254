/*
 * Starts the AGConnect SDK as an androidx.startup initializer. create reads the bundled
 * agconnect_services raw resource, pairs it with the app's package name in an options builder,
 * initializes AGConnectInstance and then turns on network access. dependencies makes
 * LogInitializer run first. AnalyticsInitializer and RemoteConfigInitializer list this class, so
 * AGConnect is set up before either of them touches it.
 */
package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.fenmedex.neutral.R;

import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AGCServiceInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(AGCServiceInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        logger.info("初始化AGConnect服务");
        InputStream inputStream = context.getResources().openRawResource(R.raw.agconnect_services);
        String packageName = context.getPackageName();
        AGConnectOptionsBuilder builder = new AGConnectOptionsBuilder();
        builder.setInputStream(inputStream).setPackageName(packageName);
        AGConnectInstance.initialize(context, builder);
        AccessNetworkManager.getInstance().setAccessNetwork(true);
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }
}
