/*
 * Drives a sectioned device list in which every row uses one card layout. Device lookups scan the
 * adapter's data list in order by device id, and edits change the Device inside the matching entry
 * before calling setData at that position, so only that row is rebound. For each row, convert
 * shows a section header only when it differs from the previous row's header, then builds a
 * converter chosen by device type and calls bind. Each converter reads the device's live JSON from
 * DeviceRegistry.devices, keyed by device id, and reads its status code through
 * DeviceTypeRegistry.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;

import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;

import java.util.List;

import app.device.store.DeviceRegistry;

import app.util.JsonUtil;

public class RecyclerAdapter extends BaseQuickAdapter<RecyclerAdapter.ItemEntity, RecyclerAdapter.MyBaseViewHolder> {

    public final Context context;

    public RecyclerAdapter(Context context) {
        // Every row inflates this one section card, and convert leaves any entry that is not a
        // DeviceItem unbound.
        super(R.layout.view_app_list_main_device_section_card);
        this.context = context;
    }

    /**
     * Returns the adapter position of the first DeviceItem whose device id equals deviceId, or -1.
     * Non-device entries are skipped but still count toward the index, so the result can be passed
     * straight to remove, getItem and setData.
     */
    public final int indexOfDevice(String deviceId) {
        List<ItemEntity> list = super.getData();
        for (int i = 0; i < list.size(); i++) {
            ItemEntity entity = list.get(i);
            if (!(entity instanceof DeviceItem)) {
                continue;
            }
            DeviceItem deviceItem = (DeviceItem) entity;
            if (deviceItem.t.deviceId.equals(deviceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches entries the same way as indexOfDevice, but returns the first matching entry itself,
     * or null when no device has that id.
     */
    public final DeviceItem findDeviceItem(String deviceId) {
        for (ItemEntity entity : super.getData()) {
            if (!(entity instanceof DeviceItem)) {
                continue;
            }
            DeviceItem deviceItem = (DeviceItem) entity;
            if (deviceItem.t.deviceId.equals(deviceId)) {
                return deviceItem;
            }
        }
        return null;
    }

    /**
     * Counts the device rows whose enabled flag is set. For example, three device rows with two of
     * them enabled give 2, and header-only entries never count.
     */
    public final int countSelectedDevices() {
        int n = 0;
        for (ItemEntity entity : super.getData()) {
            if (!(entity instanceof DeviceItem)) {
                continue;
            }
            DeviceItem deviceItem = (DeviceItem) entity;
            if (deviceItem.t.enabled) {
                n++;
            }
        }
        return n;
    }

    /**
     * An unknown id does nothing, and only the first row with that id is removed.
     */
    public final void removeDevice(String deviceId) {
        int deviceIndex = indexOfDevice(deviceId);
        if (deviceIndex < 0) {
            return;
        }

        super.remove(deviceIndex);
    }

    public final void setDeviceName(String deviceId, String newName) {
        int deviceIndex = indexOfDevice(deviceId);
        if (deviceIndex < 0) {
            return;
        }

        // The cast holds because indexOfDevice only returns positions of DeviceItem entries.
        DeviceItem deviceItem = (DeviceItem) super.getItem(deviceIndex);
        if (deviceItem == null) {
            return;
        }

        // Changes the Device object in place, then setData at the same index rebinds the row so
        // the new name is shown.
        deviceItem.t.name = newName;
        super.setData(deviceIndex, deviceItem);
    }

    public final void setDeviceRemark(String deviceId, String newRemark) {
        int deviceIndex = indexOfDevice(deviceId);
        if (deviceIndex < 0) {
            return;
        }

        DeviceItem deviceItem = (DeviceItem) super.getItem(deviceIndex);
        if (deviceItem == null) {
            return;
        }

        // Uses the same in-place pattern as setDeviceName; the row keeps its entry and header.
        deviceItem.t.remark = newRemark;
        super.setData(deviceIndex, deviceItem);
    }

    /**
     * The password is kept in the device's remark, so this is setDeviceRemark under the name the
     * password dialog calls.
     */
    public final void updatePassword(String deviceId, String password) {
        setDeviceRemark(deviceId, password);
    }

    /**
     * The devices of all device items, in list order.
     */
    public final List<Device> getDevices() {
        // Builds a new list, but it holds the rows' own Device objects, so changing one of them
        // shows up the next time that row is bound.
        List<Device> devices = new java.util.ArrayList<>();
        for (ItemEntity entity : super.getData()) {
            if (entity instanceof DeviceItem) {
                devices.add(((DeviceItem) entity).t);
            }
        }
        return devices;
    }

    public final void replaceDevice(Device newDevice, String deviceId) {
        int deviceIndex = indexOfDevice(deviceId);
        if (deviceIndex < 0) {
            return;
        }

        DeviceItem deviceItem = (DeviceItem) super.getItem(deviceIndex);
        if (deviceItem == null) {
            return;
        }

        // Replaces the Device inside the existing entry instead of inserting a new entry, so the
        // row keeps its header and position.
        deviceItem.t = newDevice;
        super.setData(deviceIndex, deviceItem);
    }

    @Override
    public final void convert(final MyBaseViewHolder holder, ItemEntity item) {
        if (!(item instanceof DeviceItem)) {
            return;
        }

        DeviceItem deviceItem = (DeviceItem) item;

        // Render section header
        int itemIndex = super.getData().indexOf(deviceItem);
        String section;
        if (itemIndex == 0) {
            section = deviceItem.header;
        } else {
            ItemEntity prevItem = super.getData().get(itemIndex - 1);
            if (TextUtils.equals(deviceItem.header, prevItem.header)) {
                // Hide section header if equals to the prev one
                section = null;
            } else {
                section = deviceItem.header;
            }
        }
        // The header view is visible only when section is non-empty. Because ItemEntity starts
        // every header as "", rows without a header hide it.
        holder.setGone(R.id.textViewSectionName, !TextUtils.isEmpty(section)).setText(R.id.textViewSectionName, section);

        // Device switch
        holder.addOnClickListener(R.id.switchCompat);

        // Render device
        DeviceConverter converter;
        Device device = deviceItem.t;
        // Type 67 gets the sub-device rendering and type 85 the std_type rendering; every other
        // type uses the base converter.
        if (device.type == 67) {
            converter = new SubDeviceConverter(holder, deviceItem);
        } else if (device.type == 85) {
            converter = new StdTypeConverter(holder, deviceItem);
        } else {
            converter = new DeviceConverter(holder, deviceItem);
        }
        // A new converter is created on every bind, so the registry data and status it reads are
        // current at bind time.
        converter.bind();
    }

    /**
     * Wraps one Device as a list entry; its header starts as "" from ItemEntity.
     */
    public static final class DeviceItem extends ItemEntity<Device> {

        public DeviceItem(Device data) {
            super(data);
        }
    }

    public static class MyBaseViewHolder extends BaseViewHolder {

        public MyBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds one device row. The constructor looks up the device data and status code once, and
     * bind and the subclass overrides then reuse both.
     */
    public class DeviceConverter extends ConverterBase {

        public final TextView statusView;
        public final ImageView sharedStatusView;
        public final int statusCode;
        public final JsonNode deviceData;

        public DeviceConverter(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);
            this.statusView = (TextView) holder.getView(R.id.devStatus);
            this.sharedStatusView = (ImageView) holder.getView(R.id.image_shared_status);
            // If the registry has no entry for this id, a JSON null node is used. On that node
            // has() returns false and path(...).asInt(0) returns 0, so the subclasses read
            // defaults without null checks.
            this.deviceData = (JsonNode) DeviceRegistry.devices.getOrDefault(super.device.deviceId, JsonUtil.nullNode());
            this.statusCode = DeviceTypeRegistry.forType(super.device.type).getStatus(this.deviceData);
        }

        /**
         * Returns false only for status code 1 and true for 0, 2 or any other code. The subclass
         * overrides ignore this result and return their own.
         */
        public boolean bind() {
            // Set device name
            String name = super.device.name;
            super.holder.setText(R.id.devName, name);

            // Set device icon
            DeviceType deviceType = DeviceTypeRegistry.forType(super.device.type);
            super.holder.setImageResource(R.id.devImage, deviceType.getIconRes());
            ImageView imageView = super.holder.getView(R.id.devImage);
            // Sets the icon's drawable level to a fixed 2 for every status.
            imageView.setImageLevel(2);

            // Fast control button
            DeviceType deviceType2 = DeviceTypeRegistry.forType(super.device.type);
            View fastctl = super.holder.getView(R.id.image_fast_control);
            // The fast-control button appears only when the device type supplies a lite intent for
            // this context.
            fastctl.setVisibility(deviceType2.getLiteIntent(RecyclerAdapter.this.context) != null ? View.VISIBLE : View.GONE);

            // Manage gateway sub-devices
            super.holder.getView(R.id.gateway_conf).setVisibility(deviceType.hasSettings() ? View.VISIBLE : View.GONE);

            // Manage gateway sub-devices
            super.holder.getView(R.id.layoutSubDev).setVisibility(deviceType.hasSettings() ? View.VISIBLE : View.GONE);
            // These click listeners are registered even when their views are hidden.
            super.holder.addOnClickListener(R.id.gateway_conf);
            super.holder.addOnClickListener(R.id.layoutSubDev);
            super.holder.addOnClickListener(R.id.image_fast_control);

            // A status of 1 takes precedence over a flags value of 1. With neither set, the view
            // is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (super.device.status == 1) {
                this.sharedStatusView.setVisibility(View.VISIBLE);
                this.sharedStatusView.setImageResource(R.drawable.device_center_icon_accept);
            } else if (super.device.flags == 1) {
                this.sharedStatusView.setVisibility(View.VISIBLE);
                this.sharedStatusView.setImageResource(R.drawable.device_center_icon_shared);
            } else {
                this.sharedStatusView.setVisibility(View.INVISIBLE);
            }
            // The level is set from the status code even when the view has just been made
            // invisible.
            this.sharedStatusView.setImageLevel(this.statusCode);

            // Status text, falling back to the device id
            String statusText = DeviceTypeRegistry.forType(super.device.type).getStatusText(RecyclerAdapter.this.context, this.deviceData);
            if (statusText == null) {
                statusText = super.device.deviceId;
            }

            this.statusView.setText(statusText);
            // Each of the codes 0, 2 and 1 gets its own text color. Any other code keeps whatever
            // text color the recycled view already had.
            if (this.statusCode == 0) {
                this.statusView.setTextColor(Color.parseColor("#E9A810"));
                return true;
            }
            if (this.statusCode == 2) {
                this.statusView.setTextColor(Color.parseColor("#9A9A9A"));
                return true;
            }
            if (this.statusCode == 1) {
                this.statusView.setTextColor(Color.parseColor("#00A5F0"));
                return false;
            }
            return true;
        }
    }

    /**
     * Adds a sub-device count line after the base binding. It overrides the layoutSubDev
     * visibility that the base set from hasSettings.
     */
    public final class SubDeviceConverter extends DeviceConverter {

        public SubDeviceConverter(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final boolean bind() {
            super.bind();

            ConstraintLayout layoutSubDev = (ConstraintLayout) super.holder.getView(R.id.layoutSubDev);
            TextView subDevStatus = (TextView) super.holder.getView(R.id.subDevStatus);

            // With status code 0 the sub-device line is always hidden, whatever the data holds.
            if (super.statusCode == 0) {
                layoutSubDev.setVisibility(View.GONE);
                return true;
            }

            JsonNode deviceData = super.deviceData;
            if (deviceData.has("subdev_num1")) {
                layoutSubDev.setVisibility(View.VISIBLE);
                int total = deviceData.path("subdev_num1").asInt(0);
                int online = deviceData.path("subdev_online").asInt(0);
                // The plural form is chosen by total and formatted with total and online. For
                // example, subdev_num1 = 3 and subdev_online = 2 give the form for 3, filled with
                // 3 and 2.
                subDevStatus.setText(RecyclerAdapter.this.context.getResources().getQuantityString(R.plurals.text_total_and_online_device, total, total, online));
            } else {
                layoutSubDev.setVisibility(View.GONE);
            }

            // Only codes 1 and 2 recolor the sub-device text; other codes leave its current color.
            if (super.statusCode == 1) {
                subDevStatus.setTextColor(Color.parseColor("#31B276"));

            } else if (super.statusCode == 2) {
                subDevStatus.setTextColor(Color.parseColor("#9A9A9A"));
            }
            return false;
        }
    }

    /**
     * Recolors the status text of devices whose JSON carries std_type, after the base binding has
     * run.
     */
    public final class StdTypeConverter extends DeviceConverter {

        public StdTypeConverter(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final boolean bind() {
            super.bind();
            if (super.statusCode == 0) {
                return true;
            }

            JsonNode deviceData = super.deviceData;
            // If std_type is missing, this reads 0, so the device falls through to coloring by
            // status code.
            int stdType = deviceData.path("std_type").asInt(0);
            TextView statusView = super.statusView;

            // With std_type 1 the color follows relay_on instead of the status code; a missing
            // relay_on counts as off.
            if (stdType == 1) {
                if (deviceData.path("relay_on").asBoolean(false)) {
                    statusView.setTextColor(Color.parseColor("#00A5F0"));
                } else {
                    statusView.setTextColor(Color.parseColor("#9A9A9A"));
                }
                return false;
            }

            if (super.statusCode == 1) {
                statusView.setTextColor(Color.parseColor("#00A5F0"));

            } else if (super.statusCode == 2) {
                statusView.setTextColor(Color.parseColor("#9A9A9A"));
            }
            return false;
        }
    }

    /**
     * Holds the row's holder and the Device taken from the item when the converter is built; later
     * changes to item.t are not picked up.
     */
    public static class ConverterBase {

        public final Device device;
        public final MyBaseViewHolder holder;

        public ConverterBase(MyBaseViewHolder holder, DeviceItem item) {
            this.holder = holder;
            this.device = item.t;
        }
    }

    /**
     * Every entry starts with an empty header, which convert treats as having no section title.
     */
    public abstract static class ItemEntity<T> extends SectionEntity<T> {

        public ItemEntity(T data) {
            super(data);
            super.t = data;
            super.header = "";
        }
    }
}
