/*
 * Drives the app's account flows end to end under Robolectric against an in-process cloud store:
 * sign-up, password sign-in and its errors, password reset and change, the account management
 * screen, sign-out, account cancellation, and calls that a vendor web page makes through its
 * bridge. StartDriver starts the app, signs in and settles to whichever activity ends up on top.
 * The small helpers type into views, confirm dialogs and enter SMS codes. Tests check results on
 * screen and also in the cloud store and in the AuthStore singleton's session and user id.
 */
package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * One store shared by the tests; each test uses its own phone number, so accounts made by one
     * test never match another's.
     */
    private final CloudStore cloud = CloudStandIn.shared().store();
    /**
     * Every step that changes screens is followed by app.settle(), which returns the activity left
     * on top once pending work has run.
     */
    private final StartDriver app = new StartDriver();

    /**
     * Assumes the view with this id is a TextView on the given screen; otherwise the cast throws.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an androidx
     * AlertDialog, then idles the main looper so that work posted by the click runs before the
     * next step.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** On the phone page: asks the stand-in for a code; on the code page that opens, enters it. */
    private Activity smsCode(Activity phonePage, String phone) throws Exception {
        // The send-code button opens a confirmation dialog, so the code is only requested once
        // that dialog is confirmed.
        type(phonePage, R.id.edit_phone, phone);
        phonePage.findViewById(R.id.button_verification_code).performClick();
        confirmDialog();
        Activity codePage = app.settle();
        // The code comes from the store's record of the last pin sent to this phone, not from the
        // screen.
        enterCode(codePage, phone);
        codePage.findViewById(R.id.button_next).performClick();
        return app.settle();
    }

    /** Types the code the stand-in last sent to the phone into the page's six boxes. */
    private void enterCode(Activity page, String phone) {
        // The pin must exist and have at least six characters; a shorter one makes substring
        // throw.
        String pin = cloud.lastPin(phone);
        assertNotNull(pin);
        int[] boxes = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4, R.id.edit_code5, R.id.edit_code6};
        for (int i = 0; i < boxes.length; i++) {
            // One character per box, in order: a pin of "123456" puts "1" in the first box and "6"
            // in the sixth.
            type(page, boxes[i], pin.substring(i, i + 1));
        }
    }

    /**
     * Both fields get the same text, so a check that the two entries match always passes here.
     */
    private static void setPassword(Activity screen, String password) {
        type(screen, R.id.newPassword, password);
        type(screen, R.id.newPassword2, password);
        screen.findViewById(R.id.button_ok).performClick();
    }

    /**
     * The check box is ticked before pressing register, as the sign-in flows here do before
     * leaving the sign-in screen.
     */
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
        // The session id held on the device must map to a user in the store, so a sign-up that
        // only looked right on screen would fail here.
        assertNotNull(cloud.userOfSession(AuthStore.AuthStoreHolder.INSTANCE.getSessionId()));
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000002", "secret2");
        Activity home = app.signIn("13800000002", "secret2");
        assertTrue(home instanceof ActivityAppHome);
        // The user id stored on the device must equal the user the store links to its session.
        assertEquals(cloud.userOfSession(AuthStore.AuthStoreHolder.INSTANCE.getSessionId()),
                AuthStore.AuthStoreHolder.INSTANCE.getUserId());
    }

    @Test
    public void wrongPasswordIsTold() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000003", "secret3");
        Activity phoneLogin = app.signIn("13800000003", "wrong33");
        // A wrong password keeps the phone sign-in page on top, shows the error on the password
        // field and leaves no session.
        assertTrue(phoneLogin instanceof ActivityAppLoginPhone);
        assertEquals(phoneLogin.getString(R.string.json_rpc_exception_user_passwd_error),
                ((TextView) phoneLogin.findViewById(R.id.password)).getError().toString());
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    @Test
    public void phoneOfWrongLengthIsTold() throws Exception {
        // "1380000" has seven digits where the other tests use eleven, and no account is created
        // for it.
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
        // The reset must return to the same phone sign-in instance opened earlier, which is why
        // the check compares identity and not just the type.
        assertTrue(app.settle() == phoneLogin);
        type(phoneLogin, R.id.phone, "13800000005");
        type(phoneLogin, R.id.password, "new555");
        phoneLogin.findViewById(R.id.phoneSignInButton).performClick();
        assertTrue(app.settle() instanceof ActivityAppHome);
    }

    /** From the home screen's "me" tab to the account management screen, drawn as the user sees it. */
    private Activity accountManagement(Activity home) throws Exception {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_account);
        app.settle();
        home.findViewById(R.id.account_management).performClick();
        Activity management = app.settle();
        // Saves the drawn screen under this name.
        StartDriver.save(management, "account-management");
        return management;
    }

    /** Taps the row of the drawn screen that shows this label; a row drawn with no height can't be. */
    private static void tapRow(Activity screen, int label) {
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        // Looks for views whose text is the label's string across the whole window, and requires
        // exactly one.
        screen.getWindow().getDecorView().findViewsWithText(shown, screen.getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        View row = shown.get(0);
        // The click handler sits on the nearest clickable view at or above the matched label, so
        // the loop climbs parents until it finds it.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // A row that is hidden or laid out with zero height fails here instead of being clicked.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
    }

    @Test
    public void changePasswordFromAccountCenter() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000006", "old666");
        Activity management = accountManagement(app.signIn("13800000006", "old666"));
        tapRow(management, R.string.title_change_password);
        Activity oldPassword = app.settle();
        type(oldPassword, R.id.edit_password, "old666");
        oldPassword.findViewById(R.id.button_next).performClick();
        Activity newPassword = app.settle();
        setPassword(newPassword, "new666");
        app.settle();
        // The test has no assert of its own: it passes only if this sign-in with the new
        // password's MD5 returns without throwing.
        cloud.call(null, "db_agent2", "user_login", com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode()
                .put("phone", "13800000006").put("passwd", Md5Util.md5("new666")));
    }

    @Test
    public void avatarTapOffersPictureChoiceToAPhoneAccount() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000031", "pass031");
        Activity management = accountManagement(app.signIn("13800000031", "pass031"));
        management.findViewById(R.id.layout_avatar).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the avatar shows a dialog offering album and camera choices.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.album));
        assertNotNull(sheet.findViewById(R.id.camera));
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
    public void userIdShowsTheSignedInUsersId() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000019", "pass019");
        Activity management = accountManagement(app.signIn("13800000019", "pass019"));
        tapRow(management, R.string.title_user_id);
        app.settle();
        // The user id row opens an alert showing the id; its positive button copies the id to the
        // clipboard, which the last assert reads back.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        String id = AuthStore.AuthStoreHolder.INSTANCE.getUserId();
        assertEquals(id, ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(id, ((android.content.ClipboardManager) management.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signOutEndsOnSignInWithoutSession() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000008", "pass888");
        Activity management = accountManagement(app.signIn("13800000008", "pass888"));
        String session = AuthStore.AuthStoreHolder.INSTANCE.getSessionId();
        // The session must be live in the store before signing out, so the empty id afterwards
        // shows an actual sign-out.
        assertNotNull(cloud.userOfSession(session));
        tapRow(management, R.string.msg_logout);
        confirmDialog();
        assertTrue(app.settle() instanceof LoginActivity);
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    /**
     * A page of the vendor's site, opened from the app (a remote's temperature history, its
     * introduction) and started by the web engine; the page's bridge calls reach the app.
     */
    private WebView vendorPage(String phone) throws Exception {
        StartDriver.phoneAccount(cloud, phone, "page123");
        // The device id is "85" followed by the phone without its first digit, so "13800000010"
        // gives "853800000010".
        StartDriver.boundDevice(cloud, phone, "page123", "85" + phone.substring(1), 85, 0, "{\"online\":1,\"temp\":24}", "Remote");
        app.signIn(phone, "page123");
        app.openRow("Remote").findViewById(R.id.text_temp).performClick();
        app.settle().findViewById(R.id.text_data_description).performClick();
        WebView page = app.settle().findViewById(R.id.web_view);
        // Robolectric's WebView loads nothing, so the client's page-start callback is called by
        // hand, as it would be when a page begins loading.
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        return page;
    }

    /**
     * The page calls the app through DSBridge as its script does (on a background thread when asked,
     * as a web view's JavaBridge thread); returns the answer its callback gets.
     */
    private String pageCalls(WebView page, String method, String arg, boolean onBridgeThread) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        // Reaches the bridge object's two-string call method by reflection.
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Allows the reflective invoke to work even if the bridge's class is not public.
        call.setAccessible(true);
        // Arguments go as JSON with the data and the callback name; with a null arg, org.json
        // drops the data key, so only the callback stub is sent.
        String args = new org.json.JSONObject().put("data", arg).put("_dscbstub", "cb").toString();
        if (onBridgeThread) {
            java.util.concurrent.ExecutorService javaBridge = java.util.concurrent.Executors.newSingleThreadExecutor();
            // get() waits for the call and rethrows any failure from the bridge thread, wrapped in
            // an ExecutionException.
            javaBridge.submit(() -> call.invoke(bridge, method, args)).get();
            javaBridge.shutdown();
        } else {
            call.invoke(bridge, method, args);
        }
        // Lets work the call posted to the main thread run, including the script that answers the
        // page.
        app.settle();
        String script = android.net.Uri.decode(shadowOf(page).getLastEvaluatedJavascript());
        // After decoding, the callback's argument lies between the first ("  and the first ")),
        // and must be a JSON object whose data field is the answer.
        return new org.json.JSONObject(script.substring(script.indexOf("(\"") + 2, script.indexOf("\"))"))).getString("data");
    }

    @Test
    public void pageSignsOutEndsOnSignInWithoutSession() throws Exception {
        WebView page = vendorPage("13800000010");
        // The logout is called from a background thread, as a page's script call would arrive.
        assertEquals("{\"code\":0}", pageCalls(page, "logout", null, true));
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    @Test
    public void refusedSessionEndsOnSignIn() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000011", "pass011");
        Activity management = accountManagement(app.signIn("13800000011", "pass011"));
        // The account is cancelled on another phone, which refuses this phone's session.
        String session = AuthStore.AuthStoreHolder.INSTANCE.getSessionId();
        com.fasterxml.jackson.databind.node.ObjectNode phone = com.fasterxml.jackson.databind.node.JsonNodeFactory.instance
                .objectNode().put("phone", "13800000011");
        // The pin request is sent with no session, while the cancellation carries this device's
        // session.
        cloud.call(null, "sms_mgr", "phone_user_send_pin", phone);
        // put adds the pin to the same node that was used for the request.
        cloud.call(session, "sms_mgr", "phone_user_cancel", phone.put("pin", cloud.lastPin("13800000011")));
        // Back on home, which reads the houses again.
        management.finish();
        // Once the store refuses the session, the app must end on the sign-in screen and clear its
        // session id.
        assertTrue(app.settle() instanceof LoginActivity);
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }

    @Test
    public void pagesWechatPayIsCancelledWithoutWechat() throws Exception {
        WebView page = vendorPage("13800000012");
        // WeChat is not installed here: the payment is not made, and the page is told so.
        assertEquals("{\"code\":-3,\"message\":\"cancelled\"}",
                pageCalls(page, "wechatPay", "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}", false));
        // No toast is expected; the missing-app message comes in a dialog instead.
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(page.getContext().getString(R.string.wechat_error_not_installed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void cancelAccountBySmsCode() throws Exception {
        StartDriver.phoneAccount(cloud, "13800000009", "pass999");
        Activity management = accountManagement(app.signIn("13800000009", "pass999"));
        tapRow(management, R.string.title_account_cancellation);
        Activity cancel = app.settle();
        String session = AuthStore.AuthStoreHolder.INSTANCE.getSessionId();
        // The test never requests a code itself, so the pin read here must already have been sent
        // to this phone by the time the cancellation page is shown.
        enterCode(cancel, "13800000009");
        cancel.findViewById(R.id.button_ok).performClick();
        assertTrue(app.settle() instanceof LoginActivity);
        assertEquals("", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
        // After cancelling, the store no longer links the old session to any user.
        assertNull(cloud.userOfSession(session));
    }

    @Test
    public void qqAndWechatSignInHiddenWithoutTheirApps() throws Exception {
        Activity login = app.toSignIn();
        // Robolectric has neither app installed, so both buttons and the fast sign-in title must
        // be gone, not merely invisible.
        assertEquals(View.GONE, login.findViewById(R.id.buttonQQLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.buttonWeixinLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.text_fast_title).getVisibility());
    }
}
