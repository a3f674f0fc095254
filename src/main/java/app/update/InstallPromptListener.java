/*
 * Reacts to the install prompt's buttons by action code: 0 installs through the owning dialog, 1
 * records the version as ignored, and 2 or any other code cancels. The update context's listener
 * is told of an ignore or cancel when one is set. For a forced update the prompt is kept on screen
 * while install runs instead of being dismissed.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;

import listener.UpdateListener;

import utils.DialogUtils;
import utils.VersionPrefs;

import java.lang.reflect.Field;
import java.util.Objects;

public final class InstallPromptListener implements DialogInterface.OnClickListener {
    // 0: 安装，1: 忽略此版本，其他: 取消
    public final int action;
    public final InstallPromptDialog dialog;

    public InstallPromptListener(InstallPromptDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                if (dialog.info.isForce) {
                    try {
                        // java 反射技术
                        // 获取父类的Field
                        Class<?> superclass = Dialog.class;
                        Objects.requireNonNull(superclass);
                        // With mShowing false, Dialog.dismiss sees the dialog as not showing and
                        // returns without removing its window, so a forced prompt stays up after
                        // the click; a failed lookup is only printed and install still runs.
                        Field field = superclass.getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将field的值设置为false，表示dialog已经dismiss
                        field.set(dialogInterface, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.dismiss((Dialog) dialogInterface);
                }
                dialog.install();
                return;
            case 1: {
                UpdateListener listener = dialog.updateContext.listener;
                if (listener != null) {
                    listener.onIgnore(dialog.info);
                }
                VersionPrefs.ignoreVersion(dialog.info.versionCode);
                DialogUtils.dismiss((Dialog) dialogInterface);
                return;
            }
            default: {
                UpdateListener listener = dialog.updateContext.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                DialogUtils.dismiss((Dialog) dialogInterface);
                return;
            }
        }
    }
}
