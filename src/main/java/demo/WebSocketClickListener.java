/*
 * Drives WebSocketFragment's two buttons with a plain WebSocketClient. Mode 0 connects or
 * disconnects according to the button's selected state, which the fragment's listener keeps up to
 * date. Any other mode sends the text from thirdView as it is.
 */
package demo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmedex.app.utils.websocket.WebSocketClient;

import java.time.Duration;

public final class WebSocketClickListener implements View.OnClickListener {

    public final int mode;
    public final WebSocketFragment owner;

    public WebSocketClickListener(WebSocketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                if (!((Button) v).isSelected()) {
                    String url = ((EditText) owner.binding.fourthView).getEditableText().toString();
                    WebSocketClient previous = owner.socket;
                    // Any previous socket is cancelled before owner.socket is replaced, so two
                    // connections are never left open together.
                    if (previous != null && previous.webSocket != null) {
                        previous.webSocket.cancel();
                        previous.webSocket = null;
                    }
                    (owner.socket = new WebSocketClient(url, Duration.ofSeconds(30L))).connect(owner.listener);
                } else {
                    WebSocketClient socket = owner.socket;
                    okhttp3.WebSocket webSocket = socket.webSocket;
                    if (webSocket != null) {
                        // Closes with the normal-closure code 1000, then clears the field so the
                        // client counts as disconnected.
                        webSocket.close(1000, null);
                        socket.webSocket = null;
                    }
                }
                break;
            }
            default: {
                WebSocketClient socket = owner.socket;
                // Nothing is sent before the first connect tap has created a client.
                if (socket != null) {
                    socket.send(((EditText) owner.binding.thirdView).getEditableText().toString());
                }
                break;
            }
        }
    }
}
