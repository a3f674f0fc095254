/*
 * Runs the actions of the add menu that DataStatisticsFragment shows in a bottom sheet. Each
 * instance is built with the fragment, the sheet and a mode, and onClick picks one branch from the
 * mode. The branches open device adding, the fragment's config flow, share-code adding, nearby
 * devices, a new-room name dialog, or room management for the current house. Every branch ends by
 * dismissing the sheet that was passed in, after its action has started.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.EditNameDialogBinding;
import app.device.mapping.DialogClickListener;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.EditTextLengthLimiter;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.neutral.R;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class AddMenuClickListener implements View.OnClickListener {

    /**
     * Values 0 to 4 each pick a fixed action, and any other value falls through to room
     * management.
     */
    public final int mode;
    public final DataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public AddMenuClickListener(DataStatisticsFragment dataStatisticsFragment, TransparentBottomSheetDialog transparentBottomSheetDialog, int i){
        this.mode = i;
        this.fragment = dataStatisticsFragment;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        TransparentBottomSheetDialog bottomSheetDialog;
        int initialValue;
        switch (mode) {
            case 0:
                initialValue = DataStatisticsFragment.INITIAL_VALUE;

                DataStatisticsFragment dataStatisticsFragment = fragment;
                dataStatisticsFragment.getClass();

                Intent intent = new Intent(dataStatisticsFragment.requireActivity(), ActivityAppDeviceAdd.class);
                intent.putExtra("show_add_configured_device_title", true);

                // The selected group is read from groupHolder three times. When its type is -1, no
                // room id or name goes into the intent.
                if (((Group) dataStatisticsFragment.groupHolder.getValue()).type != -1) {

                    // The group's type is sent as room_id, with its name as room_name.
                    intent.putExtra("room_id", ((Group) dataStatisticsFragment.groupHolder.getValue()).type);
                    intent.putExtra("room_name", ((Group) dataStatisticsFragment.groupHolder.getValue()).name);
                }

                dataStatisticsFragment.startActivity(intent);//进入设备添加界面
                // The sheet is dismissed only after the add screen has been started.
                bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
                return;
            case 1:
                initialValue = DataStatisticsFragment.INITIAL_VALUE;

                // Opening the config flow is left wholly to the fragment's openConfigDevice.
                fragment.openConfigDevice();
                bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
                return;
            case 2:
                initialValue = DataStatisticsFragment.INITIAL_VALUE;

                fragment.getClass();//添加分享码
                fragment.startActivity(new Intent(fragment.requireContext(), AddShareDeviceQRCodeActivity.class));
                bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
                return;
            case 3:
                initialValue = DataStatisticsFragment.INITIAL_VALUE;

                fragment.getClass();//进入周边设备
                fragment.startActivity(new Intent(fragment.getActivity(), NearbyDeviceActivity.class));
                bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
                return;
            case 4:
                initialValue = DataStatisticsFragment.INITIAL_VALUE;

                DataStatisticsFragment dataStatisticsFragment3 = fragment;

                // The inflated name layout supplies both the dialog's view and the field that
                // EditTextLengthLimiter watches, built with argument 3.
                EditNameDialogBinding inflate = EditNameDialogBinding.inflate(LayoutInflater.from(dataStatisticsFragment3.requireContext()));
                InitialValueObservable request = RxTextView.afterTextChangeEvents(inflate.nameEditText);
                // The text-change stream goes through the fragment's untilDestroy transformer
                // before it is subscribed.
                dataStatisticsFragment3.untilDestroy().apply(request).subscribe(new EditTextLengthLimiter(inflate, 3));

                AlertDialog.Builder builder = new AlertDialog.Builder(dataStatisticsFragment3.requireContext());
                builder.setTitle(R.string.title_add_room);
                builder.setMessage(R.string.text_input_room_name_1);

                AlertDialog.Builder params = builder;
                params.setView(inflate.rootLayout);
                builder.setNegativeButton(R.string.common_button_cancel, null);
                // OK gets no listener here. Its handling is attached only after builder.show() has
                // shown the dialog, so that order must stay.
                builder.setPositiveButton(R.string.common_button_ok, null);

                AlertDialog roomDialog = builder.show();
                // Setting a listener straight on the shown positive button replaces the builder's
                // dismiss-on-click. Closing roomDialog is therefore left to DialogClickListener,
                // which gets the fragment, the name binding and the dialog.
                roomDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(dataStatisticsFragment3, inflate, roomDialog, 17));
                bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
                return;
            default:
                initialValue = DataStatisticsFragment.INITIAL_VALUE;

                DataStatisticsFragment dataStatisticsFragment2 = fragment;
                dataStatisticsFragment2.getClass();

                Intent intent2 = new Intent(dataStatisticsFragment2.requireContext(), ActivityRoomManage.class);
                // The current house is cast to Parcelable so it can travel in the intent under
                // "house".
                intent2.putExtra("house", (Parcelable) dataStatisticsFragment2.houseHolder.getValue());
                dataStatisticsFragment2.startActivity(intent2);
                bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();return;
        }
    }
}
