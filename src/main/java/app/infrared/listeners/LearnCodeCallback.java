/*
 * Supplies the Rx callbacks of the air-conditioner infrared learn-code screen, and the mode fixed
 * at construction picks the branch, so one instance can act as Consumer, Action or Function
 * depending on where it is passed. Subscribe hooks show the loading indicator, run dismisses it in
 * every mode, and the error consumers toast the throwable's message. Once the code library is
 * saved (mode 1), it fetches the limit function, caches it under the device id, and opens a
 * non-cancelable scanning dialog while it polls the device every four seconds; apply builds each
 * poll request. Modes 4 and 7 reveal the result area for the power-off and power-on tests.
 */
package app.infrared.listeners;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
import app.api.DeviceApi;
import app.api.IrApi;
import app.camera.ui.DeviceActionHandler;
import layouts.ActivityDeviceSensorKP7C3Binding;
import app.device.ui.DeviceValueCallback;
import app.dialog.ToastHelper;
import app.melnonor.handlers.DeviceValueFunctions;
import com.orhanobut.logger.Logger;
import app.ui.DeviceActionClickListener;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import autodispose2.AutoDisposeConverter;

/**
 * The meaning of a mode number depends on the method called: 1 in accept reacts to a saved
 * library, while 1 in run only dismisses loading.
 */
public final class LearnCodeCallback implements Consumer, Action, Function {
    public final int mode;
    public final ActivityDeviceInfraredACLearnCode activity;

