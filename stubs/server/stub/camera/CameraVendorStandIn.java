package stub.camera;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the camera vendor's version service (an outside server the app asks for a camera
 * model's latest firmware, GET /smart-camera-ucenter/checkDevVer?deviceType=N). It listens on
 * loopback over plain HTTP and points the setting "camera.ucenter.host" (the vendor's host in the
 * app) at itself. It answers {"version": ...} with the firmware offered for that model, null when
 * none is.
 */
public final class CameraVendorStandIn {

    public static final String HOST_SETTING = "camera.ucenter.host";

    private static CameraVendorStandIn shared;

    private final Map<Integer, String> latest = new ConcurrentHashMap<>();
    private final HttpServer server;

    private CameraVendorStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/smart-camera-ucenter/checkDevVer", this::checkDevVer);
        server.start();
        System.setProperty(HOST_SETTING, InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
    }

    /** The one stand-in of this JVM, started on first use. */
    public static synchronized CameraVendorStandIn shared() throws IOException {
        if (shared == null) {
            shared = new CameraVendorStandIn();
        }
        return shared;
    }

    /** The vendor publishes a firmware version (e.g. "1.0.12") for a camera model. */
    public void offer(int deviceType, String version) {
        latest.put(deviceType, version);
    }

    private void checkDevVer(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int type = Integer.parseInt(query.replaceAll(".*deviceType=(-?\\d+).*", "$1"));
        ObjectNode answer = new ObjectMapper().createObjectNode().put("version", latest.get(type));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
