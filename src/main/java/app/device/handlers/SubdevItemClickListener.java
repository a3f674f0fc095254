/*
 * Serves the search screen in two ways: as an Action it hides the loading indicator, and as a list
 * click listener it opens the sub-device info screen for the tapped entry. The listener passes the
 * gateway device, the entry's IEEE address and a display name.
 */
package app.device.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.infrared.ui.DeviceType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;

import io.reactivex.rxjava3.functions.Action;

public final class SubdevItemClickListener implements Action, BaseQuickAdapter.OnItemClickListener {

    public final ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice;

    public SubdevItemClickListener(ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice) {
        this.searchDevice = searchDevice;
    }

    @Override
    public void run() {
        searchDevice.dismissLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 查看设备信息
        var entity = searchDevice.adapter.getData().get(position);
        // position indexes the adapter's current data list, so it must match what is on screen.
        Intent intent = new Intent(searchDevice, ActivityDeviceInfraredGatewayPerfectSubdevInfo.class);
        intent.putExtra("device", searchDevice.device2);
        intent.putExtra("IEEE_addr", entity.path("IEEE_addr").asText(""));
        String name = entity.path("name").asText("");
        // An empty or missing name falls back to the default name for the entry's zonetype, using
        // 0 when zonetype is absent.
        if (TextUtils.isEmpty(name)) {
            name = DeviceType.fromZoneType(entity.path("zonetype").asInt(0)).getDefaultName();
        }
        intent.putExtra("dev_name", name);
        searchDevice.startActivity(intent);

    }
}
