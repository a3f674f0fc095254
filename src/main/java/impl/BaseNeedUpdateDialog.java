/*
 * Base for the update offer: subclasses build the Dialog from info, updateContext and listener,
 * which callers assign directly as public fields.
 */
package impl;

import android.app.Activity;
import android.app.Dialog;

import entity.VersionInfo;

import listener.UpdateListener;

import updater.UpdateContext;

/**
 * The dialog that offers a newer version. info, updateContext and listener are set before
 * createDialog is called.
 */
public abstract class BaseNeedUpdateDialog {

    public VersionInfo info;
    public UpdateContext updateContext;
    public UpdateListener listener;

    public abstract Dialog createDialog(Activity activity);
}
