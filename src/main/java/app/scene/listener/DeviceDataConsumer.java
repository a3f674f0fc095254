/*
 * Handles the three stages of loading the device list, chosen by index. Index 0 receives the
 * subscription and shows the loading animation. Index 1 receives the server response and fills the
 * adapter with its sorted devices. Any other index receives the error and shows its localized
 * message as a toast.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;

import app.callbacks.SortComparator;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import io.reactivex.rxjava3.disposables.Disposable;

// 选择设备列表加载过程的回调
public final class DeviceDataConsumer implements Consumer {

    public final int index;
    public final SmartSelectDeviceActivity activity;

    public DeviceDataConsumer(SmartSelectDeviceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        Disposable resp;
        JsonNode devices;

        final int defaultCode = SmartSelectDeviceActivity.DEFAULT_CODE;

        SmartSelectDeviceActivity ac = activity;
        switch (index) {
            case 0: // 显示加载中动画
                resp = (Disposable) value;
                ac.showLoading();
                break;
            case 1: // 显示设备列表
                devices = (JsonNode) value;
                ac.getClass();

                // A response without a dev field gives a missing node whose elements() is empty,
                // so the adapter then receives an empty list.
                JsonNode filtered = devices.path("dev");
                ArrayList deviceList = new ArrayList<>();
                Iterator<JsonNode> it = filtered.elements();
                DeviceFilterConsumer adder = new DeviceFilterConsumer(0, deviceList);
                // Each element goes to a DeviceFilterConsumer built over deviceList, and whatever
                // that leaves in the list is what gets sorted and shown.
                it.forEachRemaining(adder);

                // 排序
                SortComparator sc = new SortComparator(2);
                Collections.sort(deviceList, sc);

                // 刷新数据
                ac.adapter.setNewData(deviceList);
                break;
            default:    // 加载失败
                ac.getClass();
                Throwable t = (Throwable) value;
                String message = t.getLocalizedMessage();
                ToastHelper.show(ac, message);
        }
    }
}
