/*
 * Requests one runtime permission through the Activity Result API, limited to a platform range
 * given per call, with an optional non-cancelable rationale dialog. The launcher is registered in
 * the constructor, so an instance must exist before its caller is started. request then launches
 * the prompt, shows the dialog, or reports the permission as granted without asking.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import account.ui.DialogClickListener;
import app.ui.MultiClickListener;

import java.lang.ref.WeakReference;

public final class SinglePermissionRequester {

    /**
     * Held weakly so that a pending requester does not keep its Activity or Fragment alive.
     */
    public final WeakReference<androidx.activity.result.ActivityResultCaller> ref;
    public final androidx.activity.result.ActivityResultCallback<Boolean> callback;
    public final androidx.activity.result.ActivityResultLauncher<String> launcher;

    public SinglePermissionRequester(@NonNull androidx.activity.result.ActivityResultCaller caller,
                                     @NonNull androidx.activity.result.ActivityResultCallback<Boolean> callback) {
        super();
        this.ref = new WeakReference<>(caller);
        this.callback = callback;
        this.launcher = caller.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), callback);
    }

    public final void request(int minSdk, @NonNull String permission, int maxSdk, @Nullable String rationale) {
        int sdk = Build.VERSION.SDK_INT;
        // Both bounds are inclusive: with minSdk 23 and maxSdk 28, API 30 skips to the granted
        // answer below, while API 26 goes on to the checks.
        if (sdk >= Build.VERSION_CODES.M && sdk >= minSdk && sdk <= maxSdk) {
            androidx.activity.result.ActivityResultCaller caller = this.ref.get();
            if (caller == null) {
                return;
            }
            Activity activity;
            if (caller instanceof Activity) {
                activity = (Activity) caller;
            } else if (caller instanceof Fragment) {
                activity = ((Fragment) caller).getActivity();
            } else {
                activity = null;
            }
            // A cleared reference or a detached Fragment ends the call without ever invoking the
            // callback.
            if (activity == null) {
                return;
            }
            if (rationale != null && activity.shouldShowRequestPermissionRationale(permission)) {
                this.showRationaleDialog(activity, permission, rationale);
            } else if (rationale != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                this.showRationaleDialog(activity, permission, rationale);
            } else {
                this.launcher.launch(permission);
            }
            return;
        }

        // outside the given SDK range the permission is reported as granted
        this.callback.onActivityResult(true);
    }

    public final void showRationaleDialog(Activity activity, String permission, String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(android.R.string.dialog_alert_title);
        androidx.appcompat.app.AlertDialog.Builder params = builder;
        params.setMessage(message);
        params.setCancelable(false);
        // Both buttons are wired to listeners that receive this requester.
        builder.setPositiveButton(android.R.string.ok, new MultiClickListener(9, this, permission));
        builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 24));
        builder.show();
    }

    public final void requestPermission(int minSdk, @NonNull String permission, int maxSdk, @Nullable String rationale) {
        request(minSdk, permission, maxSdk, rationale);
    }
}
