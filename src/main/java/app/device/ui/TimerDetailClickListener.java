/*
 * Handles every click on the loop-timer detail screen, choosing the action by mode. Mode 0 goes
 * back and mode 1 saves. Modes 2 and 3 open time-range and weekday dialogs; modes 4 to 6 and the
 * default open picker dialogs for the two actions and their intervals. The current values live in
 * detail's holders, read with getValue(). Confirming a dialog hands off to
 * DialogActionClickListener or LoopTimerClickListener along with detail and the binding. Saving
 * packs every value into one JSON object and returns it, with detail.index, as the activity
 * result.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import account.ui.DialogActionClickListener;
import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.device2.DialogDismissClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.TimeRangeChangeListener;
import app.util.JsonUtil;

/**
 * One class serves all the screen's buttons; the mode given at construction fixes which branch
 * runs.
 */
public final class TimerDetailClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceLoopTimerDetail detail;

    public TimerDetailClickListener(ActivityDeviceLoopTimerDetail detail, int mode) {
        this.mode = mode;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: //公共点击事件返回关闭
                detail.onBackPressed();
                break;
            case 1: //保存事件
                // 时间
                Pair<Integer, Integer> timeRange = (Pair) detail.timeRange.getValue();

                // 星期
                boolean[] week = (boolean[]) detail.weekRange.getValue();

                // 动作1
                int action1 = (Integer) detail.action1.getValue();
                int interval1 = (Integer) detail.interval1.getValue();

                // 动作2
                int action2 = (Integer) detail.action2.getValue();
                int interval2 = (Integer) detail.interval2.getValue();

                // 转二进制
                int newWeek = 0;
                // Bit i follows week[i], with index 0 as the lowest bit. For example,
                // {true,false,true,false,false,false,false} gives 1 | 4 = 5. With the Sunday-first
                // labels of mode 3, bit 0 is Sunday.
                for (int i = 0, t = week.length; i < t; i++) {
                    if (week[i]) {
                        newWeek = newWeek | (1 << i);
                    } else {
                        newWeek = newWeek & ~(1 << i);
                    }
                }

                // 构造json对象
                ObjectNode loopTimer = JsonUtil.newObjectNode();
                // start_t and end_t carry the pair as stored; mode 2 treats them as minutes since
                // midnight.
                loopTimer.put("enable", detail.enabled);
                loopTimer.put("start_t", timeRange.first);
                loopTimer.put("end_t", timeRange.second);
                loopTimer.put("week", newWeek);
                loopTimer.put("act1", action1);
                loopTimer.put("itv1", interval1);
                loopTimer.put("act2", action2);
                loopTimer.put("itv2", interval2);

                // The JSON goes back as a string under "data", next to detail.index under "index".
                Intent resultIntent = new Intent();
                resultIntent.putExtra("index", detail.index);
                resultIntent.putExtra("data", loopTimer.toString());

                // setResult must run before finish() for the result to reach the caller.
                detail.setResult(Activity.RESULT_OK, resultIntent);
                detail.finish();
                break;
            case 2: // 时间点击
                // Negative stored times are raised to 0 before display, so -1 opens the picker at
                // 00:00.
                final int DEFAULT_VALUE = 0;
                DatePickerDialogBinding hmBinding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(detail));
                timeRange = (Pair) detail.timeRange.getValue();
                int startTime = Math.max(timeRange.first, DEFAULT_VALUE);
                int endTime = Math.max(timeRange.second, DEFAULT_VALUE);
                // The time-change listeners are attached before the current time is set, so they
                // are also notified of these initial values.
                hmBinding.startTimeView.setOnTimeChangedListener(new TimeRangeChangeListener(hmBinding, 2));
                ((TimePicker) hmBinding.contentView).setOnTimeChangedListener(new TimeRangeChangeListener(hmBinding, 3));
                hmBinding.startTimeView.setIs24HourView(true);
                // Minutes since midnight are split into hour and minute: 615 gives 10:15.
                hmBinding.startTimeView.setCurrentHour(startTime / 60);
                hmBinding.startTimeView.setCurrentMinute(startTime % 60);
                ((TimePicker) hmBinding.contentView).setIs24HourView(true);
                ((TimePicker) hmBinding.contentView).setCurrentHour(endTime / 60);
                ((TimePicker) hmBinding.contentView).setCurrentMinute(endTime % 60);
                TransparentBottomSheetDialog dialog3 = new TransparentBottomSheetDialog(detail);
                DeviceUtils.showDialogContent(hmBinding, dialog3);
                hmBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog3, 10));
                // The confirm button hands detail, the time-range binding and the dialog to mode
                // 17.
                hmBinding.confirmButton.setOnClickListener(new DialogActionClickListener(detail, hmBinding, dialog3, 17));
                break;
            case 3: //星期点击
                // 当前值
                week = (boolean[]) detail.weekRange.getValue();

                // 创建对话框
                DatePickerDialogBinding wdBinding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(detail));

                // 绘制对话框
                TransparentBottomSheetDialog wdDialog = new TransparentBottomSheetDialog(detail);
                wdDialog.setContentView(wdBinding.getRoot());
                wdDialog.show();

                //主选项
                final List<String> LABELS = new ArrayList<>();
                // The labels are added Sunday first, so list position i matches week[i] and bit i
                // of the saved mask.
                LABELS.add(detail.getString(R.string.label_sunday_long));
                LABELS.add(detail.getString(R.string.label_monday_long));
                LABELS.add(detail.getString(R.string.label_tuesday_long));
                LABELS.add(detail.getString(R.string.label_wednesday_long));
                LABELS.add(detail.getString(R.string.label_thursday_long));
                LABELS.add(detail.getString(R.string.label_friday_long));
                LABELS.add(detail.getString(R.string.label_saturday_long));

                ((ListView) wdBinding.contentView).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                ((ListView) wdBinding.contentView).setAdapter(new ArrayAdapter<String>(detail, R.layout.view_list_item_week, R.id.text1, LABELS));
                // Restores the stored selection: position i is checked when week[i] is true.
                // Multiple-choice mode lets several positions stay checked at once.
                for (int i = 0, t = week.length; i < t; i++) {
                    ((ListView) wdBinding.contentView).setItemChecked(i, week[i]);
                }
                ((MaterialButton) wdBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(wdDialog, 11));
                ((Button) wdBinding.submitButton).setOnClickListener(new DialogActionClickListener(detail, wdBinding, wdDialog, 18));
                break;
            case 4: //动作1点击
                // An action is a 0/1 choice: 0 shows text_open_power and any other value shows
                // text_close_power. The picker gets 0 and 1 with the current action.
                action1 = (Integer) detail.action1.getValue();
                {
                    NumberPickerDialogBinding pvBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(detail));
                    TransparentBottomSheetDialog pvBottomSheetDialog = new TransparentBottomSheetDialog(detail);
                    pvBottomSheetDialog.setContentView(pvBinding.root);
                    pvBottomSheetDialog.show();

                    pvBinding.titleText.setText(detail.getString(R.string.carry_out));
                    pvBinding.actionText.setText(action1 == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power));
                    // Mode numbers do not follow field order: action1 uses 3, interval1 uses 1,
                    // action2 uses 2 and interval2 uses 0. In each dialog, the value listener, the
                    // formatter and the OK handler share the same number, so the label, the picker
                    // rows and the saved field stay consistent.
                    pvBinding.numberPicker.setOnValueChangedListener(new TimerValueChangeListener(detail, pvBinding, 3));
                    detail.configurePicker(pvBinding.numberPicker, 0, 1, action1, new TimerPickerFormatter(detail, 3));
                    pvBinding.closeButton.setOnClickListener(new DialogDismissClickListener(pvBottomSheetDialog, 13));
                    pvBinding.okButton.setOnClickListener(new LoopTimerClickListener(detail, pvBinding, pvBottomSheetDialog, 3));
                }
                break;
            case 5: //间隔1点击
                interval1 = (Integer) detail.interval1.getValue();
                {
                    NumberPickerDialogBinding pvBinding2 = NumberPickerDialogBinding.inflate(LayoutInflater.from(detail));

                    // 绘制选择框
                    TransparentBottomSheetDialog pvBottomSheetDialog2 = new TransparentBottomSheetDialog(detail);
                    pvBottomSheetDialog2.setContentView(pvBinding2.root);
                    pvBottomSheetDialog2.show();

                    pvBinding2.titleText.setText(R.string.text_interval);
                    // getQuantityString uses interval1 both to pick the plural form and to fill
                    // the placeholder, so 1 and 5 can produce different wording.
                    pvBinding2.actionText.setText(detail.getResources().getQuantityString(R.plurals.text_minute2, interval1, interval1));
                    pvBinding2.numberPicker.setOnValueChangedListener(new TimerValueChangeListener(detail, pvBinding2, 1));
                    // The interval picker gets 1 and 120 with the current interval.
                    detail.configurePicker(pvBinding2.numberPicker, 1, 120, interval1, new TimerPickerFormatter(detail, 1));
                    pvBinding2.closeButton.setOnClickListener(new DialogDismissClickListener(pvBottomSheetDialog2, 9));
                    pvBinding2.okButton.setOnClickListener(new LoopTimerClickListener(detail, pvBinding2, pvBottomSheetDialog2, 1));
                }
                break;
            case 6: //动作2点击
                action2 = (Integer) detail.action2.getValue();
                {
                    NumberPickerDialogBinding pvBinding3 = NumberPickerDialogBinding.inflate(LayoutInflater.from(detail));
                    TransparentBottomSheetDialog pvBottomSheetDialog3 = new TransparentBottomSheetDialog(detail);
                    pvBottomSheetDialog3.setContentView(pvBinding3.root);
                    pvBottomSheetDialog3.show();

                    pvBinding3.titleText.setText(detail.getString(R.string.carry_out));
                    pvBinding3.actionText.setText(action2 == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power));
                    pvBinding3.numberPicker.setOnValueChangedListener(new TimerValueChangeListener(detail, pvBinding3, 2));
                    detail.configurePicker(pvBinding3.numberPicker, 0, 1, action2, new TimerPickerFormatter(detail, 2));
                    pvBinding3.closeButton.setOnClickListener(new DialogDismissClickListener(pvBottomSheetDialog3, 12));
                    pvBinding3.okButton.setOnClickListener(new LoopTimerClickListener(detail, pvBinding3, pvBottomSheetDialog3, 2));
                }
                break;
            // Handles interval2 and also any mode above 6.
            default: //间隔2点击
                interval2 = (Integer) detail.interval2.getValue();
                {
                    NumberPickerDialogBinding pvBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(detail));

                    TransparentBottomSheetDialog pvBottomSheetDialog = new TransparentBottomSheetDialog(detail);
                    pvBottomSheetDialog.setContentView(pvBinding.root);
                    pvBottomSheetDialog.show();

                    pvBinding.titleText.setText(detail.getString(R.string.text_interval));
                    pvBinding.actionText.setText(detail.getResources().getQuantityString(R.plurals.text_minute2, interval2, interval2));
                    pvBinding.numberPicker.setOnValueChangedListener(new TimerValueChangeListener(detail, pvBinding, 0));
                    detail.configurePicker(pvBinding.numberPicker, 1, 120, interval2, new TimerPickerFormatter(detail, 0));
                    pvBinding.closeButton.setOnClickListener(new DialogDismissClickListener(pvBottomSheetDialog, 8));
                    pvBinding.okButton.setOnClickListener(new LoopTimerClickListener(detail, pvBinding, pvBottomSheetDialog, 0));
                }
                break;
        }
    }
}
