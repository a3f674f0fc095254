package com.huawei.agconnect;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for Huawei AGConnect (not served): started once with the app's configuration, which
 * it reads and keeps; there is no Huawei service to connect to here.
 */
public class AGConnectInstance {

    private static AGConnectInstance instance;
    private final Context context;
    private final String packageName;
    private final String configuration;

    private AGConnectInstance(Context context, String packageName, String configuration) {
        this.context = context;
        this.packageName = packageName;
        this.configuration = configuration;
    }

    /** The started instance, or null before initialize. */
    public static AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public static synchronized void initialize(Context context, AGConnectOptionsBuilder builder) {
        if (instance != null) {
            return;
        }
        String configuration = "";
        if (builder.inputStream != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = builder.inputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                builder.inputStream.close();
                configuration = out.toString("UTF-8");
            } catch (IOException e) {
                Log.w("AGConnectInstance", "cannot read the configuration", e);
            }
        }
        String packageName = builder.packageName != null ? builder.packageName : context.getPackageName();
        instance = new AGConnectInstance(context.getApplicationContext(), packageName, configuration);
    }
}
