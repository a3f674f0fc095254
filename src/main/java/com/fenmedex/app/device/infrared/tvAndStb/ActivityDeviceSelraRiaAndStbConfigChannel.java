/*
 * Lets the user add an infrared channel by entering a channel number and choosing a station name,
 * then saves it through the ir_mgr ir_device_channel_add call. onCreate builds the form and
 * subscribes ConfigResultConsumer to edits of the number field. It then reads the device and type
 * extras; when a "num" extra is present, it fills in that number and name and locks the name
 * picker. A name returned in an activity result with request code 1 replaces the current one.
 * saveChannel checks both fields before sending. onBackPressed compares the number with the
 * snapshot taken at the end of onCreate and, together with the modified flag, decides whether to
 * ask about saving.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.config.TimePickerDialogBinding;
import app.device.infrared.ConfigClickListener;
import app.device.infrared.ConfigDialogClickListener;
import app.device.infrared.ConfigResultConsumer;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityDeviceSelraRiaAndStbConfigChannel extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;

    public TimePickerDialogBinding binding;

    /**
     * Station name to save; it starts from the "name" extra and is replaced when a name is chosen.
     */
    public String channelName;
    /**
     * Number text as it stood after onCreate's prefill, used as the baseline for detecting edits.
     */
    public String originalText;
    /**
     * Nothing here ever sets this back to false, so once a name is chosen or the number is
     * changed, every later back press asks about saving.
     */
    public boolean modified = false;
    public Device device;
    public String brand;
    public String model;
    public String irType;

    @Override
    public final void onToolbarReady() {
        //状态栏透明
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up the light-status-bar flag is available, so the bar can be fully
            // transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions lack that flag and get a half-transparent colour instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * 保存频道
     */
    public final void saveChannel() {
        // The number is checked first, so a form with both fields empty shows the field error
        // rather than the toast.
        String text = DeviceUtils.getTrimmedText((EditText) binding.secondView);

        if (TextUtils.isEmpty(text)) {
            ((EditText) binding.secondView).requestFocus();
            ((EditText) binding.secondView).setError(getString(R.string.msg_error_cannot_be_empty));
            return;
        }

        // channelName is still null when no name extra was passed and none has been chosen.
        if (TextUtils.isEmpty(channelName)) {
            Toast.makeText(this, R.string.text_chose_tv_station_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String sn = device.deviceId;
        String irType = this.irType;
        String channel_name = channelName;
        // The checked text is parsed as an int, so "12" is sent as the JSON number 12.
        int channel_num = Integer.parseInt(text);

        ObjectNode params = JsonUtil.newObjectNode();
        params.put("channel", channel_name);
        params.put("channel_num", channel_num);
        params.put("ir_type", irType);
        params.put("sn", sn);
        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_channel_add", params);
        AutoDisposeConverter<JsonNode> executor = bindUntilDestroy();
        // Tag 1 handles the reply and tag 2 handles errors; tag 0 is already used for text changes
        // in onCreate.
        executor.apply(call)
                .subscribe(new ConfigResultConsumer(this, 1),
                        new ConfigResultConsumer(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave channelName and the modified flag untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only request code 1 is handled, and its result carries the chosen name under "name".
        if (requestCode == 1) {
            channelName = data.getStringExtra("name");
            ((TextView) binding.fourthView).setText(channelName);
            modified = true;
        }
    }

    @Override
    public final void onBackPressed() {
        String text = DeviceUtils.getTrimmedText((EditText) binding.secondView);
        // TextUtils.equals treats two nulls as equal; for example, originalText "5" and current
        // text "5" count as unchanged.
        if (!TextUtils.equals(originalText, text)) {
            modified = true;
        }
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            // No and Yes get separate ConfigDialogClickListener instances, tagged 0 and 1.
            builder.setNegativeButton(getString(R.string.text_no), new ConfigDialogClickListener(this, DEFAULT_VALUE));
            builder.setPositiveButton(getString(R.string.text_yes), new ConfigDialogClickListener(this, 1));
            builder.show();
        } else {
            // Nothing changed, so back goes ahead without a prompt.
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_config_channel, null, false);
        // Each lookup first records its id in missingId, so the exception names the first view
        // that is absent.
        int missingId = R.id.buttonOk;
        MaterialButton buttonOk = (MaterialButton) ViewFinder.findChildView(view, R.id.buttonOk);
        if (buttonOk != null) {
            missingId = R.id.editNum;
            EditText editNum = (EditText) ViewFinder.findChildView(view, R.id.editNum);
            if (editNum != null) {
                missingId = R.id.layoutChoseName;
                LinearLayout layoutChoseName = (LinearLayout) ViewFinder.findChildView(view, R.id.layoutChoseName);
                if (layoutChoseName != null) {
                    missingId = R.id.textName;
                    TextView textName = (TextView) ViewFinder.findChildView(view, R.id.textName);
                    if (textName != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                        if (toolbar != null) {
                            // firstView is buttonOk, secondView is editNum, thirdView is
                            // layoutChoseName and fourthView is textName.
                            binding = new TimePickerDialogBinding((LinearLayout) view, buttonOk, editNum,
                                    layoutChoseName, textName, toolbar, 11);
                            setContentView(binding.getRoot());

                            ((MaterialButton) binding.firstView).setOnClickListener(new ConfigClickListener(this, DEFAULT_VALUE));
                            ((LinearLayout) binding.thirdView).setOnClickListener(new ConfigClickListener(this, 1));

                            // Subscribed before the prefill below, so the setText there also
                            // produces an event for the consumer; the subscription is disposed on
                            // destroy.
                            var textChanges = RxTextView.afterTextChangeEvents((EditText) binding.secondView);
                            textChanges.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                                    .subscribe(new ConfigResultConsumer(this, DEFAULT_VALUE));

                            Intent intent = getIntent();
                            device = intent.getParcelableExtra("device");
                            brand = intent.getStringExtra("brand");
                            model = intent.getStringExtra("model");
                            irType = intent.getStringExtra("ir_type");
                            // Null when the caller passed no name, in which case saveChannel needs
                            // a chosen name.
                            channelName = intent.getStringExtra("name");
                            int num = intent.getIntExtra("num", -1);
                            // -1 is the default when the extra is absent. Any other value marks an
                            // existing channel: its number and name are shown and the name picker
                            // is disabled, so only the number can change.
                            if (num != -1) {
                                ((EditText) binding.secondView).setText(String.valueOf(num));
                                ((TextView) binding.fourthView).setText(channelName);
                                ((LinearLayout) binding.thirdView).setEnabled(false);
                            }

                            // Taken after the prefill, so opening an existing channel and pressing
                            // back without edits shows no prompt.
                            originalText = DeviceUtils.getTrimmedText((EditText) binding.secondView);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any required view is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
