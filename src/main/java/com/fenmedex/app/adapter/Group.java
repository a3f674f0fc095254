/*
 * Parcelable group record with a type, name, sort order and category. toString returns the name,
 * so string-based views display it directly.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ui.GroupCategory;

public class Group implements Parcelable {

    public final Integer type;
    public String name;
    public final int sortOrder;
    public final GroupCategory category;

    public Group(Integer type, String name, GroupCategory category, int sortOrder) {
        super();
        this.type = type;
        this.name = name;
        this.category = category;
        this.sortOrder = sortOrder;
    }

    /**
     * Field order must match writeToParcel. The category is sent as its code and restored through
     * GroupCategory.fromCode.
     */
    public Group(Parcel in) {
        type = in.readInt();
        name = in.readString();
        sortOrder = in.readInt();
        category = GroupCategory.fromCode(in.readInt());
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // type is unboxed and category is dereferenced here, so both must be non-null to parcel a
        // group.
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(sortOrder);
        dest.writeInt(category.code);
    }

    @Override
    @NonNull
    public final String toString() {
        return name;
    }
}
