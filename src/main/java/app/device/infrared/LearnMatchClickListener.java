/*
 * Handles the three buttons of the learn-and-match screen, keyed by the action code, and starts
 * the network calls whose replies LearnMatchCallback handles. Action 0 sends the current candidate
 * model's code for the current key through IrApi, and action 1 asks the ir_mgr service for a
 * narrowed candidate list. Any other code steps locally to the next candidate, or, after the last
 * one, offers the custom-button screen. The three share the activity's modelJson, currentIndex and
 * matchAttempt, which the reply to action 1 can replace.
 */
package app.device.infrared;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.neutral.R;

import java.util.Locale;

import app.api.IrApi;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.core.Single;

public final class LearnMatchClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceSelraRiaAndStbLearnMatch activity;

    public LearnMatchClickListener(ActivityDeviceSelraRiaAndStbLearnMatch activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Marks the send row as selected; the other two actions clear the mark again.
                LinearLayout linearLayout = (LinearLayout) activity.binding.layoutSend;
                linearLayout.setSelected(true);
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity = activity;
                Device device = learnMatchActivity.device;
                String sn = device.deviceId;
                String remark = device.remark;
                int i = learnMatchActivity.irType;
                String brand = learnMatchActivity.brand;
                // The model under test is the currentIndex-th entry of modelJson, and the key code
                // comes from keyCodes at matchAttempt, so both indices must be in range.
                String xh = learnMatchActivity.modelJson.path(learnMatchActivity.currentIndex).asText("");
                Single ubusCall = IrApi.setIrCodeDataWithMode(sn, remark, i, brand, xh, activity.keyCodes[activity.matchAttempt]);
                ActivityDeviceSelraRiaAndStbLearnMatch activity2 = activity;
                LearnMatchCallback callback = new LearnMatchCallback(activity2, 3);
                // Callback 3 shows loading on subscribe and callback 1 dismisses it in doFinally,
                // so the indicator is removed after success and after error alike; 4 handles the
                // reply and 5 the error.
                Single apiRequest = ubusCall.doOnSubscribe(callback);
                LearnMatchCallback callback2 = new LearnMatchCallback(activity2, 1);
                Single observableWrapper = apiRequest.doFinally(callback2);
                activity2.bindUntilDestroy().apply(observableWrapper).subscribe(new LearnMatchCallback(activity2, 4), new LearnMatchCallback(activity2, 5));
            }
            return;
            case 1: {
                ((LinearLayout) activity.binding.layoutResponse).setVisibility(View.INVISIBLE);
                ((TextView) activity.binding.textHint).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.binding.layoutSend).setSelected(false);
                // Hides the response row and shows the hint again before the new request, undoing
                // what a successful send revealed.
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity2 = activity;
                String deviceSn = learnMatchActivity2.device.deviceId;
                String brand = learnMatchActivity2.brand;
                String lastResult = learnMatchActivity2.modelJson.path(learnMatchActivity2.currentIndex).asText("");
                JsonNode xhList = activity.modelJson;
                int irType = activity.irType;
                ObjectNode params = DeviceUtils.createObjectNode("sn", deviceSn, "pp", brand);
                params.put("xh", lastResult);
                params.put("ir_type", irType);
                // The request carries the whole current candidate list plus the model at the
                // current index, with operator fixed to 0; callback 1 replaces modelJson with the
                // reply's xh_list.
                params.set("xh_list", xhList);
                params.put("operator", 0);
                Single ubusCall2 = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_next_xh_list_get", params);
                ActivityDeviceSelraRiaAndStbLearnMatch activity3 = activity;
                LearnMatchCallback callback3 = new LearnMatchCallback(activity3, 0);
                Single apiRequest2 = ubusCall2.doOnSubscribe(callback3);
                // Both the subscribe hook and the finally hook use action 0: accept 0 shows
                // loading, and run 0 dismisses it.
                LearnMatchCallback nextCallback = new LearnMatchCallback(activity3, 0);
                Single nextObservableWrapper = apiRequest2.doFinally(nextCallback);
                activity3.bindUntilDestroy().apply(nextObservableWrapper).subscribe(new LearnMatchCallback(activity3, 1), new LearnMatchCallback(activity3, 2));
            }
            return;
            default: {
                ((LinearLayout) activity.binding.layoutResponse).setVisibility(View.INVISIBLE);
                ((TextView) activity.binding.textHint).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.binding.layoutSend).setSelected(false);
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity3 = activity;
                int index = learnMatchActivity3.currentIndex;
                // Example: with five candidates, index 4 is the last and opens the prompt; index 2
                // moves to 3 and shows "4/5".
                if (index == learnMatchActivity3.modelJson.size() - 1) {
                    // Last candidate reached: offer the custom button screen
                    AlertDialog.Builder builder = new AlertDialog.Builder(learnMatchActivity3);
                    builder.setTitle(R.string.dialog_title_tips);
                    builder.setMessage(R.string.text_learn_fail_to_custom_button);
                    // No closes this screen; Yes opens the custom-button screen for the same
                    // device and closes this one.
                    builder.setNegativeButton(activity.getString(R.string.text_no), new LearnFailDialogListener(activity, 0));
                    builder.setPositiveButton(activity.getString(R.string.text_yes), new LearnFailDialogListener(activity, 1));
                    builder.show();
                } else {
                    int i3 = index + 1;
                    learnMatchActivity3.currentIndex = i3;
                    // As in the reply handler, only the last four characters of the model string
                    // are shown, so it must be at least four characters long.
                    String xh = learnMatchActivity3.modelJson.path(i3).asText("");
                    ((TextView) activity.binding.textModel).setText(xh.substring(xh.length() - 4));
                    ((TextView) activity.binding.textProgress).setText(String.format(Locale.getDefault(), "%d/%d", new Object[]{Integer.valueOf(activity.currentIndex + 1), Integer.valueOf(activity.modelJson.size())}));
                }
            }
        }
    }
}
