/*
 * Second step of phone login: it shows six one-character code boxes, a resend button and a
 * once-per-second countdown, then checks the entered code with the phone_user_check_pin call of
 * sms_mgr over JSON-RPC. onCreateView binds the views, onViewCreated wires the listeners and
 * starts the countdown from the arguments, and submitPinCheck builds the request. The editTexts
 * list fixes the box order: the key and text listeners receive it as an index, and the pin is
 * joined in that order. phone comes from the arguments and is sent with the pin.
 */
package app.login;

import views.ViewFinder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;


import java.util.Optional;

import app.ui.EditorActionHandler;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import account.ui.DeleteKeyListener;
import account.ui.DialogClickListener;
import account.ui.SwitchBinaryOperator;

import app.device2.ActionCallback;
import app.device2.ProgressFragment;
import app.binding.ScreenLayoutBinding;
import app.callback.ActionConsumer;
import app.jsonrpc.JsonRpcClient;
import errors.ErrorConsumer;
import app.device.ResultConsumer;
import app.device.ViewUtils;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class SmsInputCodeFragment extends ProgressFragment implements ActionCallback {
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_FLAG;
    /**
     * Null until onCreateView succeeds; onViewCreated dereferences it without a check.
     */
    public ScreenLayoutBinding b;
    /** The same binding, under the name the code listeners read. */
    public ScreenLayoutBinding binding;
    /**
     * Empty until onViewCreated reads the phone argument; submitPinCheck sends whatever value it
     * holds.
     */
    public String phone = "";
    /**
     * Read from the is_sign_up argument; stays false when no arguments are given.
     */
    public boolean isSignUp = false;
    /**
     * The six code boxes in input order, at indexes 0 to 5. The list is cleared and rebuilt in
     * onViewCreated, so a recreated view does not append a second set.
     */
    public final ArrayList<EditText> editTexts = new ArrayList<>();

    static {
        DEFAULT_FLAG = 0;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_input_code_page, container, false);
        // Same lookup pattern as PhoneInputFragment: missingId names the first absent view in the
        // exception.
        int missingId = R.id.button_next;
        Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.button_next);
        if (buttonNext != null) {
            missingId = R.id.button_retry;
            MaterialButton buttonRetry = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_retry);
            if (buttonRetry != null) {
                missingId = R.id.custom_title;
                TextView customTitle = (TextView) ViewFinder.findChildViewById(view, R.id.custom_title);
                if (customTitle != null) {
                    missingId = R.id.edit_code1;
                    EditText editCode1 = (EditText) ViewFinder.findChildViewById(view, R.id.edit_code1);
                    if (editCode1 != null) {
                        missingId = R.id.edit_code2;
                        EditText editCode2 = (EditText) ViewFinder.findChildViewById(view, R.id.edit_code2);
                        if (editCode2 != null) {
                            missingId = R.id.edit_code3;
                            EditText editCode3 = (EditText) ViewFinder.findChildViewById(view, R.id.edit_code3);
                            if (editCode3 != null) {
                                missingId = R.id.edit_code4;
                                EditText editCode4 = (EditText) ViewFinder.findChildViewById(view, R.id.edit_code4);
                                if (editCode4 != null) {
                                    missingId = R.id.edit_code5;
                                    EditText editCode5 = (EditText) ViewFinder.findChildViewById(view, R.id.edit_code5);
                                    if (editCode5 != null) {
                                        missingId = R.id.edit_code6;
                                        EditText editCode6 = (EditText) ViewFinder.findChildViewById(view, R.id.edit_code6);
                                        if (editCode6 != null) {
                                            missingId = R.id.layout_code;
                                            ConstraintLayout layoutCode = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                                    R.id.layout_code);
                                            if (layoutCode != null) {
                                                missingId = R.id.text_phone;
                                                TextView textPhone = (TextView) ViewFinder.findChildViewById(view, R.id.text_phone);
                                                if (textPhone != null) {
                                                    missingId = R.id.text_timer;
                                                    TextView textTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_timer);
                                                    if (textTimer != null) {
                                                        b = new ScreenLayoutBinding((ConstraintLayout) view,
                                                                buttonNext, buttonRetry, customTitle, editCode1,
                                                                editCode2, editCode3, editCode4, editCode5,
                                                                editCode6, layoutCode, textPhone, textTimer);
                                                        binding = b;
                                                        return b.getConstraintRoot();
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
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // 按钮下一步
        ((Button) b.firstView).setOnClickListener(new SmsSendClickListener(this, 0));

        // 验证码1-6
        editTexts.clear();
        // Insertion order defines the box indexes 0 to 5 that are passed to the listeners, and the
        // order in which the pin is combined.
        editTexts.add((EditText) b.thirdView);
        editTexts.add((EditText) b.fifthView);
        editTexts.add((EditText) b.sixthView);
        editTexts.add((EditText) b.seventhView);
        editTexts.add((EditText) b.eighthView);
        editTexts.add((EditText) b.ninthView);

        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);

            InitialValueObservable textChanges = RxTextView.textChangeEvents(editText);
            // Each box's text events carry its index i into ActionConsumer; errors go to
            // ErrorConsumer(5).
            untilDestroy().apply(textChanges).subscribe(new ActionConsumer(i, 13, this), new ErrorConsumer(5));

            // 键盘删除按钮监听
            editText.setOnKeyListener(new DeleteKeyListener(this, editText, i, 1));
        }

        // 按钮重新获取验证码
        ((MaterialButton) b.fourthView).setOnClickListener(new SmsSendClickListener(this, 1));

        // 最后一个验证码输入框监听键盘完成操作
        TextView editText9 = (EditText) b.ninthView;
        // ninthView is the last box in editTexts, at index 5.
        editText9.setOnEditorActionListener(new EditorActionHandler(this, 8));

        Bundle bundle = getArguments();

        // Without arguments nothing below runs: the title keeps its layout visibility, isSignUp
        // stays false, phone stays empty and the countdown never starts.
        if (bundle == null) {
            return;
        }

        ((TextView) b.titleView).setVisibility(bundle.getBoolean("show_custom_title", false) ? View.VISIBLE : View.GONE);
        isSignUp = getArguments().getBoolean("is_sign_up", false);

        // msg is optional and is shown each time the view is created; PhoneInputConsumer supplies
        // the sms_verification_code string.
        String msg = bundle.getString("msg");
        if (msg != null) {
            ToastHelper.showText(getView(), msg, Toast.LENGTH_SHORT);
        }

        // A missing phone becomes an empty string, which is inserted into the
        // text_cod_has_been_sent_to format for the phone label.
        phone = bundle.getString("phone", "");
        ((TextView) b.tenthView).setText(String.format(getString(R.string.text_cod_has_been_sent_to), phone));
        startCountdown();
    }

    /**
     * Implements ActionCallback by asking for confirmation in a non-cancelable dialog. Cancel only
     * closes it, and OK is handled by DialogClickListener with 22.
     */
    @Override
    public final void invoke() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.confirm_return_and_restart);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 22));
        builder.show();
    }

    public final void startCountdown() {
        // 按秒计时
        Observable interval = Observable.interval(0L, 1L, TimeUnit.SECONDS);
        ActionDispatcher mapper = new ActionDispatcher(3);
        Observable mapped = interval.takeWhile(mapper);
        ActionDispatcher limiter = new ActionDispatcher(4);
        Observable countdown = mapped.map(limiter)
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        // SmsVerificationListener kinds 3 and 1 run when the countdown subscribes and when it ends
        // for any reason, including disposal.
        SmsVerificationListener onStart = new SmsVerificationListener(this, 3);
        Observable started = countdown.doOnSubscribe(onStart);
        SmsVerificationListener onFinish = new SmsVerificationListener(this, 1);
        Observable finished = started.doFinally(onFinish);
        untilDestroy().apply(finished).subscribe(new SmsVerificationListener(this, 4));
    }

    /**
     * Example: with boxes 0 to 2 filled and box 3 empty, box 3 gets focus and no request is sent.
     * A box holding only whitespace counts as empty.
     */
    public final void submitPinCheck() {
        // 有空的输入框时聚焦到该输入框并返回
        boolean isComplete = true;
        for (EditText item : editTexts) {
            if (TextUtils.isEmpty(item.getText().toString().trim())) {
                item.requestFocus();
                isComplete = false;
                break;
            }
        }

        if (!isComplete) {
            return;
        }


        // Each box is mapped with TextFieldMapper(1), and the results are folded in list order
        // with SwitchBinaryOperator(20). reduce yields an empty Optional only when editTexts is
        // empty, and an empty pin is then sent.
        Optional pin = editTexts.stream().map(new TextFieldMapper(1)).reduce(new SwitchBinaryOperator(20));


        // Request parameters: the current language code, the phone from the arguments, the
        // combined pin, and the fixed flavor Neutral.
        ObjectNode params = JsonUtil.objectNode()
                .put("lang", ViewUtils.currentLanguageCode())
                .put("phone", phone)
                .put("pin", (String) pin.orElse(""))
                .put("flavor", "Neutral");
        Single request = JsonRpcClient.INSTANCE.ubusCall(
                "sms_mgr",
                "phone_user_check_pin",
                params);
        // SmsVerificationListener 5 runs on subscribe and 2 on termination or disposal.
        // ResultConsumer(1) receives the reply together with the same pin Optional, and
        // SmsVerificationListener 6 receives errors.
        Single issued = request.doOnSubscribe(new SmsVerificationListener(this, 5));
        Single request2 = issued.doFinally(new SmsVerificationListener(this, 2));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(request2).subscribe(new ResultConsumer(1, this, pin), new SmsVerificationListener(this, 6));
    }
}
