package com.huawei.agconnect;

import java.io.InputStream;

/**
 * Stand-in for Huawei AGConnect (not served): the options the service is started with, the
 * app's agconnect-services configuration and its package name.
 */
public class AGConnectOptionsBuilder {

    InputStream inputStream;
    String packageName;

    public AGConnectOptionsBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    public AGConnectOptionsBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
