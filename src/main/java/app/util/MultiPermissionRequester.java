/*
 * Asks for several runtime permissions at once through the Activity Result API, optionally showing
 * a non-cancelable rationale dialog first. The launcher is registered in the constructor, so an
 * instance must be created before its caller is started. request then does one of three things: it
 * launches the system prompt, shows the dialog whose buttons are handled by
 * PermissionDialogClickListener, or on older platforms answers the callback directly with every
 * permission granted.
 */
package app.util;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class MultiPermissionRequester {

    /**
     * Held weakly so that a pending requester does not keep its Activity or Fragment alive; once
     * the reference is cleared, request does nothing.
     */
    public final WeakReference<androidx.activity.result.ActivityResultCaller> ref;
    public final androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> callback;
    public final androidx.activity.result.ActivityResultLauncher<String[]> launcher;

    public MultiPermissionRequester(@NonNull androidx.activity.result.ActivityResultCaller caller,
                                    @NonNull androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> callback) {
        super();
        this.ref = new WeakReference<>(caller);
        this.callback = callback;
        this.launcher = caller.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), callback);
    }

    public final void request(@NonNull final String[] permissions, @Nullable final String rationale) {
        // Android S is later than M, so this branch runs exactly on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            androidx.activity.result.ActivityResultCaller caller = this.ref.get();
            if (caller != null) {
                Activity activity;
                if (caller instanceof Activity) {
                    activity = (Activity) caller;
                } else if (caller instanceof Fragment) {
                    activity = ((Fragment) caller).getActivity();
                } else {
                    activity = null;
                }

                // When the caller is gone or a Fragment is detached, no prompt is shown and the
                // callback is never called.
                if (activity != null) {
                    boolean showRationale = Arrays.stream(permissions).anyMatch(new PermissionPredicate(activity, 0));

                    if (rationale != null && showRationale) {
                        this.showRationaleDialog(activity, rationale, permissions);
                    } else {
                        // Reached only when no permission needs a rationale. For example, with
                        // camera granted and microphone never asked, the microphone makes this
                        // true, so a non-null rationale still shows the dialog before the first
                        // prompt.
                        boolean notGranted = Arrays.stream(permissions).anyMatch(new PermissionPredicate(activity, 1));

                        if (rationale != null && notGranted) {
                            this.showRationaleDialog(activity, rationale, permissions);
                        } else {
                            this.launcher.launch(permissions);
                        }
                    }
                }
            }
        } else {
            // below API 31 every permission is reported as granted
            HashMap<String, Boolean> result = new HashMap<>();

            Arrays.stream(permissions).forEach(new BoolMapPutter(result, 0));

            this.callback.onActivityResult(result);
        }
    }

    public final void showRationaleDialog(final Activity activity, String message, final String[] permissions) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(android.R.string.dialog_alert_title);
        androidx.appcompat.app.AlertDialog.Builder params = builder;
        params.setMessage(message);
        // Not cancelable, so the user must pick OK, which launches the prompt, or Cancel, which
        // reports all permissions denied.
        params.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, permissions, 0));
        builder.setNegativeButton(android.R.string.cancel, new PermissionDialogClickListener(this, permissions, 1));
        builder.show();
    }
}
