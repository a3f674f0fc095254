/*
 * Consumer that records each String it receives as a key in the given map, with true when index is
 * 0 and false for any other index.
 */
package app.util;

import java.util.function.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class BoolMapPutter implements Consumer {

    public final int index;
    public final Map map;

    public BoolMapPutter(HashMap map, int index) {
        this.index = index;
        this.map = map;
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        switch (this.index) {
            case 0:
                return Consumer.super.andThen(consumer);
            default:
                return Consumer.super.andThen(consumer);
        }
    }

    /**
     * Casting to String throws ClassCastException for other values; a repeated key just overwrites
     * with the same boolean.
     */
    @Override
    public final void accept(Object value) {
        int index = this.index;
        Map map = this.map;
        switch (index) {
            case 0:
                map.put((String) value, true);
                return;
            default:
                map.put((String) value, false);
        }
    }
}
