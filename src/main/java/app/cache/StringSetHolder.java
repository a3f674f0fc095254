/*
 * Mutable holder pairing a string key with a set of strings.
 */
package app.cache;

import java.util.Set;

public final class StringSetHolder {

    public Set<String> values;

    public String key;


}