    public LearnCodeCallback(ActivityDeviceInfraredACLearnCode activityDeviceInfraredACLearnCode, int i) {
        this.mode = i;
        this.activity = activityDeviceInfraredACLearnCode;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        ActivityDeviceInfraredACLearnCode activityDeviceInfraredACLearnCode = this.activity;
        switch (i) {
            // Modes 0, 3 and 6 receive the Disposable from doOnSubscribe, so loading appears as
            // soon as a request is subscribed.
            case 0: {
                Disposable disposable = (Disposable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.showLoading();
                return;
            }
            case 1: {
                // The save response is not read; success alone starts both the limit-function
                // fetch and the scanning dialog.
                JsonNode jsonNode = (JsonNode) obj;
                String code = activityDeviceInfraredACLearnCode.model;
                // The limit-function request uses the current brand and model and is tied to
                // bindUntilDestroy. Mode 10 caches its result and mode 11 toasts its failure.
                Single<JsonNode> limitFunctionCall = IrApi.getAcIrLimitFunction(activityDeviceInfraredACLearnCode.brand, code);
                AutoDisposeConverter<JsonNode> lifecycleScope = activityDeviceInfraredACLearnCode.bindUntilDestroy();
                limitFunctionCall.getClass();
                lifecycleScope.apply(limitFunctionCall).subscribe(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 10), new LearnCodeCallback(activityDeviceInfraredACLearnCode, 11));
                View dialogView = LayoutInflater.from(activityDeviceInfraredACLearnCode).inflate(R.layout.view_dialog_air_conditioner_socket_learn_code, null, false);
                // missingId is moved forward before each lookup, so the exception names the first
                // view not found: a layout without imageView reports R.id.imageView.
                int missingId = R.id.buttonComplete;
                View buttonComplete = (MaterialButton) ViewFinder.findChildViewById(dialogView, R.id.buttonComplete);
                if (buttonComplete != null) {
                    missingId = R.id.imageView;
                    View imageView = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.imageView);
                    if (imageView != null) {
                        missingId = R.id.textMsg;
                        TextView textMsg = (TextView) ViewFinder.findChildViewById(dialogView, R.id.textMsg);
                        if (textMsg != null) {
                            ActivityDeviceSensorKP7C3Binding dialogBinding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) dialogView, buttonComplete, imageView, textMsg, 23);
                            // The message and the complete button start disabled, the image runs
                            // the scan animation, and back presses and outside touches cannot
                            // dismiss the dialog.
                            textMsg.setEnabled(false);
                            buttonComplete.setEnabled(false);
                            imageView.setAnimation(AnimationUtils.loadAnimation(activityDeviceInfraredACLearnCode, R.anim.scan_image));
                            AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceInfraredACLearnCode);
                            LinearLayout layout = (LinearLayout) dialogBinding.getRoot();
                            builder.setView(layout);
                            AlertDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            buttonComplete.setOnClickListener(new DeviceActionClickListener(7, activityDeviceInfraredACLearnCode, dialog));
                            // Poll the device state every 4 seconds while the dialog is open
                            Observable ticks = Observable.interval(1L, 4000L, TimeUnit.MILLISECONDS);
                            // The dialog is shown from doOnSubscribe, so it appears when the
                            // subscription at the end of the chain is made, not when the chain is
                            // built. The first tick comes after 1 ms, so the first query runs
                            // almost at once.
                            io.reactivex.rxjava3.functions.Consumer<Object> dialogCallback = disposable -> dialog.show();
                            Observable dialogTicks = ticks.doOnSubscribe(dialogCallback);
                            LearnCodeCallback deviceQuery = new LearnCodeCallback(activityDeviceInfraredACLearnCode, 3);
                            // concatMapSingle runs one query per tick and waits for it before
                            // handling the next tick, which keeps responses in tick order. A
                            // failed query ends the stream with that error.
                            Observable deviceStates = dialogTicks.concatMapSingle(deviceQuery);
                            DeviceValueFunctions valueFunctions = new DeviceValueFunctions(4);
                            // takeUntil passes each state on and completes right after the first
                            // one the DeviceValueFunctions predicate accepts, which also stops the
                            // interval.
                            Observable filteredStates = deviceStates.takeUntil(valueFunctions);
                            DeviceActionHandler actionHandler = new DeviceActionHandler(activityDeviceInfraredACLearnCode, dialog, dialogBinding, 1);
                            // DeviceActionHandler gets the dialog and binding and runs once
                            // polling stops for any reason: a predicate match, an error or
                            // disposal.
                            Observable polling = filteredStates.doFinally(actionHandler);
                            // The polling chain is scoped with scopeOnDestroy. States go to
                            // DeviceValueCallback, and a failure goes to mode 9's toast.
                            AutoDisposeLifecycle.scopeOnDestroy(activityDeviceInfraredACLearnCode).apply(polling).subscribe(new DeviceValueCallback(5), new LearnCodeCallback(activityDeviceInfraredACLearnCode, 9));
                            return;
                        }
                    }
                }
                // Reached only when one of the three views is missing from the inflated layout.
                String resourceName = dialogView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                // Modes 2, 5, 8, 9, 11 and 12, and every unlisted mode including 13 from apply,
                // toast the error's localized message.
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
            case 3: {
                Disposable disposable = (Disposable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.showLoading();
                return;
            }
            // Mode 4 handles a successful power-off send: the result area appears with the
            // power-off row selected.
            case 4: {
                JsonNode jsonNode = (JsonNode) obj;
                ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutResult).setVisibility(View.VISIBLE);
                ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOff).setSelected(true);
                return;
            }
            case 5: {
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
            case 6: {
                Disposable disposable = (Disposable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.showLoading();
                return;
            }
            // Mode 7 handles a successful power-on send in the same way, selecting the power-on
            // row.
            case 7: {
                JsonNode jsonNode = (JsonNode) obj;
                ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutResult).setVisibility(View.VISIBLE);
                ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOn).setSelected(true);
                return;
            }
            case 8: {
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
            case 9: {
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
            // Mode 10 caches the limit-function JSON in the "RemoteControl" preferences (0 is
            // MODE_PRIVATE) under the device id. It logs and writes only when the text differs
            // from what is stored.
            case 10: {
                JsonNode jsonNode = (JsonNode) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                SharedPreferences sharedPreferences = activityDeviceInfraredACLearnCode.getSharedPreferences("RemoteControl", 0);
                if (!sharedPreferences.getString(activityDeviceInfraredACLearnCode.device.deviceId, "").equals(jsonNode.toString())) {
                    Logger.d("getDeviceFunction:" + jsonNode.toString());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(activityDeviceInfraredACLearnCode.device.deviceId, jsonNode.toString());
                    // apply() commits asynchronously, so the new value may not be on disk yet when
                    // this returns.
                    editor.apply();
                    return;
                }
                return;
            }
            case 11: {
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
            case 12: {
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
            default: {
                Throwable exc = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                activityDeviceInfraredACLearnCode.getClass();
                ToastHelper.show(activityDeviceInfraredACLearnCode, exc.getLocalizedMessage());
                return;
            }
        }
    }

    /**
     * concatMapSingle calls this once per tick; the tick number is not used, and each call issues
     * a fresh getByService query for the device. Errors first pass through mode 13's toast and
     * then reach the polling subscriber, so one failure toasts twice and ends polling.
     */
    @Override
    public final Object apply(Object obj) {
        Long tick = (Long) obj;
        ActivityDeviceInfraredACLearnCode activityDeviceInfraredACLearnCode = this.activity;
        Single deviceCall = DeviceApi.getByService(activityDeviceInfraredACLearnCode.device.deviceId);
        LearnCodeCallback errorCallback = new LearnCodeCallback(activityDeviceInfraredACLearnCode, 13);
        deviceCall.getClass();
        Single deviceRequest = deviceCall.doOnError(errorCallback);
        return deviceRequest.hide();
    }

    /**
     * Every mode dismisses loading. As a doFinally action it runs after success, error or
     * disposal.
     */
    @Override
    public final void run() {
        int i = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                baseActivity.dismissLoading();
                return;
            case 1:
                baseActivity.dismissLoading();
                return;
            default:
                baseActivity.dismissLoading();
                return;
        }
    }
}
