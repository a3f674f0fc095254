package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;
import views.ViewFinder;

// Shared holder for several layouts; each constructor fills the fields from a different layout.
public final class DeviceScreenBinding {
    /**
     * Every other field is typed View, so any widget fits any slot. Callers must cast to whatever
     * the chosen constructor stored; the field names describe the bottom-window layout only.
     */
    public final LinearLayout root;

    public final View layoutLock;

    public final View textAlarmMsg;

    public final View textAntifreezeConfig;

    public final View textCancel;

    public final View textDataStatistics;

    public final View textDelayShutdown;

    public final View textDeviceInfo;

    public final View textHighOrder;

    public final View textParamSet;

    public final View textRemoteLearning;

    public final View textShareDevice;

    public final View textSmartConfig;

    public final View textTvMode;

    public final View textTempMonitor;

    public final View textTimer;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View addTimer;
    public View black;
    public TextView buttonAdd;
    public TextView buttonAddCdt;
    public Button buttonCancel;
    public View buttonDelete;
    public View buttonDeviceInfo;
    public MaterialButton buttonEdit;
    public View buttonFeedback;
    public View buttonFirmware;
    public View buttonHistory;
    public View buttonHousekeeper;
    public View buttonInfo;
    public View buttonParameters;
    public View buttonRename;
    public Button buttonSave;
    public View buttonSetting;
    public View buttonShare;
    public View buttonSmart;
    public ImageButton buttonSocketDelayed;
    public View buttonTimer;
    public View buttonUpgrade;
    public View cachedRemarkList;
    public View childLockButton;
    public View colorCard;
    public View configMode;
    public View controlLayout;
    public View currentVersionText;
    public View defaultIcon;
    public View deleteAllTimer;
    public EditText editName;
    public View editName1;
    public View editName2;
    public View editName3;
    public View editName4;
    public View editName5;
    public View editName6;
    public View energyChart;
    public View energyText;
    public View firstLayout;
    public View firstText;
    public ImageButton imageButtonAddAction;
    public ImageButton imageButtonAddCdt;
    public View imageIcon;
    public View latestTipText;
    public View latestVersionText;
    public MaterialCardView layoutData;
    public LinearLayout layoutSocket;
    public ConstraintLayout layoutTimePeriod;
    public ConstraintLayout layoutWeek;
    public View loadingLayout;
    public View lockButton;
    public View managerModel;
    public View nameEdit;
    public View param0Edit;
    public View param0Switch;
    public View param1Edit;
    public View param1Switch;
    public View param2Edit;
    public View param2Switch;
    public View param3Edit;
    public View param3Switch;
    public View param4Edit;
    public View param4Switch;
    public View param5Edit;
    public View param5Switch;
    public View powerButton;
    public View progressLayout;
    public FullRecyclerView recyclerAction;
    public FullRecyclerView recyclerCondition;
    public RecyclerView recyclerType;
    public View relationText;
    public View secondLayout;
    public View secondText;
    public View successLayout;
    public View successText;
    public TextView textCdtType;
    public View textEndTime;
    public View textExtraOption;
    public View textFirstDuration;
    public View textFirstPower;
    public View textSecondDuration;
    public View textSecondPower;
    public View textStartTime;
    public View thirdLayout;
    public View thirdText;
    public View updateLogText;
    public View upgradeButton;
    public View upgradingLayout;
    public View versionLayout;

    /**
     * Used by inflateBottomWindow. Here, and only here, each field receives the view whose id
     * matches its name.
     */
    public DeviceScreenBinding(LinearLayout root, View layoutLock, View textAlarmMsg,
                               View textAntifreezeConfig, View textCancel,
                               View textDataStatistics, View textDelayShutdown,
                               View textDeviceInfo, View textHighOrder, View textParamSet,
                               View textRemoteLearning, View textShareDevice, View textSmartConfig,
                               View textTvMode, View textTempMonitor, View textTimer, int variant) {
        this.powerButton = textAntifreezeConfig;
        this.root = root;
        this.layoutLock = layoutLock;
        // The KP1C3 menu hides the lock entry by this name, as its T5 siblings hide layoutLock.
        this.textExtraOption = layoutLock;
        this.textAlarmMsg = textAlarmMsg;
        this.textAntifreezeConfig = textAntifreezeConfig;
        this.textCancel = textCancel;
        this.textDataStatistics = textDataStatistics;
        this.textDelayShutdown = textDelayShutdown;
        this.textDeviceInfo = textDeviceInfo;
        this.textHighOrder = textHighOrder;
        this.textParamSet = textParamSet;
        this.textRemoteLearning = textRemoteLearning;
        this.textShareDevice = textShareDevice;
        this.textSmartConfig = textSmartConfig;
        this.textTvMode = textTvMode;
        this.textTempMonitor = textTempMonitor;
        this.textTimer = textTimer;
    }

