/*
 * Builds the non-cancelable prompt that asks to install a downloaded update, showing the version
 * name and update text. Each button gets an InstallPromptListener whose action code (0 install, 1
 * ignore, 2 cancel) decides what the click does.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.neutral.R;

import impl.BaseInstallDialog;

public final class InstallPromptDialog extends BaseInstallDialog {
    @Override
    public Dialog createDialog(Activity activity) {
        // 弹出的对话框中的提示内容
        String contentText = activity.getString(R.string.app_update_msg_update_content,
                info.versionName, info.updateContent);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_update_title_ask_to_install);
        builder.setMessage(contentText);
        builder.setPositiveButton(android.R.string.ok, new InstallPromptListener(InstallPromptDialog.this, 0));
        // Ignore appears only for a non-forced, ignorable version and Cancel only for a non-forced
        // one, so a forced update shows just OK.
        if (!info.isForce && info.isIgnorable) {
            builder.setNeutralButton(R.string.app_update_button_ignore, new InstallPromptListener(InstallPromptDialog.this, 1));
        }
        if (!info.isForce) {
            builder.setNegativeButton(android.R.string.cancel, new InstallPromptListener(InstallPromptDialog.this, 2));
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
