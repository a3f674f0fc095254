/*
 * One class serves three roles, chosen by how it is handed out. As the list's click listener, it
 * looks up the clicked InfoItem and runs that item's action. As an RxJava Action, run hides the
 * activity's loading view. As an InfoAction, onAction switches on kind: copy the sn to the
 * clipboard, show a rename dialog whose confirmed name goes to the server and back through
 * onActivityResult, or open the upgrade page for a result.
 */
package handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api.DeviceApi;
import app.device.ui.DeviceControlFragment;
import app.dialog.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.ActivityDeviceInfo;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.util.AutoDisposeLifecycle;
import databinding.ActivityTimeListBinding;
import io.reactivex.rxjava3.functions.Action;

/**
 * Row actions of the device info screen (0 copy the id, 1 rename, 3 firmware upgrade page),
 * the end of its firmware check (2: hide the loading view), and the list's click listener,
 * which runs the action of the clicked row.
 */
public final class DeviceInfoCallback implements ActivityDeviceInfo.InfoAction, Action, BaseQuickAdapter.OnItemClickListener {
    public final ActivityDeviceInfo activity;
    /**
     * kind only steers onAction; run and onItemClick behave the same for every kind.
     */
    public final int kind;

    public DeviceInfoCallback(ActivityDeviceInfo activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item or an item with no action is skipped, so a click on such a row does nothing.
        ActivityDeviceInfo.InfoItem item = (ActivityDeviceInfo.InfoItem) adapter.getItem(position);
        if (item != null && item.action != null) {
            item.action.onAction();
        }
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }

    @Override
    public final void onAction() {
        ActivityDeviceInfo activity = this.activity;
        switch (kind) {
            // Copies the device's sn field under the clip label sn.
            case 0:
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("sn", activity.device.sn));
                Toast.makeText(activity, R.string.text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
                break;
            case 1: {
                // The rename dialog uses ActivityTimeListBinding's layout and starts filled with
                // the device's current name.
                ActivityTimeListBinding dialogBinding = ActivityTimeListBinding.inflate(LayoutInflater.from(activity));
                dialogBinding.editName.setText(activity.device.name);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogBinding.getRoot()).show();
                dialogBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());
                // The dialog stays open until the request succeeds; on failure only a toast is
                // shown, so the user can try again or cancel.
                dialogBinding.confirmButton.setOnClickListener(v -> {
                    String nickname = dialogBinding.editName.getText().toString();
                    // The new name goes through the same path as a rename result (request 3).
                    DeviceApi.changeNickname(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), activity.device.id, nickname)
                            .to(AutoDisposeLifecycle.scopeOnDestroy(activity))
                            .subscribe(result -> {
                                // The dialog is dismissed first. onActivityResult is then called
                                // directly with request 3 and result code -1 (RESULT_OK), so the
                                // screen applies the new name exactly as it would a returned
                                // rename.
                                dialog.dismiss();
                                activity.onActivityResult(3, -1, new Intent().putExtra("name", nickname));
                            }, error -> ToastHelper.show(activity, error.getLocalizedMessage()));
                });
                break;
            }
            default: {
                // The device is put as a Parcelable under the key device, so Device must be
                // Parcelable for putParcelable to accept it.
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                Intent intent = SimpleContainerActivity.createIntent(activity, DeviceControlFragment.class, bundle,
                        activity.getString(R.string.text_title_device_upgrade));
                intent.putExtra("is_light_toolbar", true);
                // DeviceControlFragment returns the new "version"; onActivityResult(161) shows it.
                activity.startActivityForResult(intent, 161);
                break;
            }
        }
    }
}
