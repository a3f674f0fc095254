package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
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
        String pin = cloud.lastPin(phone);
        assertNotNull(pin);
        int[] boxes = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4, R.id.edit_code5, R.id.edit_code6};
        for (int i = 0; i < boxes.length; i++) {
            type(codePage, boxes[i], pin.substring(i, i + 1));
        }
        codePage.findViewById(R.id.button_next).performClick();
        return app.settle();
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
        assertNotNull(((TextView) phoneLogin.findViewById(R.id.password)).getError());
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
}
