/*
 * Serves NearbyDeviceActivity in two ways. As an RxJava Function it ignores its input and returns
 * the activity adapter's current data list. As item and child click listeners, both forward the
 * tapped Device to onDeviceClicked.
 */
package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.adapter.Device;

import io.reactivex.rxjava3.functions.Function;

public final class NearbyDeviceClickListener implements Function, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    public final NearbyDeviceActivity activity;

    public NearbyDeviceClickListener(NearbyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object object) {
        NearbyDeviceActivity this_ = this.activity;
        return this_.adapter.getData();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NearbyDeviceActivity this_ = this.activity;
        // Reads the Device at position from the activity's own adapter, not from the adapter
        // parameter.
        Device device_item = this_.adapter.getData().get(position);
        this_.onDeviceClicked(device_item);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NearbyDeviceActivity this_ = this.activity;
        Device device_item = this_.adapter.getData().get(position);
        this_.onDeviceClicked(device_item);
    }
}
