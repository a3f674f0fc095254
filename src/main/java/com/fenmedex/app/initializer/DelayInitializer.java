/*
 * Groups deferred startup work. Initializing this class makes androidx.startup first run
 * BuglyInitializer, AnalyticsInitializer and RemoteConfigInitializer, each after its own
 * dependencies, and create itself only logs that they have finished.
 */
package com.fenmedex.app.initializer;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("EnsureInitializerMetadata")
public class DelayInitializer implements Initializer<Void> {

    public static final Logger logger = LoggerFactory.getLogger(DelayInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        logger.info("延迟初始化加载完成");
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Logged when the dependency list is read, which happens before any of the three
        // initializers runs.
        logger.info("延迟初始化正在加载...");
        return List.of(
                BuglyInitializer.class,
                AnalyticsInitializer.class,
                RemoteConfigInitializer.class
        );
    }
}
