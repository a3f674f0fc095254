/*
 * Combined Function, Action and Consumer for the mode set-action screen, where kind picks the
 * behaviour of whichever interface method is called. As a Consumer it pushes Boolean and String
 * values into the binding's layout groups and text views, or shows the loading dialog. For kind 12
 * it builds the mode list from function JSON and refreshes the temperature, fan-speed and swing
 * subjects, and unlisted kinds toast an error. As a Function it maps integer codes for power,
 * mode, fan speed and swing to display strings. As an Action it dismisses the loading dialog that
 * accept kind 11 shows.
 */
package app.infrared.listeners;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.orhanobut.logger.Logger;

public final class ModeSetActionCallback implements Function, Action, Consumer {

    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeSetAction action;

    public ModeSetActionCallback(ActivityDeviceInfraredHighOrderModeSetAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void accept(Object arg) {
        int i = this.kind;
        ActivityDeviceInfraredHighOrderModeSetAction actionInstance = this.action;

        // Kinds 0 and 9 both drive modeLayout, and kinds 8 and 10 both drive swingLayout, so two
        // different sources can toggle the same group.
        switch (i) {
            case 0 -> {
                Boolean visibility = (Boolean) arg;
                actionInstance.setGroupEnabled(actionInstance.binding.modeLayout, visibility);
            }
            case 1 -> {
                Boolean visibility = (Boolean) arg;
                actionInstance.setGroupEnabled(actionInstance.binding.temperatureLayout, visibility);
            }
            case 2 -> {
                String text = (String) arg;
                actionInstance.binding.statusText.setText(text);
            }
            case 3 -> {
                String text = (String) arg;
                actionInstance.binding.modeText.setText(text);
            }
            case 4 -> {
                String text = (String) arg;
                actionInstance.binding.temperatureText.setText(text);
            }
            case 5 -> {
                String text = (String) arg;
                actionInstance.binding.fanSpeedText.setText(text);
            }
            case 6 -> {
                String text = (String) arg;
                actionInstance.binding.swingText.setText(text);
            }
            case 7 -> {
                Boolean visibility = (Boolean) arg;
                actionInstance.setGroupEnabled(actionInstance.binding.fanSpeedLayout, visibility);
            }
            case 8 -> {
                Boolean visibility = (Boolean) arg;
                actionInstance.setGroupEnabled(actionInstance.binding.swingLayout, visibility);
            }
            case 9 -> {
                Boolean visibility = (Boolean) arg;
                actionInstance.setGroupEnabled(actionInstance.binding.modeLayout, visibility);
            }
            case 10 -> {
                Boolean visibility = (Boolean) arg;
                actionInstance.setGroupEnabled(actionInstance.binding.swingLayout, visibility);
            }
            case 11 -> {
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                actionInstance.showLoadingDialog();
            }
            case 12 -> {
                JsonNode node = (JsonNode) arg;
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                Logger.d("getFunctionSuccess:%s", node);
                // The mode object is stored in both protocolTable and modeNode; the has() checks
                // that follow read modeNode.
                actionInstance.protocolTable = actionInstance.modeNode = node.path("mode");
                // Each mode key that is present adds a map of name, numeric value and tag, in the
                // fixed order auto, cool, dry, wind, heat. A list index therefore differs from a
                // mode value whenever a mode is absent: with only cool and heat, heat (value 4)
                // sits at index 1.
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                if (actionInstance.modeNode.has("auto")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", actionInstance.getString(R.string.common_text_auto));
                    map.put("value", 0);
                    map.put("tag", "auto");
                    list.add(map);
                }
                if (actionInstance.modeNode.has("cool")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", actionInstance.getString(R.string.text_refrigeration));
                    map.put("value", 1);
                    map.put("tag", "cool");
                    list.add(map);
                }
                if (actionInstance.modeNode.has("dry")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", actionInstance.getString(R.string.text_dehumidification));
                    map.put("value", 2);
                    map.put("tag", "dry");
                    list.add(map);
                }
                if (actionInstance.modeNode.has("wind")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", actionInstance.getString(R.string.text_air_supply));
                    map.put("value", 3);
                    map.put("tag", "wind");
                    list.add(map);
                }
                if (actionInstance.modeNode.has("heat")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", actionInstance.getString(R.string.text_hot));
                    map.put("value", 4);
                    map.put("tag", "heat");
                    list.add(map);
                }
                // valueItems is replaced wholesale; ModeSetActionClickListener indexes this list
                // to label and size the mode picker.
                actionInstance.valueItems = list;
                int modeValue = (Integer) actionInstance.modeValue.getValue();
                // A mode value of -1 skips the refresh. Otherwise getModeIndex turns the value
                // into a valueItems index, and that entry's tag selects the dependent options.
                if (modeValue != -1) {
                    int index = actionInstance.getModeIndex(modeValue);
                    String tag = (String) actionInstance.valueItems.get(index).get("tag");
                    // The temperature range, fan-speed and swing subjects all receive values for
                    // the current mode's tag, so those pickers follow the newly loaded function
                    // data.
                    actionInstance.temperatureRange.onNext(actionInstance.temperatureRangeFor(tag));
                    actionInstance.fanSpeedOptions.onNext(actionInstance.fanSpeedOptionsFor(tag));
                    actionInstance.swingOptions.onNext(actionInstance.swingOptionsFor(tag));
                }
            }
            // Kinds above 12 or below 0 land here and treat the argument as a Throwable whose
            // message is toasted.
            default -> {
                Throwable error = (Throwable) arg;
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                ToastHelper.show(actionInstance, error.getLocalizedMessage());
            }
        }
    }

    @Override
    public Object apply(Object arg) {
        int i = this.kind;
        String label = "";
        ActivityDeviceInfraredHighOrderModeSetAction actionInstance = this.action;

        // Kind 0 delegates to powerText. The other kinds start from an empty label, so any
        // unmatched code returns "".
        switch (i) {
            case 0 -> {
                int level = (Integer) arg;
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                return actionInstance.powerText(level);
            }
            case 1 -> {
                Integer mode = (Integer) arg;
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                // Mode codes 0 to 4 are the same values given to the mode list in accept kind 12;
                // for example, 2 gives the dehumidification text.
                if (mode.intValue() == 0) {
                    label = actionInstance.getString(R.string.common_text_auto);
                } else if (mode.intValue() == 1) {
                    label = actionInstance.getString(R.string.text_refrigeration);
                } else if (mode.intValue() == 2) {
                    label = actionInstance.getString(R.string.text_dehumidification);
                } else if (mode.intValue() == 3) {
                    label = actionInstance.getString(R.string.text_air_supply);
                } else if (mode.intValue() == 4) {
                    label = actionInstance.getString(R.string.text_hot);
                }
                return label;
            }
            case 2 -> {
                Integer level = (Integer) arg;
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                // Only fan levels 0, 1, 3 and 5 have labels; levels such as 2 or 4 return the
                // empty string.
                if (level.intValue() == 0) {
                    label = actionInstance.getString(R.string.text_auto_wind);
                } else if (level.intValue() == 1) {
                    label = actionInstance.getString(R.string.low_speed);
                } else if (level.intValue() == 3) {
                    label = actionInstance.getString(R.string.intermediate_speed);
                } else if (level.intValue() == 5) {
                    label = actionInstance.getString(R.string.text_high_speed);
                }
                return label;
            }
            // Kind 3 and above map swing codes 0 to 2; any other code, such as 3, returns the
            // empty string.
            default -> {
                Integer level = (Integer) arg;
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                if (level.intValue() == 0) {
                    label = actionInstance.getString(R.string.text_close);
                } else if (level.intValue() == 1) {
                    label = actionInstance.getString(R.string.text_up_and_down);
                } else if (level.intValue() == 2) {
                    label = actionInstance.getString(R.string.text_left_and_right);
                }
                return label;
            }
        }
    }

    @Override
    public void run() {
        this.action.dismissLoadingDialog();
    }
}
