/*
 * Shows the alarm messages of one sub-device in a pop-up with filter radio buttons, clear and
 * close actions and an on/off switch. onCreateView finds the required child views and wraps them
 * in views. onViewCreated then reads the zone type and IEEE address from subdevStatus, fills the
 * list with every stored message through loadAlarms, and attaches the listeners last, after the
 * initial radio check. applyStatus later refreshes the name, address and switch from a status
 * object. It writes into views, so onCreateView must have run first; loadAlarms calls
 * requireContext, so the fragment must be attached.
 */
package com.fenmedex.app.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import app.device2.DeviceTimeInfo;
import app.device2.SubDeviceFragment;
import app.binding.DeviceViewBindings;
import app.clicklistener.RadioCheckListener;
import app.device.store.ProtectMsgDao;
import app.infrared.ui.AlarmMsgAdapter;
import app.infrared.ui.DeviceType;
import views.ViewFinder;

public final class AlarmPopFragment extends SubDeviceFragment {

    public static final int DEFAULT_INDEX2 = 0;

    public DeviceViewBindings views;
    // The name SwitchCheckedListener reads (= views).
    public DeviceViewBindings binding;

    /**
     * IEEE address of the sub-device, an empty string when the status has no IEEE_addr; it keys
     * every message query and is overwritten by each applyStatus.
     */
    public String ieeeAddr;

    /**
     * Zone type from fromZoneType applied to the zonetype field (0 when absent); it decides
     * whether the switch is visible and which fallback display name is used.
     */
    public DeviceType zoneType;

    /**
     * Adapter created once in onViewCreated over the list that loadAlarms returned.
     */
    public AlarmMsgAdapter alarmAdapter;

