/*
 * Turns a click into one screen-specific action, picked by an integer fixed at construction, with
 * the screen object kept as an untyped target and cast inside the matching branch. Each branch
 * reads widget or status state from that screen and then does one of four things: sends a device
 * command, returns a result Intent and finishes, starts another screen, or shows a picker dialog
 * whose buttons are wired to other listener classes. Nothing checks that the kind and the target
 * agree. A target of the wrong type for its kind throws ClassCastException at click time, and any
 * kind without its own case treats the target as an ActionFragment. Both fields are final and set
 * once, so a listener's branch and screen never change after it is built.
 */
package app.clicklistener;

import app.binding.DatePickerDialogBinding;

import app.json.DeviceUtils;
import app.json.RelationDeviceReady1Fragment;
import app.json.RelationDeviceReadyFragment;
import app.json.SearchDeviceFragment;
import app.json.SubDeviceFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import app.binding.PairViewBinding;

import app.api.DeviceApi;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayConfigureBoot;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayParamSet;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1DelaySet;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimer;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer;
import com.fenmedex.app.fragment.ActionFragment;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatFanRuntimeDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYears;
import com.fenmedex.app.fragment.DateChangeListener;
import com.fenmedex.app.fragment.PowerDateConfirmListener;
import com.fenmedex.app.fragment.PowerDataStatisticsFragment;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import account.ui.DialogClickListener;

import app.util.JsonUtil;

import app.ui.MultiClickListener;

import app.listener.DialogDismissListener;

import app.datachart.DateChangedListener;


import app.util.AutoDisposeLifecycle;

import app.device.ViewUtils;

import app.device.handlers.PerfectSubdevInfoCallback;

import velvitia.MsgDeleter;



import app.ui.anim.IrRemoteHelper;
import io.reactivex.rxjava3.core.Single;

