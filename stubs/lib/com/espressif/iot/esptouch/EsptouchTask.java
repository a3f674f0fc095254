/*
 * Listens on one UDP socket for device answers until the expected count arrives, the deadline
 * passes or interrupt() is called. interrupt() closes the shared socket so that a blocked receive
 * ends. A run with no answers returns a single failed result carrying the cancel flag.
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Espressif's EspTouch SDK EsptouchTask (not served). A device that took the Wi-Fi
 * credentials answers on UDP port 18266 with its BSSID (6 bytes) and IPv4 address (4 bytes)
 * after one length byte; this task listens for those answers until enough arrived, the time is
 * up or it is interrupted. The credentials themselves are not broadcast here (that part of the
 * SDK, which sends to fixed broadcast addresses, is not reproduced).
 */
public class EsptouchTask {

    private static final String TAG = "__EsptouchTask";
    private static final int LISTEN_PORT = 18266;
    private static final int TIMEOUT_MILLIS = 58000;

    private final String apSsid;
    private final String apBssid;
    private final Context context;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final AtomicBoolean executed = new AtomicBoolean(false);
    private volatile DatagramSocket socket;

    /**
     * apPassword is ignored here, unlike the SDK, which encodes it into what it broadcasts to the
     * device.
     */
    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.context = context;
    }

    /** Blocks until expectTaskResultCount devices answered (0 means any number) or time is up. */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
        }
        if (!executed.compareAndSet(false, true)) {
            throw new IllegalStateException("the Esptouch task could be executed only once");
        }
        Log.d(TAG, "execute() ssid=" + apSsid);
        List<IEsptouchResult> results = new ArrayList<>();
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        try (DatagramSocket listener = new DatagramSocket(LISTEN_PORT)) {
            socket = listener;
            byte[] buffer = new byte[11];
            while (!cancelled.get() && (expectTaskResultCount <= 0 || results.size() < expectTaskResultCount)) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                listener.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    listener.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                if (packet.getLength() < 11) {
                    continue;
                }
                StringBuilder bssid = new StringBuilder();
                for (int i = 1; i <= 6; i++) {
                    bssid.append(String.format(Locale.US, "%02x", buffer[i] & 0xff));
                }
                byte[] ip = {buffer[7], buffer[8], buffer[9], buffer[10]};
                results.add(new Result(true, false, bssid.toString(), InetAddress.getByAddress(ip)));
            }
        } catch (SocketException e) {
            if (!cancelled.get()) {
                Log.w(TAG, "cannot listen for answers", e);
            }
        } catch (IOException e) {
            Log.w(TAG, "listening failed", e);
        } finally {
            socket = null;
        }
        if (results.isEmpty()) {
            results.add(new Result(false, cancelled.get(), null, null));
        }
        return results;
    }

    public void interrupt() {
        Log.d(TAG, "interrupt()");
        cancelled.set(true);
        DatagramSocket current = socket;
        if (current != null) {
            current.close();
        }
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    private static final class Result implements IEsptouchResult {

        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress address;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
