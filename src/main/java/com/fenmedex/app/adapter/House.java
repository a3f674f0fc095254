/*
 * Parcelable house that holds its own groups and devices, plus an expanded flag for UI state.
 * Parceling writes the id, name and flag, then both lists, reusing the Group and Device creators.
 * A whole house tree therefore crosses a Parcel in one call.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class House implements Parcelable {

    public final int houseId;
    /** The same value as houseId, under the name some callers read. */
    public final int id;
    public final String name;

    public boolean expanded = false;

    public ArrayList<Group> groups = new ArrayList<>();
    public ArrayList<Device> devices = new ArrayList<>();


    public House(int houseId, String name) {
        // Starts collapsed, with fresh empty lists.
        this(houseId, name, false, new ArrayList<>(), new ArrayList<>());
    }

    public House(int houseId, String name, boolean expanded,ArrayList<Group> groups, ArrayList<Device> devices) {
        super();
        this.houseId = houseId;
        this.id = houseId;
        this.name = name;
        this.expanded = expanded;
        this.groups = groups;
        this.devices = devices;
    }

    /**
     * Read order must mirror writeToParcel. id is rebuilt from houseId rather than parceled, and
     * the flag is stored as a single byte.
     */
    public House(Parcel in) {
        houseId = in.readInt();
        id = houseId;
        name = in.readString();
        expanded = in.readByte() != 0;
        groups = in.createTypedArrayList(Group.CREATOR);
        devices = in.createTypedArrayList(Device.CREATOR);
    }

    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel in) {
            return new House(in);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(houseId);
        dest.writeString(name);
        dest.writeByte((byte) (expanded ? 1 : 0));
        // The lists are written after the scalar fields, groups before devices, matching the order
        // of the createTypedArrayList calls.
        dest.writeTypedList(groups);
        dest.writeTypedList(devices);
    }

    @Override
    @NonNull
    public final String toString() {
        return name;
    }
}
