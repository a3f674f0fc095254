/*
 * Carries out one action from a device's options sheet on the device passed in, chosen by the mode
 * given at construction. Each branch first dismisses the sheet, then opens another screen, shows a
 * dialog, or creates a home-screen shortcut. Modes 0 to 4 open the device's own screen, a
 * name-editing dialog, a dialog built from the password-modify layout, a confirmation prompt whose
 * OK listener acts on the device, and a shortcut; any other value starts
 * ActivityDiscoverShareDevice. Dialog branches show their AlertDialog before wiring its buttons,
 * because the button handlers receive the shown dialog.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.utils.ShortcutUtils;
import com.fenmedex.neutral.R;

import java.text.MessageFormat;
import java.util.Objects;

import app.config.TimePickerDialogBinding;
import databinding.ActivityTimeListBinding;
import app.device2.DialogCancelClickListener;
import app.device2.DialogClickHandler;
import app.device.type.DeviceTypeRegistry;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.MultiClickListener;

public final class DeviceMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final DataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final Device device;

    public DeviceMenuClickListener(DataStatisticsFragment fragment, TransparentBottomSheetDialog dialog, Device device, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.dialog = dialog;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        Device device = this.device;
        int i = this.mode;
        TransparentBottomSheetDialog dialogDeviceMore = this.dialog;
        DataStatisticsFragment fragment = this.fragment;
        switch (i) {
            case 0: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                dialogDeviceMore.dismiss();
                Bundle params = new Bundle();
                params.putParcelable("device", device);
                // The activity class comes from the registry entry for device.type. The device
                // travels as the parcelable extra "device", and is_light_toolbar is set to true.
                Intent intent = DeviceTypeRegistry.forType(device.type).createIntent(fragment.requireContext(), params).putExtra("is_light_toolbar", true);
                // Started through the fragment, so the result comes back to the fragment's
                // onActivityResult with request code 162.
                fragment.startActivityForResult(intent, 162);
                return;
            }
            case 1: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                dialogDeviceMore.dismiss();
                ActivityTimeListBinding dialogTimerListBinding = ActivityTimeListBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
                builder.setView(dialogTimerListBinding.getRoot());
                EditText nameEdit = dialogTimerListBinding.editName;
                // Pre-filled with the device's current name before the dialog is shown.
                nameEdit.setText(device.name);
                androidx.appcompat.app.AlertDialog dialog = builder.show();
                // Added after setText, so filling in the current name does not pass through the
                // watcher; only later edits do.
                nameEdit.addTextChangedListener(new ByteLengthLimitWatcher(dialogTimerListBinding));
                // Both handlers are given the shown dialog, which is why builder.show() comes
                // before them; the confirm handler also gets the binding and the device.
                Object cancelView = dialogTimerListBinding.textCancel;
                ((TextView) cancelView).setOnClickListener(new DialogCancelClickListener(dialog, 8));
                Object confirmView = dialogTimerListBinding.textConfirm;
                ((TextView) confirmView).setOnClickListener(new DialogClickHandler(fragment, dialogTimerListBinding, device, dialog, 9));
                return;
            }
            case 2: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                dialogDeviceMore.dismiss();
                // Inflated with no parent and attachToRoot false, so the root view is handed to
                // the dialog on its own.
                View inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.activity_app_device_password_modify, null, false);
                // missingId is updated before each lookup, so when a lookup returns null it still
                // holds that view's id for the exception below.
                int missingId = R.id.cancel;
                TextView tv_reset_cancel = (TextView) ViewFinder.findChildViewById(inflate, missingId);
                if (tv_reset_cancel != null) {
                    missingId = R.id.confirm;
                    TextView tv_reset_confirm = (TextView) ViewFinder.findChildViewById(inflate, missingId);
                    if (tv_reset_confirm != null) {
                        missingId = R.id.existDeviceNewPasswd;
                        EditText et_new_password = (EditText) ViewFinder.findChildViewById(inflate, missingId);
                        if (et_new_password != null) {
                            missingId = R.id.existDeviceOldPasswd;
                            EditText et_old_password = (EditText) ViewFinder.findChildViewById(inflate, missingId);
                            if (et_old_password != null) {
                                missingId = R.id.existDeviceReNewPasswd;
                                EditText et_new_agin_password = (EditText) ViewFinder.findChildViewById(inflate, missingId);
                                if (et_new_agin_password != null) {
                                    // Built only once all five child views are found; the root is
                                    // cast to LinearLayout, so the layout's root must be one.
                                    TimePickerDialogBinding dialogPwdBinding = new TimePickerDialogBinding((LinearLayout) inflate, tv_reset_cancel, tv_reset_confirm, et_new_password, et_old_password, et_new_agin_password, 2);
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity());
                                    builder.setView(dialogPwdBinding.getRoot());
                                    // As in the name branch, the dialog is shown first because
                                    // both button handlers are given it.
                                    androidx.appcompat.app.AlertDialog dialog = builder.show();
                                    TextView cancelText = (TextView) dialogPwdBinding.firstView;
                                    cancelText.setOnClickListener(new DialogCancelClickListener(dialog, 9));
                                    TextView confirmText = (TextView) dialogPwdBinding.secondView;
                                    confirmText.setOnClickListener(new DialogClickHandler(fragment, dialogPwdBinding, dialog, device, 10));
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup failed. For example, if R.id.confirm is absent, the
                // message names that resource and no dialog is shown.
                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                dialogDeviceMore.dismiss();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(R.string.title_delete_device);
                builder.setMessage(R.string.msg_warning_delete);
                // Both buttons are set up before show() shows the dialog. The delete only happens
                // through the OK listener.
                builder.setCancelable(false);
                // A null listener means Cancel only closes the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new MultiClickListener(5, fragment, device));
                builder.show();
                return;
            }
            case 4: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                dialogDeviceMore.dismiss();
                Context context = fragment.requireContext();
                // The icon resource comes from the same type registry that mode 0 uses to open the
                // device screen.
                int iconRes = DeviceTypeRegistry.forType(device.type).getIconResId();
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, iconRes);
                Objects.requireNonNull(drawable);
                // mutate() detaches this drawable's state from other drawables loaded from the
                // same resource before it is drawn here.
                Drawable iconDrawable = drawable.mutate();
                Objects.requireNonNull(iconDrawable);
                // The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap throws if
                // either size is zero or negative, as it is for drawables that report no intrinsic
                // size.
                int w = iconDrawable.getIntrinsicWidth();
                int h = iconDrawable.getIntrinsicHeight();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // For a 96 by 96 icon, the circle is centred at 48,48 with radius 36, leaving a
                // 12-pixel margin. The radius follows the width only.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                // White circle behind the device icon
                canvas.drawCircle(((float) w) / 2.0f, ((float) h) / 2.0f, (((float) w) / 2.0f) - 12.0f, paint);
                // Bounds cover the whole bitmap, and the icon is drawn after the circle, so it
                // sits on top of it at full size.
                iconDrawable.setBounds(0, 0, w, h);
                iconDrawable.draw(canvas);
                // type and version are Integers, which MessageFormat formats with the default
                // locale's number grouping, so a value of 1234 would appear as "1,234".
                String extraData = MessageFormat.format("device?sn={0}&type={1}&subtype={2}", device.deviceId, Integer.valueOf(device.type), Integer.valueOf(device.version));
                Context shortcutContext = fragment.requireContext();
                String deviceName = device.name;
                org.slf4j.Logger logger = ShortcutUtils.logger;
                if (bitmap == null) {
                    PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;
                    throw new IllegalArgumentException("Bitmap must not be null.");
                }
                // The bitmap becomes the shortcut icon, the device name is its label, and
                // extraData is passed to ShortcutUtils.createShortcut with them.
                IconCompat shortcutIcon = IconCompat.createWithBitmap(bitmap);
                ShortcutUtils.createShortcut(shortcutContext, deviceName, shortcutIcon, extraData);
                return;
            }
            default: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                dialogDeviceMore.dismiss();
                Intent intent = new Intent(fragment.requireContext(), ActivityDiscoverShareDevice.class);
                // TextUtils.isEmpty is true for both null and empty text, so either case falls
                // back to deviceId. The extra is a one-element array in both cases.
                if (!TextUtils.isEmpty(device.extraData)) {
                    intent.putExtra("devices", new String[]{device.extraData});
                } else {
                    intent.putExtra("devices", new String[]{device.deviceId});
                }
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
