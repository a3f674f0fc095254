/*
 * Serves the room management screen as Rx callbacks and as list item listeners, with an integer
 * mode choosing what accept does. Modes 0 and 3 show the loading view, mode 1 replaces the room
 * list, and mode 2 or any other value shows the throwable's message as a toast. run dismisses the
 * loading view whatever the mode, which is why DeleteConfirmListener can pass mode 3 to both
 * doOnSubscribe and doFinally. A long click opens a bottom sheet whose first button starts the
 * delete flow through ViewActionListener code 1.
 */
package app.house.listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.binding.PopupMenuBinding;

import account.ui.DismissClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class RoomManageListener implements Consumer, Action, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    public final int mode;

    public final ActivityRoomManage activity;

    public RoomManageListener(ActivityRoomManage activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                activity.showLoading();
                break;
            case 1:
                // Mode 1 expects value to be an ArrayList of Group; any other type fails the cast.
                activity.roomAdapter.setNewData((ArrayList<Group>) value);
                break;
            case 2:
                Throwable throwable = (Throwable) value;
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                break;
            case 3:
                activity.showLoading();
                break;
            default:
                Throwable throwable4 = (Throwable) value;
                ToastHelper.show(activity, throwable4.getLocalizedMessage());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the room details screen with the tapped room and the id of the house being
        // managed.
        Group group = (Group) activity.roomAdapter.getData().get(position);
        Intent intent = new Intent(activity, ActivityAddRoomDetails.class);
        intent.putExtra("room", group);
        intent.putExtra("houseId", activity.house.houseId);
        activity.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityRoomManage activityRoomManage = activity;
        PopupMenuBinding inflate = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activityRoomManage));
        TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(activityRoomManage);

        bottomSheetDialog.setContentView(inflate.getRoot());
        bottomSheetDialog.show();

        // Code 1 makes ViewActionListener dismiss this sheet and ask for confirmation before
        // deleting the room at this position.
        inflate.firstActionButton.setOnClickListener(new ViewActionListener(activityRoomManage, bottomSheetDialog, position, 1));
        inflate.cancelButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 6));

        // Returning true consumes the long click, so a normal item click does not follow it.
        return true;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.dismissLoading();
                break;
            default:
                activity.dismissLoading();
                break;
        }
    }
}
