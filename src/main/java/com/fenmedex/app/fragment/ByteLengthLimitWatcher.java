/*
 * Caps binding.editText at 30 bytes: after each edit the trimmed text is measured in the default
 * charset and, if it is too long, replaced by a truncated copy with the cursor at its end.
 */
package com.fenmedex.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import databinding.ActivityTimeListBinding;
import app.device.ViewUtils;

public final class ByteLengthLimitWatcher implements TextWatcher {

    public final ActivityTimeListBinding binding;

    public ByteLengthLimitWatcher(ActivityTimeListBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String commentCon = editable.toString().trim();
        // This counts bytes, not characters. Android's default charset is UTF-8, so eleven Chinese
        // characters take 33 bytes and get cut.
        int num = commentCon.getBytes().length;
        if (num > 30) {
            // The truncated text replaces the field and the cursor moves to its end. setText fires
            // this watcher again, and that nested call re-measures the shortened text.
            String newStr = ViewUtils.truncateBytes(30, commentCon);
            ((EditText) binding.editText).setText(newStr);
            ((EditText) binding.editText).setSelection(newStr.length());
        }
    }
}
