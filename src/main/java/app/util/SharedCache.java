/*
 * Singleton holding one shared ApiClient constructed with 120000.
 */
package app.util;

import app.http.ApiClient;

public final class SharedCache {

    public final static SharedCache INSTANCE = new SharedCache();

    public final ApiClient cache = new ApiClient(120000);

}
