/*
 * Base for the install prompt: subclasses build the Dialog from the public fields, and install
 * acts on whatever apkFile holds when it is called.
 */
package impl;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.AppUtils;

import entity.VersionInfo;

import java.io.File;

import updater.UpdateContext;

/**
 * The dialog shown once the new apk is downloaded. info, updateContext and apkFile are set before
 * createDialog is called.
 */
public abstract class BaseInstallDialog {

    public VersionInfo info;
    public UpdateContext updateContext;
    public File apkFile;

    public abstract Dialog createDialog(Activity activity);

    /** Hands the downloaded apk to the system installer. */
    public void install() {
        // apkFile is read at the moment of the call, not captured earlier.
        AppUtils.installApp(apkFile);
    }
}
