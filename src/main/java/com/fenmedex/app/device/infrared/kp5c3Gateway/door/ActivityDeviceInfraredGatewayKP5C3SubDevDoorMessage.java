/*
 * Lists stored message records for one sub-device, read through ProtectMsgDao, in a RecyclerView.
 * onCreate inflates the layout, confirms that each required view exists, then copies the "device"
 * and "iEEEAddr" intent extras into the device and deviceIeeeAddr fields. loadRecords reads
 * device.deviceId, so it only works after those fields are set; the first call uses DEFAULT_MODE,
 * and its list backs a new AlarmMsgAdapter. Clicks on the binding's button and changes in its
 * radio group go to ClickDispatcher and RadioCheckListener objects that are given this activity.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.infrared.ui.AlarmMsgAdapter;
import app.clicklistener.ClickDispatcher;
import app.clicklistener.RadioCheckListener;
import app.device2.DeviceTimeInfo;
import app.device.store.ProtectMsgDao;
import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage extends BaseActivity {

    /**
     * Any value other than 0 or 1 falls through to the queryMessages branch of loadRecords; -1 is
     * the mode used for the first load.
     */
    public static final int DEFAULT_MODE = -1;

    public SevenSlotBinding binding;
    public AlarmMsgAdapter adapter;
    /**
     * Set from the launching intent in onCreate and null before that; loadRecords dereferences it,
     * so a missing "device" extra makes the first load throw a NullPointerException.
     */
    public Device device;
    public String deviceIeeeAddr;

    /**
     * Builds display items in three steps: pick a DAO query by mode, walk the rows backwards, and
     * copy columns into a fresh DeviceTimeInfo per row. An empty query result yields an empty
     * list.
     */
    public ArrayList<DeviceTimeInfo> loadRecords(int mode, String iEEEAddr) {

        ArrayList<DeviceTimeInfo> result = new ArrayList<>();

        //从数据表中读出所有警报信息
        ArrayList<ContentValues> records;
        // Modes 0 and 1 call the same typed query and differ only in its final boolean argument.
        if (mode == 0) {
            records = ProtectMsgDao.queryMessagesByType(ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.this,
                    device.deviceId,
                    iEEEAddr,
                    false);
        } else if (mode == 1) {
            records = ProtectMsgDao.queryMessagesByType(ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.this,
                    device.deviceId,
                    iEEEAddr,
                    true);
        } else {
            // Every other mode, DEFAULT_MODE included, uses queryMessages, which takes no boolean
            // flag.
            records = ProtectMsgDao.queryMessages(getBaseContext(), device.deviceId, iEEEAddr);
        }

        //倒序添加
        for (int i = records.size() - 1; i >= 0; i--) {
            DeviceTimeInfo deviceMessage = new DeviceTimeInfo();
            deviceMessage.timestamp = records.get(i).getAsLong("timestamp");
            deviceMessage.title = records.get(i).getAsString("msg");
            deviceMessage.dateText = records.get(i).getAsString("");
            deviceMessage.code = records.get(i).getAsInteger("type");
            result.add(deviceMessage);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; the root must be a LinearLayout because the binding constructor
        // receives it through that cast.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3_sub_dev_door_message, null, false);
        // id is reassigned just before each lookup, so if a lookup returns null the exception at
        // the end names that view: with radioButtonAll absent, id is still R.id.radioButtonAll
        // when control falls out of the nested checks.
        int id = R.id.alarmRecycle;
        RecyclerView alarmRecycle = (RecyclerView) ViewFinder.findChildViewById(view, R.id.alarmRecycle);
        if (alarmRecycle != null) {
            id = R.id.buttonClean;
            Button buttonClean = (Button) ViewFinder.findChildViewById(view, R.id.buttonClean);
            if (buttonClean != null) {
                id = R.id.radioButtonAlarm;
                RadioButton radioButtonAlarm = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioButtonAlarm);
                if (radioButtonAlarm != null) {
                    id = R.id.radioButtonAll;
                    RadioButton radioButtonAll = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioButtonAll);
                    if (radioButtonAll != null) {
                        id = R.id.radioButtonNormal;
                        RadioButton radioButtonNormal = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioButtonNormal);
                        if (radioButtonNormal != null) {
                            id = R.id.radioGroup;
                            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
                            if (radioGroup != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) view, alarmRecycle, buttonClean,
                                            radioButtonAlarm, radioButtonAll, radioButtonNormal, radioGroup, toolbar, 9);
                                    setContentView(binding.getRoot());

                                    ((Button) binding.d).setOnClickListener(new ClickDispatcher(this, 9));

                                    //传递过来的设备信息
                                    Intent getIntent = getIntent();
                                    device = getIntent.getParcelableExtra("device");
                                    deviceIeeeAddr = getIntent.getStringExtra("iEEEAddr");

                                    // Runs only after both fields are set; the address passed here
                                    // is the one just read from the intent.
                                    ArrayList<DeviceTimeInfo> records = this.loadRecords(DEFAULT_MODE, deviceIeeeAddr);

                                    //报警记录列表
                                    ((RecyclerView) binding.c).setLayoutManager(new LinearLayoutManager(getBaseContext()));
                                    ((RecyclerView) binding.c).setHasFixedSize(true);
                                    ((RecyclerView) binding.c).setItemAnimator(new DefaultItemAnimator());
                                    adapter = new AlarmMsgAdapter(getBaseContext(), records);
                                    ((RecyclerView) binding.c).setAdapter(adapter);

                                    ((RadioGroup) binding.h).check(R.id.radioButtonAll);

                                    ((RadioGroup) binding.h).setOnCheckedChangeListener(new RadioCheckListener(this, 2));
                                    // Normal exit; control reaches the exception below only when
                                    // one of the seven lookups returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
