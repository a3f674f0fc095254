/*
 * Hosts the RPC connection screen. binding holds the views, rpcClient holds the connection that
 * RpcClickListener creates, and listener updates the connect button and the status text from
 * socket events. onViewCreated installs the click listeners. onDestroyView closes the socket and
 * empties the client's handler and callback maps before the views go away.
 */
package demo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.config.TimePickerDialogBinding;
import app.device2.ProgressFragment;

import com.fenmedex.app.utils.websocket.RpcClient;
import com.fenmedex.app.utils.websocket.WebSocketClient;

import okhttp3.Response;

public class RpcFragment extends ProgressFragment {

    public TimePickerDialogBinding binding;
    public RpcClient rpcClient;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same inflated binding is kept for the listener and the click handlers to read.
        return (this.binding = TimePickerDialogBinding.inflate(inflater, container)).getRoot();
    }

    @Override
    public final void onDestroyView() {
        // rpcClient stays null until the first connect tap, so there is nothing to tear down
        // before then.
        if (rpcClient != null) {
            WebSocketClient ws = rpcClient.webSocketClient;
            okhttp3.WebSocket ws1 = ws.webSocket;
            if (ws1 != null) {
                // Closes with the normal-closure code 1000 and clears the field so the client
                // counts as disconnected.
                ws1.close(1000, null);
                ws.webSocket = null;
            }

            RpcClient rpc = rpcClient;
            // All three maps are emptied so that no handler or pending callback stays registered
            // on the client once the view is gone.
            rpc.notificationHandlers.clear();
            rpc.requestHandlers.clear();
            rpc.pendingCallbacks.clear();
        }

        super.onDestroyView();
    }

    /**
     * The button's selected state set here is what RpcClickListener reads to choose between
     * connecting and disconnecting.
     */
    public final WebSocketClient.ClientCallback listener = new WebSocketClient.ClientCallback() {
        @SuppressLint("SetTextI18n")
        @Override
        public final void onOpen(Response response) {
            ((Button) binding.firstView).setSelected(true);
            ((Button) binding.firstView).setText("断开");
            ((TextView) binding.fifthView).setText("已连接:" + response.request().url());
        }

        // A failure resets the button to its connect state, so the next tap starts a new
        // connection.
        @SuppressLint("SetTextI18n")
        @Override
        public final void onFailure(Throwable t, Response response) {
            ((Button) binding.firstView).setSelected(false);
            ((Button) binding.firstView).setText("连接");
            ((TextView) binding.fifthView).setText("失败:" + t.getLocalizedMessage());
        }

        // The status line shows the close code and reason joined by colons, for example 1000:null
        // after a normal close.
        @SuppressLint("SetTextI18n")
        @Override
        public final void onClose(int code, String reason) {
            ((Button) binding.firstView).setSelected(false);
            ((Button) binding.firstView).setText("连接");
            ((TextView) binding.fifthView).setText("已关闭:" + code + ":" + reason);
        }

        // Each incoming message replaces the status text.
        @Override
        public final void onMessage(String message) {
            ((TextView) binding.fifthView).setText(message);
        }
    };

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new RpcClickListener(this, 0));
        ((Button) binding.secondView).setOnClickListener(new RpcClickListener(this, 1));
    }
}
