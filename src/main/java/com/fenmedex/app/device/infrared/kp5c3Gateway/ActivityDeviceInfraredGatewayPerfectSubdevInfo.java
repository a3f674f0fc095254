/*
 * Shows a form for a subdevice's name and serial. onCreate inflates and checks six views, wires
 * the save button and keyboard show/hide events, and subscribes to editor actions and text changes
 * on the name field. It then fills the fields from the launch intent. With an IEEE_addr extra, the
 * serial field is filled and locked; without one, it becomes a numeric field of at most 12
 * characters. Both Rx subscriptions are bound to the activity's destruction.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.binding.DatePickerDialogBinding;

import app.device.ui.CallbackDispatcher;
import app.device.ui.DeviceValueCallback;

import app.clicklistener.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.device.handlers.PerfectSubdevInfoCallback;


import views.ViewFinder;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import io.reactivex.rxjava3.core.Observable;

/**
 * 完善设备信息界面
 */
public class ActivityDeviceInfraredGatewayPerfectSubdevInfo extends BaseActivity {

    public DatePickerDialogBinding binding;
    /**
     * Taken from the "device" extra; null when the intent has none.
     */
    public Device device;

    @Override
    public final void onToolbarReady() {
        //设置StatusBar透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the light-status-bar flag is set, without layout-fullscreen flags, so content
            // stays below the transparent bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 dark status icons are not available, so a color is used instead of
            // transparency.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes when the soft keyboard opens, so the form shrinks above it instead of
        // being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_perfect_subdev_info, null, false);
        // missingId follows each lookup, so the exception below names the first of the six views
        // not found.
        int missingId = R.id.button_save;
        Button buttonSave = (Button) ViewFinder.findChildView(view, R.id.button_save);
        if (buttonSave != null) {
            missingId = R.id.edit_device_name;
            EditText editDeviceName = (EditText) ViewFinder.findChildView(view, R.id.edit_device_name);
            if (editDeviceName != null) {
                missingId = R.id.edit_device_sn;
                EditText editDeviceSn = (EditText) ViewFinder.findChildView(view, R.id.edit_device_sn);
                if (editDeviceSn != null) {
                    missingId = R.id.header;
                    LinearLayout header = (LinearLayout) ViewFinder.findChildView(view, R.id.header);
                    if (header != null) {
                        missingId = R.id.image_add;
                        ImageView imageAdd = (ImageView) ViewFinder.findChildView(view, R.id.image_add);
                        if (imageAdd != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                            if (toolbar != null) {
                                setContentView((binding = new DatePickerDialogBinding((LinearLayout) view,
                                        buttonSave, editDeviceName, editDeviceSn, header, imageAdd, toolbar, 7))
                                        .getRoot());
                                ((Button) binding.button).setOnClickListener(new ClickDispatcher(this, 8));
                                // Keyboard show/hide events go to a CallbackDispatcher built with
                                // this activity and 11.
                                KeyboardVisibilityEvent.setEventListener(ActivityDeviceInfraredGatewayPerfectSubdevInfo.this, new CallbackDispatcher(this, 11));

                                //备注输入框的编辑器动作事件
                                Observable editorActions = RxTextView.editorActionEvents(binding.editDeviceName);
                                // Editor actions on the name field go to PerfectSubdevInfoCallback
                                // variant 0; stream errors go to DeviceValueCallback 17.
                                this.bindUntilDestroy().apply(editorActions)
                                        .subscribe(new PerfectSubdevInfoCallback(this, 0), new DeviceValueCallback(17));

                                //备注文字输入变化
                                InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(binding.editDeviceName);
                                // afterTextChangeEvents emits the current text at subscription and
                                // then each change. Because it subscribes before the fields are
                                // filled, a prefilled dev_name also reaches
                                // PerfectSubdevInfoCallback variant 1.
                                this.bindUntilDestroy().apply(textChanges)
                                        .subscribe(new PerfectSubdevInfoCallback(this, 1), new DeviceValueCallback(18));

                                Intent intent = getIntent();
                                device = intent.getParcelableExtra("device");
                                Bundle bundle = intent.getExtras();
                                String subSn;
                                String subName;
                                // This branch runs only when extras exist and hold a non-null
                                // IEEE_addr; otherwise the serial must be typed.
                                if (bundle != null && bundle.getString("IEEE_addr") != null) {
                                    subSn = bundle.getString("IEEE_addr");
                                    // Filters are cleared before setText because filters also
                                    // apply to setText, and a length limit from the layout would
                                    // otherwise cut the address.
                                    binding.editDeviceSn.setFilters(new InputFilter[]{});
                                    binding.editDeviceSn.setText(subSn);
                                    // A null key listener stops typing into the field while it
                                    // still shows the address.
                                    binding.editDeviceSn.setKeyListener(null);
                                    subName = bundle.getString("dev_name");
                                    // An empty or absent dev_name leaves the name field as the
                                    // layout set it.
                                    if (!TextUtils.isEmpty(subName)) {
                                        binding.editDeviceName.setText(subName);
                                    }
                                } else {
                                    //若无子设备SN号，则自己输入
                                    binding.editDeviceSn.setFilters(
                                            new InputFilter[]{new InputFilter.LengthFilter(12)});
                                    // Together with the 12-character length filter, this allows a
                                    // typed serial of up to 12 digits.
                                    binding.editDeviceSn.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
