/*
 * Serves as the single callback object for the password screen's Rx chains: the int passed at
 * construction picks which branch runs when a value arrives in accept or when a chain finishes in
 * run. Subscribe-time branches hide the keyboard and show progress, and success branches post a
 * message on the app event bus. Error branches toast the localized error text, and the last branch
 * enables or disables the OK button. ChangePasswordFragment creates one instance per step of each
 * chain, so a type number means the same thing only within one of the two methods.
 */
package account.ui;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import event.MessageEvent;
import app.util.EventBus;
import app.util.ViewUtils;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChangePasswordCallback implements Consumer, Action {
    public final int type;
    public final ChangePasswordFragment fragment;
    @Override
    public void accept(Object obj) {
        // Each case casts obj to the type its chain delivers: 0, 1 and 4 expect the Disposable
        // from doOnSubscribe, 2 and 5 a JsonNode reply, 3 and 6 a Throwable, and any other type a
        // Boolean. Handing an instance to the wrong hook therefore throws ClassCastException at
        // the cast.
        switch (this.type) {
            case 0:
                Disposable response = (Disposable) obj;
                int requestCode = ChangePasswordFragment.requestCode;
                ViewUtils.hideKeyboard(fragment.requireActivity());
                return;
            case 1:
                Disposable response2 = (Disposable) obj;
                int requestCode2 = ChangePasswordFragment.requestCode;
                fragment.showProgress();
                return;
            case 2:
                JsonNode json = (JsonNode) obj;
                int requestCode3 = ChangePasswordFragment.requestCode;
                fragment.getClass();
                EventBus.INSTANCE.post(new MessageEvent(fragment.getString(R.string.msg_succeed_modify_password)));
                return;
            case 3:
                Throwable throwable = (Throwable) obj;
                int requestCode4 = ChangePasswordFragment.requestCode;
                ToastHelper.showToast(fragment.getView(), throwable.getLocalizedMessage(), 0);
                return;
            case 4:
                Disposable response3 = (Disposable) obj;
                int requestCode5 = ChangePasswordFragment.requestCode;
                fragment.showProgress();
                ViewUtils.hideKeyboard(fragment.getActivity());
                return;
            case 5:
                JsonNode json2 = (JsonNode) obj;
                int requestCode6 = ChangePasswordFragment.requestCode;
                fragment.getClass();
                EventBus.INSTANCE.post(new MessageEvent(fragment.getString(R.string.msg_reset_password_succeed)));
                return;
            case 6:
                Throwable throwable2 = (Throwable) obj;
                int requestCode7 = ChangePasswordFragment.requestCode;
                ToastHelper.showToast(fragment.getActivity(), throwable2.getLocalizedMessage());
                return;
            default:
                Boolean enabled = (Boolean) obj;
                fragment.binding.buttonOk.setEnabled(enabled.booleanValue());
        }
    }
    @Override
    public void run() {
        // Every type hides progress here, so type 1 shows progress when used with doOnSubscribe
        // but hides it when the same number is handed to doFinally.
        switch (this.type) {
            case 0:
                int requestCode = ChangePasswordFragment.requestCode;
                fragment.hideProgress();
                return;
            default:
                int requestCode2 = ChangePasswordFragment.requestCode;
                fragment.hideProgress();
        }
    }
    public ChangePasswordCallback(ChangePasswordFragment changePasswordFragment, int type) {
        this.type = type;
        this.fragment = changePasswordFragment;
    }
}
