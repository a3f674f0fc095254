/*
 * Reactive callbacks for the timer detail screen, one instance per kind, usable as an RxJava
 * Consumer, Function or Action. As a Function it maps stored codes for mode, fan speed, swing and
 * status to display strings. As a Consumer it writes those strings into the screen's text views,
 * toggles the settings rows, shows loading, loads the device's mode configuration or toasts an
 * error. As an Action it hides loading. The kind picks the branch in both accept and apply, so one
 * kind number means different things in each method.
 */
package app.infrared.listeners;

import app.dialog.ToastHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class TimerDetailUpdater implements Consumer, Function, Action {
    private final int kind;

    private final ActivityDeviceInfraredACTimerDetail activity;

    public TimerDetailUpdater(ActivityDeviceInfraredACTimerDetail activity, int kind) 
    {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0 : {
                Boolean isOn = (Boolean) value;
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                activity.setViewEnabled(activity.binding.layoutMode, isOn);
                return;
            }
            case 1 : {
                Boolean isOn = (Boolean) value;
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                activity.setViewEnabled(activity.binding.layoutTemperature, isOn);
                return;
            }
            case 2 : {
                String key = (String) value;
                this.activity.binding.textTime.setText(key);
                return;
            }
            case 3 : {
                String days = (String) value;
                this.activity.binding.textWeek.setText(days);
                return;
            }
            case 4 : {
                String mode = (String) value;
                this.activity.binding.textMode.setText(mode);
                return;
            }
            case 5 : {
                String status = (String) value;
                this.activity.binding.textStatus.setText(status);
                return;
            }
            case 6 : {
                String temperature = (String) value;
                this.activity.binding.textTemperature.setText(temperature);
                return;
            }
            case 7 : {
                String wind = (String) value;
                this.activity.binding.textFanSpeed.setText(wind);
                return;
            }
            case 8 : {
                String wind = (String) value;
                this.activity.binding.textSwingWind.setText(wind);
                return;
            }
            case 9 : {
                Boolean isOn = (Boolean) value;
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                activity.setViewEnabled(activity.binding.layoutFanSpeed, isOn);
                return;
            }
            case 10 : {
                Boolean isOn = (Boolean) value;
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                activity.setViewEnabled(activity.binding.layoutSwingWind, isOn);
                return;
            }
            case 11 : {
                this.activity.showLoading();
                return;
            }
            case 12 : {
                JsonNode json = (JsonNode) value;
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                // Jackson's path returns a missing node instead of null when there is no mode key,
                // so the has checks below then find nothing and the list stays empty.
                activity.modeConfig = json.path("mode");
                // Entries are added in a fixed order with codes 0 to 4, but only for modes present
                // in the config, so a position can differ from its code. With only cool and heat,
                // the list is cool=1 then heat=4, and code 4 sits at position 1.
                ArrayList<HashMap<String, Object>> temp = new ArrayList();
                if (activity.modeConfig.has("auto")) {
                    HashMap<String, Object> item = new HashMap();
                    item.put("name", activity.getString(R.string.common_text_auto));
                    item.put("value", 0);
                    item.put("tag", "auto");
                    temp.add(item);
                }

                if (activity.modeConfig.has("cool")) {
                    HashMap<String, Object> item = new HashMap();
                    item.put("name", activity.getString(R.string.text_refrigeration));
                    item.put("value", 1);
                    item.put("tag", "cool");
                    temp.add(item);
                }

                if (activity.modeConfig.has("dry")) {
                    HashMap<String, Object> item = new HashMap();
                    item.put("name", activity.getString(R.string.text_dehumidification));
                    item.put("value", 2);
                    item.put("tag", "dry");
                    temp.add(item);
                }

                if (activity.modeConfig.has("wind")) {
                    HashMap<String, Object> item = new HashMap();
                    item.put("name", activity.getString(R.string.text_air_supply));
                    item.put("value", 3);
                    item.put("tag", "wind");
                    temp.add(item);
                }

                if (activity.modeConfig.has("heat")) {
                    HashMap<String, Object> item = new HashMap();
                    item.put("name", activity.getString(R.string.text_hot));
                    item.put("value", 4);
                    item.put("tag", "heat");
                    temp.add(item);
                }

                // Both fields now point to one list, which the mode picker, its formatter and its
                // confirm listener index by position.
                activity.items = activity.modeList = temp;
                int mode = (Integer) activity.mode.getValue();
                // -1 means no mode is set. Otherwise the code is mapped to its position, and that
                // entry's tag rebuilds the temperature range and the fan and swing options.
                if (mode != -1) {
                    int index = activity.getModeIndex(mode);
                    String tag = (String) ((HashMap) activity.modeList.get(index)).get("tag");
                    activity.temperatureRange.onNext(activity.getTemperatureRange(tag));
                    activity.fanSpeedOptions.onNext(activity.getFanSpeedOptions(tag));
                    activity.swingWindOptions.onNext(activity.getSwingWindOptions(tag));
                }
                return;
            }
            default : {
                Throwable throwable = (Throwable) value;
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                // Shows the error's localized message as a toast; no other state is changed.
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 0 : {
                // Codes 0 to 4 match those given to the mode list entries; any other code,
                // including -1, gives an empty string.
                int value = ((Integer) input).intValue();
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                String str = "";
                if (value == 0) {
                    str = activity.getString(R.string.common_text_auto);
                }
                else if (value == 1) {
                    str = activity.getString(R.string.text_refrigeration);
                }
                else if (value == 2) {
                    str = activity.getString(R.string.text_dehumidification);
                }
                else if (value == 3) {
                    str = activity.getString(R.string.text_air_supply);
                }
                else if (value == 4) {
                    str = activity.getString(R.string.text_hot);
                }
                return str;
            }
            case 1 : {
                // Fan speed codes are 0, 1, 3 and 5. Codes 2 and 4, and anything else such as -1,
                // map to an empty string.
                int value = ((Integer) input).intValue();
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                String str = "";
                if (value == 0) {
                    str = activity.getString(R.string.text_auto_wind);
                }
                else if (value == 1) {
                    str = activity.getString(R.string.low_speed);
                }
                else if (value == 3) {
                    str = activity.getString(R.string.intermediate_speed);
                }
                else if (value == 5) {
                    str = activity.getString(R.string.text_high_speed);
                }
                return str;
            }
            case 2 : {
                // Swing codes are 0 to 2; any other value, including -1, gives an empty string.
                int value = ((Integer) input).intValue();
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                String str = "";
                if (value == 0) {
                    str = activity.getString(R.string.text_close);
                }
                else if (value == 1) {
                    str = activity.getString(R.string.text_up_and_down);
                }
                else if (value == 2) {
                    str = activity.getString(R.string.text_left_and_right);
                }
                return str;
            }
            default : {
                int pos = ((Integer) input).intValue();
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                // Any other kind treats the input as a status value and returns the activity's
                // text for it.
                return activity.getStatusText(pos);
            }
        }
    }

    @Override
    public void run() {
        // Runs for any kind and hides the loading indicator that accept kind 11 shows.
        this.activity.dismissLoading();
    }
}
