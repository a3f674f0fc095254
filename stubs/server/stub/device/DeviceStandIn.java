package stub.device;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stub.cloud.CloudStore;

/**
 * Stand-in for a device waiting to be configured in access-point mode. It is not the device's
 * firmware: it listens on loopback where the device listens on its own hotspot (TCP port 10101),
 * takes the home Wi-Fi name and password the app sends ({"obj_ssid", "obj_pwd", "server"}),
 * answers with its serial number and type, and then reports in to the cloud stand-in as a device
 * does once it is on the home network. Starting it points the setting "device.ap.host" (the
 * device's hotspot address, 192.168.4.1 on a real device) at loopback, and it stays there after
 * close, so the app's later retries find no device rather than the real address. On the home network it
 * makes itself known to the app's local discovery. Over Bluetooth it gives its advertisement and
 * answers the BluFi frames the app writes (the radio between them is the test's, on Robolectric's
 * Bluetooth shadows).
 */
public final class DeviceStandIn implements AutoCloseable {

    public static final String HOST_SETTING = "device.ap.host";
    public static final int AP_PORT = 10101;
    public static final int DISCOVERY_PORT = 60002;

    private static final ObjectMapper JSON = new ObjectMapper();

    public final String sn;
    public final int type;
    public final int subtype;
    public final String passwd;
    private final CloudStore cloud;
    private final ServerSocket server;

    /** What the app sent last: the home network's name and password and the cloud server. */
    public volatile String ssid;
    public volatile String wifiPassword;
    public volatile String cloudServer;

    public DeviceStandIn(CloudStore cloud, String sn, int type, int subtype, String passwd) throws IOException {
        this.cloud = cloud;
        this.sn = sn;
        this.type = type;
        this.subtype = subtype;
        this.passwd = passwd;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), AP_PORT));
        System.setProperty(HOST_SETTING, InetAddress.getLoopbackAddress().getHostAddress());
        Thread t = new Thread(this::serve, "device-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                answer(s.getInputStream(), s.getOutputStream());
            } catch (IOException e) {
                // the app closed the connection, or the stand-in was closed
            }
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        StringBuilder text = new StringBuilder();
        int n;
        while ((n = in.read(buffer)) != -1) {
            text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            JsonNode msg;
            try {
                msg = JSON.readTree(text.toString());
            } catch (IOException partial) {
                continue;
            }
            text.setLength(0);
            ssid = msg.path("obj_ssid").asText("");
            wifiPassword = msg.path("obj_pwd").asText("");
            cloudServer = msg.path("server").asText("");
            if (ssid.isEmpty()) {
                continue;
            }
            ObjectNode reply = JSON.createObjectNode().put("sn", sn).put("type", type).put("subtype", subtype);
            out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            // On the home network now: the device reports in to the cloud.
            cloud.registerDevice(sn, type, subtype, passwd, JSON.createObjectNode().put("offline", false));
        }
    }

    /**
     * Tells the phone that the device is on the same network, as the device does on the home
     * network: one datagram to the app's discovery port (60002) on loopback, a 12-byte header
     * (24, then operation 6/0 and message 1/1 at bytes 8 to 11) and its serial number and type.
     */
    public void announce() throws IOException {
        byte[] body = JSON.createObjectNode().put("sn", sn).put("type", type).put("subtype", subtype).toString()
                .getBytes(StandardCharsets.UTF_8);
        toApp(1, 12, body);
    }

    /**
     * A device that took the home network's name and password by smart config (the phone's
     * broadcast is not reproduced): it reports in to the cloud and tells the app it is configured,
     * one datagram to the discovery port on loopback, the header with message 1/2, its serial
     * number in bytes 12 to 23 and then its type.
     */
    public void smartConfigured() throws IOException {
        cloud.registerDevice(sn, type, subtype, passwd, JSON.createObjectNode().put("offline", false));
        byte[] body = JSON.createObjectNode().put("type", type).put("subtype", subtype).toString()
                .getBytes(StandardCharsets.UTF_8);
        toApp(2, 24, body);
    }

    /**
     * One datagram to the app's discovery port on loopback: the header (24, operation 6/0, message
     * 1/kind), the serial number in bytes 12 to 23 when the body starts at 24, then the body.
     */
    private void toApp(int kind, int bodyAt, byte[] body) throws IOException {
        byte[] packet = new byte[bodyAt + body.length];
        packet[0] = 24;
        packet[8] = 6;
        packet[10] = 1;
        packet[11] = (byte) kind;
        if (bodyAt == 24) {
            byte[] serial = sn.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(serial, 0, packet, 12, Math.min(12, serial.length));
        }
        System.arraycopy(body, 0, packet, bodyAt, body.length);
        try (java.net.DatagramSocket socket = new java.net.DatagramSocket()) {
            socket.send(new java.net.DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), DISCOVERY_PORT));
        }
    }

    /** The home router's password: a device given another one fails to join; null takes any. */
    public volatile String routerPassword;

    private final java.io.ByteArrayOutputStream blufiData = new java.io.ByteArrayOutputStream();
    private int blufiSequence;

    /**
     * The device's Bluetooth LE advertisement: flags, the BluFi service 0xFFFF, and manufacturer
     * data of company 0xFFFF: its type (2 bytes, little-endian), its serial number as 6 bytes and
     * a checksum byte (the low byte of the sum of the 8 before).
     */
    public byte[] advertisement() {
        byte[] ad = {2, 0x01, 0x06, 3, 0x03, (byte) 0xff, (byte) 0xff, 12, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                (byte) type, (byte) (type >> 8), 0, 0, 0, 0, 0, 0, 0};
        int sum = ad[11] + ad[12];
        for (int i = 0; i < 6; i++) {
            ad[13 + i] = (byte) Integer.parseInt(sn.substring(2 * i, 2 * i + 2), 16);
            sum += ad[13 + i];
        }
        ad[19] = (byte) sum;
        return ad;
    }

    /**
     * One BluFi frame written by the app (type = subtype << 2 | 0 control / 1 data, frame control,
     * sequence, data length, data; plain, no checksum; frame control 0x10: more fragments follow,
     * the first two data bytes give the length left). Custom data (subtype 19) carries {"server"},
     * data 2 and 3 the home network's name and password; control 3 asks the device to join it. The
     * device answers that with its Wi-Fi state (data 15: op mode, station status 0 connected or 1
     * wrong password, soft-AP clients) and, once on the home network, reports in to the cloud.
     * Returns the frame the device notifies, or null.
     */
    public byte[] blufi(byte[] frame) throws IOException {
        int length = frame[3] & 0xff;
        if ((frame[1] & 0x10) != 0) {
            blufiData.write(frame, 6, length - 2);
            return null;
        }
        blufiData.write(frame, 4, length);
        String data = new String(blufiData.toByteArray(), StandardCharsets.UTF_8);
        blufiData.reset();
        switch (frame[0] & 0xff) {
            case 19 << 2 | 1:
                cloudServer = JSON.readTree(data).path("server").asText("");
                return null;
            case 2 << 2 | 1:
                ssid = data;
                return null;
            case 3 << 2 | 1:
                wifiPassword = data;
                return null;
            case 3 << 2:
                boolean joined = routerPassword == null || routerPassword.equals(wifiPassword);
                if (joined) {
                    cloud.registerDevice(sn, type, subtype, passwd, JSON.createObjectNode().put("offline", false));
                }
                return new byte[] {15 << 2 | 1, 0, (byte) blufiSequence++, 3, 1, (byte) (joined ? 0 : 1), 0};
            default:
                return null;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
