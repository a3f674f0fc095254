/*
 * Two process-wide statics: a cached thread pool for background work and a Handler that posts work
 * back to the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
