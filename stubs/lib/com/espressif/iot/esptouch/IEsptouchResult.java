/*
 * One device's answer to the configuration.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * Stand-in for Espressif's EspTouch SDK (not served): one device that answered the
 * configuration.
 */
public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();

    InetAddress getInetAddress();

    boolean isCancelled();
}
