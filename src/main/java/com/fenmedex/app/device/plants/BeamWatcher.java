/*
 * Keeps an EditText's number at or below 100 by editing the text after each change. Empty text
 * becomes "0", a single leading zero is dropped ("05" becomes "5"), and values over 100 become
 * "100".
 */
package com.fenmedex.app.device.plants;

import android.text.Editable;
import android.text.TextWatcher;

public final class BeamWatcher implements TextWatcher {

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

            // Length is tested first, so an entry like 12345 becomes 100 without reaching
            // parseInt.
            if (editable.length() > 3 || Integer.parseInt(editable.toString()) > 100) {
                editable.clear();
                editable.append(String.valueOf(100));
            }
        }

    }
}
