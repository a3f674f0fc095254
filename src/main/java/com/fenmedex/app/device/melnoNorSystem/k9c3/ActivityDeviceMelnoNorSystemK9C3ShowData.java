/*
 * Displays one kind of sensor history for a device, chosen by the intent's "key" extra, with four
 * range radio buttons and a frame for the content. onCreate builds the binding by hand, reads the
 * device and data kind from the intent and fills two lists of button IDs and radio buttons. It
 * then sets the title for the kind, attaches a shared RadioCheckListener and only after that
 * checks a first button, so the change caused by that first check reaches the listener.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clicklistener.RadioCheckListener;
import app.device2.AbstractLoadingFragment;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

/**
 * @desc：呈现数据
 */
public class ActivityDeviceMelnoNorSystemK9C3ShowData extends BaseActivity {
    /**
     * Holds the radio button IDs in the order hour, day, month, year.
     */
    public final ArrayList<Integer> buttonIds = new ArrayList<>();
    /**
     * Filled from the binding in onCreate; its order is fixed by the four add calls there.
     */
    public final ArrayList<RadioButton> radioButtons = new ArrayList<>();
    public final RadioCheckListener checkListener = new RadioCheckListener(this, 0);

    public SevenSlotBinding binding;
    public AbstractLoadingFragment fragment;

    /**
     * This activity keeps its own device field because it extends BaseActivity; the field is set
     * from the intent's "device" extra.
     */
    public Device device;
    public static final int DEFAULT_TYPE = 0;
    /**
     * The data kind from the "key" extra; PM25, H, T, ECO2, CH2O or TVOC each selects a title.
     */
    public String dataType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k9c3_show_data, null, false);
        // Here missingId is set in the else branch of whichever lookup failed, starting from
        // buttonDay, so the exception still names the first missing view.
        int missingId = R.id.buttonDay;
        RadioButton buttonDay = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonDay);
        if (buttonDay != null) {
            RadioButton buttonHour = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonHour);
            if (buttonHour != null) {
                RadioButton buttonMonth = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonMonth);
                if (buttonMonth != null) {
                    RadioButton buttonYear = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonYear);
                    if (buttonYear != null) {
                        FrameLayout frameShow = (FrameLayout) ViewFinder.findChildViewById(view, R.id.frameShow);
                        if (frameShow != null) {
                            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
                            if (radioGroup != null) {
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) view, buttonDay, buttonHour, buttonMonth,
                                            buttonYear, frameShow, radioGroup, toolbar, 4);
                                    setContentView(binding.getRoot());

                                    //获取设备
                                    device = (Device) getIntent().getParcelableExtra("device");
                                    dataType = getIntent().getStringExtra("key");

                                    //添加控件
                                    this.buttonIds.add(R.id.buttonHour);
                                    this.buttonIds.add(R.id.buttonDay);
                                    this.buttonIds.add(R.id.buttonMonth);
                                    this.buttonIds.add(R.id.buttonYear);

                                    //添加控件
                                    this.radioButtons.add((RadioButton) binding.d);
                                    this.radioButtons.add((RadioButton) binding.c);
                                    this.radioButtons.add((RadioButton) binding.e);
                                    this.radioButtons.add((RadioButton) binding.f);

                                    // dataType must not be null, because a switch on a null String
                                    // throws NullPointerException. A key outside the six listed
                                    // matches no case and leaves the title unchanged.
                                    switch (dataType) {
                                        case "PM25":
                                            setTitle(R.string.device_title_pm25_data);
                                            break;
                                        case "H":
                                            setTitle(R.string.device_title_hum_data);
                                            break;
                                        case "T":
                                            setTitle(R.string.device_title_temp_data);
                                            break;
                                        case "ECO2":
                                            setTitle(R.string.device_title_co2_data);
                                            break;
                                        case "CH2O":
                                            setTitle(R.string.device_title_ch2o_data);
                                            break;
                                        case "TVOC":
                                            setTitle(R.string.device_title_tvoc_data);
                                            break;
                                    }

                                    //注册监听事件
                                    ((RadioGroup) binding.h).setOnCheckedChangeListener(checkListener);
                                    ((RadioButton) binding.d).setChecked(true);
                                    return;
                                }
                                missingId = R.id.toolbar;
                            } else {
                                missingId = R.id.radioGroup;
                            }
                        } else {
                            missingId = R.id.frameShow;
                        }
                    } else {
                        missingId = R.id.buttonYear;
                    }
                } else {
                    missingId = R.id.buttonMonth;
                }
            } else {
                missingId = R.id.buttonHour;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
