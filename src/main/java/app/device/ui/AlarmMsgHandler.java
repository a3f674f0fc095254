/*
 * Reacts to the stages of an alarm message request, with the type choosing the stage: 0 shows a
 * loading state, 1 handles the JSON result, and any other type toasts the error's localized
 * message. On success each server entry becomes a "time , message" line. The lines kept in
 * preferences from earlier loads are added to them, and the combined list is written back to
 * preferences. The list view then shows it newest first, or an empty-state view appears when there
 * are no lines.
 */
package app.device.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class AlarmMsgHandler implements Consumer {
    public final int type;
    public final ActivityDeviceAlarmMsg activity;

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        ActivityDeviceAlarmMsg activityDeviceAlarmMsg = this.activity;
        switch (i) {
            case 0:
                activityDeviceAlarmMsg.showLoading();
                return;
            case 1: {
                JsonNode node = (JsonNode) obj;
                Logger.d("onSuccess getErrorMsg" + node.toString());
                JsonNode info = node.path("info");
                ArrayList messages = activityDeviceAlarmMsg.messages;
                for (int index = 0; index < info.size(); index++) {
                    JsonNode item = info.path(index);
                    // Field t holds seconds since the epoch, so it is scaled to milliseconds: t =
                    // 90 gives 90000 ms. A missing or non-numeric t becomes 0, which is the epoch
                    // itself.
                    long millis = item.path("t").asLong(0L) * 1000L;
                    Date date = new Date(millis);
                    Logger.d("data = " + date);
                    // Calendar.getInstance() uses the device's default time zone, so the same t
                    // shows a different hour on devices in different zones.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months count from 0, so 1 is added to get the usual month number.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Zero-padding gives every line a fixed-width timestamp prefix (four-digit
                    // year, then two-digit fields), so string order later matches time order. A
                    // missing m gives an empty message part.
                    messages.add(String.format("%s , %s",
                            String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d", Integer.valueOf(year),
                                    Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour),
                                    Integer.valueOf(minute)), item.path("m").asText("")));
                }
                // Merge the messages stored earlier, then store the whole list again
                for (Object value : activityDeviceAlarmMsg.preferences.getAll().values()) {
                    // Values of any other type are skipped, and so are empty strings.
                    if (value instanceof String) {
                        String message = (String) value;
                        if (message.length() == 0) {
                            continue;
                        }
                        messages.add(message);
                    }
                }
                SharedPreferences.Editor editor = activityDeviceAlarmMsg.preferences.edit();
                // Clearing first stops keys from a longer earlier list from surviving. Each line
                // then gets a key built from its index, 0 through size-1.
                editor.clear();
                for (int index = 0; index < messages.size(); index++) {
                    editor.putString(DeviceUtils.concatWithInt("", index), (String) messages.get(index));
                }
                editor.apply();
                // Sorting and then reversing gives descending string order, which puts the latest
                // timestamp first. This runs after the save, so preferences keep the unsorted
                // merge order.
                Collections.sort(messages);
                Collections.reverse(messages);
                ArrayAdapter adapter = new ArrayAdapter<>(activityDeviceAlarmMsg, R.layout.view_alarm_list_text, R.id.textMsg, messages);
                ((ListView) activityDeviceAlarmMsg.binding.thirdView).setAdapter(adapter);
                if (messages.size() == 0) {
                    ((TextView) activityDeviceAlarmMsg.binding.fourthView).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) activityDeviceAlarmMsg.binding.fourthView).setVisibility(View.GONE);
                }
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                ToastHelper.showMessage(activityDeviceAlarmMsg, error.getLocalizedMessage());
                return;
            }
        }
    }

    public AlarmMsgHandler(ActivityDeviceAlarmMsg activityDeviceAlarmMsg, int i) {
        this.type = i;
        this.activity = activityDeviceAlarmMsg;
    }
}
