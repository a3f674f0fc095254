/*
 * Maps an id emitted by an RxJava chain to a remote "intel_mgr" call. The id is written into a
 * shared request body together with the current user's id. Mode 0 sends an automation update, and
 * any other mode sends a one-touch configuration. The returned call result lets the chain continue
 * with the server's response.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.jsonrpc.JsonRpcClient;
import com.fenmedex.app.user.AuthStore;
import io.reactivex.rxjava3.functions.Function;

public final class IdUpdateFunction implements Function {
    /**
     * Mutated on every apply, so reusing one instance overwrites the id and user keys of earlier
     * emissions.
     */
    public final ObjectNode body;
    public final int mode;

    public IdUpdateFunction(int mode, ObjectNode body) {
        this.mode = mode;
        this.body = body;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.mode) {
            case 0:
                // The upstream value must be an Integer, or the cast throws a ClassCastException.
                Integer intelAutoId = (Integer) value;
                this.body.put("intel_auto_id", intelAutoId);
                this.body.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                return JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_set_intel_auto_info", this.body);
            default:
                Integer oneTouchId = (Integer) value;
                this.body.put("onetouch_id", oneTouchId);
                this.body.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                return JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_set_onetouch_conf", this.body);
        }
    }
}
