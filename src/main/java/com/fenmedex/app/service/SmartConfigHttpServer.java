/*
 * Embedded NanoHTTPD server on port 8080 that receives a device's smart-config result as a JSON
 * POST to /smartcfg. A successful result becomes a DeviceInfo, which is posted on the app EventBus
 * as a LanDiscoveryDeviceEvent. The device gets a JSON reply whose code is 0 or -1.
 */
package com.fenmedex.app.service;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import event.LanDiscoveryDeviceEvent;

import fi.iki.elonen.NanoHTTPD;

import com.orhanobut.logger.Logger;

import app.util.EventBus;

public final class SmartConfigHttpServer extends NanoHTTPD {

    /**
     * AUTO_CLOSE_SOURCE is turned off so Jackson leaves the request stream open for NanoHTTPD's
     * connection.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .disable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

    /** The local port the device posts its smart-config result to (chosen; no caller names one). */
    public static final int PORT = 8080;

    public SmartConfigHttpServer() {
        super(PORT);
    }

    @Override
    public Response serve(@NonNull final IHTTPSession session) {
        try {
            final String uri = session.getUri();
            if ("/smartcfg".equals(uri)) {
                return handleSmartConfig(session);
            } else {
                // Any other path gets NanoHTTPD's default handling.
                return super.serve(session);
            }
        } catch (ResponseException e) {
            String message = e.getMessage();
            return newFixedLengthResponse(e.getStatus(), "text/plain", message);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.getMessage());
        }
    }

    private static Response handleSmartConfig(IHTTPSession session) throws Exception {

        if (!Method.POST.equals(session.getMethod())) {
            throw new ResponseException(Response.Status.METHOD_NOT_ALLOWED, "METHOD_NOT_ALLOWED");
        }

        JsonNode jsonNode = mapper.readTree(session.getInputStream());
        Logger.v("smart config result:" + jsonNode.toString());

        ObjectNode node = mapper.createObjectNode();
        // Missing fields read as defaults: no smartcfg_success gives false and code -1, a missing
        // sn gives an empty string, and a missing type or subtype gives 0.
        if (jsonNode.path("smartcfg_success").asBoolean()) {
            node.put("code", 0);

            String sn = jsonNode.path("sn").asText();
            int type = jsonNode.path("type").asInt();
            int subtype = jsonNode.path("subtype").asInt();

            LocalDiscoverService.DeviceInfo deviceInfo = new LocalDiscoverService.DeviceInfo(sn, type, subtype);
            EventBus.INSTANCE.post(new LanDiscoveryDeviceEvent(deviceInfo));
        } else {
            node.put("code", -1);
        }
        // The HTTP status is 200 in both cases; success or failure is carried only by code.
        return newFixedLengthResponse(Response.Status.OK, "application/json", node.toString());
    }
}
