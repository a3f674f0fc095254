/*
 * Drives the screen for adding a device to the user's account. onCreate inflates the layout,
 * checks that each required view exists, and fills the serial, name and room fields from intent
 * extras. The serial field is locked when a dev_id extra is supplied, and is otherwise limited to
 * twelve digits. bindDevice reads serialNumber, nickname, devicePassword, houseId, groupId and
 * isConfigAdd, builds a device_bind request and sends it through JsonRpcClient, so those fields
 * must hold their values before it is called. showResetPasswordDialog builds a password dialog and
 * assigns the fields that the two TextWatcher fields rewrite.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;
import app.binding.SmartTimePickers;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.orhanobut.logger.Logger;
import app.jsonrpc.JsonRpcClient;
import app.device.store.DeviceRegistry;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;

import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityAppDeviceAdd extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Assigned in bindDevice's map step once the bind request emits a result. It holds the serial
     * number, nickname and password that were sent, with -1 and 0 as its other two arguments.
     */
    public Device device;

    /**
     * Assigned only by showResetPasswordDialog from the dialog layout. The password watchers write
     * back through newPasswordField and confirmPasswordField, so these stay null until a dialog
     * has been built.
     */
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    /**
     * Filled in onCreate with four messages in a fixed order: too weak, password error, too short,
     * mismatch. Any lookup by index depends on that order.
     */
    public String[] passwordErrorMessages = null;

    /**
     * -1 means not set, and bindDevice leaves out house_id or group_id when the matching value is
     * -1. onCreate replaces houseId with the default home's id and groupId with the room_id extra.
     */
    public int houseId = -1;
    public int groupId = -1;

    /**
     * Bind parameters read by bindDevice: serialNumber goes out as sn, nickname only when
     * non-empty, and devicePassword as passwd.
     */
    public String serialNumber;
    public String nickname;
    public String devicePassword;
    /**
     * Comes from the is_config_add extra. bindDevice sends it as change_pwd, and when it is true,
     * back navigation opens the home screen unless showNextStepDialog is also set.
     */
    public boolean isConfigAdd;
    /**
     * Comes from the is_show_next_step_dialog extra. In onBackPressed, true suppresses the jump to
     * the home screen.
     */
    public boolean showNextStepDialog;
    /**
     * Comes from the show_add_configured_device_title extra and picks the title, hints and header
     * image in onCreate.
     */
    public boolean showConfiguredTitle;

    /**
     * Created in onCreate only when every required view is found, and onCreate throws otherwise,
     * so code after that check can use it without a null test.
     */
    public SmartTimePickers binding;

    public final TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes every character outside ASCII letters and digits. For example "ab-1 c"
            // becomes "ab1c", which differs from the input, so the field is rewritten and the
            // caret moved to its end.
            String input = s.toString();
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
            String filteredInput = pattern.matcher(input).replaceAll("").trim();

            // The equality check ends the cycle. setText fires this callback again, but the second
            // pass finds nothing to strip and leaves the text alone.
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

            // Same filter as the new-password watcher, applied to the confirmation field;
            // rewriting only on a change keeps setText from looping.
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
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there can the bar be
        // transparent with dark icons. Older versions get a half-translucent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so the form fields stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Look up every required view; the id of the first missing one is reported
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_app_device_add, null, false);
        // missingId is set before each lookup, so if a view is absent it still holds that view's
        // id. For example, if header is missing, the search stops there with missingId equal to
        // R.id.header.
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
                                missingId = R.id.image_add;
                                ImageView addImage = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_add);
                                if (addImage != null) {
                                    missingId = R.id.image_clear;
                                    ImageView clearImage = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_clear);
                                    if (clearImage != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                        if (toolbar != null) {
                                            // Reached only when all nine views were found; this is
                                            // the single place binding is assigned.
                                            binding = new SmartTimePickers((LinearLayout) rootView, addButton,
                                                    locationField, nameField, passwordField, serialField, header,
                                                    addImage, clearImage, toolbar, 2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            // The exception names the resource of the first missing view.
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());

        binding.addButton.setOnClickListener(new DeviceAddClickHandler(this, 0));

        binding.clearImage.setOnClickListener(new DeviceAddClickHandler(this, 1));

        KeyboardVisibilityEvent.setEventListener(this, new DeviceAddCallback(this, 0));

        RxTextView.editorActionEvents(binding.nameField).to(bindUntilDestroy())
                .subscribe(new DeviceAddCallback(this, 0), new ActionDispatcher(14));

        RxTextView.afterTextChangeEvents(binding.nameField).to(bindUntilDestroy())
                .subscribe(new DeviceAddCallback(this, 1), new ActionDispatcher(15));

        binding.locationField.setOnClickListener(new DeviceAddClickHandler(this, 2));

        //第一次跳转到新增设备指引页
        if (!PreferenceManager.getDefaultSharedPreferences(ActivityAppDeviceAdd.this).getBoolean("guide_view_device_add_show", false))
            binding.serialField.post(() -> GuideViewDeviceAdd.guide(ActivityAppDeviceAdd.this));

        passwordErrorMessages = new String[]{
                getString(R.string.dialog_text_too_weak),
                getString(R.string.dialog_text_password_errer),
                getString(R.string.dialog_text_password_too_short),
                getString(R.string.dialog_text_password_inconformity)
        };
        // bindDevice sends this as house_id unless it is -1.
        houseId = DeviceRegistry.HomeHolder.defaultHome.id;

        Intent intent = getIntent();
        showConfiguredTitle = intent.getBooleanExtra("show_add_configured_device_title", false);
        isConfigAdd = intent.getBooleanExtra("is_config_add", false);
        showNextStepDialog = intent.getBooleanExtra("is_show_next_step_dialog", false);

        // Without the configured-device flag, the screen asks for a custom device password and
        // name. With it, only the title, password hint and image change, and the name hint keeps
        // its layout value.
        if (!showConfiguredTitle) {
            setTitle(R.string.action_add_device);
            binding.passwordField.setHint(R.string.text_custom_device_password);
            binding.addImage.setImageResource(R.drawable.config_add_device_image_add);
            binding.nameField.setHint(R.string.text_customize_device_name);
        } else {
            setTitle(R.string.title_add_networked_device);
            binding.passwordField.setHint(getString(R.string.text_init_password_tips));
            binding.addImage.setImageResource(R.drawable.config_add_device_icon_perfect);
        }

        Bundle extra = intent.getExtras();
        // A dev_id extra fixes the serial number: the length filter is cleared, the id is written
        // in, and the key listener is removed so the field can no longer be edited.
        if (extra != null && extra.getString("dev_id") != null) {
            String id = extra.getString("dev_id");
            Logger.d("add %s", id);

            InputFilter[] filters = {};
            binding.serialField.setFilters(filters);
            binding.serialField.setText(id);
            binding.serialField.setKeyListener(null);
            // The name comes from the registry's entry for that id when one exists, else from a
            // non-empty dev_name extra; otherwise the field stays empty.
            Device device = DeviceRegistry.DeviceLookup.findDevice(id);

            if (device != null) {
                binding.nameField.setText(device.name);
            } else {
                String devName = extra.getString("dev_name");
                if (!TextUtils.isEmpty(devName))
                    binding.nameField.setText(devName);
            }

        } else {
            // Manual entry allows at most 12 characters on a numeric keyboard.
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            binding.serialField.setFilters(filters);
            binding.serialField.setInputType(InputType.TYPE_CLASS_NUMBER);

        }

        // room_id defaults to -1, and only a supplied room fills the location field with
        // room_name.
        groupId = intent.getIntExtra("room_id", -1);
        if (groupId != -1) {
            String groupName = intent.getStringExtra("room_name");
            binding.locationField.setText(groupName);
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed runs first. A config-add flow without a next-step dialog then also
        // opens the home screen and finishes this activity.
        super.onBackPressed();
        if (isConfigAdd && !showNextStepDialog) {
            startActivity(new Intent(this, ActivityAppHome.class));
            finish();
        }
    }

    /**
     * 绑定设备
     */
    public final void bindDevice() {
        // Copied into locals so the map lambda below captures the values present when the request
        // was built, not later field values.
        String sn = serialNumber;
        String name = nickname;
        String password = devicePassword;
        boolean isInitialAdd = isConfigAdd;

        int houseId = this.houseId;
        int groupId = this.groupId;

        // Example: serial 123456789012, empty name, config add, group -1 and house 3 give user_id,
        // passwd, guest, sn, change_pwd=true and house_id=3, with no nickname or group_id keys.
        ObjectNode params = JsonUtil.createObjectNode();
        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        params.put("passwd", password);
        params.put("guest", UserRegistry.currentUser().isGuest());
        params.put("sn", sn);
        if (!TextUtils.isEmpty(name)) {
            params.put("nickname", name);
        }
        params.put("change_pwd", isInitialAdd);
        if (groupId != -1) {
            params.put("group_id", groupId);
        }
        if (houseId != -1) {
            params.put("house_id", houseId);
        }

        // Calls the device_bind method of the db_agent2 ubus object. Hooks for subscription, error
        // and completion are chained onto the returned Single before it is subscribed.
        Single call = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "device_bind", params);
        Single subscribeHook = call.doOnSubscribe(new DeviceAddCallback(this, 8));
        Single eventHook = subscribeHook.doOnError(new DeviceAddCallback(this, 4));
        // The bound device is kept as added (its type is read with the list from the server);
        // loading ends however the call ends.
        Single request = eventHook.doFinally(new DeviceAddCallback(this, 5)).map(result -> device = new Device(sn, -1, name, password, 0));

        // The subscription is tied to this activity's destroy event through AutoDisposeLifecycle,
        // with separate success and error consumers.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(request)
                .subscribe(new DeviceAddCallback(this, 9), new DeviceAddCallback(this, 10));
    }

    /**
     * 修改密码对话框
     *
     * @param message 提示信息
     */
    public final void showResetPasswordDialog(String message) {
        // Each call inflates a fresh dialog view and reassigns the three password fields, so the
        // watchers always edit the latest dialog's inputs.
        View passwordView = View.inflate(this, R.layout.device_resetpassword_dialog, null);
        oldPasswordField = passwordView.findViewById(R.id.oldPassword);
        newPasswordField = passwordView.findViewById(R.id.newPassword);
        confirmPasswordField = passwordView.findViewById(R.id.newPassword2);

        newPasswordField.addTextChangedListener(newPasswordWatcher);
        confirmPasswordField.addTextChangedListener(confirmPasswordWatcher);

        // setCancelable(false) means only the OK or Cancel button closes the dialog.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.dialog_text_reminder)
                .setMessage(message)
                .setView(passwordView)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_ok), new DeviceAddDialogClickListener(this, 2))
                .setNegativeButton(getString(R.string.button_cancel), new DeviceAddDialogClickListener(this, 3));

        // A finishing activity can no longer host a new dialog window, so the dialog is skipped
        // then.
        if (!isFinishing())
            builder1.create().show();
    }

}
