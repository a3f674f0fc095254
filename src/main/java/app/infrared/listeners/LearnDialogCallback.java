/*
 * Consumer that carries the results of the air-conditioner code-learning activity's requests back
 * into that activity, with kind selecting which result it handles. Kind 0 takes a learning-status
 * JSON node and stores its ir_study value in the activity's state field. It then updates the
 * status text, image and buttons. On a finished run with a known brand and model, it requests
 * limit-function data and subscribes two new instances of this class: kind 4 for success and kind
 * 5 for failure. Kind 4 caches that JSON in private preferences keyed by device id. Every other
 * kind takes a Throwable and toasts its message.
 */
package app.infrared.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.neutral.R;

import app.api.IrApi;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class LearnDialogCallback implements Consumer {

    public final int kind;
    public final ActivityDeviceInfraredACLearnDialog dialog;

    public LearnDialogCallback(ActivityDeviceInfraredACLearnDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object response) {
        int i = this.kind;
        ActivityDeviceInfraredACLearnDialog activityDeviceInfraredACLearnDialog = this.dialog;

        switch (i) {
            case 0 -> {
                JsonNode node = (JsonNode) response;
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                Logger.d("learning_status:" + node.toString());
                // A missing ir_study yields 0, which matches neither 2 nor 3, so nothing below
                // changes the dialog for that response.
                activityDeviceInfraredACLearnDialog.state = node.path("ir_study").asInt(0);
                // asText("") turns a missing brand or model into an empty string, which the
                // isEmpty check further down treats as not known.
                String model = node.path("ir_lib_xh").asText("");
                String brand = node.path("ir_lib_pp").asText("");
                // State 3 stops learning with false before the failure UI is shown; the click
                // listener's kind 0 passes true instead.
                if (activityDeviceInfraredACLearnDialog.state == 3) {
                    activityDeviceInfraredACLearnDialog.stopLearning(false);
                }
                int status = activityDeviceInfraredACLearnDialog.state;
                // Only states 2 and 3 touch the UI; any other value, such as 0 or 1, leaves the
                // dialog as it was.
                if (status != 2) {
                    if (status == 3) {
                        activityDeviceInfraredACLearnDialog.binding.statusText.setText(
                                activityDeviceInfraredACLearnDialog.getResources().getString(R.string.text_remote_fail_learning));
                        // A failed run shows both close and retry,
                        // while a finished run shows close only.
                        activityDeviceInfraredACLearnDialog.binding.closeButton.setVisibility(View.VISIBLE);
                        activityDeviceInfraredACLearnDialog.binding.retryButton.setVisibility(View.VISIBLE);
                        activityDeviceInfraredACLearnDialog.binding.statusImage.setImageResource(
                                R.drawable.air_conditioner_socket_kp5c1_dialog_fail_learning);
                    }
                } else {
                    activityDeviceInfraredACLearnDialog.binding.statusText.setText(
                            activityDeviceInfraredACLearnDialog.getResources().getString(R.string.text_remote_finish_learning));
                    // Only the finished branch recolours the status text; the failed branch keeps
                    // whatever colour the text already had.
                    activityDeviceInfraredACLearnDialog.binding.statusText.setTextColor(
                            activityDeviceInfraredACLearnDialog.getResources().getColor(R.color.theme_color_primary));
                    activityDeviceInfraredACLearnDialog.binding.closeButton.setVisibility(View.VISIBLE);
                    activityDeviceInfraredACLearnDialog.binding.statusImage.setImageResource(
                            R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
                    // Both fields must be non-empty; for example, a brand with an empty model
                    // skips the limit-function request entirely.
                    if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
                        Single<JsonNode> call = IrApi.getAcIrLimitFunction(brand, model);
                        // The request goes through the activity's AutoDispose converter, and both
                        // new callbacks point at the same activity instance.
                        AutoDisposeConverter<JsonNode> executor = activityDeviceInfraredACLearnDialog.bindUntilDestroy();
                        executor.apply(call).subscribe(new LearnDialogCallback(activityDeviceInfraredACLearnDialog, 4),
                                new LearnDialogCallback(activityDeviceInfraredACLearnDialog, 5));
                    }
                }
            }
            case 1 -> {
                Throwable error = (Throwable) response;
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                ToastHelper.show(activityDeviceInfraredACLearnDialog, error.getLocalizedMessage());
            }
            case 2 -> {
                Throwable error = (Throwable) response;
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                // Kind 2 is the only error branch that also prints the stack trace before showing
                // the toast.
                error.printStackTrace();
                ToastHelper.show(activityDeviceInfraredACLearnDialog, error.getLocalizedMessage());
            }
            case 3 -> {
                Throwable error = (Throwable) response;
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                ToastHelper.show(activityDeviceInfraredACLearnDialog, error.getLocalizedMessage());
            }
            case 4 -> {
                JsonNode node = (JsonNode) response;
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                SharedPreferences sharedPreferences = activityDeviceInfraredACLearnDialog.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
                // The JSON is written only when its text differs from what is stored under the
                // device id, so a repeated identical result neither logs nor writes. A device with
                // no entry compares against the empty default.
                if (!sharedPreferences.getString(activityDeviceInfraredACLearnDialog.device.id, "").equals(node.toString())) {
                    Logger.d("getDeviceFunction:" + node);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(activityDeviceInfraredACLearnDialog.device.id, node.toString());
                    editor.apply();
                }
            }
            // Kind 5, the failure callback of the limit-function request, ends up here, as does
            // any other unlisted kind.
            default -> {
                Throwable error = (Throwable) response;
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                ToastHelper.show(activityDeviceInfraredACLearnDialog, error.getLocalizedMessage());
            }
        }
    }
}
