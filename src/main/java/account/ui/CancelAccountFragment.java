/*
 * Runs the verification-code step of cancelling an account: it binds six code inputs, a phone
 * label, a timer text and two buttons, then either requests a new SMS code or resumes a countdown
 * from a cached send time. Each input gets a text-change subscription and a key listener that both
 * carry its index, and the last input also gets an editor-action handler. verifyAndCancel joins
 * the inputs into a pin and sends it over JSON-RPC with the user's phone, language and id. The
 * codeInputs list is shared state that onViewCreated fills and verifyAndCancel reads, so views
 * must be created before any verification, and Rx subscriptions are scoped to the fragment's
 * destroy event.
 */
package account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.neutral.R;

import app.api.AccountApi;
import app.binding.DeviceViewBindings;
import app.callback.ActionConsumer;
import app.device.ViewUtils;
import app.device2.ActionCallback;
import app.device2.ProgressFragment;
import app.jsonrpc.JsonRpcClient;
import app.transform.MultiFunction;
import app.ui.CommonUtils;
import app.ui.EditorActionHandler;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * As an ActionCallback, invoke shows a confirmation dialog, and the positive button is handled by
 * DialogClickListener with selector 1.
 */
public class CancelAccountFragment extends ProgressFragment implements ActionCallback {
    public static final int ZERO = 0;
    public static final int DEFAULT_VALUE = ZERO;

