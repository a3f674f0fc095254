/*
 * Builds two eleven-button pop-up menus, one for a socket and one for a thermostat. Each factory
 * inflates its layout, looks up eleven ids in a fixed order and passes them by position to the one
 * constructor. The fields are named after the socket menu, so the thermostat's buttons land in
 * fields by position, not by meaning. Only variant 1, from the thermostat factory, also fills
 * firstItem through seventhItem, buttonCancel and the item names; for the socket menu those stay
 * null. A null lookup ends the chain and throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class SocketPopMenuBinding {
    /**
     * The root returned by getRoot; for the factories it is the whole inflated menu layout.
     */
    public final LinearLayout rootView;
    public final MaterialButton alarmMsgButton;

    public final MaterialButton alarmSetButton;

    public final MaterialButton cancelButton;

    public final MaterialButton delayShutdownButton;

    public final MaterialButton deviceInfoButton;

    public final MaterialButton electricityButton;

    public final MaterialButton powerOffMemoryButton;

    public final MaterialButton safetyMonitoringButton;

    public final MaterialButton shareDeviceButton;

    public final MaterialButton statisticsClearButton;

    public final MaterialButton timerButton;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View buttonCancel;
    public View fifthItem;
    public View firstItem;
    public View fourthItem;
    public View itemAlarmMessage;
    public View itemDeviceInfo;
    public View itemElectricity;
    public View itemPowerOffMemory;
    public View itemSafetyMonitor;
    public View itemShare;
    public View itemTimer;
    public View itemUsb;
    public View secondItem;
    public View seventhItem;
    public View sixthItem;
    public View thirdItem;

    // variant tells which factory built this binding
    public SocketPopMenuBinding(LinearLayout rootView, MaterialButton statisticsClearButton,
                                MaterialButton alarmMsgButton, MaterialButton alarmSetButton,
                                MaterialButton cancelButton,
                                MaterialButton delayShutdownButton,
                                MaterialButton deviceInfoButton,
                                MaterialButton electricityButton,
                                MaterialButton powerOffMemoryButton,
                                MaterialButton safetyMonitoringButton,
                                MaterialButton shareDeviceButton,
                                MaterialButton timerButton,
                                int variant) {
        // Parameter order differs from field order, since statisticsClearButton comes first,
        // before alarmMsgButton. Swapping two MaterialButton arguments would still compile but
        // would quietly swap menu entries.
        this.rootView = rootView;
        this.alarmMsgButton = alarmMsgButton;
        this.alarmSetButton = alarmSetButton;
        this.cancelButton = cancelButton;
        this.delayShutdownButton = delayShutdownButton;
        this.deviceInfoButton = deviceInfoButton;
        this.electricityButton = electricityButton;
        this.powerOffMemoryButton = powerOffMemoryButton;
        this.safetyMonitoringButton = safetyMonitoringButton;
        this.shareDeviceButton = shareDeviceButton;
        this.statisticsClearButton = statisticsClearButton;
        this.timerButton = timerButton;
        // Traced against the thermostat factory: cancelButton holds textDeviceInfo, so firstItem
        // and itemDeviceInfo are the device info entry. alarmMsgButton holds text_cancel, so
        // buttonCancel closes the menu, and deviceInfoButton holds text_environment_data and
        // becomes secondItem.
        if (variant == 1) {
            // The KP01C1630 menu's entries in its listener's order, by the ids they sit in:
            // device info, environment data, energy (heating time) data, delay shutdown, timer,
            // high-order mode, parameters; and its cancel entry.
            firstItem = cancelButton;
            secondItem = deviceInfoButton;
            thirdItem = delayShutdownButton;
            fourthItem = alarmSetButton;
            fifthItem = timerButton;
            sixthItem = electricityButton;
            seventhItem = safetyMonitoringButton;
            buttonCancel = alarmMsgButton;
            // The KP1C1900 menu (its ThermostatMenuClickListener kinds 0 device info, 1 high-order
            // mode, 2 timer, 3 key lock; the cancel entry closes it) and the entries it hides.
            itemDeviceInfo = cancelButton;
            itemElectricity = electricityButton;
            itemTimer = timerButton;
            itemPowerOffMemory = powerOffMemoryButton;
            itemAlarmMessage = alarmMsgButton;
            itemSafetyMonitor = safetyMonitoringButton;
            itemShare = shareDeviceButton;
            itemUsb = statisticsClearButton;
        }
    }

    /**
     * Returns the root passed to the constructor, which for the factories is the whole inflated
     * menu.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up eleven ids of the KP01 thermostat layout. The local names come from the socket menu
     * and do not describe their views; for example, textShareDeviceButton holds text_lock and
     * buttonTimer holds text_power_off_memory. Arguments go to the constructor in lookup order, so
     * text_antifreeze_config becomes statisticsClearButton and text_cancel becomes alarmMsgButton.
     */
    public static SocketPopMenuBinding inflateThermostatKp01Menu(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.view_pop_menu_device_thermostat_kp01c1510, null, false);
        // Reassigned just before each lookup so that, on the fall-through path, it names the first
        // view that came back null.
        int id;
        MaterialButton caller;
        id = R.id.text_antifreeze_config;
        caller = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (caller != null) {
            id = R.id.text_cancel;
            MaterialButton textCancel = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (textCancel != null) {
                id = R.id.text_delay_shutdown;
                MaterialButton textDelayShutdownButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (textDelayShutdownButton != null) {
                    id = R.id.textDeviceInfo;
                    MaterialButton textDeviceInfoButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (textDeviceInfoButton != null) {
                        id = R.id.text_energy_data;
                        MaterialButton textElectricityButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (textElectricityButton != null) {
                            id = R.id.text_environment_data;
                            MaterialButton textPowerOffMemoryButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (textPowerOffMemoryButton != null) {
                                id = R.id.text_high_order;
                                MaterialButton textSafetyMonitoringButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                if (textSafetyMonitoringButton != null) {
                                    id = R.id.text_lock;
                                    MaterialButton textShareDeviceButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                    if (textShareDeviceButton != null) {
                                        id = R.id.text_param_set;
                                        MaterialButton textButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                        if (textButton != null) {
                                            id = R.id.text_power_off_memory;
                                            MaterialButton buttonTimer = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                            if (buttonTimer != null) {
                                                id = R.id.text_timer;
                                                MaterialButton materialButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                                if (materialButton != null) {
                                                    // Argument order here is lookup order, not field
                                                    // order. The constructor's variant 1 block depends
                                                    // on exactly this positional mapping, so reordering
                                                    // either side breaks the item names.
                                                    return new SocketPopMenuBinding((LinearLayout) root, caller, textCancel, textDelayShutdownButton, textDeviceInfoButton,
                                                            textElectricityButton, textPowerOffMemoryButton, textSafetyMonitoringButton, textShareDeviceButton, textButton, buttonTimer, materialButton, 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName expands the id into its
        // package:type/name form for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Socket menu, variant 0: the ids are read in the constructor's parameter order, so each field
     * gets the button its name describes. For example, button_statistics_clear goes to
     * statisticsClearButton and textElectricity to electricityButton. Adding an entry means adding
     * a lookup here plus a parameter and a field, all in the same position.
     */
    public static SocketPopMenuBinding inflateSocketMenu(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller must add the returned root to a
        // window or container itself.
        View root = layoutInflater.inflate(R.layout.view_pop_device_socket_menu, null, false);
        int id;
        MaterialButton caller;
        id = R.id.button_statistics_clear;
        caller = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (caller != null) {
            id = R.id.textAlarmMsg;
            MaterialButton textAlarmMsg = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (textAlarmMsg != null) {
                id = R.id.textAlarmSet;
                MaterialButton textAlarmSet = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (textAlarmSet != null) {
                    id = R.id.textCancel;
                    MaterialButton textCancel = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (textCancel != null) {
                        id = R.id.text_delay_shutdown;
                        MaterialButton textDelayShutdownButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (textDelayShutdownButton != null) {
                            id = R.id.textDeviceInfo;
                            MaterialButton textDeviceInfoButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (textDeviceInfoButton != null) {
                                id = R.id.textElectricity;
                                MaterialButton textElectricityButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                if (textElectricityButton != null) {
                                    id = R.id.text_power_off_memory;
                                    MaterialButton textPowerOffMemoryButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                    if (textPowerOffMemoryButton != null) {
                                        id = R.id.text_safety_monitoring;
                                        MaterialButton textSafetyMonitoringButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                        if (textSafetyMonitoringButton != null) {
                                            id = R.id.textShareDevice;
                                            MaterialButton textShareDeviceButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                            if (textShareDeviceButton != null) {
                                                id = R.id.textTimer;
                                                MaterialButton textTimerButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                                if (textTimerButton != null) {
                                                    // Passing 0 skips the constructor's variant 1 block.
                                                    // Users of this menu must read named fields such as
                                                    // timerButton, because firstItem and itemTimer stay
                                                    // null.
                                                    return new SocketPopMenuBinding((LinearLayout) root, caller,
                                                            textAlarmMsg, textAlarmSet,textCancel, textDelayShutdownButton, textDeviceInfoButton,
                                                            textElectricityButton,textPowerOffMemoryButton, textSafetyMonitoringButton,
                                                            textShareDeviceButton, textTimerButton, 0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed lookup's id here. The order of the checks above decides which
        // view is reported when several are missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
