/*
 * Singleton ApiClient built with 10000 whose base URL and headers suppliers are set at
 * construction; the headers supplier is given this instance.
 */
package app.util;

import app.device.electricityprice.CallbackDispatcher;
import app.http.ApiClient;
import com.fenmedex.app.fragment.ActionDispatcher;

public final class ServiceCache {

    public final static ServiceCache INSTANCE = new ServiceCache();

    public final ApiClient cache = new ApiClient(10000);

    public ServiceCache() {
        this.cache.baseUrlSupplier = new ActionDispatcher(17);
        this.cache.headersSupplier = new CallbackDispatcher(this, 18);
    }

}
