/*
 * Holds one result as an immutable record of a BSSID, an address and a success flag, plus a
 * mutable cancel flag, and prints all four for logging.
 */
package net.ixletra;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BssidTarget implements Target {
    public final String bssid;
    public final InetAddress address;
    public final boolean success;
    /**
     * Starts false. Because the field is a public AtomicBoolean, it can be flipped from outside,
     * and toString reads its current value.
     */
    public final AtomicBoolean cancelled;

    public BssidTarget(boolean success, String bssid, InetAddress address) {
        this.success = success;
        this.bssid = bssid;
        this.address = address;
        this.cancelled = new AtomicBoolean(false);
    }

    @Override
    public final String getBssid() {
        return this.bssid;
    }

    @Override
    public final String toString() {
        // A null address prints as "null" instead of calling getHostAddress.
        return String.format("bssid=%s, address=%s, suc=%b, cancel=%b", this.bssid, this.address == null ? null : address.getHostAddress(), this.success, this.cancelled.get());
    }
}
