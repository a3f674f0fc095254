/*
 * Holds fixed timing, TTL and port settings for discovery sends, and picks the target address for
 * each send through nextAddress, which advances a static counter shared by every instance whenever
 * broadcast is off.
 */
package discovery;

public final class DiscoveryConfig implements DiscoverySettings {
    /**
     * Shared by all instances, so the rotation continues across configs.
     */
    public static int addressCounter;

    /**
     * Because this is final and true, nextAddress returns the broadcast address.
     */
    public final boolean useBroadcast = true;
    public final long initialDelayMs = 8L;
    public final long retryDelayMs = 8L;
    public final long sendIntervalMs = 2000L;
    public final long responseTimeoutMs = 4000L;
    public final int minTtl = 1;
    public final int maxTtl = 1;
    public final int hopLimit = 6;
    public final int burstCount = 4;
    public final int multicastGroupSize = 11;
    public final int discoveryPort = 18266;
    public final int replyPort = 7001;
    public final int shortTimeoutMs = 15000;
    public final int longTimeoutMs = 45000;
    public final int threadCount = 1;
    public int sequence = 1;

    // Broadcast address, or a rotating 234.x.x.x multicast address when broadcast is off
    public final String nextAddress() {
        if (this.useBroadcast) {
            return "255.255.255.255";
        }
        int group = addressCounter++ % 100 + 1;
        return "234." + group + "." + group + "." + group;
    }
}
