/*
 * Three shared ApiClient holders, NORMAL, SMALL and LARGE, built with 10000, 3000 and 60000. Each
 * instance gets its base URL and headers suppliers in the constructor.
 */
package app.util;

import app.http.ApiClient;
import com.fenmedex.app.fragment.ActionDispatcher;

public final class ThreadCaches {

    public final static ThreadCaches NORMAL = new ThreadCaches(10000);

    public final static ThreadCaches LARGE;

    public final static ThreadCaches SMALL;

    public final ApiClient cache;

    static {
        SMALL = new ThreadCaches(3000);
        LARGE = new ThreadCaches(60000);
    }

    public ThreadCaches(final int threashold) {
        this.cache = new ApiClient(threashold);
        this.cache.baseUrlSupplier = new ActionDispatcher(21);
        this.cache.headersSupplier = new ActionDispatcher(22);
    }

}
