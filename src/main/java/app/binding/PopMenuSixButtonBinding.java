/*
 * Builds bottom pop-up menus of six MaterialButtons from four different layouts. Each factory
 * inflates its layout, looks up six ids in a fixed order and passes the results by position to the
 * one constructor. The parameters are named after the infrared menu, so the other menus' buttons
 * land in fields by position, not by meaning, and callers must know which factory built the
 * binding. Only variant 2 also fills the buttonFirst to buttonCancel names. A lookup that yields
 * null ends the chain and throws a NullPointerException naming the missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class PopMenuSixButtonBinding {
    public final LinearLayout rootView;

    public final MaterialButton cancelButton;

    public final MaterialButton dataStatisticsButton;

    public final MaterialButton deviceInfoButton;

    public final MaterialButton paramSetButton;

    public final MaterialButton powerStatisticsButton;

    public final MaterialButton statisticsClearButton;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View buttonCancel;
    public View buttonFifth;
    public View buttonFirst;
    public View buttonFourth;
    public View buttonSecond;
    public View buttonThird;

    // variant tells which factory built this binding; it is not stored
    public PopMenuSixButtonBinding(LinearLayout rootView,
                                    MaterialButton statisticsClearButton,
                                    MaterialButton cancelButton,
                                    MaterialButton dataStatisticsButton,
                                    MaterialButton deviceInfoButton,
                                    MaterialButton paramSetButton,
                                    MaterialButton powerStatisticsButton,
                                    int variant) {
        // The buttons are stored by parameter position only. For example, the simple-plants
        // factory passes textArg second, so it ends up in cancelButton.
        this.rootView = rootView;
        this.statisticsClearButton = statisticsClearButton;
        this.cancelButton = cancelButton;
        this.dataStatisticsButton = dataStatisticsButton;
        this.deviceInfoButton = deviceInfoButton;
        this.paramSetButton = paramSetButton;
        this.powerStatisticsButton = powerStatisticsButton;
        if (variant == 2) { // view_pop_menu_device_boiler_comanion, in the order KP1C17 lists them
            // Traced against the boiler factory: text_advance_set arrives as statisticsClearButton
            // and so becomes buttonFifth, textDeviceInfo becomes buttonFirst, and text_cancel
            // becomes buttonCancel. Every other variant leaves all six of these names null.
            this.buttonFirst = deviceInfoButton;
            this.buttonSecond = powerStatisticsButton;
            this.buttonThird = dataStatisticsButton;
            this.buttonFourth = paramSetButton;
            this.buttonFifth = statisticsClearButton;
            this.buttonCancel = cancelButton;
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
     * Inflates the infrared menu with no parent and without attaching it, so the caller must place
     * the root itself. It then looks up six ids, each only after the previous one was found. Here
     * the ids match the field names in order: statistics clear, cancel, data statistics, device
     * info, param set and power statistics. The root must be a LinearLayout, or the cast fails.
     */
    public static PopMenuSixButtonBinding inflateInfraredMenu(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.view_menu_infrared_kp5c9_bottom_window, null, false);

        // id is updated before every lookup, so when the chain falls through it still holds the id
        // that came back null; the error message depends on this.
        int id;
        MaterialButton caller;
        id = R.id.button_statistics_clear;
        caller = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (caller != null) {
            id = R.id.textCancel;
            MaterialButton textCancel = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (textCancel != null) {
                id = R.id.textDataStatistics;
                MaterialButton textDataStatistics = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (textDataStatistics != null) {
                    id = R.id.textDeviceInfo;
                    MaterialButton textDeviceInfoButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (textDeviceInfoButton != null) {
                        id = R.id.textParamSet;
                        MaterialButton ParamSetButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (ParamSetButton != null) {
                            id = R.id.textPowerDataStatistics;
                            MaterialButton PowerDataStatistic = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (PowerDataStatistic != null) {
                                return new PopMenuSixButtonBinding((LinearLayout) root, caller, textCancel, textDataStatistics, textDeviceInfoButton, ParamSetButton, PowerDataStatistic, 1);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failed id into its
        // package:type/name string for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * For the boiler menu with variant 2, text_advance_set lands in statisticsClearButton,
     * textPowerDataStatistics in paramSetButton and text_temp_correction in powerStatisticsButton.
     * The constructor then also fills the positional buttonFirst to buttonCancel names from these
     * fields.
     */
    public static PopMenuSixButtonBinding inflateBoilerMenu(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.view_pop_menu_device_boiler_comanion, null, false);

        int id;
        MaterialButton caller;
        id = R.id.text_advance_set;
        caller = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (caller != null) {
            id = R.id.text_cancel;
            MaterialButton textCancel = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (textCancel != null) {
                id = R.id.textDataStatistics;
                MaterialButton textDataStatistics = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (textDataStatistics != null) {
                    id = R.id.textDeviceInfo;
                    MaterialButton textDeviceInfoButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (textDeviceInfoButton != null) {
                        id = R.id.textPowerDataStatistics;
                        MaterialButton ParamSetButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (ParamSetButton != null) {
                            id = R.id.text_temp_correction;
                            MaterialButton PowerDataStatistic = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (PowerDataStatistic != null) {
                                return new PopMenuSixButtonBinding((LinearLayout) root, caller, textCancel, textDataStatistics, textDeviceInfoButton, ParamSetButton, PowerDataStatistic, 2);
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * For the simple-plants menu with variant 3, the alarm message, arg, cancel, device info,
     * share and timer buttons fill the six fields in that order. So cancel sits in
     * dataStatisticsButton and the timer in powerStatisticsButton, and none of the positional
     * names are set.
     */
    public static PopMenuSixButtonBinding inflateSimplePlantsMenu(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.view_pop_menu_device_simgle_plants_k10c1, null, false);

        int id;
        MaterialButton caller;
        id = R.id.textAlarmMsg;
        caller = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (caller != null) {
            id = R.id.textArg;
            MaterialButton textArg = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (textArg != null) {
                id = R.id.textCancel;
                MaterialButton textCancel = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (textCancel != null) {
                    id = R.id.textDeviceInfo;
                    MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (textDeviceInfo != null) {
                        id = R.id.textShareDevice;
                        MaterialButton textShareDevice = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (textShareDevice != null) {
                            id = R.id.textTimer;
                            MaterialButton textTimerButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (textTimerButton != null) {

                                return new PopMenuSixButtonBinding((LinearLayout) root,
                                        caller, textArg, textCancel, textDeviceInfo, textShareDevice, textTimerButton, 3);
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * For the thermostat menu with variant 5, cancel is looked up first and becomes
     * statisticsClearButton, and device info becomes cancelButton. Param set goes to
     * dataStatisticsButton, the textSenorSn button to deviceInfoButton, share to paramSetButton
     * and the timer to powerStatisticsButton.
     */
    public static PopMenuSixButtonBinding inflateThermostatMenu(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.view_pop_menu_device_thermostat_k9c5, null, false);

        int id;
        MaterialButton caller;
        id = R.id.textCancel;
        caller = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (caller != null) {
            id = R.id.text_device_info;
            MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (textDeviceInfo != null) {
                id = R.id.textParamSet;
                MaterialButton textParamSet = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (textParamSet != null) {
                    id = R.id.textSenorSn;
                    MaterialButton tTextSenorSnButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (tTextSenorSnButton != null) {
                        id = R.id.textShareDevice;
                        MaterialButton textShareDeviceButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (textShareDeviceButton != null) {
                            id = R.id.textTimer;
                            MaterialButton textTimerButton = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (textTimerButton != null) {
                                return new PopMenuSixButtonBinding((LinearLayout) root,
                                        caller, textDeviceInfo, textParamSet, tTextSenorSnButton, textShareDeviceButton, textTimerButton, 5);
                            }
                        }
                    }
                }
            }
        }
        // As in the other factories, id names the first lookup that came back null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
