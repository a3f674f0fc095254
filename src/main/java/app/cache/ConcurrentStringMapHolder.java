/*
 * Mutable holder pairing a string key with a concurrent hash map.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentStringMapHolder {

    public final ConcurrentHashMap entries = new ConcurrentHashMap<>(16);

    public String key;

}
