/*
 * Shows a form for adding a camera and runs the add-device request when the add button is pressed.
 * onCreate inflates the layout, checks that every required view is present and wires each input to
 * an AddCameraConsumers, AddCameraActions or AddCameraClicks instance; the integer passed to each
 * one selects which behaviour it runs. addDevice shows a loading state, then runs an
 * AddCameraActions task through a CameraObservable with retries, tied to the activity lifecycle.
 * showResetPasswordDialog builds a dialog that cannot be cancelled, and two watchers keep its
 * new-password fields limited to ASCII letters and digits. onDestroy disconnects and releases the
 * camera if one is held.
 */
package com.fenmedex.app;

import android.content.SharedPreferences;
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
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bindings.SelfDefDialogViews;
import logging.LogUtils;
import navigation.ActivityNavigator;
import observers.ActivityObservers;
import rxcall.CameraObservable;
import rxedit.TextObservables;
import rxtext.TextChangesObservable;
import util.ActivityScopes;
import views.ViewFinder;

public class ActivityAppDeviceAddCamera extends BaseActivity {

    /**
     * Set in onCreate only when every required view is found; otherwise onCreate throws before
     * anything reads it.
     */
    public SelfDefDialogViews binding;

    public static final int DEFAULT_FLAG = 0;
    public Device device;

    public String deviceSn;
    public String deviceName;
    public String devicePassword;
    /**
     * When non-null in onDestroy, this is disconnected, released and then cleared.
     */
    public Camera camera;

    /**
     * Reassigned on every showResetPasswordDialog call from the freshly inflated dialog view, so
     * the watchers always edit the fields of the dialog shown most recently.
     */
    public EditText oldPasswordEdit,newPasswordEdit,newPasswordConfirmEdit;

    /**
     * Filled in onCreate in a fixed order: too weak, password error, too short, passwords differ,
     * so index 0 to 3 pick those messages.
     */
    public String[] errorMessages = null;

    public int pendingIndex = -1;

    public int currentIndex = -1;
    /**
     * Strips every character outside a-z, A-Z and 0-9 as the user types, for example "ab c!1"
     * becomes "abc1".
     */
    public TextWatcher newPasswordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String content = s.toString();

