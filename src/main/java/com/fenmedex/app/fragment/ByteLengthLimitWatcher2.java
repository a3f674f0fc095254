/*
 * Keeps the trimmed text of the bound edit field within 15 bytes in the platform default charset,
 * and rewrites the field whenever a change pushes it past that limit; the other two callbacks do
 * nothing.
 */
package com.fenmedex.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import databinding.ActivityTimeListBinding;
import app.device.ViewUtils;

public final class ByteLengthLimitWatcher2 implements TextWatcher {

    public final ActivityTimeListBinding binding;

    public ByteLengthLimitWatcher2(ActivityTimeListBinding binding1) {
        this.binding = binding1;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ActivityTimeListBinding binding = this.binding;
        // The length is checked after trimming, so surrounding spaces never count, and text that
        // fits keeps its untrimmed content.
        String text = s.toString().trim();
        if (text.getBytes().length > 15) {
            // setText calls this watcher again with the shortened text, and the caret is then
            // placed at the end of the new text.
            String truncated = ViewUtils.truncateBytes(15, text);
            ((EditText) binding.editText).setText(truncated);
            ((EditText) binding.editText).setSelection(truncated.length());
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
