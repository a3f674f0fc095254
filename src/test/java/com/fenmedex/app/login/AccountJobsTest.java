package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.Md5Util;
import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/** The account jobs, each from the app's start against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {

    private final CloudStore cloud = CloudStandIn.shared().store();
    private final StartDriver app = new StartDriver();

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** On the phone page: asks the stand-in for a code; on the code page that opens, enters it. */
    private Activity smsCode(Activity phonePage, String phone) throws Exception {
        type(phonePage, R.id.edit_phone, phone);
        phonePage.findViewById(R.id.button_verification_code).performClick();
        confirmDialog();
        Activity codePage = app.settle();
        enterCode(codePage, phone);
        codePage.findViewById(R.id.button_next).performClick();
        return app.settle();
    }

    /** Types the code the stand-in last sent to the phone into the page's six boxes. */
    private void enterCode(Activity page, String phone) {
        String pin = cloud.lastPin(phone);
        assertNotNull(pin);
        int[] boxes = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4, R.id.edit_code5, R.id.edit_code6};
        for (int i = 0; i < boxes.length; i++) {
            type(page, boxes[i], pin.substring(i, i + 1));
        }
    }

    private static void setPassword(Activity screen, String password) {
        type(screen, R.id.newPassword, password);
        type(screen, R.id.newPassword2, password);
        screen.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void signUpWithPhoneThenSignedIn() throws Exception {
        Activity login = app.toSignIn();
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.buttonRegister).performClick();
        Activity setPassword = smsCode(app.settle(), "13800000001");
        assertTrue(setPassword instanceof SetPasswordActivity);
        setPassword(setPassword, "secret1");
        Activity home = app.settle();
        assertTrue(home instanceof ActivityAppHome);
        assertNotNull(cloud.userOfSession(AuthStore.AuthStoreHolder.INSTANCE.getSessionId()));
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000002", "secret2");
        Activity home = app.signIn("13800000002", "secret2");
        assertTrue(home instanceof ActivityAppHome);
        assertEquals(cloud.userOfSession(AuthStore.AuthStoreHolder.INSTANCE.getSessionId()),
                AuthStore.AuthStoreHolder.INSTANCE.getUserId());
    }

    @Test
    public void wrongPasswordIsTold() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000003", "secret3");
        Activity phoneLogin = app.signIn("13800000003", "wrong33");
        assertTrue(phoneLogin instanceof ActivityAppLoginPhone);
        assertEquals(phoneLogin.getString(R.string.json_rpc_exception_user_passwd_error),
                ((TextView) phoneLogin.findViewById(R.id.password)).getError().toString());
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    @Test
    public void phoneOfWrongLengthIsTold() throws Exception {
        Activity phoneLogin = app.signIn("1380000", "secret4");
        assertEquals(phoneLogin.getString(R.string.msg_error_invalid_phone_number),
                ((TextView) phoneLogin.findViewById(R.id.phone)).getError().toString());
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    @Test
    public void resetForgottenPasswordThenSignIn() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000005", "old555");
        Activity login = app.toSignIn();
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.buttonPhoneLogin).performClick();
        Activity phoneLogin = app.settle();
        phoneLogin.findViewById(R.id.forget).performClick();
        Activity reset = smsCode(app.settle(), "13800000005");
        assertTrue(reset instanceof ResetPasswordActivity);
        setPassword(reset, "new555");
        assertTrue(app.settle() == phoneLogin);
        type(phoneLogin, R.id.phone, "13800000005");
        type(phoneLogin, R.id.password, "new555");
        phoneLogin.findViewById(R.id.phoneSignInButton).performClick();
        assertTrue(app.settle() instanceof ActivityAppHome);
    }

    /** From the home screen's "me" tab to the account management screen. */
    private Activity accountManagement(Activity home) throws Exception {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_account);
        app.settle();
        home.findViewById(R.id.account_management).performClick();
        return app.settle();
    }

    @Test
    public void changePasswordFromAccountCenter() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000006", "old666");
        Activity management = accountManagement(app.signIn("13800000006", "old666"));
        management.findViewById(R.id.layout_change_password).performClick();
        Activity oldPassword = app.settle();
        type(oldPassword, R.id.edit_password, "old666");
        oldPassword.findViewById(R.id.button_next).performClick();
        Activity newPassword = app.settle();
        setPassword(newPassword, "new666");
        app.settle();
        cloud.call(null, "db_agent2", "user_login", com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode()
                .put("phone", "13800000006").put("passwd", Md5Util.md5("new666")));
    }

    @Test
    public void accountCenterShowsTheUser() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000007", "pass777");
        Activity home = app.signIn("13800000007", "pass777");
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_account);
        app.settle();
        // The stand-in names a new account by its phone: the name is then shown masked.
        assertEquals("1380000****", ((TextView) home.findViewById(R.id.text_account_name)).getText().toString());
    }

    @Test
    public void signOutEndsOnSignInWithoutSession() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000008", "pass888");
        Activity management = accountManagement(app.signIn("13800000008", "pass888"));
        String session = AuthStore.AuthStoreHolder.INSTANCE.getSessionId();
        assertNotNull(cloud.userOfSession(session));
        management.findViewById(R.id.layout_logout).performClick();
        confirmDialog();
        assertTrue(app.settle() instanceof LoginActivity);
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    @Test
    public void cancelAccountBySmsCode() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000009", "pass999");
        Activity management = accountManagement(app.signIn("13800000009", "pass999"));
        management.findViewById(R.id.layout_cancel_account).performClick();
        Activity cancel = app.settle();
        String session = AuthStore.AuthStoreHolder.INSTANCE.getSessionId();
        enterCode(cancel, "13800000009");
        cancel.findViewById(R.id.button_ok).performClick();
        assertTrue(app.settle() instanceof LoginActivity);
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
        assertNull(cloud.userOfSession(session));
    }

    @Test
    public void qqAndWechatSignInHiddenWithoutTheirApps() throws Exception {
        Activity login = app.toSignIn();
        assertEquals(View.GONE, login.findViewById(R.id.buttonQQLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.buttonWeixinLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.text_fast_title).getVisibility());
    }
}
