/*
 * Gives the high-order mode detail screen its Rx callbacks and list-row handlers from one class,
 * and the mode fixed at construction picks the branch in accept and apply. As a Consumer it writes
 * incoming strings into the screen's condition, work date, work time or keep-time fields, or into
 * the title. As a Function it turns a work flag or a minute count into display text, and as a
 * Predicate it passes only while the activity has a selected item index. Tapping a row opens the
 * condition or action editor for that row, and a long press opens a bottom-sheet menu for it.
 */
package app.infrared.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.neutral.R;

import app.binding.PopupMenuBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.json.DeviceUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Which interface method runs depends on where an instance is passed; mode matters only in accept
 * and apply.
 */
public final class HighOrderModeDetailListener implements BaseQuickAdapter.OnItemChildLongClickListener, Function, BaseQuickAdapter.OnItemChildClickListener, Predicate, Consumer {

    public final int mode;
    public final ActivityDeviceInfraredHighOrderModeDetail activity;

    public HighOrderModeDetailListener(ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail, int i) {
        this.mode = i;
        this.activity = activityDeviceInfraredHighOrderModeDetail;
    }

    /**
     * Modes 0–3 fill the condition, work date, work time and window title, and every other mode
     * fills the keep-time text. Each mode expects a String, so any other type fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = this.activity;
        switch (i) {
            case 0:
                String condition = (String) obj;
                activityDeviceInfraredHighOrderModeDetail.binding.textCondition.setText(condition);
                return;
            case 1:
                String workDate = (String) obj;
                activityDeviceInfraredHighOrderModeDetail.binding.textWorkDate.setText(workDate);
                return;
            case 2:
                String workTime = (String) obj;
                activityDeviceInfraredHighOrderModeDetail.binding.textWorkTime.setText(workTime);
                return;
            case 3:
                String str = (String) obj;
                activityDeviceInfraredHighOrderModeDetail.setTitle(str);
                return;
            default:
                String time = (String) obj;
                activityDeviceInfraredHighOrderModeDetail.binding.textKeepTime.setText(time);
                return;
        }
    }

    /**
     * Mode 1 maps flag 0 to the always-work label and any other value to the power-on label,
     * matching the header shown when the work-flag picker opens.
     */
    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = this.activity;
        switch (i) {
            case 1:
                int workFlag = ((Integer) obj).intValue();
                int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                activityDeviceInfraredHighOrderModeDetail.getClass();
                return activityDeviceInfraredHighOrderModeDetail.getString(workFlag == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid);
            default:
                // Other modes format a minute count. A quantity below 2 is raised to 1 for
                // choosing the plural form, while the original number fills the placeholder: 0
                // picks the singular form but still shows 0, and 45 picks quantity 45.
                Integer minutes = (Integer) obj;
                int quantity = minutes.intValue();
                int defaultMinutes = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                Resources resources = activityDeviceInfraredHighOrderModeDetail.getResources();
                if (quantity < 2) {
                    quantity = 1;
                }
                return resources.getQuantityString(R.plurals.text_minute2, quantity, minutes);
        }
    }

    /**
     * The id of the tapped child view decides which editor opens; taps on any other child id do
     * nothing.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
        ActivityDeviceInfraredHighOrderModeDetail activity = this.activity;
        activity.getClass();
        final int id = view.getId();
        if (id == R.id.layout_if) {
            Intent intent = new Intent(activity, ActivityDeviceHighOrderModeSetCondition.class);
            // Both editors receive the tapped row position under "index" and are started for a
            // result. Request code 209 marks the condition editor and 210 the action editor, so
            // their results can be told apart.
            intent.putExtra("index", position);
            JsonNode jsonNode = activity.actionAdapter.getData().get(position);
            // Only op and sw are passed from the row, with -1 handed to putIntExtraDefault as the
            // fallback.
            DeviceUtils.putIntExtraDefault(jsonNode, "op", -1, intent, "op");
            DeviceUtils.putIntExtraDefault(jsonNode, "sw", -1, intent, "sw");
            activity.startActivityForResult(intent, 209);
        } else if (id == R.id.layout_action) {
            JsonNode jsonNode2 = activity.actionAdapter.getData().get(position);
            Intent intent2 = new Intent(activity, ActivityDeviceInfraredHighOrderModeSetAction.class);
            intent2.putExtra("index", position);
            // The action editor gets the whole row JSON as text, plus brand and model copied from
            // this activity's own launch intent. getStringExtra returns null for a key that intent
            // lacks.
            intent2.putExtra("data", jsonNode2.toString());
            intent2.putExtra("brand", activity.getIntent().getStringExtra("brand"));
            intent2.putExtra("model", activity.getIntent().getStringExtra("model"));
            activity.startActivityForResult(intent2, 210);
        }
    }

    /**
     * A long press shows a bottom-sheet menu whose first button gets the row position through
     * ViewActionListener. Returning true marks the long click as handled.
     */
    @Override
    public final boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
        int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
        ActivityDeviceInfraredHighOrderModeDetail activity = this.activity;
        activity.getClass();
        PopupMenuBinding binding = PopupMenuBinding.inflate(LayoutInflater.from(activity));

        TransparentBottomSheetDialog sheetDialog = new TransparentBottomSheetDialog(activity);
        sheetDialog.setContentView(binding.getRoot());
        sheetDialog.show();

        binding.firstActionButton.setOnClickListener(new ViewActionListener(activity, sheetDialog, position, 12));
        binding.cancelButton.setOnClickListener(new DialogDismissClickListener(sheetDialog, 5));
        return true;
    }

    /**
     * The Pair's contents are ignored. The test passes only while itemIndex is 0 or more, and a
     * value that is not a Pair fails the cast.
     */
    @Override
    public boolean test(Object obj) {
        Pair pair = (Pair) obj;
        return this.activity.itemIndex > -1;
    }
}
