/*
 * A click handler for a remove button in a bottom sheet. It deletes one entry from a list of
 * IntelAutoDetailActivity and closes the sheet. `kind` 0 picks the action list and any other value
 * picks the condition list. The row position is fixed when the listener is built, so the handler
 * must be made again if the list order changes.
 */
package app.scene.listener;

import android.view.View;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;

import app.dialog.TransparentBottomSheetDialog;

public final class ConditionRemoveListener implements View.OnClickListener {

    public final int kind;
    public final IntelAutoDetailActivity activity;
    public final int position;
    public final TransparentBottomSheetDialog dialog;

    public ConditionRemoveListener(IntelAutoDetailActivity intelAutoDetailActivity, int position, TransparentBottomSheetDialog transparentBottomSheetDialog, int kind) {
        this.kind = kind;
        this.activity = intelAutoDetailActivity;
        this.position = position;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TransparentBottomSheetDialog dialog = this.dialog;
                // Removes from the adapter first and dismisses the sheet after, so the list is
                // already updated when the sheet closes.
                this.activity.actionAdapter.remove(this.position);
                dialog.dismiss();
                return;
            default:
                TransparentBottomSheetDialog dialog2 = this.dialog;
                this.activity.conditionAdapter.remove(this.position);
                dialog2.dismiss();
                return;
        }
    }
}
