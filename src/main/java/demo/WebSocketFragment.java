/*
 * Hosts a plain WebSocket screen. binding holds the views, socket holds the client that
 * WebSocketClickListener creates, and listener updates the connect button and status text from
 * socket events. onViewCreated installs the click listeners, and onDestroyView closes any open
 * socket before the views go away.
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

import com.fenmedex.app.utils.websocket.WebSocketClient;

import okhttp3.Response;

public class WebSocketFragment extends ProgressFragment {

    public TimePickerDialogBinding binding;
    public WebSocketClient socket;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TimePickerDialogBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // socket is null until the first connect tap.
        if (socket != null) {

            okhttp3.WebSocket ws = socket.webSocket;
            if (ws != null) {
                // 1000 is the normal-closure code. Clearing the field leaves the client marked as
                // disconnected.
                ws.close(1000, null);
                socket.webSocket = null;
            }
        }
        super.onDestroyView();
    }

    /**
     * The selected state set here is what WebSocketClickListener reads to decide whether a tap
     * connects or disconnects.
     */
    public final WebSocketClient.ClientCallback listener = new WebSocketClient.ClientCallback() {
        @SuppressLint("SetTextI18n")
        @Override
        public final void onOpen(Response response) {
            ((Button) binding.firstView).setSelected(true);
            ((Button) binding.firstView).setText("断开");
            ((TextView) binding.fifthView).setText("已连接:" + response.request().url());
        }

        // On failure the button returns to its connect state, so the next tap opens a fresh
        // connection.
        @SuppressLint("SetTextI18n")
        @Override
        public final void onFailure(Throwable t, Response response) {
            ((Button) binding.firstView).setSelected(false);
            ((Button) binding.firstView).setText("连接");
            ((TextView) binding.fifthView).setText("失败:" + t.getLocalizedMessage());
        }

        // The status shows the close code and reason separated by colons.
        @SuppressLint("SetTextI18n")
        @Override
        public final void onClose(int code, String reason) {
            ((Button) binding.firstView).setSelected(false);
            ((Button) binding.firstView).setText("连接");
            ((TextView) binding.fifthView).setText("已关闭:" + code + ":" + reason);
        }

        // Each received text message replaces the status line.
        @Override
        public final void onMessage(String message) {
            ((TextView) binding.fifthView).setText(message);
        }

    };

    /**
     * firstView toggles the connection (mode 0); secondView sends the typed text.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new WebSocketClickListener(this, 0));
        ((Button) binding.secondView).setOnClickListener(new WebSocketClickListener(this, 1));
    }
}
