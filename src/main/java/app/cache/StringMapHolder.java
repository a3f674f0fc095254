/*
 * Mutable holder pairing a string key with a map of header strings.
 */
package app.cache;

import java.util.Map;

public final class StringMapHolder {

    public Map<String, String> headers;

    public String key;

}
