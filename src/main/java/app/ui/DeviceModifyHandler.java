/*
 * RxJava consumer for ActivityAppDeviceModify whose kind picks one of three reactions. Kind 0
 * keeps the device-name field within 30 bytes after each edit, kind 1 runs on subscription and
 * hides the keyboard before showing a loading state, and any other kind shows the error's message
 * as a toast.
 */
package app.ui;

import android.widget.EditText;

import app.dialog.ToastHelper;
import app.util.ViewUtils;

import com.fenmedex.app.ActivityAppDeviceModify;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class DeviceModifyHandler implements Consumer {
    public final ActivityAppDeviceModify owner;
    public final int kind;

    public DeviceModifyHandler(ActivityAppDeviceModify owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
                ActivityAppDeviceModify activity = this.owner;
                int flag = ActivityAppDeviceModify.REQUEST_NONE;
                activity.getClass();
                String trim = event.getEditable().toString().trim();
                // Keep the entered name within 30 bytes
                if (trim.getBytes().length > 30) {
                    String s = app.device.ViewUtils.truncateBytes(30, trim);
                    ((EditText) activity.binding.editName).setText(s);
                    ((EditText) activity.binding.editName).setSelection(s.length());
                }
                break;
            }
            case 1: {
                Disposable disposable = (Disposable) value;
                ActivityAppDeviceModify activity = this.owner;
                int flag = ActivityAppDeviceModify.REQUEST_NONE;
                activity.getClass();
                ViewUtils.hideKeyboard(activity);
                activity.showLoading();
                break;
            }
            default: {
                // Every kind other than 0 and 1 expects a Throwable; any other value fails this
                // cast.
                Throwable error = (Throwable) value;
                ActivityAppDeviceModify activity = this.owner;
                int flag = ActivityAppDeviceModify.REQUEST_NONE;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
                break;
            }
        }
    }
}
