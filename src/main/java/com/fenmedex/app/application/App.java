/*
 * Publishes the Application object through a static field, set when onCreate runs.
 */
package com.fenmedex.app.application;

import android.app.Application;

public class App extends Application {

    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }
}
