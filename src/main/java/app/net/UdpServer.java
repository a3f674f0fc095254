package app.net;

import io.reactivex.rxjava3.core.ObservableEmitter;

import android.content.Context;


import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketException;
import java.net.SocketTimeoutException;


import app.http.CancelAction;

import org.slf4j.Logger;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;

/**
 * Feeds every datagram received on port 60002 to the emitter; datagrams longer than 1024 bytes are
 * truncated to the buffer.
 */
public final class UdpServer implements ObservableOnSubscribe {
	
	public final Context context;
	public final int updPort;
	public final int bufferSize;
	
	public UdpServer(Context context) {
		super();
		this.context = context;
		this.updPort = 60002;
		this.bufferSize = 1024;
	}
	
	/**
	 * Receives UDP packets and passes them to the emitter until it is cancelled.
	 * @param emitter the emitter that receives the packets
	 */
	@Override
	public void subscribe(ObservableEmitter emitter) throws SocketException {
		int bufferSize = this.bufferSize;
		Logger logger = UdpReceiver.logger;
		UdpReceiver receiver = new UdpReceiver(context, updPort);
		emitter.setCancellable(new CancelAction(receiver, 2));
		while (!emitter.isDisposed()) {
			try {
				// The receiver's timeout is 0, so this blocks until a datagram arrives or the
				// socket is closed.
				DatagramPacket request = receiver.receive(bufferSize);
				emitter.onNext(request);
			} catch (SocketTimeoutException e) {
				logger.warn(e.toString());
			} catch (IOException e) {
				logger.warn(e.toString());
				// Only a closed socket, matched by message text, reaches emitter.onComplete(); other I/O
				// errors are logged and the loop keeps receiving.
				if ("Socket closed".equals(e.getMessage())) {
					emitter.onComplete();
				}
			} catch (Exception e) {
				emitter.onError(e);
				e.printStackTrace();
			}
		}
	}

}
