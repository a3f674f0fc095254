/*
 * Parcelable record of one device: an id string, display name and remark, a numeric type and
 * version, and runtime status fields. The id and version are each copied into several alias fields
 * at construction. Those aliases are never parceled; they are rebuilt from deviceId and version
 * when a device is read back.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    public final String deviceId;
    /**
     * The names some screens and listeners read deviceId (the serial number) by.
     */
    public final String id;
    public final String sn;
    public final String serialNumber;
    public String name;
    public String remark;
    public final int type;
    public final int version;
    /**
     * The names some screens read version (the list's "subtype") by. The smart switch screens read
     * it as the highest zero-based switch line.
     */
    public final int variant, subType, deviceType, maxLineIndex, lastSwitchIndex, maxSwitchIndex, deviceTitle;
    public boolean enabled;

    public int status;
    public int flags;
    public String extraData;

    public Device(String deviceId, int type, String name, String remark, int version) {
        this.deviceId = deviceId;
        this.id = this.sn = deviceId;
        this.name = name;
        this.type = type;
        this.version = version;
        this.variant = this.subType = this.deviceType = this.maxLineIndex = version;
        this.lastSwitchIndex = this.maxSwitchIndex = this.deviceTitle = version;
        this.serialNumber = deviceId;
        this.remark = remark;
        this.enabled = true;
    }


    /**
     * Alternate constructor that sets an empty remark and starts the device disabled, unlike the
     * five-argument constructor.
     */
    public Device(int type, int version, String deviceId, String name) {
        this(deviceId, type, name, "", version);
        this.enabled = false;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
     * made to both.
     */
    public Device(Parcel in) {
        deviceId = in.readString();
        id = sn = deviceId;
        name = in.readString();
        remark = in.readString();
        type = in.readInt();
        version = in.readInt();
        variant = subType = deviceType = maxLineIndex = lastSwitchIndex = maxSwitchIndex = deviceTitle = version;
        serialNumber = deviceId;
        // enabled travels as an int: 1 for true and 0 for false.
        enabled = in.readInt() != 0;
        status = in.readInt();
        flags = in.readInt();
        extraData = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeInt(type);
        dest.writeInt(version);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(status);
        dest.writeInt(this.flags);
        dest.writeString(extraData);
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
