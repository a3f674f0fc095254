/*
 * Does no work of its own: create returns null at once, so running it only forces LogInitializer
 * to run first through its dependency list.
 */
package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StethoInitializer implements Initializer<Void> {

    private static final Logger logger = LoggerFactory.getLogger(StethoInitializer.class);

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }
}
