/*
 * Collects one value per JSON node into a shared list: in modes 0 and 1 this is the node's integer
 * plus one, and in any other mode its text.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class IdValueCollector implements Consumer<JsonNode> {
    public final int mode;
    public final List list;

    public IdValueCollector(int mode, ArrayList list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void accept(JsonNode isCreated) {
        switch (this.mode) {
            case 0:
                // A non-numeric node reads as 0, so it adds 1. For example, a node holding 4 adds
                // 5.
                this.list.add(isCreated.asInt(0) + 1);
                break;
            case 1:
                this.list.add(isCreated.asInt(0) + 1);
                break;
            default:
                // Unlike the numeric modes, this stores the node's text as a String.
                this.list.add(isCreated.asText());
        }
    }
}
