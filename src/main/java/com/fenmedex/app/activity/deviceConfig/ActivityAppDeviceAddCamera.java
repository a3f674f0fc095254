/*
 * Drives the camera-add screen. onCreate inflates the layout, checks each required view, and wires
 * click, keyboard and text listeners to the generically named views of DialogLayoutBinding. It
 * also locks the field that receives a dev_id extra. connectCamera shows the loading state and
 * subscribes to a Single built from a CameraAddCallback, retried on error. The camera field, when
 * set, is disconnected and released in onDestroy. showResetPasswordDialog and the two TextWatchers
 * keep the new and confirmation passwords to ASCII letters and digits.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import app.binding.DialogLayoutBinding;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.orhanobut.logger.Logger;
import app.device.store.DeviceRegistry;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityAppDeviceAddCamera extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_INDEX = DEFAULT_FLAG;

    /**
     * Disconnected, released and cleared in onDestroy whenever it is non-null.
     */
    public Camera camera;

    /**
     * Assigned by showResetPasswordDialog. The watchers rewrite newPasswordField and
     * confirmPasswordField, so these stay null until a dialog exists.
     */
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    public Device device;

    //添加设备所需参数
    public String serialNumber;
    public String nickname;
    public String devicePassword;
    /**
     * Both start at -1; onCreate replaces defaultHouseId with the default home's id.
     */
    public int defaultHouseId = -1;
    public int roomId = -1;

    /**
     * Its fields are typed generically, so every use below casts to the concrete widget type.
     */
    public DialogLayoutBinding binding;

    /**
     * Filled in onCreate in the order too weak, password error, too short, mismatch.
     */
    public String[] passwordErrorMessages = null;

    public final TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Strips characters outside ASCII letters and digits, e.g. "pa ss!" becomes "pass".
            // The field is rewritten only when something was removed, so the second callback
            // caused by setText ends the cycle.
            String input = s.toString();
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
            String filteredInput = pattern.matcher(input).replaceAll("").trim();

            if (!input.equals(filteredInput)) {
                newPasswordField.setText(filteredInput);
                newPasswordField.setSelection(filteredInput.length());
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {

        }
    };

    public final TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

            // Same filter, applied to the confirmation field.
            String input = s.toString();
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
            String filteredInput = pattern.matcher(input).replaceAll("").trim();

            if (!input.equals(filteredInput)) {
                confirmPasswordField.setText(filteredInput);
                confirmPasswordField.setSelection(filteredInput.length());
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {

        }
    };

    @Override
    public final void onToolbarReady() {
        // Always uses the half-translucent status bar colour, with no API-level branch.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Look up every required view; the id of the first missing one is reported
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_app_device_add_camera, null, false);
        // missingId tracks the view about to be looked up, so on failure it names the first absent
        // one. This layout has eight required views and no image_add.
        int missingId = R.id.button_add;
        Button addButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_add);
        if (addButton != null) {
            missingId = R.id.edit_device_location;
            EditText locationField = (EditText) ViewFinder.findChildViewById(rootView, R.id.edit_device_location);
            if (locationField != null) {
                missingId = R.id.edit_device_name;
                EditText nameField = (EditText) ViewFinder.findChildViewById(rootView, R.id.edit_device_name);
                if (nameField != null) {
                    missingId = R.id.edit_device_passwd;
                    EditText passwordField = (EditText) ViewFinder.findChildViewById(rootView, R.id.edit_device_passwd);
                    if (passwordField != null) {
                        missingId = R.id.edit_device_sn;
                        EditText serialField = (EditText) ViewFinder.findChildViewById(rootView, R.id.edit_device_sn);
                        if (serialField != null) {
                            missingId = R.id.header;
                            LinearLayout header = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.header);
                            if (header != null) {
                                missingId = R.id.image_clear;
                                ImageView clearImage = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_clear);
                                if (clearImage != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        LinearLayout root = (LinearLayout) rootView;
                                        // binding and the content view are set only when every
                                        // lookup succeeds; otherwise binding stays null and the
                                        // check below throws.
                                        binding = new DialogLayoutBinding(root, addButton, locationField, nameField,
                                                passwordField, serialField, header, clearImage, toolbar);
                                        setContentView(root);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throws with the resource name of the first missing view.
        if (binding == null) {
            String s = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
            throw new NullPointerException(s);
        }

        ((Button) binding.firstButton).setOnClickListener(new AddCameraClickListener(this, 0));

        KeyboardVisibilityEvent.setEventListener(this, new CameraAddCallback(this, 1));

        // Editor actions, after-text events and text changes each feed a CameraAddCallback, paired
        // with an ActionDispatcher as the error consumer.
        RxTextView.editorActionEvents((EditText) binding.secondButton).to(bindUntilDestroy())
                .subscribe(new CameraAddCallback(this, 3), new ActionDispatcher(16));

        RxTextView.afterTextChangeEvents((EditText) binding.secondButton).to(bindUntilDestroy())
                .subscribe(new CameraAddCallback(this, 4), new ActionDispatcher(17));

        RxTextView.textChanges((EditText) binding.secondView).to(bindUntilDestroy())
                .subscribe(new CameraAddCallback(this, 5), new ActionDispatcher(18));

        ((EditText) binding.firstView).setOnClickListener(new AddCameraClickListener(this, 1));

        KeyboardVisibilityEvent.setEventListener(this, new CameraAddCallback(this, 2));

        // The guide runs only while the guide_view_device_add_show preference is false, posted so
        // it runs after onCreate returns.
        if (!PreferenceManager.getDefaultSharedPreferences(ActivityAppDeviceAddCamera.this).getBoolean("guide_view_device_add_show", false))
            ((EditText) binding.sixthView).post(() -> GuideViewDeviceAdd.guide(ActivityAppDeviceAddCamera.this));

        passwordErrorMessages = new String[]{
                getString(R.string.dialog_text_too_weak),
                getString(R.string.dialog_text_password_errer),
                getString(R.string.dialog_text_password_too_short),
                getString(R.string.dialog_text_password_inconformity)
        };

        defaultHouseId = DeviceRegistry.HomeHolder.defaultHome.id;

        Bundle extra = getIntent().getExtras();
        // A dev_id extra clears the input filters, writes the id into sixthView and removes its
        // key listener, making it read-only. Without the extra, nothing here changes that field.
        if (extra != null && extra.getString("dev_id") != null) {
            String id = extra.getString("dev_id");
            Logger.d("add %s", id);

            InputFilter[] filters = {};
            ((EditText) binding.sixthView).setFilters(filters);
            ((EditText) binding.sixthView).setText(id);
            ((EditText) binding.sixthView).setKeyListener(null);
        }
    }

    /**
     * APP连接摄像头
     */
    public final void connectCamera() {

        // Shows the loading state before the connection attempt starts.
        showLoading();

        // retry(2) resubscribes on error up to two more times. The Single.create source therefore
        // runs at most three times before the error reaches the error consumer.
        Single call = Single.create(new CameraAddCallback(this, 6))
                .retry(2L)
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        // The subscription is scoped through bindUntilDestroy, with CameraAddCallback instances as
        // success and error consumers.
        AutoDisposeConverter<Object> executor = bindUntilDestroy();
        executor.apply(call).subscribe(new CameraAddCallback(this, 12), new CameraAddCallback(this, 13));
    }

    /**
     * 修改密码对话框
     *
     * @param message 提示信息
     */
    public final void showResetPasswordDialog(String message) {
        // Each call inflates a new dialog view and reassigns the three password fields the
        // watchers depend on.
        View passwordView = View.inflate(this, R.layout.device_resetpassword_dialog, null);
        oldPasswordField = passwordView.findViewById(R.id.oldPassword);
        newPasswordField = passwordView.findViewById(R.id.newPassword);
        confirmPasswordField = passwordView.findViewById(R.id.newPassword2);

        newPasswordField.addTextChangedListener(newPasswordWatcher);
        confirmPasswordField.addTextChangedListener(confirmPasswordWatcher);

        // Not cancelable, so only OK or Cancel closes it; CameraPasswordClickListener instances 0
        // and 1 handle those buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_text_reminder)
                .setMessage(message)
                .setView(passwordView)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_ok), new CameraPasswordClickListener(this, 0))
                .setNegativeButton(getString(R.string.button_cancel), new CameraPasswordClickListener(this, 1));

        // Skipped while the activity is finishing, since it could no longer host the dialog
        // window.
        if (!isFinishing())
            builder.create().show();
    }

    @Override
    public final void onDestroy() {
        // Disconnects before releasing, then clears the field so no later code touches a released
        // camera; super.onDestroy runs last.
        if (camera != null) {
            camera.disconnect();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
