/*
 * Supplies three RxJava callbacks for SubDeviceFragment. As a BiFunction it merges a sub-device
 * response into a copy of a message and stores any "info" part for the device. As a Predicate it
 * lets values through only while the fragment is visible. As an Action it asks the host to
 * refresh.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import com.orhanobut.logger.Logger;
import app.device.store.ProtectMsgDao;

public final class DeviceInfoSaveAction implements Predicate, BiFunction, Action {
    public final SubDeviceFragment host;

    public DeviceInfoSaveAction(SubDeviceFragment host) {
        this.host = host;
    }

    @Override
    public Object apply(Object t, Object u) {
        JsonNode data = (JsonNode)t;
        JsonNode message = (JsonNode)u;
        SubDeviceFragment subDev = host;
        // The cast requires message to be a JSON object node, otherwise ClassCastException is
        // thrown. deepCopy keeps the caller's message untouched when "info" is set.
        ObjectNode objectNode = (ObjectNode)message.deepCopy();
        if (data.has("info")) {
			Logger.d("kp5c3 subdev rsp msg save:" + data);
            JsonNode info = data.path("info");
            // requireContext throws IllegalStateException if the fragment is no longer attached,
            // which fails this apply call.
            ProtectMsgDao.save(subDev.requireContext(), subDev.device.deviceId, info);
            objectNode.set("info", info);
        }

        return objectNode;
    }

     /**
      * Passes values only while host.isHidden() is false.
      */
     @Override  public boolean test(Object value) {
         return !host.isHidden();
    }

    @Override
    public void run() {
        // Emits 0L on the host's refreshSignal.
        host.refreshSignal.onNext(0L);
    }
}
