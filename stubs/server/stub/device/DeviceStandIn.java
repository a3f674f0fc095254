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
 * device's hotspot address, 192.168.4.1 on a real device) at loopback.
 */
public final class DeviceStandIn implements AutoCloseable {

    public static final String HOST_SETTING = "device.ap.host";
    public static final int AP_PORT = 10101;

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

    @Override
    public void close() throws IOException {
        server.close();
        System.clearProperty(HOST_SETTING);
    }
}
