/*
 * Drives the automation time-and-week screen, and the mode picks what a tap does. It can open a
 * time picker bottom sheet or a weekday multi-select sheet, each seeded from the activity's
 * timeModel or weekModel. Another mode goes back. The remaining mode builds a timer action from
 * both models and returns it to the caller. Confirm and cancel in the sheets are handled by
 * DialogActionClickListener and DismissClickListener, so the models only change through those
 * listeners.
 */
package app.scene.listener;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import account.ui.DialogActionClickListener;
import account.ui.DismissClickListener;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import app.binding.DatePickerDialogBinding;
import app.config.TimePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class IntelWeekClickListener implements View.OnClickListener {

    public final int mode;
    public final IntelAutoConfigTimeAndWeekActivity activity;

    public IntelWeekClickListener(IntelAutoConfigTimeAndWeekActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // timeModel holds a Pair of Integers, with the hour first and the minute second.
                Pair time = (Pair) activity.timeModel.getValue();

                var binding = TimePickerDialogBinding.inflate(LayoutInflater.from(activity));
                var dialog = new TransparentBottomSheetDialog(activity);

                dialog.setContentView(binding.getRoot());
                dialog.show();

                var timePicker = (TimePicker) binding.fifthView;
                timePicker.setIs24HourView(true);
                // The listener is attached before the hour and minute are set, so setting them
                // below also refreshes the label that TimePickedListener mode 0 writes.
                timePicker.setOnTimeChangedListener(new TimePickedListener(binding, 0));

                timePicker.setCurrentHour((Integer) time.first);
                timePicker.setCurrentMinute((Integer) time.second);

                ((Button) binding.firstView).setOnClickListener(new DismissClickListener(dialog, 10));
                ((Button) binding.secondView).setOnClickListener(new DialogActionClickListener(activity, binding, dialog, 7));
                break;
            }
            case 1: {
                JsonNode week = (JsonNode) activity.weekModel.getValue();
                // Index 0 is Sunday and index 6 is Saturday, which matches the label order below.
                boolean[] state = new boolean[]{false, false, false, false, false, false, false};
                // Each week entry must be a day index from 0 to 6. Any other value is outside the
                // array and throws.
                for (int i = 0; i < week.size(); i++)
                    state[week.path(i).asInt(0)] = true;

                var binding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(activity));
                var dialog = new TransparentBottomSheetDialog(activity);

                dialog.setContentView(binding.getRoot());
                dialog.show();

                List<String> weekList = new ArrayList<>();
                weekList.add(activity.getString(R.string.label_sunday_long));
                weekList.add(activity.getString(R.string.label_monday_long));
                weekList.add(activity.getString(R.string.label_tuesday_long));
                weekList.add(activity.getString(R.string.label_wednesday_long));
                weekList.add(activity.getString(R.string.label_thursday_long));
                weekList.add(activity.getString(R.string.label_friday_long));
                weekList.add(activity.getString(R.string.label_saturday_long));

                var listView = binding.weekList;
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(new ArrayAdapter<>(activity, R.layout.view_list_item_week, android.R.id.text1, weekList));
                // Pre-checks each row whose day appears in weekModel. For example, week [1, 3]
                // checks Monday and Wednesday.
                for (int i = 0; i < 7; i++)
                    listView.setItemChecked(i, state[i]);

                ((MaterialButton) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 11));
                binding.confirmButton.setOnClickListener(new DialogActionClickListener(activity, binding, dialog, 8));
                break;
            }
            case 2: {
                activity.onBackPressed();
                break;
            }
            default: {
                Pair time = (Pair) activity.timeModel.getValue();
                JsonNode week = (JsonNode) activity.weekModel.getValue();

                // An empty week leaves the screen open, shows a short toast and returns nothing.
                if (week.size() < 1) {
                    ToastUtils.showShort("星期未配置");
                } else {
                    StringBuilder stringBuffer = new StringBuilder();
                    var ws = new DateFormatSymbols().getShortWeekdays();
                    for (int i = 0; i < week.size(); i++) {
                        // getShortWeekdays is 1-based with Sunday at index 1, so the +1 maps day 0
                        // to Sunday. For example, week [1, 3] gives "Mon Wed" in an English
                        // locale.
                        stringBuffer.append(ws[week.path(i).asInt(0) + 1]).append(" ");
                    }
                    // getOffset returns milliseconds, and dividing by 60 and then 1000 gives
                    // minutes.
                    int timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
                    // For UTC+5:30 the offset is 330, which splits into timezone 5 and
                    // timezone_mins 30. West of UTC both parts are negative, so UTC-3:30 gives -3
                    // and -30.
                    int timezone = timezoneOffset / 60;
                    int timezone_mins = timezoneOffset % 60;
                    // Produces the label, then the days, then a zero-padded time, for example
                    // "<label> Mon Wed 07:05".
                    String showStr = String.format(Locale.getDefault(), "%s %s %02d:%02d", "定时器", stringBuffer.toString().trim(), time.first, time.second);

                    var action = JsonUtil.newObjectNode();
                    action.put("sn", "000200000000");
                    action.put("type", 0);
                    action.put("subtype", 2);
                    // The week array from the model goes into the action as it is.
                    action.set("w_day", week);
                    action.put("hour", (Integer) time.first);
                    action.put("mins", (Integer) time.second);
                    action.put("timezone", timezone);
                    action.put("timezone_mins", timezone_mins);
                    action.put("showstr", showStr);

                    Intent intent = new Intent();
                    // Echoes back the position the screen was given, so the caller can tell which
                    // entry the returned action fills.
                    intent.putExtra("position", activity.position);
                    intent.putExtra("action", action.toString());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
        }
    }
}
