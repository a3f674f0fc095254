/*
 * Holds a static instance slot and a volatile, initially empty HashMap reference.
 */
package app.config;

import java.util.HashMap;

public final class MapCache {
    public static MapCache instance;
    public volatile HashMap cache = new HashMap<>();
}
