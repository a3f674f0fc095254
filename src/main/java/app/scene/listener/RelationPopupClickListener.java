/*
 * Handles the two choices in the condition-relation popup. The choice is pushed into the
 * activity's conditionRelationData, and the popup is then dismissed. `kind` 0 pushes 1 and any
 * other value pushes 0. The save button sends this value to the server as "condition_relation".
 */
package app.scene.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;

public final class RelationPopupClickListener implements View.OnClickListener {

    public final int kind;
    public final IntelAutoDetailActivity activity;
    public final PopupWindow popupWindow;

    public RelationPopupClickListener(IntelAutoDetailActivity intelAutoDetailActivity, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.activity = intelAutoDetailActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PopupWindow popupWindow = this.popupWindow;
                // The new value goes into the activity's stream before the popup closes.
                this.activity.conditionRelationData.onNext(1);
                popupWindow.dismiss();
                return;
            default:
                PopupWindow popupWindow2 = this.popupWindow;
                this.activity.conditionRelationData.onNext(0);
                popupWindow2.dismiss();
                return;
        }
    }
}
