/*
 * Button handler for the rationale dialog of MultiPermissionRequester, using that requester's
 * launcher and callback. Index 0 is wired to OK and starts the system prompt for all the
 * permissions; any other index is wired to Cancel.
 */
package app.util;

import android.content.DialogInterface;

import java.util.Arrays;

import java.util.HashMap;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final MultiPermissionRequester owner;
    public final String[] permissions;

    public PermissionDialogClickListener(MultiPermissionRequester owner, String[] permissions, int index) {
        this.index = index;
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = this.index;
        String[] permissions = this.permissions;
        MultiPermissionRequester owner = this.owner;
        switch (index) {
            case 0:
                owner.launcher.launch(permissions);
                return;
            default:
                // the user declined: report every permission as denied
                HashMap<String, Boolean> result = new HashMap<>();

                // Index 1 makes BoolMapPutter store false, so two permissions yield {p1=false,
                // p2=false} without any system prompt.
                Arrays.stream(permissions).forEach(new BoolMapPutter(result, 1));

                owner.callback.onActivityResult(result);
        }
    }
}
