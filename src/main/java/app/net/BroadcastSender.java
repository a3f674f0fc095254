/*
 * Sends each string in a fixed array as one UDP datagram to a given host on port 60002, with
 * broadcast enabled and the socket bound to a free local port. The work runs in run(), so the
 * object is meant to be handed to a thread or executor. On the main looper thread the first
 * message throws NetworkOnMainThreadException, which is unchecked and is not caught by the
 * IOException handler.
 */
package app.net;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public final class BroadcastSender implements Runnable {
	
	public final String host;
	public final int port;
	public final int localPort;
	public final int timeout;

	public final String[] messages;
	
	public BroadcastSender(String host, String[] messages) {
		super();
		this.host = host;
		// Destination port; UdpServer listens on the same port.
		this.port = 60002;
		// Zero makes bind() pick any free ephemeral port.
		this.localPort = 0;
		this.timeout = 200;
		this.messages = messages;
	}

	@Override
	public void run() {
		String ip = this.host;
		int port = this.port;
		int remotePort = port;
		int localPort = this.localPort;
		int timeout = this.timeout;
		String[] messageArray = this.messages;
		
		try {
			// The socket is created unbound (null address) so the broadcast and reuse options are
			// set before the bind below.
			DatagramSocket socket = new DatagramSocket(null);
			socket.setBroadcast(true);
			socket.setReuseAddress(true);
			socket.setSoTimeout(timeout);
			socket.bind(new InetSocketAddress(localPort));
			InetSocketAddress remoteSocketAddress = new InetSocketAddress(ip, remotePort);
			byte[] msgBuffer;
			int i = 0;
			// One datagram per array entry, in array order; an empty array sends nothing but still
			// opens and closes the socket.
			while(i < messageArray.length) {
				// Encoded with the platform default charset; an IOException from send() leaves the
				// loop, and the remaining messages are not sent.
				msgBuffer = messageArray[i].getBytes();
				if (Looper.myLooper() == Looper.getMainLooper()) {
					throw new NetworkOnMainThreadException();
				}
				DatagramPacket datagramPacket = new DatagramPacket(msgBuffer, msgBuffer.length, remoteSocketAddress);
				socket.send(datagramPacket);
				
				i++;
			}
			socket.close();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
}
