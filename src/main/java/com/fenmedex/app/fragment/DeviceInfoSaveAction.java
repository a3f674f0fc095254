package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import functions.ActionCallback;
import functions.BiFunction2;
import functions.BiFunctionThrowing;
import logging.Logger;
import app.device.store.ProtectMsgDao;

public final class DeviceInfoSaveAction implements BiFunctionThrowing, BiFunction2, ActionCallback {
    public final SubDeviceFragment host;

    public DeviceInfoSaveAction(SubDeviceFragment host) {
        this.host = host;
    }

    @Override
    public Object apply(Object t, Object u) {
        JsonNode data = (JsonNode)t;
        JsonNode message = (JsonNode)u;
        SubDeviceFragment subDev = host;
        // Works on a deep copy so the incoming message node is never modified; only the copy
        // receives "info".
        ObjectNode objectNode = (ObjectNode)message.deepCopy();
        // Without an "info" key nothing is saved and the copy is returned unchanged.
        if (data.has("info")) {
			Logger.log("kp5c3 subdev rsp msg save:" + data);
            JsonNode info = data.path("info");
            ProtectMsgDao.save(subDev.Y(), subDev.device.deviceId, info);
            objectNode.set("info", info);
        }

        return objectNode;
    }

     /**
      * Passes values only while host.s() is false.
      */
     @Override  public boolean test(Object value) {
         return !host.s();
    }

    @Override
    public void run() {
        host.refreshSignal.emit(0L);
    }
}
