/*
 * Lists nearby devices, each with a title, an add button and a coloured status line. Each bind
 * creates a short-lived binder that looks up the device in the shared deviceStates JSON by its id.
 * The binder then asks DeviceTypeRegistry for a status code and text. Devices of type 85 use a
 * relay binder, which can recolour the status from the relay state. Add-button clicks are
 * registered for the base adapter's child-click listener.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;

import app.device.type.DeviceTypeRegistry;

import java.util.List;

import app.util.JsonUtil;

public class NearbyDeviceAdapter extends BaseQuickAdapter<Device, NearbyDeviceAdapter.MyBaseViewHolder> {

    public final Context context;
    /**
     * State JSON keyed by deviceId. Assigning a new value does not refresh rows by itself; rows
     * pick it up on their next bind.
     */
    public JsonNode deviceStates = JsonUtil.nullNode();

    public NearbyDeviceAdapter(Context context) {
        super(R.layout.view_recycler_item_nearby_device, null);

        this.context = context;
    }


    /**
     * Removes only the first row whose deviceId matches. An unknown id leaves the list unchanged.
     */
    public final void removeDevice(String deviceId) {
        int matchPos = -1;
        List<Device> deviceList = getData();
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).deviceId.equals(deviceId)) {
                matchPos = i;
                break;
            }
        }

        if (matchPos < 0) {
            return;
        }

        remove(matchPos);
    }


    @Override
    public final void convert(MyBaseViewHolder helper, Device item) {

        if (item.type == 85) {
            new RelayViewBinder(helper, item).bind();
        } else {
            new DeviceViewBinder(helper, item).bind();
        }
    }

    public static class DeviceItem {
        public final MyBaseViewHolder holder;
        public final Device device;

        public DeviceItem(MyBaseViewHolder holder, Device device) {
            this.holder = holder;
            this.device = device;
        }

    }

    /**
     * Resolves the state and status code once in its constructor, before bind runs, so the relay
     * subclass sees the same values.
     */
    public class DeviceViewBinder extends DeviceItem {

        public final JsonNode state;
        public final int statusType;
        public final TextView statusView;

        public DeviceViewBinder(MyBaseViewHolder holder, Device device) {
            super(holder, device);

            JsonNode node = deviceStates.path(device.deviceId);
            this.state = node == null ? JsonUtil.nullNode() : node;
            this.statusType = DeviceTypeRegistry.forType(device.type).getStatus(state);

            this.statusView = holder.getView(R.id.text_status);
        }

        public boolean bind() {
            String title = String.format("%s[%s]", device.name, device.deviceId);
            holder.setText(R.id.text_name, title);
            holder.addOnClickListener(R.id.button_add);

            String statusText = DeviceTypeRegistry.forType(device.type)
                    .getStatusText(context, state);

            // If the registry gives no text, the device id is shown instead.
            statusText = statusText == null ? device.deviceId : statusText;

            statusView.setText(statusText);
            // Codes 0, 1 and 2 select the normal, green and grey colours. Any other code leaves
            // whatever colour a recycled view had. Only code 1 returns false.
            if (statusType == 0) {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal));
                return true;
            } else if (statusType == 1) {
                statusView.setTextColor(Color.parseColor("#94b547"));
                return false;
            } else if (statusType == 2) {
                statusView.setTextColor(Color.parseColor("#a1a1a1"));
            }
            return true;
        }
    }

    public final class RelayViewBinder extends DeviceViewBinder {
        public RelayViewBinder(MyBaseViewHolder holder, Device device) {
            super(holder, device);
        }

        /**
         * After the base colouring, a non-zero status is coloured again. With std_type 1, the
         * relay_on flag chooses green or grey; otherwise codes 1 and 2 get the same colours as in
         * the base class. Returns true only for status 0.
         */
        @Override
        public final boolean bind() {
            super.bind();
            if (statusType == 0) {
                return true;
            }

            JsonNode state = this.state;
            int model = state.path("std_type").asInt(0);
            TextView statusView = this.statusView;
            if (model == 1) {
                if (state.path("relay_on").asBoolean(false)) {
                    statusView.setTextColor(Color.parseColor("#94b547"));
                } else {
                    statusView.setTextColor(Color.parseColor("#a1a1a1"));
                }
            } else if (statusType == 1) {
                statusView.setTextColor(Color.parseColor("#94b547"));
            } else if (statusType == 2) {
                statusView.setTextColor(Color.parseColor("#a1a1a1"));
            }
            return false;
        }
    }


    public static class MyBaseViewHolder extends BaseViewHolder {
        public MyBaseViewHolder(View view) {
            super(view);
        }
    }
}
