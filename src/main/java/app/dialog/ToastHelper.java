/*
 * Gathers the app's short user messages behind two paths: the Context overloads all end in show, a
 * short Toast, and the View overloads all end in showSnackbar with the caller's duration. A null
 * context or view shows nothing instead of throwing.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages for the user: a Toast on a context, or a Snackbar on a view with a Snackbar
 * duration (LENGTH_SHORT is -1, LENGTH_LONG is 0).
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, CharSequence message) {
        // The Toast length is always LENGTH_SHORT; none of the Context aliases below can change
        // it.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showMessage(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showError(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showSnackbar(View view, CharSequence message, int duration) {
        // Snackbar.make searches up from this view for a parent to host the bar. The duration is
        // passed through as given, so a custom value in milliseconds also works.
        if (view != null) {
            Snackbar.make(view, message, duration).show();
        }
    }

    public static void showMessage(View view, CharSequence message, int duration) {
        showSnackbar(view, message, duration);
    }

    public static void showInView(View view, CharSequence message, int duration) {
        showSnackbar(view, message, duration);
    }

    public static void showText(View view, CharSequence message, int duration) {
        showSnackbar(view, message, duration);
    }

    public static void showWithDuration(View view, CharSequence message, int duration) {
        showSnackbar(view, message, duration);
    }

    public static void showToast(View view, CharSequence message, int duration) {
        showSnackbar(view, message, duration);
    }

    public static void showToastWithDuration(View view, CharSequence message, int duration) {
        showSnackbar(view, message, duration);
    }
}
