/*
 * Runnable subtype that declares no members of its own, so its tasks run through run().
 */
package app.config;

public interface AnalyticsTask extends Runnable {
}
