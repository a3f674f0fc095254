/*
 * Binds a device to the current user by serial number and then returns to the home screen.
 * onCreate resolves the form views and sets titles and hints from intent flags. It either locks
 * the serial field to a dev_id extra or limits it to twelve characters typed on a numeric
 * keyboard. The add button copies the trimmed fields into instance state and calls saveRequest,
 * which sends a db_agent2 device_bind call and moves to goHome on success. A separate
 * reset-password dialog uses two TextWatchers to keep its fields to letters and digits, and checks
 * them when OK is pressed.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.User;
import com.fenmedex.app.user.UserManager;
import com.fenmedex.app.user.UserSession;
import com.fenmedex.app.utils.JsonUtils;
import com.fenmedex.neutral.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiService;
import deviceaddbinding.ActivityAppDeviceAddBinding;
import devicestore.DeviceStore;
import helpers.ScopeProvider;
import keyboard.KeyboardVisibility;
import logging.AppLog;
import rxview.TextViewEvents;
import ui.ActivityHelper;
import views.ViewFinder;

public class ActivityAppDeviceAdd extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public ActivityAppDeviceAddBinding binding;
    public Device device;
    /**
     * When true, the screen uses the networked-device title, the initial-password hint and an
     * alternate image.
     */
    public boolean showAddConfiguredDeviceTitle;
    /**
     * When true, a password shorter than four characters blocks the add, change_pwd is sent as
     * true, and Back also goes home unless isShowNextStepDialog is set.
     */
    public boolean isConfigAdd;
    /**
     * Filled in onCreate; index 2 is the too-short message used by the reset dialog.
     */
    public String[] passwordErrorMessages = null;
    public int pendingIndex = -1;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public boolean isShowNextStepDialog;
    /**
     * -1 means no group, in which case group_id is left out of the request.
     */
    public int groupId = -1;
    /**
     * deviceSn, deviceNickname and devicePassword are refreshed from the trimmed fields on each
     * add click and then read by saveRequest.
     */
    public String deviceSn;

    public String deviceNickname;
    public String devicePassword;

    @Override
    public void setupToolbar() {
        ActivityHelper.setupToolbar(this, DEFAULT_VALUE, null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With ADJUST_RESIZE the window is resized rather than panned while the soft keyboard is
        // open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_device_add, null, false);
        // remembers the first view that could not be found
        int missingId = R.id.button_add;
        Button buttonAdd = (Button) ViewFinder.findChildViewById(root, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.edit_device_location;
            EditText editDeviceLocation = (EditText) ViewFinder.findChildViewById(root, R.id.edit_device_location);
            if (editDeviceLocation != null) {
                missingId = R.id.edit_device_name;
                EditText editDeviceName = (EditText) ViewFinder.findChildViewById(root, R.id.edit_device_name);
                if (editDeviceName != null) {
                    missingId = R.id.edit_device_passwd;
                    EditText editDevicePasswd = (EditText) ViewFinder.findChildViewById(root, R.id.edit_device_passwd);
                    if (editDevicePasswd != null) {
                        missingId = R.id.edit_device_sn;
                        EditText editDeviceSn = (EditText) ViewFinder.findChildViewById(root, R.id.edit_device_sn);
                        if (editDeviceSn != null) {
                            missingId = R.id.header;
                            LinearLayout header = (LinearLayout) ViewFinder.findChildViewById(root, R.id.header);
                            if (header != null) {
                                missingId = R.id.image_add;
                                ImageView imageAdd = (ImageView) ViewFinder.findChildViewById(root, R.id.image_add);
                                if (imageAdd != null) {
                                    missingId = R.id.image_clear;
                                    ImageView imageClear = (ImageView) ViewFinder.findChildViewById(root, R.id.image_clear);
                                    if (imageClear != null) {
                                        missingId = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                                        if (toolbar != null) {
                                            binding = new ActivityAppDeviceAddBinding((LinearLayout) root, buttonAdd,
                                                    editDeviceLocation, editDeviceName, editDevicePasswd, editDeviceSn,
                                                    header, imageAdd, imageClear, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is assigned only when all nine child views exist; otherwise the error names the
        // first missing one.
        if (binding == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());

        binding.buttonAdd.setOnClickListener(v -> {
            deviceSn = binding.editDeviceSn.getText().toString().trim();
            deviceNickname = binding.editDeviceName.getText().toString().trim();
            devicePassword = binding.editDevicePasswd.getText().toString().trim();

            // The length check applies only in config-add mode; otherwise even an empty password
            // goes to saveRequest. For example, "  abc " trims to "abc", which has 3 characters
            // and is rejected.
            if (isConfigAdd && isPasswordTooShort(devicePassword)) {
                binding.editDevicePasswd.setError(getString(R.string.dialog_text_password_too_short));
                binding.editDevicePasswd.requestFocus();
                return;
            }

            saveRequest();
        });

        binding.imageClear.setOnClickListener(v -> binding.editDeviceName.setText(""));

        // The add button is hidden while the soft keyboard is open and shown again when it closes.
        KeyboardVisibility.setEventListener(this, isOpen -> {
            if (isOpen) {
                binding.buttonAdd.setVisibility(View.GONE);
            } else {
                binding.buttonAdd.setVisibility(View.VISIBLE);
            }
        });

        // The clear icon is visible only while the name field holds text. This subscription and
        // the next one follow the activity lifecycle.
        TextViewEvents.afterTextChanges(binding.editDeviceName).M(bindToLifecycle())
                .e(
                        text -> binding.imageClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE),
                        throwable -> {
                        }
                );

        // Every text change moves the cursor to the end of the name, including text set by code,
        // such as a prefilled device name.
        TextViewEvents.textChanges(binding.editDeviceName).M(bindToLifecycle())
                .e(
                        text -> binding.editDeviceName.setSelection(text.length()),
                        throwable -> {
                        }
                );

        binding.editDeviceLocation.setOnClickListener(v -> {
        });

        // When the guide_view_device_add_show preference is false or has never been written, a
        // runnable built from this activity is posted to the serial field. It therefore runs on
        // the main thread after the current message finishes.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("guide_view_device_add_show", false)) {
            binding.editDeviceSn.post(new androidx.activity.d_2(this));
        }

        // Order matters: showResetPasswordDialog reads the too-short text at index 2.
        passwordErrorMessages = new String[]{
                getString(R.string.dialog_text_too_weak),
                getString(R.string.dialog_text_password_errer),
                getString(R.string.dialog_text_password_too_short),
                getString(R.string.dialog_text_password_inconformity)
        };

        final Intent intent = getIntent();
        showAddConfiguredDeviceTitle = intent.getBooleanExtra("show_add_configured_device_title", false);
        isConfigAdd = intent.getBooleanExtra("is_config_add", false);
        isShowNextStepDialog = intent.getBooleanExtra("is_show_next_step_dialog", false);

        // Without the configured-device flag, the screen shows the plain add-device title and
        // custom hints. With the flag, the name field keeps its layout hint.
        if (!showAddConfiguredDeviceTitle) {
            setTitle(R.string.action_add_device);
            binding.editDevicePasswd.setHint(R.string.text_custom_device_password);
            binding.imageAdd.setImageResource(R.drawable.config_add_device_image_add);
            binding.editDeviceName.setHint(R.string.text_customize_device_name);
        } else {
            setTitle(R.string.title_add_networked_device);
            binding.editDevicePasswd.setHint(getString(R.string.text_init_password_tips));
            binding.imageAdd.setImageResource(R.drawable.config_add_device_icon_perfect);
        }

        Bundle bundle = intent.getExtras();
        InputFilter[] filters;
        // A dev_id extra prefills the serial number: the empty filter array lifts any length
        // limit, and the null key listener makes the field read-only. The name then comes from
        // DeviceStore when it knows that serial, otherwise from a non-empty dev_name extra.
        if (bundle != null && bundle.getString("dev_id") != null) {
            String sn = bundle.getString("dev_id");
            AppLog.debug("add %s", sn);
            filters = new InputFilter[0];
            binding.editDeviceSn.setFilters(filters);
            binding.editDeviceSn.setText(sn);
            binding.editDeviceSn.setKeyListener(null);
            Device device = DeviceStore.INSTANCE.findBySn(sn);
            if (device != null) {
                binding.editDeviceName.setText(device.name);
            } else {
                String deviceName = bundle.getString("dev_name");
                if (!TextUtils.isEmpty(deviceName)) {
                    binding.editDeviceName.setText(deviceName);
                }
            }
        } else {
            // Without dev_id, the serial is typed by hand, capped at 12 characters and entered on
            // a numeric keyboard.
            filters = new InputFilter[]{new InputFilter.LengthFilter(12)};
            binding.editDeviceSn.setFilters(filters);
            binding.editDeviceSn.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Builds a non-cancelable dialog whose OK handler checks three things in order: a non-empty
     * old password, a new password of at least four characters, and a matching confirmation. Each
     * failure is reported by toast, and the entered values are trimmed before checking.
     */
    public final void showResetPasswordDialog(String msg) {
        View view = View.inflate(this, R.layout.device_resetpassword_dialog, null);

        oldPasswordEdit = (EditText) view.findViewById(R.id.oldPassword);
        newPasswordEdit = (EditText) view.findViewById(R.id.newPassword);
        confirmPasswordEdit = (EditText) view.findViewById(R.id.newPassword2);

        // The watchers are attached before the dialog is shown, so filtering applies from the
        // first keystroke.
        newPasswordEdit.addTextChangedListener(newPasswordWatcher);
        confirmPasswordEdit.addTextChangedListener(confirmPasswordWatcher);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_text_reminder)
                .setMessage(msg)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                    String oldPassword = oldPasswordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(oldPassword)) {
                        Toast.makeText(this, getString(R.string.msg_error_cannot_be_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String newPass = newPasswordEdit.getText().toString().trim();
                    String newPass2 = confirmPasswordEdit.getText().toString().trim();
                    if (isPasswordTooShort(newPass)) {
                        Toast.makeText(this, passwordErrorMessages[2], Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.equals(newPass, newPass2)) {
                        Toast.makeText(this, getString(R.string.msg_error_password_confirm), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();

                })
                .setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> dialog.dismiss());
        // The dialog is not shown once the activity is finishing, since it would have no live
        // window to attach to.
        if (!isFinishing()) {
            builder.create().show();
        }
    }


    public final void goHome() {
        final Intent intent = new Intent(this, ActivityAppHome.class);
        startActivity(intent);
        finish();
    }

    /**
     * super runs first, so the activity is already finishing before goHome is considered. In
     * config-add mode, Back opens the home screen instead of the previous one, unless
     * isShowNextStepDialog is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isConfigAdd) {
            if (!isShowNextStepDialog) {
                goHome();
            }

        }
    }

    /**
     * Reads the values captured by the add click, so it must run after they are set. The payload
     * carries user_id, passwd, guest as true for a GuestUser, sn, nickname only if non-empty,
     * change_pwd from isConfigAdd, and group_id only if it is not -1.
     */
    public final void saveRequest() {
        String passwd = this.devicePassword;
        boolean changePasswd = isConfigAdd;
        int groupId = this.groupId;
        final String deviceSn = this.deviceSn;

        ObjectNode payload = JsonUtils.createObjectNode();
        payload.put("user_id", UserSession.Holder.INSTANCE.getUserId());
        payload.put("passwd", passwd);
        User user = UserManager.getCurrentUser();
        // requireNonNull throws NullPointerException here if there is no current user, before any
        // request is sent.
        Objects.requireNonNull(user);
        payload.put("guest", user instanceof GuestUser);
        payload.put("sn", deviceSn);
        if (!TextUtils.isEmpty(deviceNickname)) {
            payload.put("nickname", deviceNickname);
        }


        payload.put("change_pwd", changePasswd);

        if (groupId != -1) {
            payload.put("group_id", groupId);
        }

        // Errno -100 gets a fixed message, and any other non-zero errno, for example 5, becomes a
        // message ending in ":5". The next two lambdas disable and re-enable the add button, and
        // the subscription is scoped to this activity.
        ApiService.INSTANCE.request("db_agent2", "device_bind", payload)
                .l(paramF -> {
                    int errno = paramF.path("errno").asInt();
                    if (errno == -100) {
                        throw new IllegalStateException("未激活");
                    }
                    if (errno != 0) {
                        throw new IllegalStateException("添加设备失败:" + errno);
                    }
                    return paramF;
                })
                .p(disposable -> binding.buttonAdd.setEnabled(false))
                .j(() -> binding.buttonAdd.setEnabled(true))
                .v(ScopeProvider.from(this))
                .e(paramF -> {
                    // A successful bind goes to the home screen; failures show the exception's
                    // localized message.
                    goHome();
                }, paramF -> {
                    Toast.makeText(this, paramF.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                });
    }


    /**
     * 检测新密码
     */
    public final TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String str = charSequence.toString();
            String regular = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(regular);
            Matcher matcher = pattern.matcher(str);
            String checkStr = matcher.replaceAll("").trim();
            if (!str.equals(checkStr)) {
                newPasswordEdit.setText(checkStr);
                newPasswordEdit.setSelection(checkStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    };


    // keeps only letters and digits in the confirmation field
    public final TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Same filtering as the new-password watcher; the equality check ends the recursion
            // caused by setText.
            String str = charSequence.toString();
            String regular = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(regular);
            Matcher matcher = pattern.matcher(str);
            String checkStr = matcher.replaceAll("").trim();
            if (!str.equals(checkStr)) {
                confirmPasswordEdit.setText(checkStr);
                confirmPasswordEdit.setSelection(checkStr.length());
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    };

    /**
     * Fewer than four characters counts as too short: "abc" is too short and "abcd" is not.
     * Callers pass trimmed text.
     */
    public final boolean isPasswordTooShort(String str) {
        return str.length() < 4;//不能少于四位
    }
}
