/*
 * Singleton holding one shared ApiClient constructed with 10000.
 */
package app.util;

import app.http.ApiClient;

public final class MediumCache {

    public final static MediumCache INSTANCE = new MediumCache();

    public final ApiClient cache = new ApiClient(10000);

}
