/*
 * Screen for renaming a device. onCreate builds the view binding by hand, wires the rename button,
 * the keyboard action and a text-change stream, and then fills the screen from the launching
 * intent's extras. The keyboard's Done key goes through the same click handler as the button, so
 * both paths run one rename action.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import com.orhanobut.logger.Logger;
import com.jakewharton.rxbinding4.widget.RxTextView;
import app.ui.ClickActionListener;
import app.ui.DeviceModifyHandler;
import views.ViewFinder;
import layouts.ActivityDeviceSensorKP7C3Binding;

import com.jaeger.library.StatusBarUtil;
import autodispose2.AutoDisposeConverter;

public class ActivityAppDeviceModify extends BaseActivity implements TextView.OnEditorActionListener {

    public ActivityDeviceSensorKP7C3Binding binding;

    public String deviceId;
    public static final int REQUEST_NONE = 0;

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, REQUEST_NONE, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_device_modify, null, false);
        // 记录正在查找的控件 ID，缺失时用于报错
        int missingId = R.id.inputLayoutDeviceName;
        // Each lookup moves missingId on before the next one, so the exception at the end names
        // the first absent view; if the input exists but the button doesn't, it names
        // modifyExistDeviceBtn.
        EditText deviceNameInput = (EditText) ViewFinder.findChildViewById(view, R.id.inputLayoutDeviceName);
        if (deviceNameInput != null) {
            missingId = R.id.modifyExistDeviceBtn;
            Button modifyButton = (Button) ViewFinder.findChildViewById(view, R.id.modifyExistDeviceBtn);
            if (modifyButton != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, deviceNameInput, modifyButton, toolbar, 2);
                    setContentView(binding.getRoot());

                    binding.modifyButton.setOnClickListener(new ClickActionListener(this, 0));
                    binding.deviceNameInput.setOnEditorActionListener(this);

                    // Every edit of the name field goes to DeviceModifyHandler, and the stream
                    // passes through bindUntilDestroy() so that its lifetime is tied to this
                    // activity.
                    var textChanges = RxTextView.afterTextChangeEvents(binding.deviceNameInput);
                    textChanges.to(bindUntilDestroy())
                            .subscribe(new DeviceModifyHandler(this, 0));

                    // 接收传来的参数
                    final Bundle bundle = getIntent().getExtras();
                    // With no extras the screen stays as inflated and deviceId stays null.
                    if (bundle == null) {
                        return;
                    }

                    String devId = bundle.getString("dev_id");

                    if (devId != null) {
                        deviceId = devId;
                        Logger.d("ActivityAppDeviceModify", devId);
                    }
                    String deviceName = bundle.getString("dev_name");
                    // op defaults to an empty string, so the check below is simply false when the
                    // extra is absent.
                    String deviceOp = bundle.getString("op", "");

                    // 修改设备名
                    if ("change_name".equals(deviceOp)) {
                        // With change_name but no dev_name the field is still shown and focused,
                        // just empty; otherwise the cursor goes after the last character, e.g.
                        // index 6 for "Sensor".
                        if (deviceName != null) {
                            EditText textDeviceName = binding.deviceNameInput;
                            textDeviceName.setText(deviceName);
                            textDeviceName.setSelection(deviceName.length());
                        }
                        binding.deviceNameInput.setVisibility(View.VISIBLE);
                        binding.deviceNameInput.requestFocus();
                    }
                    return;
                }
            }
        }
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the soft keyboard clicks the rename button, so the rename runs through its
        // ClickActionListener; true consumes the action, and any other action returns false for
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            findViewById(R.id.modifyExistDeviceBtn).callOnClick();
            return true;
        }
        return false;
    }
}
