/*
 * Gives infrared set-top-box key items view type 1 when their label is null or empty, and type 0
 * otherwise.
 */
package com.fenmedex.app.device.infrared.tvAndStb.stb;

import android.text.TextUtils;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

// 红外电视机顶盒
public final class StbItemTypeDelegate extends MultiTypeDelegate<ActivityDeviceInfraredStb.KeyItem> {
    @Override
    public final int getItemType(ActivityDeviceInfraredStb.KeyItem item) {
        return TextUtils.isEmpty(item.label) ? 1 : 0;
    }
}