    public DeviceViewBindings binding;
    /**
     * Holds edit_code1 to edit_code6 in that order; a view's position here is the index handed to
     * its listeners and also fixes where its text lands in the pin.
     */
    public final ArrayList codeInputs = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cancel_account, container, false);
        // i is updated before each lookup, so when one fails it still holds the id of the view
        // that was missing.
        int i = R.id.button_ok;
        Button buttonOk = (Button) ViewFinder.findChildView(root, R.id.button_ok);
        if (buttonOk != null) {
            i = R.id.button_retry;
            Button buttonRetry = (Button) ViewFinder.findChildView(root, R.id.button_retry);
            if (buttonRetry != null) {
                i = R.id.edit_code1;
                EditText edit_code1 = (EditText) ViewFinder.findChildView(root, R.id.edit_code1);
                if (edit_code1 != null) {
                    i = R.id.edit_code2;
                    EditText edit_code2 = (EditText) ViewFinder.findChildView(root, R.id.edit_code2);
                    if (edit_code2 != null) {
                        i = R.id.edit_code3;
                        EditText edit_code3 = (EditText) ViewFinder.findChildView(root, R.id.edit_code3);
                        if (edit_code3 != null) {
                            i = R.id.edit_code4;
                            EditText edit_code4 = (EditText) ViewFinder.findChildView(root, R.id.edit_code4);
                            if (edit_code4 != null) {
                                i = R.id.edit_code5;
                                EditText edit_code5 = (EditText) ViewFinder.findChildView(root, R.id.edit_code5);
                                if (edit_code5 != null) {
                                    i = R.id.edit_code6;
                                    EditText edit_code6 = (EditText) ViewFinder.findChildView(root, R.id.edit_code6);
                                    if (edit_code6 != null) {
                                        i = R.id.layout_code;
                                        ConstraintLayout layoutCode = (ConstraintLayout) ViewFinder.findChildView(root, R.id.layout_code);
                                        if (layoutCode != null) {
                                            i = R.id.text_phone;
                                            TextView textPhone = (TextView) ViewFinder.findChildView(root, R.id.text_phone);
                                            if (textPhone != null) {
                                                i = R.id.text_timer;
                                                TextView textTimer = (TextView) ViewFinder.findChildView(root, R.id.text_timer);
                                                if (textTimer != null) {
                                                    binding = new DeviceViewBindings((ConstraintLayout) root, buttonOk, buttonRetry, edit_code1, edit_code2, edit_code3, edit_code4, edit_code5, edit_code6, layoutCode, textPhone, textTimer, 7);
                                                    return binding.asConstraintLayout();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message names the resource of id i.
        throw new NullPointerException(String.format("Missing required view with ID: %s", root.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Clearing first keeps the list at exactly six entries if the view is created again
            // for the same fragment instance, instead of keeping old views next to new ones.
            this.codeInputs.clear();
            this.codeInputs.add((EditText) binding.editCode1);
            this.codeInputs.add((EditText) binding.editCode2);
            this.codeInputs.add((EditText) binding.editCode3);
            this.codeInputs.add((EditText) binding.editCode4);
            this.codeInputs.add((EditText) binding.editCode5);
            this.codeInputs.add((EditText) binding.editCode6);
            // The loop index doubles as the position for ActionConsumer and DeleteKeyListener;
            // text-change errors go to ActionDispatcher(10), and the subscription ends when the
            // fragment is destroyed through untilDestroy.
            for (int i = 0; i < this.codeInputs.size(); i++) {
                EditText editText = (EditText) this.codeInputs.get(i);
                RxTextView.textChangeEvents(editText).to(untilDestroy()).subscribe(new ActionConsumer(i, 1, this), new ActionDispatcher(10));
                editText.setOnKeyListener(new DeleteKeyListener(this, editText, i, 0));
            }
            ((EditText) binding.editCode6).setOnEditorActionListener(new EditorActionHandler(this, 1));
            ((Button) binding.buttonRetry).setOnClickListener(new PhoneActionClickListener(this, 1));
            ((Button) binding.buttonOk).setOnClickListener(new PhoneActionClickListener(this, 0));
            ((TextView) binding.textPhone).setText(String.format(getString(R.string.text_cod_has_been_sent_to), UserInfoStore.UserInfoStoreHolder.INSTANCE.getPhone()));
            // The time the last code was sent is kept as a serialized Long in the disk cache.
            Object timestamp = 0L;
            // The entry is read from the disk cache named "Account" under the key
            // "se_code_timestamp"; with no entry, timestamp keeps its default of 0L.
            byte[] bytes = CacheDiskUtils.getInstance("Account").getBytes("se_" + "code_timestamp");
            if (bytes != null) {
                ObjectInputStream stream = null;
                timestamp = null;
                // Read errors are printed and swallowed, and the finally block closes the stream
                // whether or not readObject succeeded.
                try {
                    stream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                    timestamp = stream.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // A stored value of zero means no earlier send was recorded, so a fresh code is
            // requested and no countdown is resumed.
            long longValue = ((Long) timestamp).longValue();
            if (longValue == 0) {
                sendCancelCode();
                return;
            }
            // The stored value is compared with the current time in whole seconds, so the argument
            // is the seconds elapsed since the last send; for example a stored 1000 and a current
            // time of 1030 s gives startCountdown(30).
            startCountdown((System.currentTimeMillis() / 1000) - longValue);
        } catch (Throwable error) {
            // Any Throwable, checked ones included, leaves this method unchanged through rethrow.
            throw rethrow(error);
        }
    }

    @Override
    public final void invoke() {
        // The dialog cannot be dismissed by tapping outside it or pressing back; Cancel only
        // closes it, and OK hands off to DialogClickListener(this, 1).
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.confirm_return_and_restart);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 1));
        builder.show();
    }

    /**
     * Ticks once per second starting at once; CountdownFormatter built from the elapsed seconds
     * serves as both the takeWhile predicate and the mapper, VerifyCodeCallback(this, 0) runs on
     * subscribe and again in doFinally, and each mapped value goes to VerifyCodeCallback(this, 1).
     */
    public final void startCountdown(long timeDiff) {
        untilDestroy().apply(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                .takeWhile(new CountdownFormatter(timeDiff)).map(new CountdownFormatter(timeDiff)).compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>()).doOnSubscribe(new VerifyCodeCallback(this, 0)).doFinally(new VerifyCodeCallback(this, 0)))
                .subscribe(new VerifyCodeCallback(this, 1));
    }

    public final void verifyAndCancel() {
        // Stays true only if every input holds non-blank text after trimming.
        AtomicBoolean allFilled = new AtomicBoolean(true);
        Iterator iterator = this.codeInputs.iterator();
        while (iterator.hasNext()) {
            EditText input = (EditText) iterator.next();
            // The first blank input takes focus and the loop stops, so only that field is focused
            // and no request is sent.
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                allFilled.set(false);
                input.requestFocus();
                break;
            }
        }

        if (allFilled.get()) {
            // CommonUtils.map with selector 4 turns the inputs into a stream that reduce folds
            // pairwise with DeviceUtils.concat, left to right: for values a, b, c the result is
            // concat(concat(a, b), c); orElse("") applies only to an empty stream.
            String pin = (String) CommonUtils.map(4, this.codeInputs.stream()).reduce(new SwitchBinaryOperator(1)).orElse("");
            ObjectNode node = JsonUtil.newObjectNode();
            node.put("flavor", "Neutral");
            node.put("phone", UserInfoStore.UserInfoStoreHolder.INSTANCE.getPhone());
            node.put("pin", pin);
            node.put("lang", ViewUtils.currentLanguageCode());
            node.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
            // Calls method phone_user_cancel on the sms_mgr object, passing flavor, phone, pin,
            // lang and user_id in the node.
            Single call = JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_cancel", node);
            // Callback selectors along this chain: 5 runs on subscribe, the reply is mapped by
            // MultiFunction(11), 2 runs in finally, and 6 and 7 take success and error; the whole
            // chain is disposed when the fragment is destroyed.
            VerifyCodeCallback onSubscribe = new VerifyCodeCallback(this, 5);
            Single request = call.doOnSubscribe(onSubscribe);
            Single mapped = request.map(new MultiFunction(11));
            Single wrapped = mapped.doFinally(new VerifyCodeCallback(this, 2));
            AutoDisposeLifecycle.scopeOnDestroy(this).apply(wrapped).subscribe(new VerifyCodeCallback(this, 6), new VerifyCodeCallback(this, 7));
        }

    }

    public final void sendCancelCode() {
        // Requests a PIN SMS for the stored phone with the flag false; selector 2 runs on
        // subscribe, 1 in finally, and 3 and 4 take success and error, all scoped to the
        // fragment's destroy event.
        Single call = AccountApi.sendPinSms(UserInfoStore.UserInfoStoreHolder.INSTANCE.getPhone(), false);
        VerifyCodeCallback onSubscribe = new VerifyCodeCallback(this, 2);
        Single request = call.doOnSubscribe(onSubscribe);
        Single wrapped = request.doFinally(new VerifyCodeCallback(this, 1));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(wrapped).subscribe(new VerifyCodeCallback(this, 3), new VerifyCodeCallback(this, 4));
    }

    /**
     * Because of erasure the cast to T is unchecked, so any Throwable is thrown as-is without a
     * throws clause; callers write "throw rethrow(e)" so the compiler sees the branch end, even
     * though this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
