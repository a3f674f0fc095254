/*
 * Shows an editing screen for up to six switch names of the device held by the base activity.
 * onCreate inflates the layout and looks up every required view inside a labelled block, building
 * the binding only when all of them are found. If any view is missing, control leaves the block
 * and ends in an exception that names that view. Once bound, two views get click listeners of one
 * class, told apart by the tags 0 and 1. The device's deviceTitle then decides how many name rows
 * are filled from the launching intent and made visible.
 */
package com.fenmedex.app.device.smartSwitch;

import app.binding.DeviceScreenBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import views.ViewFinder;

import cymeVik.NameSetClickListener;

public class ActivityDeviceSmartSwitchKP04C0400NameSet extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;
    public DeviceScreenBinding binding;

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag exists only from API 23 (M). From that version the bar is made
        // transparent with dark icons. Older versions cannot request dark icons, so they get the
        // half-transparent colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体图标为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏背景为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar apply the system-window inset as padding, so its content is not drawn
        // under the now see-through status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_name_set, null, false);

        // id of the view looked up last; named in the error when it is missing
        int missingId = R.id.button_cancel;
        // Each lookup first records its id in missingId. A break therefore always leaves behind
        // the id of the first view, in this order, that was not found.
        findViews:
        {
            Button buttonCancel = (Button) ViewFinder.findView(view, R.id.button_cancel);
            if (buttonCancel == null) break findViews;
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findView(view, R.id.button_save);
            if (buttonSave == null) break findViews;
            missingId = R.id.edit_name1;
            EditText editName1 = (EditText) ViewFinder.findView(view, R.id.edit_name1);
            if (editName1 == null) break findViews;
            missingId = R.id.edit_name2;
            EditText editName2 = (EditText) ViewFinder.findView(view, R.id.edit_name2);
            if (editName2 == null) break findViews;
            missingId = R.id.edit_name3;
            EditText editName3 = (EditText) ViewFinder.findView(view, R.id.edit_name3);
            if (editName3 == null) break findViews;
            missingId = R.id.edit_name4;
            EditText editName4 = (EditText) ViewFinder.findView(view, R.id.edit_name4);
            if (editName4 == null) break findViews;
            missingId = R.id.edit_name5;
            EditText editName5 = (EditText) ViewFinder.findView(view, R.id.edit_name5);
            if (editName5 == null) break findViews;
            missingId = R.id.edit_name6;
            EditText editName6 = (EditText) ViewFinder.findView(view, R.id.edit_name6);
            if (editName6 == null) break findViews;
            missingId = R.id.layout1;
            LinearLayout layout1 = (LinearLayout) ViewFinder.findView(view, R.id.layout1);
            if (layout1 == null) break findViews;
            missingId = R.id.layout2;
            LinearLayout layout2 = (LinearLayout) ViewFinder.findView(view, R.id.layout2);
            if (layout2 == null) break findViews;
            missingId = R.id.layout3;
            LinearLayout layout3 = (LinearLayout) ViewFinder.findView(view, R.id.layout3);
            if (layout3 == null) break findViews;
            missingId = R.id.layout4;
            LinearLayout layout4 = (LinearLayout) ViewFinder.findView(view, R.id.layout4);
            if (layout4 == null) break findViews;
            missingId = R.id.layout5;
            LinearLayout layout5 = (LinearLayout) ViewFinder.findView(view, R.id.layout5);
            if (layout5 == null) break findViews;
            missingId = R.id.layout6;
            LinearLayout layout6 = (LinearLayout) ViewFinder.findView(view, R.id.layout6);
            if (layout6 == null) break findViews;
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findView(view, R.id.toolbar);
            if (toolbar == null) break findViews;

            // The binding is built only after all fifteen looked-up views were found, so none of
            // the views passed in is null. The root is cast on the assumption that the layout's
            // top view is a LinearLayout.
            binding = new DeviceScreenBinding((LinearLayout) view, buttonCancel, buttonSave,
                    editName1, editName2, editName3, editName4, editName5, editName6,
                    layout1, layout2, layout3, layout4, layout5, layout6, toolbar);
            setContentView(binding.getRoot());

            ((Button) binding.textAlarmMsg).setOnClickListener(new NameSetClickListener(this, 0));
            ((Button) binding.textParamSet).setOnClickListener(new NameSetClickListener(this, 1));

            Intent intent = this.getIntent();
            // deviceTitle works as the highest row index to show, and the checks below add up. A
            // value of 2 passes the tests for 0, 1 and 2, so name1 to name3 are filled and three
            // rows are shown. A value of 5 or more shows all six, and a negative value shows none.
            int deviceTitle = device.deviceTitle;
            if (deviceTitle >= 0) {
                // getStringExtra returns null when the extra is absent, and that null goes on to
                // setText unchanged.
                String name1 = intent.getStringExtra("name1");
                ((EditText) binding.textAntifreezeConfig).setText(name1);
                ((LinearLayout) binding.layoutLock).setVisibility(View.VISIBLE);
            }
            if (deviceTitle >= 1){
                String name2 = intent.getStringExtra("name2");
                ((EditText) binding.textCancel).setText(name2);
                ((LinearLayout) binding.textRemoteLearning).setVisibility(View.VISIBLE);
            }
            if (deviceTitle >= 2){
                String name3 = intent.getStringExtra("name3");
                ((EditText) binding.textDataStatistics).setText(name3);
                ((LinearLayout) binding.textShareDevice).setVisibility(View.VISIBLE);
            }
            if (deviceTitle >= 3) {
                String name4 = intent.getStringExtra("name4");
                ((EditText) binding.textDelayShutdown).setText(name4);
                ((LinearLayout) binding.textSmartConfig).setVisibility(View.VISIBLE);
            }
            if (deviceTitle >= 4){
                String name5 = intent.getStringExtra("name5");
                ((EditText) binding.textDeviceInfo).setText(name5);
                ((LinearLayout) binding.textTvMode).setVisibility(View.VISIBLE);
            }
            if (deviceTitle >= 5) {
                String name6 = intent.getStringExtra("name6");
                ((EditText) binding.textHighOrder).setText(name6);
                ((LinearLayout) binding.textTempMonitor).setVisibility(View.VISIBLE);
            }

            // Clears the toolbar's navigation icon, so this screen shows no navigation button in
            // the toolbar.
            getToolbar().setNavigationIcon(null);
            return;
        }
        // Reached only through a break. getResourceName turns the recorded id into its resource
        // name, so the message points at the exact view the layout lacks.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