    public AlarmPopFragment(Device _device, int _subdevIndex, String _ieeeAddr) {
        super(_device, _subdevIndex, _ieeeAddr);
    }

    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.kp11c4_alarm_pop_window, _container, false);
        // missingId is set to each ID just before its lookup, so when one lookup returns null the
        // nested checks fall through with missingId still naming that view. All eleven views must
        // exist; they are checked in this fixed order and the first absent one is reported.
        int missingId = R.id.alarmRecycle;
        RecyclerView alarmRecycle = (RecyclerView) ViewFinder.findChildViewById(view, R.id.alarmRecycle);
        if (alarmRecycle != null) {
            missingId = R.id.clean;
            TextView clean = (TextView) ViewFinder.findChildViewById(view, R.id.clean);
            if (clean != null) {
                missingId = R.id.closePop;
                TextView closePop = (TextView) ViewFinder.findChildViewById(view, R.id.closePop);
                if (closePop != null) {
                    missingId = R.id.layout;
                    LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout);
                    if (layout != null) {
                        missingId = R.id.protectorIEEEAddr;
                        TextView protectorIeeeAddr = (TextView) ViewFinder.findChildViewById(view, R.id.protectorIEEEAddr);
                        if (protectorIeeeAddr != null) {
                            missingId = R.id.protectorName;
                            TextView protectorName = (TextView) ViewFinder.findChildViewById(view, R.id.protectorName);
                            if (protectorName != null) {
                                missingId = R.id.radioButtonAlarm;
                                RadioButton radioButtonAlarm = (RadioButton) ViewFinder.findChildViewById(view,
                                        R.id.radioButtonAlarm);
                                if (radioButtonAlarm != null) {
                                    missingId = R.id.radioButtonAll;
                                    RadioButton radioButtonAll = (RadioButton) ViewFinder.findChildViewById(view,
                                            R.id.radioButtonAll);
                                    if (radioButtonAll != null) {
                                        missingId = R.id.radioButtonNormal;
                                        RadioButton radioButtonNormal = (RadioButton) ViewFinder.findChildViewById(view,
                                                R.id.radioButtonNormal);
                                        if (radioButtonNormal != null) {
                                            missingId = R.id.radioGroup;
                                            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view,
                                                    R.id.radioGroup);
                                            if (radioGroup != null) {
                                                missingId = R.id.switchKp11c4;
                                                SwitchCompat switchKp11c4 = (SwitchCompat) ViewFinder.findChildViewById(view,
                                                        R.id.switchKp11c4);
                                                if (switchKp11c4 != null) {
                                                    // Reached only when every lookup succeeded; the root
                                                    // is cast to LinearLayout, so the layout's root must
                                                    // be one.
                                                    views = new DeviceViewBindings((LinearLayout) view, alarmRecycle, clean,
                                                            closePop, layout, protectorIeeeAddr, protectorName,
                                                            radioButtonAlarm, radioButtonAll, radioButtonNormal, radioGroup,
                                                            switchKp11c4, 12);
                                                    binding = views;
                                                    return views.asLinearLayout();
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
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        RadioGroup group = (RadioGroup) views.footerView;
        // The all button is checked while no change listener is attached yet, so this initial
        // state does not reach RadioCheckListener, which is set at the end.
        group.check(R.id.radioButtonAll);
        // path() returns a missing node for absent keys, so asInt(0) and asText("") supply
        // defaults instead of throwing.
        zoneType = DeviceType.fromZoneType(subdevStatus.path("zonetype").asInt(0));
        ieeeAddr = subdevStatus.path("IEEE_addr").asText("");

        // -1 is neither 0 nor 1, so loadAlarms takes its unfiltered branch and lists all messages
        // for this address, matching the preselected all button.
        ArrayList<DeviceTimeInfo> list = loadAlarms(-1, ieeeAddr);

        ((RecyclerView) views.contentView).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) views.contentView).setHasFixedSize(true);

        alarmAdapter = new AlarmMsgAdapter(requireContext(), list);
        ((RecyclerView) views.contentView).setAdapter(alarmAdapter);

        // Only these three detector types show the switch; every other zone type hides it.
        if (zoneType == DeviceType.SmartDoorDetector || zoneType == DeviceType.SmartInfraredDetector || zoneType == DeviceType.SmartWeatherDetector) {
            ((SwitchCompat) views.toolbarView).setVisibility(View.VISIBLE);
        } else {
            ((SwitchCompat) views.toolbarView).setVisibility(View.GONE);
        }

        ((TextView) views.secondaryButton).setOnClickListener(new ClearDataClickListener(this, 0));
        ((TextView) views.primaryButton).setOnClickListener(new ClearDataClickListener(this, 1));

        ((RadioGroup) views.footerView).setOnCheckedChangeListener(new RadioCheckListener(this, 6));

        ((SwitchCompat) views.toolbarView).setOnCheckedChangeListener(new com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener(this, 10));

    }

    /** Clears the alarm messages at once, as the clear dialog's ok does (DialogClickListener kind 20). */
    public final void clearData() {
        new account.ui.DialogClickListener(this, 20).onClick(null, 0);
    }

    @Override
    public final void applyStatus(JsonNode _deviceStatus) {

        // The zone type is derived again first because the fallback name below depends on it.
        zoneType = DeviceType.fromZoneType(_deviceStatus.path("zonetype").asInt(0));

        String name = _deviceStatus.path("name").asText("");

        // asText("") gives an empty string when name is absent, and TextUtils.isEmpty is true for
        // it, so a missing or empty name shows the zone type's default name.
        if (TextUtils.isEmpty(name)) {
            ((TextView) views.detailView).setText(zoneType.getDefaultName());
        } else {
            ((TextView) views.detailView).setText(name);
        }

        ieeeAddr = _deviceStatus.path("IEEE_addr").asText("");

        ((TextView) views.tabsView).setText(ieeeAddr);

        // Only the low four bits decide the switch: conf 0x30 masks to 0 and unchecks it, while
        // conf 0x31 masks to 1 and checks it; a missing conf reads as 0.
        int conf = _deviceStatus.path("conf").asInt(0) & 0x0000000f;
        if (conf == 0) {
            ((SwitchCompat) views.toolbarView).setChecked(false);
        } else {
            ((SwitchCompat) views.toolbarView).setChecked(true);
        }
    }

    /**
     * Maps the filter code to a query: 0 calls queryMessagesByType with false and 1 with true. Any
     * other value, such as -1, queries all messages for the device and address.
     */
    public final ArrayList<DeviceTimeInfo> loadAlarms(int type, String ieeeAddr) {
        ArrayList<DeviceTimeInfo> todoList = new ArrayList<>();

        ArrayList<ContentValues> reminderArrayList;
        if (type == 0) {
            reminderArrayList = ProtectMsgDao.queryMessagesByType(requireContext(), device.deviceId, ieeeAddr, false);
        } else if (type == 1) {
            reminderArrayList = ProtectMsgDao.queryMessagesByType(requireContext(), device.deviceId, ieeeAddr, true);
        } else {
            reminderArrayList = ProtectMsgDao.queryMessages(requireContext(), device.deviceId, ieeeAddr);
        }

        // Walks the query result from last to first, so the returned list is reversed: rows a, b,
        // c become c, b, a.
        for (int size = reminderArrayList.size() - 1; size >= 0; size--) {
            DeviceTimeInfo todo = new DeviceTimeInfo();
            ContentValues model = reminderArrayList.get(size);
            // Each row becomes a DeviceTimeInfo, with its timestamp, its msg column as title and
            // its type column as code.
            todo.timestamp = model.getAsLong("timestamp");
            todo.title = model.getAsString("msg");
            todo.dateText = model.getAsString("");
            todo.code = model.getAsInteger("type");
            todoList.add(todo);
        }
        return todoList;
    }
}
