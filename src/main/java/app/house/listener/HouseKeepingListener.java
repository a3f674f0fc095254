/*
 * Reacts to two events on the house-management screen. An activity result appends the returned
 * house to the list. A long press on a house opens a bottom sheet of actions for that house.
 */
package app.house.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.binding.PopupMenuBinding;
import app.dialog.TransparentBottomSheetDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.adapter.House;

import account.ui.DismissClickListener;

public final class HouseKeepingListener implements ActivityResultCallback, BaseQuickAdapter.OnItemLongClickListener {
    public final ActivityHouseKeeping activity;

    public HouseKeepingListener(ActivityHouseKeeping activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = ActivityHouseKeeping.initialIndex;
        // A cancelled result adds nothing.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // The result must carry data with a Parcelable house extra. The new house is then
            // appended to activity.houses, and the adapter redraws.
            House house = (House) activityResult.getData().getParcelableExtra("house");
            activity.houses.add(house);
            activity.houseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        House house = (House) activity.houseAdapter.getData().get(position);
        // Only houses with an id of 1 or more get the sheet, and for any other house the long
        // press shows nothing.
        if (house.id >= 1) {
            PopupMenuBinding binding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
            TransparentBottomSheetDialog sheetDialog = new TransparentBottomSheetDialog(activity);
            sheetDialog.setContentView(binding.getRoot());
            sheetDialog.show();
            // The first action receives the sheet and the position of the pressed house.
            binding.firstActionButton.setOnClickListener(new ViewActionListener(activity, sheetDialog, position, 0));
            binding.cancelButton.setOnClickListener(new DismissClickListener(sheetDialog, 5));
        }

        // Returning true marks the long press as handled in every case, including houses with no
        // menu.
        return true;
    }
}
