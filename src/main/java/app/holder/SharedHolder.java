/*
 * Holds one shared instance, a lock object, and a list that starts empty.
 */
package app.holder;

import java.util.ArrayList;

/**
 * 单例持有器
 */
public final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();

    public static final Object LOCK = new Object();

    public final ArrayList items = new ArrayList<>(1);
}
