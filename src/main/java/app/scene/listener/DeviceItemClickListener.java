/*
 * Responds to taps on the device selection list. A device whose type field is 67 first opens a
 * bottom sheet asking for main or sub device: the sub button gets an OnClickDispatcher and the
 * main button a DialogActionClickListener. Any other device goes straight to the action screen
 * through startActionActivity. As an RxJava Action, run() dismisses the activity's loading
 * indicator.
 */
package app.scene.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import account.ui.DialogActionClickListener;
import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.functions.Action;
import views.ViewFinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.neutral.R;

// 选择设备列表项点击事件
public final class DeviceItemClickListener implements BaseQuickAdapter.OnItemClickListener, Action {

    public final SmartSelectDeviceActivity activity;

    public DeviceItemClickListener(SmartSelectDeviceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter ignoredA, View view, int position) {
        int missingId;
        String resourceName;

        SmartSelectDeviceActivity parent = activity;
        Object dat = parent.adapter.getData().get(position);
        JsonNode selectedDevice = (JsonNode) dat;

        // 类型 67 的设备需先选择主设备或子设备
        if (selectedDevice.path("type").asInt() == 67) {
            View dialogView = LayoutInflater.from(parent).inflate(R.layout.view_dialog_select_main_or_sub, null, false);
            // id is set to each view just before it is looked up, so a failed lookup reports the
            // right resource name in the exception below.
            int id = R.id.textMainDevice;

            MaterialButton textMainDevice = (MaterialButton) ViewFinder.findChildViewById(dialogView, id);
            if (textMainDevice != null) {
                id = R.id.textSubDevice;
                MaterialButton textSubDevice = (MaterialButton) ViewFinder.findChildViewById(dialogView, id);
                if (textSubDevice != null) {
                    LinearLayout layout = (LinearLayout) dialogView;
                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(parent);
                    dialog.setContentView(layout);
                    dialog.show();
                    textSubDevice.setOnClickListener(new OnClickDispatcher(parent, selectedDevice, position, dialog, 2));
                    DialogActionClickListener listener = new DialogActionClickListener(parent, selectedDevice, dialog, 11);
                    textMainDevice.setOnClickListener(listener);
                    // Returning here keeps a type-67 device from reaching startActionActivity
                    // directly; its path continues from the buttons in the sheet.
                    return;
                }
            }

            missingId = id;
            resourceName = dialogView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        parent.startActionActivity(selectedDevice);
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }
}