            String regStr = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(regStr);
            Matcher matcher = pattern.matcher(content);
            String repString = matcher.replaceAll("");
            String destString = repString.trim();
            // setText fires this watcher again; this equality check ends that second pass, because
            // the cleaned text no longer changes.
            if (!content.equals(destString)) {
                newPasswordEdit.setText(destString);
                // setText moves the cursor, so it is placed back at the end of the cleaned text.
                newPasswordEdit.setSelection(destString.length());
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Applies the same letters-and-digits filter to the confirm field, with the same re-entry
     * guard.
     */
    public TextWatcher newPasswordConfirmWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String content = s.toString();

            String regStr = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(regStr);
            Matcher matcher = pattern.matcher(content);
            String repString = matcher.replaceAll("");
            String destString = repString.trim();
            if (!content.equals(destString)) {
                newPasswordConfirmEdit.setText(destString);
                newPasswordConfirmEdit.setSelection(destString.length());
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void initToolbar() {
        ActivityNavigator.setupToolbar(this, 0, null);
    }


    /**
     * The loading state is shown before the task starts; consumer 10 receives the success result
     * and consumer 11 receives the error once the retries are used up.
     */
    public final void addDevice(){

        showLoading();

        AddCameraActions connectTask = new AddCameraActions(this, 5);

        // retry(2L) resubscribes after a failure, and the subscription is bound to lifecycleScope
        // so it ends with the activity.
        new CameraObservable<>(connectTask)
                .retry(2L)
                .compose(new ActivityScopes.Composer<>())
                .to(lifecycleScope())
                .subscribe(new AddCameraConsumers(this, 10), new AddCameraConsumers(this, 11));

    }

    /**
     * Inflates a new view on each call, so text typed into an earlier dialog is not carried over;
     * OK and Cancel go to ResetPasswordDialogActions with selectors 0 and 1.
     */
    public final void showResetPasswordDialog(String message) {
        View resetView = View.inflate(this,R.layout.device_resetpassword_dialog,null);
        oldPasswordEdit = resetView.findViewById(R.id.oldPassword);
        newPasswordEdit = resetView.findViewById(R.id.newPassword);
        newPasswordConfirmEdit = resetView.findViewById(R.id.newPassword2);
        newPasswordEdit.addTextChangedListener(newPasswordWatcher);
        newPasswordConfirmEdit.addTextChangedListener(newPasswordConfirmWatcher);

        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);
        AlertDialogBuilder.setTitle(R.string.dialog_text_reminder);
        AlertDialogBuilder.setMessage(message);
        AlertDialogBuilder.setView(resetView);
        AlertDialogBuilder.setCancelable(false);
        AlertDialogBuilder.setPositiveButton(getString(R.string.button_ok), new ResetPasswordDialogActions(this, 0))
                .setNegativeButton(getString(R.string.button_cancel), new ResetPasswordDialogActions(this, 1));

        // Skips showing the dialog when the activity is already finishing, because its window is
        // being torn down.
        if (!isFinishing()) {
            AlertDialogBuilder.create().show();
        }
    }

    // 检查密码长度是否小于4
    public final boolean isPasswordTooShort(String password) {
        // True for lengths 0 to 3, so "abc" is too short and "abcd" passes; a null password
        // throws.
        return password.length() < 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置输入法模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The view is inflated with no parent and attached later by setContentView.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_device_add_camera, null, false);
        // id always holds the last view ID looked up, so if a lookup fails the exception names the
        // first missing view.
        int id = R.id.button_add;
        Button buttonAdd = (Button) ViewFinder.find(root, id);
        if (buttonAdd != null) {
            id = R.id.edit_device_location;
            EditText editLocation = (EditText) ViewFinder.find(root, id);
            if (editLocation != null) {
                id = R.id.edit_device_name;
                EditText editName = (EditText) ViewFinder.find(root, id);
                if (editName != null) {
                    id = R.id.edit_device_passwd;
                    EditText editPassword = (EditText) ViewFinder.find(root, id);
                    if (editPassword != null) {
                        id = R.id.edit_device_sn;
                        EditText editSn = (EditText) ViewFinder.find(root, id);
                        if (editSn != null) {
                            id = R.id.header;
                            LinearLayout header = (LinearLayout) ViewFinder.find(root, id);
                            if (header != null) {
                                id = R.id.image_clear;
                                ImageView imageClear = (ImageView) ViewFinder.find(root, id);
                                if (imageClear != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewFinder.find(root, id);
                                    if (toolbar != null) {
                                        // The binding is built only when all eight lookups
                                        // succeed.
                                        binding = new SelfDefDialogViews((LinearLayout) root, buttonAdd, editLocation,
                                                editName, editPassword, editSn, header, imageClear, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        setContentView(binding.getRoot());

        // 界面初始化
        ((Button) binding.buttonAdd).setOnClickListener(view -> addDevice());

        ActivityObservers.register(this, new AddCameraActions(this, 1));

        // 设备名称
        TextObservables.textEvents((EditText) binding.editName)
                .to(lifecycleScope())
                .subscribe(new AddCameraConsumers(this, 0), throwable -> {
                });

        // Editor-action events from the name field go to consumer 1; the empty error handler
        // ignores stream errors.
        TextObservables.editorEvents((EditText) binding.editName)
                .to(lifecycleScope())
                .subscribe(new AddCameraConsumers(this, 1),
                        throwable -> {
                        });

        // Text changes in the device password field go to consumer 2, and errors are ignored.
        new TextChangesObservable((EditText) binding.editPassword).to(lifecycleScope())
                .subscribe(new AddCameraConsumers(this, 2),throwable -> {
                });

        ((EditText) binding.editLocation).setOnClickListener(new AddCameraClicks(this, 1));

        ActivityObservers.register(this, new AddCameraActions(this, 0));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so the guide runnable is posted on the first visit and on any later
        // visit until something stores true under this key.
        boolean guideshow = sharedPreferences.getBoolean("guide_view_device_add_show", false);
        if (!guideshow) {
            ((EditText) binding.editSn).post(new androidx.activity.d_2(this));
        }

        // The messages are resolved once here, so they use the locale active when the screen is
        // created.
        errorMessages = new String[]{getString(R.string.dialog_text_too_weak), getString(R.string.dialog_text_password_errer), getString(R.string.dialog_text_password_too_short), getString(R.string.dialog_text_password_inconformity)};

        Bundle extras = getIntent().getExtras();
        // When the launching intent carries dev_id, the serial-number field is filled from it and
        // locked.
        if (extras != null && extras.getString("dev_id") != null) {


            String guid = extras.getString("dev_id");
            LogUtils.debug("add %s", guid);
            // The empty array removes any input filters, such as a length limit, so the full id
            // can be set; a null key listener then stops the user from editing it.
            final InputFilter[] filters = {};
            ((EditText) binding.editSn).setFilters(filters);
            ((EditText) binding.editSn).setText(guid);

            ((EditText) binding.editSn).setKeyListener(null);
        }

    }

    @Override
    public void onDestroy() {
        // The camera is disconnected before it is released, and the field is cleared so a later
        // call cannot release it twice.
        if(camera != null){
            camera.disconnect();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
