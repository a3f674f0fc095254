/*
 * Picks each KeyItem's layout type: 1 (menu layout) for a null or empty label, 0 (number layout)
 * otherwise.
 */
package com.fenmedex.app.device.infrared.tvAndStb.tv;

import android.text.TextUtils;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

public final class ItemTypeDelegate extends MultiTypeDelegate<ActivityDeviceSelraRia.KeyItem> {
    @Override
    public final int getItemType(ActivityDeviceSelraRia.KeyItem item) {
        return TextUtils.isEmpty(item.label) ? 1 : 0;
    }
}
