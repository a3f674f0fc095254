package com.huawei.agconnect.common.network;

/**
 * Stand-in for Huawei AGConnect (not served): whether the SDK may use the network.
 */
public class AccessNetworkManager {

    private static final AccessNetworkManager INSTANCE = new AccessNetworkManager();
    private volatile boolean accessNetwork;

    public static AccessNetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored: nothing here reads it, whereas the SDK uses it to allow or block its own
     * network access.
     */
    public void setAccessNetwork(boolean accessNetwork) {
        this.accessNetwork = accessNetwork;
    }
}
