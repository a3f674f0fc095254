/*
 * Glue between the schedule list of the high-order mode screen and its actions and Rx streams. A
 * tap on a row opens the detail screen to edit that entry, passing its position, JSON text and the
 * device's cached brand and model. A long press opens a bottom-sheet menu whose first button acts
 * on that position through ViewActionListener kind 0xb. As an Rx Function it turns an Integer mode
 * state into display text via getStatusText, and as an Action it dismisses the loading indicator
 * that ModeDataConsumer kind 2 shows.
 */
package app.infrared.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;

import app.binding.PopupMenuBinding;
import app.device.store.DeviceRegistry;
import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import app.house.listener.ViewActionListener;
import app.util.JsonUtil;

public final class ModeListListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Function, Action {

    private final ActivityDeviceInfraredHighOrderMode mode;
    public ModeListListener(ActivityDeviceInfraredHighOrderMode mode) {
        this.mode = mode;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list directly, so it must be in range for the
        // current data.
        JsonNode item = mode.scheduleAdapter.getData().get(position);
        JsonNode _deviceCache = (JsonNode) DeviceRegistry.devices.getOrDefault(mode.device.deviceId, JsonUtil.newObjectNode());
        JsonNode jsonNode = _deviceCache.path("ir_lib_pp");
        String brand = jsonNode.asText("");

        JsonNode _model = _deviceCache.path("ir_lib_xh");
        String model = _model.asText("");

        Intent mIntent = new Intent(mode, ActivityDeviceInfraredHighOrderModeDetail.class);
        mIntent.putExtra("index", position);
        // The entry travels as its JSON text, and the position tells the detail screen which entry
        // to replace, unlike the -1 used for new entries.
        mIntent.putExtra("data", item.toString());
        mIntent.putExtra("brand", brand);
        mIntent.putExtra("model", model);
        mode.startActivityForResult(mIntent, 0xa1);

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        PopupMenuBinding popupBinding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(mode));

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(mode);
        dialog.setContentView(popupBinding.getRoot());
        dialog.show();

        popupBinding.firstActionButton.setOnClickListener(new ViewActionListener(mode, dialog, position, 0xb));
        // The menu's cancel button uses kind 0, which like every kind simply dismisses the sheet.
        popupBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 0));
        // Returning true reports the long press as handled.
        return true;
    }

    @Override
    public Object apply(Object inp) {
        // Input must be an Integer; a null or other type throws here.
        int value = (Integer) inp;
        return mode.getStatusText(value);
    }


    @Override
    public void run() {
        // Called when the observed stream ends, pairing with showLoading from ModeDataConsumer
        // kind 2.
        mode.dismissLoading();
    }


}
