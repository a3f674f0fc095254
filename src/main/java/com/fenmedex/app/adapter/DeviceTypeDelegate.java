/*
 * Picks the row view type for each device item in a multi-type list from its device category: 1
 * for SmartSwitch, 2 for SmartSocket and 0 for every other category.
 */
package com.fenmedex.app.adapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import app.infrared.ui.DeviceType;

public final class DeviceTypeDelegate extends MultiTypeDelegate<SafetyRecyclerAdapter.DeviceItem> {

    @Override
    public final int getItemType(SafetyRecyclerAdapter.DeviceItem item) {
        DeviceType productType = item.t.category;

        if (productType == DeviceType.SmartSwitch) {
            return 1;
        } else if (productType == DeviceType.SmartSocket) {
            return 2;
        } else {
            return 0;
        }
    }
}
