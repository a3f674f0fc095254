package com.huawei.hms.framework.network.grs;

/**
 * Stand-in for Huawei GRS (not served): the brand prefix of the device's asset paths; this
 * build has no brand-specific assets, so it is empty.
 */
public class GrsApp {

    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getBrand(String separator) {
        return "";
    }
}