/**
 * One OnClickListener class serves many unrelated screens. The caller picks the behaviour by
 * passing a kind, which avoids a separate listener class per button; the cost is that each branch
 * must know the exact screen type it casts to.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 through 28 have their own cases, and every other
     * value, negative ones included, runs the default ActionFragment branch.
     */
    public final int kind;
    /**
     * The screen that owns the clicked view. Its runtime class must be the one the branch for kind
     * casts to, for example ActivityDeviceSocketKP8 for kind 18, or the cast fails when the user
     * taps.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order, so a swapped
     * call will not compile only when the target is not an int.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on the main thread for each click. Every branch starts by casting target, so a mismatch
     * fails before any command is sent or dialog shown.
     */
    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                // The view is blocked for 2000 ms before the command goes out, so repeated taps
                // inside that window do not send duplicate learning requests.
                ActivityDeviceMelnoNorSystemK9C3RemoteLearning K9C3remoteLearning = (ActivityDeviceMelnoNorSystemK9C3RemoteLearning) target;
                //锁定防止频繁操作
                ViewUtils.disableClickFor(v, 2000L);
                switch (v.getId()) {
                }
                //控制码
                ObjectNode ctrlCopy = JsonUtil.newObjectNode();
                // The command node holds the single key "rf433_study" set to 1. It is sent to the
                // screen's sendCommand whichever view id triggered the click.
                ctrlCopy.put("rf433_study", 0x01);
                K9C3remoteLearning.sendCommand(ctrlCopy);
                break;
            }
            case 1: {
                ActivityDeviceMelnoNorSystemK9C5ParamSet K9C5ParamSet = (ActivityDeviceMelnoNorSystemK9C5ParamSet) target;
                // Parameters are applied in index order 0 to 5, and each index is paired with its
                // own EditText and SwitchCompat from the binding. Adding a seventh parameter needs
                // another call with matching binding fields.
                K9C5ParamSet.applyParam(0, (EditText) K9C5ParamSet.binding.param0Edit, (SwitchCompat) K9C5ParamSet.binding.param0Switch);
                K9C5ParamSet.applyParam(1, (EditText) K9C5ParamSet.binding.param1Edit, (SwitchCompat) K9C5ParamSet.binding.param1Switch);
                K9C5ParamSet.applyParam(2, (EditText) K9C5ParamSet.binding.param2Edit, (SwitchCompat) K9C5ParamSet.binding.param2Switch);
                K9C5ParamSet.applyParam(3, (EditText) K9C5ParamSet.binding.param3Edit, (SwitchCompat) K9C5ParamSet.binding.param3Switch);
                K9C5ParamSet.applyParam(4, (EditText) K9C5ParamSet.binding.param4Edit, (SwitchCompat) K9C5ParamSet.binding.param4Switch);
                K9C5ParamSet.applyParam(5, (EditText) K9C5ParamSet.binding.param5Edit, (SwitchCompat) K9C5ParamSet.binding.param5Switch);
                break;
            }
            case 2: {
                ActivityDeviceMelnoNorSystemK9C5TimerDialog K9C5TimerDialog = (ActivityDeviceMelnoNorSystemK9C5TimerDialog) target;
                // The result Intent carries three extras back to the caller: "data" from the timer
                // setting, "number" for the device, and "fanValue" for the fan levels.
                Intent result = new Intent();
                IrRemoteHelper timerSetting = K9C5TimerDialog.timerSetting;
                int timerValue;
                switch (timerSetting.kind) {
                    case 1:
                        timerValue = timerSetting.value;
                        break;
                    default:
                        timerValue = timerSetting.value;
                        break;
                }
                result.putExtra("data", timerValue);

                result.putExtra("number", K9C5TimerDialog.deviceNumber);
                // val stays 0 unless the value picker sits at position 0, so "fanValue" is 0 for
                // every other picker position.
                int val = 0;
                //自定义时两个档位分别占低8位和高8位
                if (((NumberPicker) K9C5TimerDialog.views.valuePicker).getValue() == 0) {
                    // With the fan switch off a fixed 1028 is returned. With it on, each seek
                    // bar's progress plus 5 fills one byte, low bar in bits 0 to 7 and high bar in
                    // bits 8 to 15. Example: low progress 10 and high progress 20 give (10+5) |
                    // (25 << 8) = 15 | 6400 = 6415. Each byte holds its value only while progress
                    // plus 5 stays at or below 255.
                    val = !((SwitchCompat) K9C5TimerDialog.views.fanSwitch).isChecked() ? 1028 :
                            (((SeekBar) K9C5TimerDialog.views.lowSeekBar).getProgress() + 5)
                                    | ((((SeekBar) K9C5TimerDialog.views.highSeekBar).getProgress() + 5) << 8);
                }
                // The caller receives RESULT_OK with all three extras, and finish() closes the
                // dialog screen straight after.
                result.putExtra("fanValue", val);
                (K9C5TimerDialog).setResult(Activity.RESULT_OK, result);
                (K9C5TimerDialog).finish();
                break;
            }
            case 3: {
                ActivityDeviceInfraredReadyLearn infraredReadyLearn = (ActivityDeviceInfraredReadyLearn) target;
                // Reuses the incoming Intent instead of a new one, so every extra this screen was
                // started with carries over to the learning screen.
                Intent intentLearnCode = infraredReadyLearn.getIntent();
                // irType 1 opens the AC learn-code screen; any other value opens the learn-match
                // screen.
                if (infraredReadyLearn.irType == 1) {
                    intentLearnCode.setClass(infraredReadyLearn, ActivityDeviceInfraredACLearnCode.class);
                } else {
                    intentLearnCode.setClass(infraredReadyLearn, ActivityDeviceSelraRiaAndStbLearnMatch.class);
                }
                infraredReadyLearn.startActivity(intentLearnCode);
                // Finishing here drops this screen from the back stack, so Back from the learning
                // screen does not return to it.
                infraredReadyLearn.finish();
                break;
            }
            case 4: {
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig = (ActivityDeviceInfraredACSmartConfig) target;
                // Only the addConfig view acts; a click from any other view id ends the branch
                // without effect.
                if (v.getId() == R.id.addConfig) {
                    int count = activityDeviceInfraredACSmartConfig.adapter.items.size();
                    // At most six groups can be added. The current item count doubles as the new
                    // group's id, so with 3 items the detail screen gets group_id 3; at 6 items a
                    // toast is shown instead.
                    if (count < 6) {
                        Intent intent = new Intent();
                        intent.setClass(activityDeviceInfraredACSmartConfig, ActivityDeviceSmartConfigDetail.class);
                        intent.putExtra("device", activityDeviceInfraredACSmartConfig.device);
                        intent.putExtra("mode", activityDeviceInfraredACSmartConfig.workMode);
                        intent.putExtra("group_id", count);
                        intent.putExtra("title", activityDeviceInfraredACSmartConfig.getString(R.string.text_config_detail));
                        // Request code 177 identifies this launch when the detail screen's result
                        // comes back to this activity.
                        activityDeviceInfraredACSmartConfig.startActivityForResult(intent, 177);
                    } else {
                        ToastHelper.show(activityDeviceInfraredACSmartConfig, activityDeviceInfraredACSmartConfig.getString(R.string.msg_smart_set_group_limit_6));
                    }
                }
                break;
            }
            case 5: {
                ActivityDeviceInfraredGatewayConfigureBoot gatewayConfigureBoot = (ActivityDeviceInfraredGatewayConfigureBoot) target;
                gatewayConfigureBoot.openSearchDevice();
                break;
            }
            case 6: {
                ActivityDeviceInfraredGatewayKP5C3SearchDevice kp5C3SearchDevice = (ActivityDeviceInfraredGatewayKP5C3SearchDevice) target;
                // The search view is disabled before the command is sent, so a second tap cannot
                // send a conflicting toggle while the first is in flight.
                ViewUtils.disableClick((TextView) kp5C3SearchDevice.binding.fourthView);

                // Missing keys fall back to defaults: enrolling is read as false and version as 0,
                // so a status without these keys takes the older-firmware path below.
                final boolean isOpened = kp5C3SearchDevice.status.path("enrolling").asBoolean(false);
                int versionFirm = kp5C3SearchDevice.status.path("version").asInt(0);
                // Firmware version 2 or higher toggles "enrolling" to the opposite of its current
                // value and marks searching only when turning it on. Version 0 or 1 sends the
                // search command only when enrolling is off, and does nothing when it is on.
                // Example: version 3 with enrolling true sends enrolling false and leaves
                // searching as it was.
                if (versionFirm > 0x01) {
                    kp5C3SearchDevice.sendControl(JsonUtil.newObjectNode().put("enrolling", !isOpened));
                    if (!isOpened) {
                        kp5C3SearchDevice.searching = true;
                    }
                } else {
                    if (!isOpened) {
                        ObjectNode ctrlCopy = JsonUtil.newObjectNode();
                        // As a Java int literal, 0xFFFF_FFFF is -1, so both IEEE keys are stored
                        // in the node as -1.
                        ctrlCopy.put("search_IEEE_H", 0xFFFF_FFFF);
                        ctrlCopy.put("search_IEEE_L", 0xFFFF_FFFF);
                        // The zone type comes from the screen, so the search is limited to
                        // whatever zone type that screen was set up with.
                        ctrlCopy.put("search_zonetype", kp5C3SearchDevice.zoneType);
                        kp5C3SearchDevice.sendControl(ctrlCopy);
                        kp5C3SearchDevice.searching = true;
                    }
                }

                break;
            }
            case 7: {
                ActivityDeviceInfraredGatewayParamSet gatewayParamSet = (ActivityDeviceInfraredGatewayParamSet) target;
                break;
            }
            case 8: {
                // cancel and focusView follow the usual form-validation pattern. Each failed check
                // sets an error and remembers a view to focus, and the request is sent only when
                // no check failed.
                boolean cancel = false;
                View focusView = null;
                ActivityDeviceInfraredGatewayPerfectSubdevInfo infraredGatewayPerfectSubdevInfo = (ActivityDeviceInfraredGatewayPerfectSubdevInfo) target;
                String deviceName = DeviceUtils.getTrimmedText((EditText) infraredGatewayPerfectSubdevInfo.binding.nameEdit);
                // TextUtils.isEmpty is true for both null and a zero-length string, so a name made
                // only of spaces counts as empty once it has been trimmed.
                if (TextUtils.isEmpty(deviceName)) {
                    ((EditText) infraredGatewayPerfectSubdevInfo.binding.nameEdit).setError(infraredGatewayPerfectSubdevInfo.getString(R.string.msg_error_cannot_be_empty));
                    focusView = (EditText) infraredGatewayPerfectSubdevInfo.binding.nameEdit;
                    cancel = true;
                }
                if (cancel) {
                    // focusView is set only in the branch that also sets cancel, so it is non-null
                    // here.
                    focusView.requestFocus();
                } else {
                    ObjectNode param = JsonUtil.newObjectNode();
                    // The address is trimmed but not checked, so an empty address is still sent
                    // under "IEEE_addr".
                    param.put("IEEE_addr", ((EditText) infraredGatewayPerfectSubdevInfo.binding.addressEdit).getText().toString().trim());
                    param.put("subdev_name", deviceName);
                    // The request is bound to the activity's lifetime before it is subscribed. The
                    // first PerfectSubdevInfoCallback, kind 2, receives the success value and the
                    // second, kind 3, receives the error.
                    Single request = DeviceApi.setDeviceParam(infraredGatewayPerfectSubdevInfo.device.deviceId, infraredGatewayPerfectSubdevInfo.device.remark, param);
                    infraredGatewayPerfectSubdevInfo.bindUntilDestroy().apply(request)
                            .subscribe(new PerfectSubdevInfoCallback(infraredGatewayPerfectSubdevInfo, 2), new PerfectSubdevInfoCallback(infraredGatewayPerfectSubdevInfo, 3));
                }
                break;
            }
            case 9: {
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage kP5C3SubDevDoorMessage = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage) target;
                // A confirmation dialog is shown first. Only OK runs DialogClickListener kind 15,
                // and Cancel passes a null listener, so it only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(kP5C3SubDevDoorMessage);
                builder.setMessage(R.string.text_clear_data);
                builder.setTitle(R.string.dialog_text_reminder);
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener(kP5C3SubDevDoorMessage, 15));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                break;
            }
            case 10: {
                ActivityDeviceSelraRiaAndStbMyCode tvAndStbMyCode = (ActivityDeviceSelraRiaAndStbMyCode) target;
                // Opens brand selection for this IR type and device; request code 209 marks the
                // result that comes back.
                Intent intent = new Intent(tvAndStbMyCode, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("ir_type", tvAndStbMyCode.irType);
                intent.putExtra("device", tvAndStbMyCode.device);
                tvAndStbMyCode.startActivityForResult(intent, 209);
                break;
            }
            case 11: {
                SubDeviceFragment subDeviceFragment = (SubDeviceFragment) target;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, so this branch assumes the click arrives while the fragment is on
                // screen.
                Context context = subDeviceFragment.requireContext();
                // The relation screens chain into each other. SubDevice opens RelationDeviceReady,
                // which opens SearchDevice, and RelationDeviceReady1 opens SubDevice. Each passes
                // its own getArguments() along and asks for a light toolbar.
                subDeviceFragment.startActivity(SimpleContainerActivity.createIntent(context,
                        RelationDeviceReadyFragment.class, subDeviceFragment.getArguments(), context.getString(R.string.title_device_relations)).putExtra("is_light_toolbar", true));
                break;
            }
            case 12: {
                RelationDeviceReadyFragment relationDeviceReadyFragment = (RelationDeviceReadyFragment) target;
                Context context = relationDeviceReadyFragment.requireContext();
                // The fragment's arguments Bundle is forwarded unchanged, so whatever the first
                // relation screen received reaches the search screen too.
                relationDeviceReadyFragment.startActivity(SimpleContainerActivity.createIntent(context,
                        SearchDeviceFragment.class, relationDeviceReadyFragment.getArguments(), context.getString(R.string.title_search_device)).putExtra("is_light_toolbar", true));
                break;
            }
            case 13: {
                RelationDeviceReady1Fragment relationDeviceReady1Fragment = (RelationDeviceReady1Fragment) target;
                Context context = relationDeviceReady1Fragment.requireContext();
                relationDeviceReady1Fragment.startActivity(SimpleContainerActivity.createIntent(context, SubDeviceFragment.class,
                        relationDeviceReady1Fragment.getArguments(), context.getString(R.string.title_device_relations)).putExtra("is_light_toolbar", true));
                break;
            }
            case 14: {
                ActivityDeviceLedK12C1DelaySet delaySet = (ActivityDeviceLedK12C1DelaySet) target;
                break;
            }
            case 15: {
                // The timer detail screen is started with an empty Intent and plain startActivity,
                // so it gets no device extras and sends no result back here.
                ActivityDeviceLedK12C1SetTimer timer = (ActivityDeviceLedK12C1SetTimer) target;
                Intent setTimerDetail = new Intent();
                setTimerDetail.setClass(timer, ActivityDeviceLedK12C1SetTimerDetail.class);
                timer.startActivity(setTimerDetail);
                break;
            }
            case 16: {
                ActivityDevicePlantsArgument plantsArgument = (ActivityDevicePlantsArgument) target;
                ObjectNode arg = JsonUtil.newObjectNode();
                // Integer.parseInt throws NumberFormatException for empty or non-numeric text. In
                // that case the click ends with the exception, before any result is set or the
                // screen is finished.
                String humidityThreshold = DeviceUtils.getTrimmedText((EditText) plantsArgument.binding.humidityEdit);
                String temperatureThreshold = DeviceUtils.getTrimmedText((EditText) plantsArgument.binding.temperatureEdit);
                String lightThreshold = DeviceUtils.getTrimmedText((EditText) plantsArgument.binding.lightEdit);
                // The three thresholds go under "max_hum", "max_temp" and "max_GZ", in the same
                // order as the humidity, temperature and light fields.
                arg.put("max_hum", Integer.parseInt(humidityThreshold));
                arg.put("max_temp", Integer.parseInt(temperatureThreshold));
                arg.put("max_GZ", Integer.parseInt(lightThreshold));
                Intent resultArg = new Intent();
                // The arguments go back as a JSON string, not as a node, so the caller must parse
                // "data" again.
                resultArg.putExtra("data", arg.toString());
                (plantsArgument).setResult(Activity.RESULT_OK, resultArg);
                (plantsArgument).finish();
                break;
            }
            case 17: {
                ActivityDeviceSocketKP03C0100EnergyDataStatistics KP03C0100EnergyDataStatistics = (ActivityDeviceSocketKP03C0100EnergyDataStatistics) target;
                // The power-setting screen receives only the device, and request code 161 marks
                // its result for this activity.
                Intent powerIntent = new Intent(KP03C0100EnergyDataStatistics, ActivityDeviceSocketKP03C0100PowerSet.class);
                powerIntent.putExtra("device", KP03C0100EnergyDataStatistics.device);
                KP03C0100EnergyDataStatistics.startActivityForResult(powerIntent, 161);
                break;
            }
            case 18: {
                ActivityDeviceSocketKP8 kp8 = (ActivityDeviceSocketKP8) target;
                // The button is disabled before sending, so repeated taps cannot queue several
                // toggles.
                ViewUtils.disableClick((ImageButton) kp8.binding.closeButton);
                // newState is the opposite of the button's selection, and "k_close" is the
                // opposite of newState, so it equals isSelected(). Example: a selected button
                // gives newState false and sends k_close true.
                boolean newState = !((ImageButton) kp8.binding.closeButton).isSelected();
                ObjectNode status = JsonUtil.newObjectNode().put("k_close", !newState);
                // The command goes through sendControlWithSound with soundId3, so this toggle
                // plays that sound along with the control.
                kp8.sendControlWithSound(kp8.soundId3, status);
                break;
            }
            case 19: {
                ActivityDeviceThermostatSmartConfig thermostatSmartConfig = (ActivityDeviceThermostatSmartConfig) target;
                // Follows the same six-group rule as the AC smart-config branch. It also passes
                // "deviceGroupId" and uses request code 161.
                if (v.getId() == R.id.addConfig) {
                    int count = thermostatSmartConfig.adapter.items.size();
                    if (count < 6) {
                        Intent intent = new Intent();
                        intent.setClass(thermostatSmartConfig, ActivityDeviceSmartConfigDetail.class);
                        intent.putExtra("device", thermostatSmartConfig.device);
                        intent.putExtra("mode", thermostatSmartConfig.workMode);
                        intent.putExtra("group_id", count);
                        intent.putExtra("title", thermostatSmartConfig.getString(R.string.text_config_detail));
                        intent.putExtra("deviceGroupId", thermostatSmartConfig.groupId);
                        thermostatSmartConfig.startActivityForResult(intent, 161);
                    } else {
                        ToastHelper.show(thermostatSmartConfig, thermostatSmartConfig.getString(R.string.msg_smart_set_group_limit_6));
                    }
                }
                break;
            }
            case 20: {
                ActivityDeviceThermostatKD5P601TimeList timeList = (ActivityDeviceThermostatKD5P601TimeList) target;
                // groups is read through the class, so its size is shared by every instance of the
                // screen. Seven groups is the limit.
                if (ActivityDeviceThermostatKD5P601TimeList.groups.size() >= 7) {
                    ToastHelper.show(timeList, timeList.getString(R.string.msg_smart_set_group_limit));
                } else if ((timeList.weekMask & 0x07f) == 0x07f) {
                    ToastHelper.show(timeList, timeList.getString(R.string.text_no_day_to_config));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(timeList, ActivityDeviceThermostatKD5P601TimeConfig.class);
                    intent.putExtra("tempLimit", timeList.tempLimit);
                    // The new group's id is the current group count, so ids go 0, 1, 2 and so on
                    // as groups are added.
                    intent.putExtra("group_id", ActivityDeviceThermostatKD5P601TimeList.groups.size());
                    intent.putExtra("device", timeList.device);
                    intent.putExtra("all_weeks", timeList.weekMask);
                    intent.putExtra("is_show_smart_title", timeList.isSmartTitle);
                    timeList.startActivityForResult(intent, 161);
                }
                break;
            }
            case 21: {
                ActivityDeviceThermostatT4SmartConfig smartConfig = (ActivityDeviceThermostatT4SmartConfig) target;
                // Like the KD5P601 list this caps groups at seven, but a fully used week blocks
                // adding only when notSupportRepeatDay is true.
                if (ActivityDeviceThermostatT4SmartConfig.groupValues.size() >= 7) {
                    ToastHelper.show(smartConfig, smartConfig.getString(R.string.text_count_up_to_limit));
                } else if (((smartConfig.allWeeks) & 0x07f) == 0x07f && smartConfig.notSupportRepeatDay) {
                    ToastHelper.show(smartConfig, smartConfig.getString(R.string.text_no_day_config));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(smartConfig, ActivityDeviceThermostatT4SmartConfigSetTime.class);
                    intent.putExtra("tempLimit", smartConfig.tempLimit);
                    intent.putExtra("group_id", ActivityDeviceThermostatT4SmartConfig.groupValues.size());
                    intent.putExtra("device", smartConfig.device);
                    intent.putExtra("all_weeks", smartConfig.allWeeks);
                    intent.putExtra("notSupportRepeatDay", smartConfig.notSupportRepeatDay);
                    // Request code 17 marks this launch's result; the flag is passed on so the
                    // set-time screen applies the same repeat-day rule.
                    smartConfig.startActivityForResult(intent, 17);
                }
                break;
            }
            case 22: {
                ActivityDeviceThermostatKP1C6MsgDetail kP1C6MsgDetail = (ActivityDeviceThermostatKP1C6MsgDetail) target;
                // Sends "h_s" set to 0 through setDeviceParam. MsgDeleter kind 0 handles success
                // and kind 1 handles the error, and the subscription is scoped to the activity's
                // destroy event.
                ObjectNode clearAlerts = JsonUtil.newObjectNode().put("h_s", 0);
                Single request = DeviceApi.setDeviceParam(kP1C6MsgDetail.device.deviceId, kP1C6MsgDetail.device.remark, clearAlerts);
                AutoDisposeLifecycle.scopeOnDestroy(kP1C6MsgDetail)
                        .apply(request)
                        .subscribe(new MsgDeleter(kP1C6MsgDetail, 0), new MsgDeleter(kP1C6MsgDetail, 1));
                break;
            }
            case 23: {
                ActivityDeviceWaterHeaterK4C1Timer k4C1Timer = (ActivityDeviceWaterHeaterK4C1Timer) target;
                // Each picker is turned into minutes since midnight. Example: 07:30 gives 7 * 60 +
                // 30 = 450.
                int open = ((TimePicker) k4C1Timer.binding.openTimePicker).getCurrentHour() * 60 + ((TimePicker) k4C1Timer.binding.openTimePicker).getCurrentMinute();
                int close = ((TimePicker) k4C1Timer.binding.closeTimePicker).getCurrentHour() * 60 + ((TimePicker) k4C1Timer.binding.closeTimePicker).getCurrentMinute();

                // A switched-off timer sends 65535 instead of its picked minutes, so the caller
                // can tell an unused start or end from a real time.
                int openResult = ((SwitchCompat) k4C1Timer.binding.openSwitch).isChecked() ? open : 65535;
                int closeResult = ((SwitchCompat) k4C1Timer.binding.closeSwitch).isChecked() ? close : 65535;

                Intent result1 = new Intent();
                result1.putExtra("start", openResult);
                result1.putExtra("end", closeResult);
                (k4C1Timer).setResult(Activity.RESULT_OK, result1);
                (k4C1Timer).finish();
                break;
            }
            case 24: {
                FragmentDeviceElectricityDataBarChartYears dataBarChartYears = (FragmentDeviceElectricityDataBarChartYears) target;
                // Two number pickers are inflated: c holds the start year and d the end year. For
                // an endYear of Y, both range over Y-10 to Y, eleven years in all. The start
                // picker opens at Y-10 and the end picker at Y.
                PairViewBinding pickerBinding = PairViewBinding.inflateTwoPickers(LayoutInflater.from(dataBarChartYears.getActivity()));

                ((NumberPicker) pickerBinding.c).setMinValue(dataBarChartYears.endYear - 10);
                ((NumberPicker) pickerBinding.c).setMaxValue(dataBarChartYears.endYear);
                ((NumberPicker) pickerBinding.c).setValue(dataBarChartYears.endYear - 10);

                ((NumberPicker) pickerBinding.d).setMinValue(dataBarChartYears.endYear - 10);
                ((NumberPicker) pickerBinding.d).setMaxValue(dataBarChartYears.endYear);
                ((NumberPicker) pickerBinding.d).setValue(dataBarChartYears.endYear);

                final AlertDialog.Builder builder = new AlertDialog.Builder(dataBarChartYears.requireContext());
                String title = dataBarChartYears.getString(R.string.button_select_year);
                // params is another name for the same builder, so the title and view set through
                // it belong to the dialog that builder creates.
                AlertDialog.Builder params = builder;
                params.setTitle(title);
                params.setView(pickerBinding.getRoot());
                builder.setNegativeButton(android.R.string.cancel, null);
                // Only OK passes the picker binding to MultiClickListener kind 6, which reads the
                // chosen years; Cancel closes the dialog without reading them.
                builder.setPositiveButton(android.R.string.ok, new MultiClickListener(6, dataBarChartYears, pickerBinding));
                builder.create().show();
                break;
            }
            case 25: {
                FragmentDeviceElectricityDataStatistics dataStatistics = (FragmentDeviceElectricityDataStatistics) target;
                // The picker sits in a bottom sheet rather than an AlertDialog, with its cancel
                // and confirm buttons inside the inflated layout.
                DatePickerDialogBinding dataBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(dataStatistics.requireContext()));
                final TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog((dataStatistics.requireContext()));
                DeviceUtils.showDialogContent(dataBinding, bottomSheetDialog);

                final DatePicker picker = dataBinding.datePicker;

                // 只选择年月，隐藏日
                int dayResId = Resources.getSystem().getIdentifier("day", "id", "android");
                // The platform's internal "day" spinner is found by name through the system
                // resources and hidden, leaving only year and month to pick.
                picker.findViewById(dayResId).setVisibility(View.GONE);

                // The stored selection seeds both the title and the picker, so the sheet opens on
                // the month already chosen.
                final Calendar calendar = (Calendar) dataStatistics.dateHolder.getValue();
                // FORMAT_NO_MONTH_DAY leaves the day out of the title, matching the hidden day
                // column; the month is shown abbreviated with the year.
                dataBinding.titleText.setText(DateUtils.formatDateTime(dataStatistics.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH
                ));

                // DateChangedListener kind 5 follows picker changes, and the confirm button below
                // uses the DialogClickListener from app.device.mapping, a different class from the
                // account.ui one imported at the top.
                picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DateChangedListener(dataStatistics, dataBinding, 5));
                dataBinding.cancelButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 9));
                dataBinding.confirmButton.setOnClickListener(new app.device.mapping.DialogClickListener(dataStatistics, bottomSheetDialog, dataBinding, 18));
                break;
            }
            case 26: {
                PowerDataStatisticsFragment powerDataStatisticsFragment = (PowerDataStatisticsFragment) target;
                // The selected tab decides the picker form. Tab 0 shows a full date with the day
                // column visible, and every other tab shows a month-only picker.
                int selectedTab = (Integer) powerDataStatisticsFragment.selectedTab.getValue();
                if (selectedTab == 0) {
                    DatePickerDialogBinding binding1 = DatePickerDialogBinding.inflate(LayoutInflater.from(powerDataStatisticsFragment.requireContext()));
                    final TransparentBottomSheetDialog dialog1 = new TransparentBottomSheetDialog(powerDataStatisticsFragment.requireContext());
                    // This form sets the content view and shows the sheet directly instead of
                    // going through showDialogContent.
                    dialog1.setContentView(binding1.getRoot());
                    dialog1.show();

                    Calendar calendar1 = (Calendar) powerDataStatisticsFragment.selectedDate.getValue();
                    // Without FORMAT_NO_MONTH_DAY the title includes the day, because this picker
                    // selects a single day.
                    binding1.titleText.setText(DateUtils.formatDateTime(powerDataStatisticsFragment.getContext(), calendar1.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));

                    // The mode number, 0 here and 1 in the other branch, is shared by the change
                    // listener and the confirm listener so both treat the selection the same way.
                    binding1.datePicker.init(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), new DateChangeListener(powerDataStatisticsFragment, binding1, 0));
                    binding1.cancelButton.setOnClickListener(new DialogDismissListener(dialog1, 14));
                    binding1.confirmButton.setOnClickListener(new PowerDateConfirmListener(powerDataStatisticsFragment, dialog1, binding1, 0));
                } else {
                    DatePickerDialogBinding dataBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(powerDataStatisticsFragment.requireContext()));
                    TransparentBottomSheetDialog bottomSheetDialog1 = new TransparentBottomSheetDialog(powerDataStatisticsFragment.requireContext());
                    DeviceUtils.showDialogContent(dataBinding, bottomSheetDialog1);

                    DatePicker picker = dataBinding.datePicker;

                    // 只选择年月，隐藏日
                    int dayResId = Resources.getSystem().getIdentifier("day", "id", "android");
                    picker.findViewById(dayResId).setVisibility(View.GONE);

                    Calendar calendar = (Calendar) powerDataStatisticsFragment.selectedDate.getValue();
                    dataBinding.titleText.setText(DateUtils.formatDateTime(powerDataStatisticsFragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH
                    ));

                    // Mode 1 matches the hidden day column, so the change listener and
                    // PowerDateConfirmListener treat the value as a whole month.
                    picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DateChangeListener(powerDataStatisticsFragment, dataBinding, 1));
                    dataBinding.cancelButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog1, 15));
                    dataBinding.confirmButton.setOnClickListener(new PowerDateConfirmListener(powerDataStatisticsFragment, bottomSheetDialog1, dataBinding, 1));
                }
                break;
            }
            case 27: {
                FragmentDeviceThermostatFanRuntimeDataStatistics fanRuntimeDataStatistics = (FragmentDeviceThermostatFanRuntimeDataStatistics) target;
                // Uses the same month-only bottom sheet as the electricity statistics branch, but
                // with listener kinds 6, 20 and 19 for this fragment.
                DatePickerDialogBinding binding1 = DatePickerDialogBinding.inflate(LayoutInflater.from(fanRuntimeDataStatistics.requireContext()));
                final TransparentBottomSheetDialog dialog1 = new TransparentBottomSheetDialog((fanRuntimeDataStatistics.requireContext()));
                DeviceUtils.showDialogContent(binding1, dialog1);

                final DatePicker picker1 = binding1.datePicker;

                // 只选择年月，隐藏日
                int dayResId1 = Resources.getSystem().getIdentifier("day", "id", "android");
                picker1.findViewById(dayResId1).setVisibility(View.GONE);

                final Calendar calendar1 = (Calendar) fanRuntimeDataStatistics.dateHolder.getValue();
                binding1.titleText.setText(DateUtils.formatDateTime(fanRuntimeDataStatistics.getContext(), calendar1.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH
                ));

                picker1.init(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), new DateChangedListener(fanRuntimeDataStatistics, binding1, 6));
                binding1.cancelButton.setOnClickListener(new DialogDismissListener(dialog1, 20));
                binding1.confirmButton.setOnClickListener(new app.device.mapping.DialogClickListener(fanRuntimeDataStatistics, dialog1, binding1, 19));
                break;
            }
            case 28: {
                FragmentDeviceThermostatTimeBarChartYears timeBarChartYears = (FragmentDeviceThermostatTimeBarChartYears) target;
                // Unlike the electricity year picker, the range here is anchored on the device
                // clock's current year, not on a stored endYear. It still spans eleven years, with
                // start at the oldest and end at the current year.
                PairViewBinding pickerBinding2 = PairViewBinding.inflateTwoPickers(LayoutInflater.from(timeBarChartYears.getContext()));
                final Calendar getCurrentDate2 = Calendar.getInstance();
                int year2 = getCurrentDate2.get(Calendar.YEAR);
                ((NumberPicker) pickerBinding2.c).setMinValue(year2 - 10);
                ((NumberPicker) pickerBinding2.c).setMaxValue(year2);
                ((NumberPicker) pickerBinding2.c).setValue(year2 - 10);
                ((NumberPicker) pickerBinding2.d).setMinValue(year2 - 10);
                ((NumberPicker) pickerBinding2.d).setMaxValue(year2);
                ((NumberPicker) pickerBinding2.d).setValue(year2);

                final AlertDialog.Builder builder1 = new AlertDialog.Builder(timeBarChartYears.requireContext());
                String title = timeBarChartYears.getString(R.string.button_select_year);
                AlertDialog.Builder params = builder1;
                params.setTitle(title);
                params.setView(pickerBinding2.getRoot());
                builder1.setNegativeButton(android.R.string.cancel, null);
                // MultiClickListener kind 7 reads both pickers when OK is pressed, kept apart from
                // kind 6 used by the electricity chart.
                builder1.setPositiveButton(android.R.string.ok, new MultiClickListener(7, timeBarChartYears, pickerBinding2));
                builder1.create().show();
                break;
            }
            default: {
                // Every kind without its own case lands here, so the target must be an
                // ActionFragment, whose performAction decides what the click does.
                ActionFragment actionFragment = (ActionFragment) target;
                actionFragment.performAction();
                break;
            }
        }
    }
}
