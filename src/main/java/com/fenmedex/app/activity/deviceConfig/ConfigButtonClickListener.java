/*
 * Handles the two buttons of DeviceConfigFragment, with the index given at construction choosing
 * the action. Index 0 opens the system Wi-Fi settings. Any other index checks the SSID and
 * password fields and then starts configuration through saveAndStartConfig. An empty password is
 * not refused, but the user must confirm it first.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.neutral.R;

import app.ui.DatePickerConfirmListener;
import app.json.DeviceUtils;

public final class ConfigButtonClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final DeviceConfigFragment fragment;

    public ConfigButtonClickListener(DeviceConfigFragment fragment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String wifiPassword;
        DeviceConfigFragment target;
        int index;
        switch (this.actionIndex) {
            case 0:
                index = DeviceConfigFragment.NO_REQUEST;
                this.fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            default:
                // The password is read exactly as typed, with no trimming. A password of three
                // spaces is therefore non-empty and goes straight to saveAndStartConfig without
                // the warning.
                wifiPassword = ((EditText) this.fragment.binding.secondView).getText().toString();
                target = this.fragment;
                String ssid = DeviceUtils.getTrimmedText((EditText) target.binding.fifthView);
                // An empty SSID stops here with focus and an error on the field, so this check
                // wins over the password check below.
                if (TextUtils.isEmpty(ssid)) {
                    ((EditText) this.fragment.binding.fifthView).requestFocus();
                    ((EditText) this.fragment.binding.fifthView).setError(this.fragment.getString(R.string.msg_error_cannot_be_empty));
                    return;
                }

                // The warning cannot be dismissed with back or an outside tap. Cancel only closes
                // it, while OK passes the SSID and the empty password to
                // DatePickerConfirmListener.
                if (TextUtils.isEmpty(wifiPassword)) {
                    (new AlertDialog.Builder(target.requireContext())).setTitle(R.string.dialog_title_warning).setMessage(R.string.msg_warning_wifi_password_empty).setCancelable(false).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, (new DatePickerConfirmListener(target, ssid, wifiPassword, 2))).show();
                    return;
                }
                this.fragment.saveAndStartConfig(ssid, wifiPassword);
                return;
        }
    }
}
