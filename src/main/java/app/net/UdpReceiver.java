/*
 * Binds a broadcast-enabled UDP socket to a port the caller chooses, and returns one received
 * packet per receive() call, blocking with no time limit. The constructor also acquires a Wi-Fi
 * multicast lock when the Wi-Fi service is available. The socket and lock are public fields, so
 * whoever ends the receiving can close and release them.
 */
package app.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UdpReceiver {

	public static final Logger logger = LoggerFactory.getLogger(UdpReceiver.class);

	/**
	 * The socket is created unbound so the constructor can set options before binding; this
	 * initializer can throw SocketException, which the constructor declares.
	 */
	public final DatagramSocket socket = new DatagramSocket(null);
	public WifiManager.MulticastLock multicastLock;

	public UdpReceiver(Context context, int port) throws SocketException {
        this.socket.setBroadcast(true);
        this.socket.setReuseAddress(true);
        // A zero timeout means receive() blocks until a packet arrives or the socket is closed.
        this.socket.setSoTimeout(0);
		this.socket.bind(new InetSocketAddress(port));
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When the service is missing, no lock is taken and multicastLock stays null.
        if (wifiManager != null){
            this.multicastLock = wifiManager.createMulticastLock("UDPServer");
            this.multicastLock.acquire();
        }
	}

	public DatagramPacket receive(int bufferSize) throws IOException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new NetworkOnMainThreadException();
		}
		// Each call gets a fresh buffer, so every returned packet keeps its own data; a longer
		// datagram is cut to bufferSize bytes.
		byte[] buffer = new byte[bufferSize];
		DatagramPacket packet = new DatagramPacket(buffer, bufferSize);
        this.socket.receive(packet);
		return packet;
	}

}
