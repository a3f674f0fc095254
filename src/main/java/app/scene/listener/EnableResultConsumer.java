/*
 * Applies a successful enable or disable reply for a scene automation row. It replaces that row
 * with a copy whose "enable" field holds the value that was requested; the reply body itself is
 * not read.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.rxjava3.functions.Consumer;

public final class EnableResultConsumer implements Consumer {

    public final IntelAutoFragment.SceneConditionAdapter sceneConditionAdapter;
    public final JsonNode data;
    public final boolean enabled;
    public final int position;

    public EnableResultConsumer(IntelAutoFragment.SceneConditionAdapter sceneConditionAdapter, JsonNode jsonNode, boolean enabled, int position) {
        this.sceneConditionAdapter = sceneConditionAdapter;
        this.data = jsonNode;
        this.enabled = enabled;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) {
        JsonNode jsonNode = (JsonNode) obj;
        IntelAutoFragment.SceneConditionAdapter sceneConditionAdapter = this.sceneConditionAdapter;
        sceneConditionAdapter.getClass();
        // Copying leaves the originally captured node unchanged. The copy is set through
        // owner.adapter at the remembered position, so the list is expected to hold the same row
        // there when the reply arrives.
        ObjectNode it = (ObjectNode) this.data.deepCopy();
        it.put("enable", this.enabled);
        sceneConditionAdapter.owner.adapter.setData(this.position, it);
    }
}
