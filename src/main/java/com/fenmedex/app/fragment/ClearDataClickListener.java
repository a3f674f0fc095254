/*
 * Reacts to a click on behalf of an AlarmPopFragment in one of two modes chosen by kind: kind 0
 * clears the fragment's data straight away, and any other kind asks first with a reminder dialog
 * whose OK button passes the fragment to a DialogClickListener with code 20.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import com.fenmedex.neutral.R;
import account.ui.DialogClickListener;

public final class ClearDataClickListener implements View.OnClickListener {
    public final int kind;
    public final AlarmPopFragment fragment;

    public ClearDataClickListener(AlarmPopFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                fragment.clearData();
                return;
            default:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
                builder.setMessage(R.string.text_clear_data);
                builder.setTitle(R.string.dialog_text_reminder);
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener(fragment, 20));
                // Cancel has no listener, so pressing it only closes the dialog and nothing is
                // cleared.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
        }
    }
}
