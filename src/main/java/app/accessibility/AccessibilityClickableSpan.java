/*
 * A clickable text span that, when tapped, has the host's node info perform the stored
 * accessibility action, passing the span's id in a Bundle.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int actionId;
    public final AccessibilityNodeHolder host;
    public final int action;

    public AccessibilityClickableSpan(int actionId, AccessibilityNodeHolder host, int action) {
        this.actionId = actionId;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View ds) {
        Bundle bundle = new Bundle();
        // The id goes under this key so the action receives which span was clicked.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", actionId);

        host.nodeInfo.performAction(action, bundle);
    }

}
