/*
 * Supplies the subscribe, success, error and finally hooks for the learn-and-match screen's
 * network calls, one role per instance picked by its action code. The subscribe hooks in accept
 * (0, 3, 6, 8) show the loading indicator and every branch of run dismisses it, so the indicator
 * spans from subscription until the request ends. Action 1 consumes the next-model-list reply: it
 * either fires the final match or study request, or narrows the candidate list and moves the
 * screen to the next key. When it narrows the list, it writes modelJson, currentIndex and
 * matchAttempt, which the click listener reads on later taps. The remaining accept codes report an
 * error as a toast.
 */
package app.device.infrared;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;

import java.util.Locale;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

// Rx callbacks of the TV/STB learn-and-match screen; the action picks the behaviour.
public final class LearnMatchCallback implements Consumer, Action {

    /**
     * Chooses which branch accept and run execute; the same code means different things in the two
     * methods, e.g. 1 is the reply handler in accept but only dismisses loading in run.
     */
    public final int action;
    public final ActivityDeviceSelraRiaAndStbLearnMatch activity;

    public LearnMatchCallback(ActivityDeviceSelraRiaAndStbLearnMatch activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws InternalErrorException {
        switch (action) {
            case 0: {
                Disposable disposable = (Disposable) obj;
                int i = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.showLoading();
            }
            return;
            case 1: {
                JsonNode result = (JsonNode) obj;
                int i2 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity = activity;
                learnMatchActivity.getClass();
                // Jackson's path never returns null: a missing "xh_list" yields a missing node of
                // size 0, and a missing "last_pp" or "last_xh" reads as an empty string, so an
                // absent list ends in the exception below.
                JsonNode xhList = result.path("xh_list");
                String string = result.path("last_pp").asText("");
                String string2 = result.path("last_xh").asText("");
                if (xhList == null || xhList.size() < 1) {
                    throw new InternalErrorException();
                }
                // With one candidate left, it must equal last_xh, otherwise the reply is treated
                // as inconsistent; infrared type 3 then asks for a match and any other type for a
                // study.
                if (xhList.size() == 1) {
                    if (!TextUtils.equals(xhList.path(0).asText(""), string2)) {
                        throw new InternalErrorException();
                    }
                    if (activity.irType == 3) {
                        activity.requestMatch(string, string2);
                    } else {
                        activity.requestStudy(string, string2);
                    }
                } else {
                    int attempt = learnMatchActivity.matchAttempt;
                    // Several candidates remain; if the current key is the last one there is
                    // nothing further to narrow by, so the final request is sent anyway. Example:
                    // with four key codes the final request goes out once matchAttempt reaches 3,
                    // and at 0 to 2 the screen steps to the next key.
                    if (attempt >= learnMatchActivity.keyCodes.length - 1) {
                        int irType = learnMatchActivity.irType;
                        if (irType == 3) {
                            learnMatchActivity.requestMatch(string, string2);
                        } else {
                            learnMatchActivity.requestStudy(string, string2);
                        }
                    } else {
                        // Move on to the next key with the narrowed candidate list
                        learnMatchActivity.modelJson = xhList;
                        // Resets to the first candidate of the new list; the click listener
                        // indexes modelJson with currentIndex, so both must change together.
                        learnMatchActivity.currentIndex = 0;
                        int nextAttempt = attempt + 1;
                        learnMatchActivity.matchAttempt = nextAttempt;
                        ((ImageView) learnMatchActivity.binding.imageKey).setImageResource(activity.iconResIds[nextAttempt]);
                        TextView textView = (TextView) activity.binding.textKeyName;
                        ActivityDeviceSelraRiaAndStbLearnMatch activity2 = activity;
                        textView.setText(activity2.labels[activity2.matchAttempt]);
                        ActivityDeviceSelraRiaAndStbLearnMatch activity3 = activity;
                        // Shows the last four characters of the model string, which must be at
                        // least four characters long. Progress is one-based, e.g. currentIndex 0
                        // with five candidates reads "1/5".
                        String asText = activity3.modelJson.path(activity3.currentIndex).asText("");
                        ((TextView) activity.binding.textModel).setText(asText.substring(asText.length() - 4));
                        ((TextView) activity.binding.textProgress).setText(String.format(Locale.getDefault(), "%d/%d", new Object[]{Integer.valueOf(activity.currentIndex + 1), Integer.valueOf(activity.modelJson.size())}));
                    }
                }
            }
            return;
            case 2: {
                // Error hook of the ir_next_xh_list_get request: logs the stack trace and shows
                // the localized message.
                Throwable error = (Throwable) obj;
                int i6 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity2 = activity;
                learnMatchActivity2.getClass();
                error.printStackTrace();
                ToastHelper.show(learnMatchActivity2, error.getLocalizedMessage());
            }
            return;
            case 3: {
                Disposable disposable2 = (Disposable) obj;
                int i7 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.showLoading();
            }
            return;
            case 4: {
                // Success hook of the send-code request: the reply body is unused. It reveals the
                // response row and hides the hint, which the next-list and next-candidate clicks
                // reverse.
                JsonNode ignored = (JsonNode) obj;
                ((LinearLayout) activity.binding.layoutResponse).setVisibility(View.VISIBLE);
                ((TextView) activity.binding.textHint).setVisibility(View.INVISIBLE);
            }
            return;
            case 5: {
                // Error hook of the send-code request; unlike action 7 and the default, it also
                // prints the stack trace.
                Throwable error2 = (Throwable) obj;
                int i8 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity3 = activity;
                learnMatchActivity3.getClass();
                ToastHelper.show(learnMatchActivity3, error2.getLocalizedMessage());
                error2.printStackTrace();
            }
            return;
            case 6: {
                Disposable disposable3 = (Disposable) obj;
                int i9 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.showLoading();
            }
            return;
            case 7: {
                // Action 7 and the default show the message only, without a stack trace.
                Throwable error3 = (Throwable) obj;
                int i10 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity4 = activity;
                learnMatchActivity4.getClass();
                ToastHelper.show(learnMatchActivity4, error3.getLocalizedMessage());
            }
            return;
            case 8: {
                Disposable disposable4 = (Disposable) obj;
                int i11 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.showLoading();
            }
            return;
            default: {
                Throwable error4 = (Throwable) obj;
                int i12 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity5 = activity;
                learnMatchActivity5.getClass();
                ToastHelper.show(learnMatchActivity5, error4.getLocalizedMessage());
            }
            return;
        }
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                activity.dismissLoading();
                return;
            }
            case 1: {
                activity.dismissLoading();
                return;
            }
            case 2: {
                int i = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.dismissLoading();
                activity.waitForLearnResult();
                return;
            }
            default: {
                int i2 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.dismissLoading();
                activity.waitForLearnResult();
            }
        }
    }
}