    /**
     * Inflates the thermostat bottom window and requires all fifteen buttons. i tracks the id
     * being looked up, so the thrown message names the first missing view.
     */
    public static DeviceScreenBinding inflateBottomWindow(LayoutInflater inflater) {
        // Detached inflation: the root's layout_ attributes are not applied and the caller
        // attaches the view.
        View requireViewById = inflater.inflate(R.layout.device_thermostat_bottom_window, null, false);
        int i = R.id.layoutLock;
        // Every lookup here is cast to MaterialButton even though the fields are View. A different
        // widget type under one of these ids fails with ClassCastException.
        MaterialButton findOptionalViewAsType = (MaterialButton) ViewFinder.find(requireViewById, R.id.layoutLock);
        if (findOptionalViewAsType != null) {
            i = R.id.textAlarmMsg;
            MaterialButton findOptionalViewAsType2 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textAlarmMsg);
            if (findOptionalViewAsType2 != null) {
                i = R.id.textAntifreezeConfig;
                MaterialButton findOptionalViewAsType3 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textAntifreezeConfig);
                if (findOptionalViewAsType3 != null) {
                    i = R.id.textCancel;
                    MaterialButton findOptionalViewAsType4 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textCancel);
                    if (findOptionalViewAsType4 != null) {
                        i = R.id.textDataStatistics;
                        MaterialButton findOptionalViewAsType5 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textDataStatistics);
                        if (findOptionalViewAsType5 != null) {
                            i = R.id.textDelayShutdown;
                            MaterialButton findOptionalViewAsType6 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textDelayShutdown);
                            if (findOptionalViewAsType6 != null) {
                                i = R.id.textDeviceInfo;
                                MaterialButton findOptionalViewAsType7 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textDeviceInfo);
                                if (findOptionalViewAsType7 != null) {
                                    // This id is snake case, unlike its neighbours; the view is
                                    // stored in textHighOrder.
                                    i = R.id.text_high_order;
                                    MaterialButton findOptionalViewAsType8 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_high_order);
                                    if (findOptionalViewAsType8 != null) {
                                        i = R.id.textParamSet;
                                        MaterialButton findOptionalViewAsType9 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textParamSet);
                                        if (findOptionalViewAsType9 != null) {
                                            i = R.id.textRemoteLearning;
                                            MaterialButton findOptionalViewAsType10 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textRemoteLearning);
                                            if (findOptionalViewAsType10 != null) {
                                                i = R.id.textShareDevice;
                                                MaterialButton findOptionalViewAsType11 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textShareDevice);
                                                if (findOptionalViewAsType11 != null) {
                                                    i = R.id.textSmartConfig;
                                                    MaterialButton findOptionalViewAsType12 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textSmartConfig);
                                                    if (findOptionalViewAsType12 != null) {
                                                        // R.id.textTVMode is stored in textTvMode.
                                                        i = R.id.textTVMode;
                                                        MaterialButton findOptionalViewAsType13 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textTVMode);
                                                        if (findOptionalViewAsType13 != null) {
                                                            i = R.id.textTempMonitor;
                                                            MaterialButton findOptionalViewAsType14 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textTempMonitor);
                                                            if (findOptionalViewAsType14 != null) {
                                                                i = R.id.textTimer;
                                                                MaterialButton findOptionalViewAsType15 = (MaterialButton) ViewFinder.find(requireViewById, R.id.textTimer);
                                                                if (findOptionalViewAsType15 != null) {
                                                                    // The trailing int selects the 17-parameter
                                                                    // constructor, which maps ids to same-named fields.
                                                                    // None of the 16-view overloads accepts fifteen
                                                                    // MaterialButtons.
                                                                    return new DeviceScreenBinding((LinearLayout) requireViewById, findOptionalViewAsType, findOptionalViewAsType2, findOptionalViewAsType3, findOptionalViewAsType4, findOptionalViewAsType5, findOptionalViewAsType6, findOptionalViewAsType7, findOptionalViewAsType8, findOptionalViewAsType9, findOptionalViewAsType10, findOptionalViewAsType11, findOptionalViewAsType12, findOptionalViewAsType13, findOptionalViewAsType14, findOptionalViewAsType15, 7);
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
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(requireViewById.getResources().getResourceName(i)));
    }

    /**
     * Inflates the device upgrade screen into the shared holder. parent supplies layout params for
     * the root, while attachToRoot false leaves adding it to the caller.
     */
    public static DeviceScreenBinding inflateUpgrade(LayoutInflater inflater, ViewGroup parent) {
        View requireViewById = inflater.inflate(R.layout.fragment_device_upgrade, parent, false);
        // Same first-missing-id tracking as inflateBottomWindow: i must be assigned before each
        // lookup.
        int i = R.id.button_update_success;
        Button findOptionalViewAsType = (Button) ViewFinder.find(requireViewById, R.id.button_update_success);
        if (findOptionalViewAsType != null) {
            i = R.id.button_upgrade;
            Button findOptionalViewAsType2 = (Button) ViewFinder.find(requireViewById, R.id.button_upgrade);
            if (findOptionalViewAsType2 != null) {
                i = R.id.image_logo;
                ImageView findOptionalViewAsType3 = (ImageView) ViewFinder.find(requireViewById, R.id.image_logo);
                if (findOptionalViewAsType3 != null) {
                    i = R.id.layout_check_update;
                    LinearLayout findOptionalViewAsType4 = (LinearLayout) ViewFinder.find(requireViewById, R.id.layout_check_update);
                    if (findOptionalViewAsType4 != null) {
                        i = R.id.layout_update;
                        LinearLayout findOptionalViewAsType5 = (LinearLayout) ViewFinder.find(requireViewById, R.id.layout_update);
                        if (findOptionalViewAsType5 != null) {
                            i = R.id.layout_update_success;
                            LinearLayout findOptionalViewAsType6 = (LinearLayout) ViewFinder.find(requireViewById, R.id.layout_update_success);
                            if (findOptionalViewAsType6 != null) {
                                i = R.id.layout_upgrading;
                                LinearLayout findOptionalViewAsType7 = (LinearLayout) ViewFinder.find(requireViewById, R.id.layout_upgrading);
                                if (findOptionalViewAsType7 != null) {
                                    i = R.id.layout_version;
                                    LinearLayout findOptionalViewAsType8 = (LinearLayout) ViewFinder.find(requireViewById, R.id.layout_version);
                                    if (findOptionalViewAsType8 != null) {
                                        i = R.id.text_check;
                                        TextView findOptionalViewAsType9 = (TextView) ViewFinder.find(requireViewById, R.id.text_check);
                                        if (findOptionalViewAsType9 != null) {
                                            i = R.id.text_no_new_version;
                                            TextView findOptionalViewAsType10 = (TextView) ViewFinder.find(requireViewById, R.id.text_no_new_version);
                                            if (findOptionalViewAsType10 != null) {
                                                i = R.id.text_update_log;
                                                TextView findOptionalViewAsType11 = (TextView) ViewFinder.find(requireViewById, R.id.text_update_log);
                                                if (findOptionalViewAsType11 != null) {
                                                    i = R.id.text_update_success_tips;
                                                    TextView findOptionalViewAsType12 = (TextView) ViewFinder.find(requireViewById, R.id.text_update_success_tips);
                                                    if (findOptionalViewAsType12 != null) {
                                                        i = R.id.text_upgrade;
                                                        TextView findOptionalViewAsType13 = (TextView) ViewFinder.find(requireViewById, R.id.text_upgrade);
                                                        if (findOptionalViewAsType13 != null) {
                                                            i = R.id.text_version;
                                                            TextView findOptionalViewAsType14 = (TextView) ViewFinder.find(requireViewById, R.id.text_version);
                                                            if (findOptionalViewAsType14 != null) {
                                                                i = R.id.text_version_new;
                                                                TextView findOptionalViewAsType15 = (TextView) ViewFinder.find(requireViewById, R.id.text_version_new);
                                                                if (findOptionalViewAsType15 != null) {
                                                                    // Resolves to the (LinearLayout, Button, Button,
                                                                    // ImageView, five LinearLayouts, seven TextViews)
                                                                    // overload, which fills fields by position, not by
                                                                    // name. So button_update_success lands in
                                                                    // textAlarmMsg, button_upgrade in
                                                                    // textAntifreezeConfig, image_logo in textCancel,
                                                                    // layout_check_update in layoutLock, text_check in
                                                                    // textParamSet and text_version_new in textTimer.
                                                                    DeviceScreenBinding upgrade = new DeviceScreenBinding((LinearLayout) requireViewById, findOptionalViewAsType, findOptionalViewAsType2, findOptionalViewAsType3, findOptionalViewAsType4, findOptionalViewAsType5, findOptionalViewAsType6, findOptionalViewAsType7, findOptionalViewAsType8, findOptionalViewAsType9, findOptionalViewAsType10, findOptionalViewAsType11, findOptionalViewAsType12, findOptionalViewAsType13, findOptionalViewAsType14, findOptionalViewAsType15);
                                                                    // The names DeviceControlFragment's callbacks read: checking,
                                                                    // version, upgrading and success panels and their texts.
                                                                    upgrade.firstLayout = upgrade.loadingLayout = findOptionalViewAsType4;
                                                                    upgrade.secondLayout = upgrade.versionLayout = findOptionalViewAsType8;
                                                                    upgrade.thirdLayout = upgrade.upgradingLayout = findOptionalViewAsType7;
                                                                    upgrade.progressLayout = findOptionalViewAsType5;
                                                                    upgrade.successLayout = findOptionalViewAsType6;
                                                                    upgrade.latestTipText = findOptionalViewAsType10;
                                                                    upgrade.updateLogText = findOptionalViewAsType11;
                                                                    upgrade.successText = findOptionalViewAsType12;
                                                                    upgrade.currentVersionText = findOptionalViewAsType14;
                                                                    upgrade.latestVersionText = findOptionalViewAsType15;
                                                                    upgrade.upgradeButton = findOptionalViewAsType2;
                                                                    return upgrade;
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; e.g. with layout_update absent, i is
        // R.id.layout_update.
        throw new NullPointerException("Missing required view with ID: ".concat(requireViewById.getResources().getResourceName(i)));
    }

    /**
     * root is final and assigned by every constructor, so this returns the same view for the
     * binding's lifetime.
     */
    public final LinearLayout getRoot() {
        return this.root;
    }

    /**
     * The 16-view overloads are told apart only by parameter types. A new layout with the same
     * type sequence as an existing overload cannot get its own constructor. Here root comes first,
     * the six EditTexts fill textAntifreezeConfig through textHighOrder, and the toolbar lands in
     * textTimer.
     */
    public DeviceScreenBinding(LinearLayout linearLayout, Button button, Button button2, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, MaterialToolbar materialToolbar) {
        this.root = linearLayout;
        this.textAlarmMsg = button;
        this.textParamSet = button2;
        this.textAntifreezeConfig = editText;
        this.textCancel = editText2;
        this.textDataStatistics = editText3;
        this.textDelayShutdown = editText4;
        this.textDeviceInfo = editText5;
        this.textHighOrder = editText6;
        // activity_device_smart_switch_kp04c0400_name_set: the names NameSetClickListener reads
        this.editName1 = editText;
        this.editName2 = editText2;
        this.editName3 = editText3;
        this.editName4 = editText4;
        this.editName5 = editText5;
        this.editName6 = editText6;
        this.layoutLock = linearLayout2;
        this.textRemoteLearning = linearLayout3;
        this.textShareDevice = linearLayout4;
        this.textSmartConfig = linearLayout5;
        this.textTvMode = linearLayout6;
        this.textTempMonitor = linearLayout7;
        this.textTimer = materialToolbar;
    }

    /**
     * root is the fourth argument, not the first. The card is stored in textAlarmMsg and the chart
     * in textDelayShutdown.
     */
    public DeviceScreenBinding(MaterialCardView materialCardView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LineChart lineChart, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, LinearLayout linearLayout4) {
        this.textAlarmMsg = materialCardView;
        this.textAntifreezeConfig = constraintLayout;
        this.textCancel = constraintLayout2;
        this.root = linearLayout;
        this.layoutLock = linearLayout2;
        this.textDataStatistics = linearLayout3;
        this.textDelayShutdown = lineChart;
        this.textDeviceInfo = textView;
        this.textHighOrder = textView2;
        this.textParamSet = textView3;
        this.textRemoteLearning = textView4;
        this.textShareDevice = textView5;
        this.textSmartConfig = textView6;
        this.textTvMode = textView7;
        this.textTempMonitor = textView8;
        this.textTimer = linearLayout4;
    }

    /**
     * Used by inflateUpgrade; the ImageView goes to textCancel and the seven TextViews fill
     * textParamSet through textTimer.
     */
    public DeviceScreenBinding(LinearLayout linearLayout, Button button, Button button2, ImageView imageView, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.root = linearLayout;
        this.textAlarmMsg = button;
        this.textAntifreezeConfig = button2;
        this.textCancel = imageView;
        this.layoutLock = linearLayout2;
        this.textDataStatistics = linearLayout3;
        this.textDelayShutdown = linearLayout4;
        this.textDeviceInfo = linearLayout5;
        this.textHighOrder = linearLayout6;
        this.textParamSet = textView;
        this.textRemoteLearning = textView2;
        this.textShareDevice = textView3;
        this.textSmartConfig = textView4;
        this.textTvMode = textView5;
        this.textTempMonitor = textView6;
        this.textTimer = textView7;
    }

    /**
     * The second button is stored in layoutLock, and the six ConstraintLayouts fill
     * textAntifreezeConfig through textHighOrder.
     */
    public DeviceScreenBinding(LinearLayout linearLayout, Button button, Button button2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, MaterialToolbar materialToolbar) {
        this.root = linearLayout;
        this.textAlarmMsg = button;
        this.layoutLock = button2;
        this.textAntifreezeConfig = constraintLayout;
        this.textCancel = constraintLayout2;
        this.textDataStatistics = constraintLayout3;
        this.textDelayShutdown = constraintLayout4;
        this.textDeviceInfo = constraintLayout5;
        this.textHighOrder = constraintLayout6;
        this.textParamSet = textView;
        this.textRemoteLearning = textView2;
        this.textShareDevice = textView3;
        this.textSmartConfig = textView4;
        this.textTvMode = textView5;
        this.textTempMonitor = textView6;
        this.textTimer = materialToolbar;
        // activity_device_loop_timer_detail (ActivityDeviceLoopTimerDetail): cancel, save, the rows
        // action 1, action 2, interval 1, interval 2, time and week, and their texts.
        this.black = button;
        this.imageIcon = button2;
        this.deleteAllTimer = constraintLayout;
        this.cachedRemarkList = constraintLayout2;
        this.addTimer = constraintLayout3;
        this.defaultIcon = constraintLayout4;
        this.managerModel = constraintLayout5;
        this.configMode = constraintLayout6;
        this.textSecondPower = textView;
        this.textEndTime = textView2;
        this.textStartTime = textView3;
        this.textFirstDuration = textView4;
        this.textFirstPower = textView5;
        this.textSecondDuration = textView6;
    }

    /**
     * The six switches fill textParamSet through textTempMonitor; the single LinearLayout after
     * the EditTexts goes to layoutLock.
     */
    public DeviceScreenBinding(LinearLayout linearLayout, Button button, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, LinearLayout linearLayout2, SwitchCompat switchCompat, SwitchCompat switchCompat2, SwitchCompat switchCompat3, SwitchCompat switchCompat4, SwitchCompat switchCompat5, SwitchCompat switchCompat6, MaterialToolbar materialToolbar) {
        this.root = linearLayout;
        this.textAlarmMsg = button;
        this.textAntifreezeConfig = editText;
        this.textCancel = editText2;
        this.textDataStatistics = editText3;
        this.textDelayShutdown = editText4;
        this.textDeviceInfo = editText5;
        this.textHighOrder = editText6;
        this.layoutLock = linearLayout2;
        this.textParamSet = switchCompat;
        this.textRemoteLearning = switchCompat2;
        this.textShareDevice = switchCompat3;
        this.textSmartConfig = switchCompat4;
        this.textTvMode = switchCompat5;
        this.textTempMonitor = switchCompat6;
        this.textTimer = materialToolbar;
        // K9C5 parameters: the rows the OK button applies, in out_cdt_conf order
        this.param0Edit = editText4;
        this.param0Switch = switchCompat4;
        this.param1Edit = editText;
        this.param1Switch = switchCompat;
        this.param2Edit = editText2;
        this.param2Switch = switchCompat2;
        this.param3Edit = editText6;
        this.param3Switch = switchCompat6;
        this.param4Edit = editText5;
        this.param4Switch = switchCompat5;
        this.param5Edit = editText3;
        this.param5Switch = switchCompat3;
    }

    /**
     * The four ImageButtons fill textAlarmMsg through textDataStatistics, and the chart lands in
     * textHighOrder.
     */
    public DeviceScreenBinding(LinearLayout linearLayout, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, LineChart lineChart, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, MaterialToolbar materialToolbar) {
        this.root = linearLayout;
        this.textAlarmMsg = imageButton;
        this.textAntifreezeConfig = imageButton2;
        this.powerButton = imageButton2; // the delay button: enabled while on, selected while a delay is set
        this.textCancel = imageButton3;
        this.lockButton = imageButton3; // the power button, as SocketClickListener reads it
        this.textDataStatistics = this.childLockButton = imageButton4; // the timer button
        this.energyChart = lineChart;
        this.energyText = textView5; // text_total_electric: the chart's total
        this.textDelayShutdown = imageView;
        this.textDeviceInfo = imageView2;
        this.layoutLock = linearLayout2;
        this.textHighOrder = lineChart;
        this.textParamSet = textView;
        this.textRemoteLearning = textView2;
        this.textShareDevice = textView3;
        this.textSmartConfig = textView4;
        this.textTvMode = textView5;
        this.textTempMonitor = textView6;
        this.textTimer = materialToolbar;
    }

    /**
     * The two leading TextViews go to layoutLock and textCancel, ahead of the buttons. The two
     * list views land in textRemoteLearning and textShareDevice.
     */
    public DeviceScreenBinding(LinearLayout linearLayout, TextView textView, TextView textView2, Button button, Button button2, EditText editText, ImageButton imageButton, ImageButton imageButton2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FullRecyclerView fullRecyclerView, FullRecyclerView fullRecyclerView2, TextView textView3, TextView textView4, TextView textView5, MaterialToolbar materialToolbar) {
        this.buttonAdd = textView;
        this.buttonAddCdt = textView2;
        this.buttonCancel = button;
        this.buttonSave = button2;
        this.editName = editText;
        this.imageButtonAddAction = imageButton;
        this.imageButtonAddCdt = imageButton2;
        this.layoutTimePeriod = constraintLayout;
        this.layoutWeek = constraintLayout2;
        this.recyclerAction = fullRecyclerView;
        this.recyclerCondition = fullRecyclerView2;
        this.textCdtType = textView3;
        this.root = linearLayout;
        this.layoutLock = textView;
        this.textCancel = textView2;
        this.textAlarmMsg = button;
        this.textDataStatistics = button2;
        this.textAntifreezeConfig = editText;
        this.textDelayShutdown = imageButton;
        this.textDeviceInfo = imageButton2;
        this.textHighOrder = constraintLayout;
        this.textParamSet = constraintLayout2;
        this.textRemoteLearning = fullRecyclerView;
        this.textShareDevice = fullRecyclerView2;
        this.textSmartConfig = textView3;
        this.textTvMode = textView4;
        this.textTempMonitor = textView5;
        this.textTimer = materialToolbar;
        // activity_intel_auto_detail (IntelAutoDetailActivity): its name field, and the condition
        // relation, time period and week texts that its streams fill.
        this.nameEdit = editText;
        this.relationText = textView3;
        this.firstText = textView3;
        this.secondText = textView4;
        this.thirdText = textView5;
    }

    /**
     * root is the sixth argument. The leading ConstraintLayout is stored in textAlarmMsg, not in
     * root, and the card goes to textDeviceInfo.
     */
    public DeviceScreenBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, LinearLayout linearLayout, MaterialCardView materialCardView, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, MaterialToolbar materialToolbar) {
        this.buttonEdit = materialButton;
        this.buttonSocketDelayed = imageButton;
        this.powerButton = imageButton2;
        this.controlLayout = linearLayout4;
        this.colorCard = materialCardView;
        this.energyText = textView;
        this.layoutData = materialCardView;
        this.layoutSocket = linearLayout4;
        this.recyclerType = recyclerView;
        this.textAlarmMsg = constraintLayout;
        this.textAntifreezeConfig = materialButton;
        this.textCancel = imageButton;
        this.textDataStatistics = imageButton2;
        this.textDelayShutdown = imageButton3;
        this.root = linearLayout;
        this.textDeviceInfo = materialCardView;
        this.layoutLock = linearLayout2;
        this.textHighOrder = linearLayout3;
        this.textParamSet = linearLayout4;
        this.textRemoteLearning = linearLayout5;
        this.textShareDevice = recyclerView;
        this.textSmartConfig = textView;
        this.textTvMode = textView2;
        this.textTempMonitor = textView3;
        this.textTimer = materialToolbar;
    }
}
