/*
 * Keeps an EditText's number at or below 60 by editing the text after each change. Empty text
 * becomes "0", a single leading zero is dropped ("05" becomes "5"), and values over 60 become
 * "60".
 */
package com.fenmedex.app.device.plants;

import android.text.Editable;
import android.text.TextWatcher;

public final class TemperatureWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // unused
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // unused
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            editable.append(String.valueOf(ActivityDevicePlantsArgument.DEFAULT_TYPE));
        }

        if (editable.length() > 1) {
            int charAt = editable.charAt(0);
            if (charAt == '0') {
                editable.delete(0, 1);
            }

            // Any three-digit entry, such as 100, exceeds the two-character limit, and 75 exceeds
            // 60; both become 60.
            if (editable.length() > 2 || Integer.parseInt(editable.toString()) > 60) {
                editable.clear();
                editable.append(String.valueOf(60));
            }
        }

    }
}
