/*
 * Drives RpcFragment's two buttons. Mode 0 toggles the connection by the button's selected state,
 * which the fragment's listener sets on open and clears on failure or close. Any other mode sends
 * a request with method "test" whose params carry the typed text, and registers a callback for the
 * reply under a random UUID id.
 */
package demo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.dispatch.DispatchTask;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.utils.websocket.RpcCallbackListener;
import com.fenmedex.app.utils.websocket.RpcClient;
import com.fenmedex.app.utils.websocket.RpcRequest;
import com.fenmedex.app.utils.websocket.WebSocketClient;

import java.time.Duration;

import java.util.UUID;

public final class RpcClickListener implements View.OnClickListener {

    public final int mode;
    public final RpcFragment owner;

    public RpcClickListener(RpcFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // An unselected button means there is no open connection, so the tap connects to
                // the URL typed in fourthView.
                if (!((Button) v).isSelected()) {
                    String url = ((EditText) owner.binding.fourthView).getEditableText().toString();
                    RpcClient previous = owner.rpcClient;
                    // The old socket is cancelled and cleared before rpcClient is replaced, so it
                    // does not stay open alongside the new one.
                    if (previous != null && previous.webSocketClient.webSocket != null) {
                        previous.webSocketClient.webSocket.cancel();
                        previous.webSocketClient.webSocket = null;
                    }
                    // The new client is given a 30-second duration.
                    RpcClient client = new RpcClient(url, Duration.ofSeconds(30L));
                    owner.rpcClient = client;
                    // The callback wraps the fragment's listener, so socket events update the
                    // button and status views.
                    RpcCallbackListener callback = new RpcCallbackListener(client, owner.listener);
                    client.webSocketClient.connect(callback);
                } else {
                    WebSocketClient socket = owner.rpcClient.webSocketClient;
                    okhttp3.WebSocket webSocket = socket.webSocket;
                    if (webSocket != null) {
                        // 1000 is the WebSocket normal-closure code. Clearing the field marks the
                        // client as disconnected.
                        webSocket.close(1000, null);
                        socket.webSocket = null;
                    }
                }
                break;
            }
            default: {
                // Nothing is sent until a client has been created. A non-null client does not by
                // itself mean that its socket is open.
                if (owner.rpcClient != null) {
                    ObjectNode params = JsonUtil.createObjectNode().put("text", ((EditText) owner.binding.thirdView).getEditableText().toString());
                    RpcClient client = owner.rpcClient;
                    RpcResultCallback callback = new RpcResultCallback(owner);
                    String id = UUID.randomUUID().toString();
                    RpcRequest request = new RpcRequest();
                    request.setMethod("test");
                    request.setParams(params);
                    request.setId(id);
                    // The callback is registered before sending, so a reply that arrives at once
                    // can still find it by id.
                    client.pendingCallbacks.put(id, callback);
                    // Drops the pending callback if no response arrives in time
                    client.handler.postDelayed(new DispatchTask(14, client, id), 8000L);
                    // The request is serialized to JSON text with the client's own mapper and sent
                    // as one text frame.
                    String json = client.mapper.valueToTree(request).toString();
                    client.webSocketClient.send(json);
                }
                break;
            }
        }
    }
}
