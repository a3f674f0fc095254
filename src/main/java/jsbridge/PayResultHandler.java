/*
 * Adapts RxJava value, error and completion callbacks to a dsbridge CompletionHandler, turning
 * each into a BridgeResponse string. The kind given to the constructor picks how accept treats its
 * value, while run reports cancellation with code -3 whatever the kind.
 */
package jsbridge;


import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import wendu.dsbridge.CompletionHandler;

/*
 * Forwards results to a bridge callback; kind 0 reports success, kind 2 returns the
 * given string, every other kind reports the given error with code -1.
 */
public final class PayResultHandler implements Consumer, Action {
    public final CompletionHandler callback;
    /**
     * Selects the branch in accept; run ignores it.
     */
    public final int kind;

    public PayResultHandler(CompletionHandler<String> callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0:
                this.callback.complete(BridgeResponse.success());
                return;
            case 1: {
                // The value must be a Throwable here or the cast throws ClassCastException.
                String localizedMessage = ((Throwable) value).getLocalizedMessage();
                BridgeResponse response = new BridgeResponse(null);
                ObjectNode node = response.body;
                node.put("code", -1);
                node.put("message", localizedMessage);
                this.callback.complete(response.toString());
                return;
            }
            case 2:
                // The value is used as a format string with no arguments, so "%%" becomes "%"
                // while a lone "%s" throws MissingFormatArgumentException.
                this.callback.complete(BridgeResponse.success(String.format((String) value, new Object[0])));
                return;
            default: {
                String localizedMessage = ((Throwable) value).getLocalizedMessage();
                BridgeResponse response = new BridgeResponse(null);
                ObjectNode node = response.body;
                node.put("code", -1);
                node.put("message", localizedMessage);
                this.callback.complete(response.toString());
                return;
            }
        }
    }

    @Override
    public void run() {
        // Every kind falls into the same branch.
        switch (this.kind) {
            case 0:
            default:
                BridgeResponse response = new BridgeResponse(null);
                ObjectNode node = response.body;
                node.put("code", -3);
                node.put("message", "cancelled");
                this.callback.complete(response.toString());
                return;
        }
    }
}
