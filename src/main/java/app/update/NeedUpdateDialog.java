/*
 * Builds the non-cancelable dialog that tells the user a new version exists, with its name and
 * update text, and wires each button to a NeedUpdateListener by action code: 0 downloads, 1
 * ignores, 2 cancels.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.neutral.R;

import impl.BaseNeedUpdateDialog;

public final class NeedUpdateDialog extends BaseNeedUpdateDialog {
    @Override
    public Dialog createDialog(Activity activity) {
        String contentText = activity.getString(R.string.app_update_msg_update_content,
                info.versionName, info.updateContent);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(contentText);
        builder.setTitle(R.string.app_update_title_need_update);
        builder.setPositiveButton(android.R.string.ok, new NeedUpdateListener(NeedUpdateDialog.this, 0));

        // 可忽略且非强制更新时显示忽略按钮；强制更新时没有取消按钮
        if (info.isIgnorable && !info.isForce) {
            builder.setNeutralButton(R.string.app_update_button_ignore, new NeedUpdateListener(NeedUpdateDialog.this, 1));
        }

        if (!info.isForce) {
            builder.setNegativeButton(android.R.string.cancel, new NeedUpdateListener(NeedUpdateDialog.this, 2));
        }

        // Back-press cancel is turned off, so the user can leave only through the buttons; for a
        // forced update that means only OK.
        builder.setCancelable(false);
        return builder.create();
    }
}
