/*
 * Shows which air-conditioner model the device is set to and starts the device's infrared learning
 * mode. onCreate validates the layout, wires two buttons to RemoteLearningButtonListener and fills
 * two labels from the brand and model extras. When either extra is missing, it also sends ir_study
 * 1 at once. onResume asks the service for the device's state every time the screen returns, and
 * onLearningStatus rewrites the labels from the ir_lib_pp and ir_lib_xh fields of a response. When
 * a picker returns with request code 209, onActivityResult checks the chosen model list and opens
 * ActivityDeviceInfraredReadyLearn with it.
 */
package com.fenmedex.app.device.infrared.ac;

import app.binding.SevenSlotBinding;
import app.api.DeviceApi;
import app.callback.ActionConsumer;
import app.dialog.ToastHelper;
import app.infrared.listeners.RemoteLearningButtonListener;
import app.infrared.listeners.RemoteLearningResultHandler;
import com.orhanobut.logger.Logger;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredACRemoteLearning extends AbstractDeviceActivity{

    public static final int INITIAL_VALUE;
    public SevenSlotBinding binding;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Same status-bar handling as the learn-code screen: transparent with dark icons from API 23,
     * and a half-translucent colour before that.
     */
    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Both fields must be non-empty for the learning-mode label and the model to show. A missing
     * field reads as "" through path and asText, so a response lacking either field, or with
     * either one empty, shows the not-set prompts instead. The brand itself is never displayed.
     */
    public final void onLearningStatus(JsonNode resp) {
        Logger.d("learning_status:" + resp.toString());
        String brand = resp.path("ir_lib_pp").asText("");
        String model_str = resp.path("ir_lib_xh").asText("");
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model_str)) {
            ((TextView) binding.f).setText(getString(R.string.text_islearning_mode));
            ((TextView) binding.h).setText(model_str);
        } else {
            ((TextView) binding.f).setText(getString(R.string.text_device_not_set_model));
            ((TextView) binding.h).setText(getString(R.string.text_please_chose_model));
        }
    }

    /**
     * Sends {"ir_study":1}, the reverse of the 0 the learn dialog sends, with the device's id and
     * remark. Success goes to ActionConsumer(1, 7, this) and failure to
     * RemoteLearningResultHandler code 2.
     */
    public final void startStudy() {
        ObjectNode param = JsonUtil.newObjectNode().put("ir_study", 1);
        Device device = this.device;
        Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, param);

        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(request)
                .subscribe(new ActionConsumer(1, 7, this), new RemoteLearningResultHandler(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result that carries data for request 209 is handled; any other result
        // is ignored once super has seen it.
        if (resultCode == Activity.RESULT_OK
                && data != null
                && requestCode == 209) {
            String brand = data.getStringExtra("brand");
            String model = data.getStringExtra("model");
            // A null or empty model string shows a toast, and nothing is opened.
            if (TextUtils.isEmpty(model)) {
                ToastHelper.show(ActivityDeviceInfraredACRemoteLearning.this, getString(R.string.text_no_model_of_current_brand));
                return;
            } else {
                try {
                    JsonNode modelNode = JsonUtil.parse(model);
                    // Parsed JSON with no elements, such as "[]", is treated the same as an empty
                    // string.
                    if (modelNode.size() < 1) {
                        ToastHelper.show(ActivityDeviceInfraredACRemoteLearning.this, getString(R.string.text_no_model_of_current_brand));
                        return;
                    }
                } catch (JsonProcessingException e) {
                    // A string that fails to parse is only printed; control falls through and the
                    // raw string is still passed on below.
                    e.printStackTrace();
                }
            }

            // The extras use the keys brand, model, device and ir_type, the same ones
            // ActivityDeviceInfraredACLearnCode reads; ir_type is fixed at 1 here.
            Intent intent = new Intent();
            intent.setClass(ActivityDeviceInfraredACRemoteLearning.this, ActivityDeviceInfraredReadyLearn.class);
            intent.putExtra("device", device);
            intent.putExtra("ir_type", 1);
            intent.putExtra("brand", brand);
            intent.putExtra("model", model);

            // Because this is startActivity and not startActivityForResult, this screen gets no
            // result back and refreshes only through onResume.
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_remote_learning, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.buttonLearn;
        MaterialButton buttonLearn = (MaterialButton) ViewFinder.findChildViewById(view, R.id.buttonLearn);
        if (buttonLearn != null) {
            id = R.id.linearChooseBrand;
            ConstraintLayout linearChooseBrand = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.linearChooseBrand);
            if (linearChooseBrand != null) {
                id = R.id.textBrand;
                TextView textBrand = (TextView) ViewFinder.findChildViewById(view, R.id.textBrand);
                if (textBrand != null) {
                    id = R.id.textLearning;
                    TextView textLearning = (TextView) ViewFinder.findChildViewById(view, R.id.textLearning);
                    if (textLearning != null) {
                        id = R.id.textManual;
                        MaterialButton textManual = (MaterialButton) ViewFinder.findChildViewById(view, R.id.textManual);
                        if (textManual != null) {
                            id = R.id.textModel;
                            TextView textModel = (TextView) ViewFinder.findChildViewById(view, R.id.textModel);
                            if (textModel != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root must be a LinearLayout, and all seven views go into
                                    // the SevenSlotBinding. binding.c and binding.g then get
                                    // RemoteLearningButtonListener codes 0 and 1.
                                    setContentView((binding = new SevenSlotBinding((LinearLayout) view,
                                            buttonLearn, linearChooseBrand, textBrand, textLearning, textManual, textModel,
                                            toolbar, 6)).getRoot());
                                    ((MaterialButton) binding.c).setOnClickListener(new RemoteLearningButtonListener(this, 0));
                                    ((MaterialButton) binding.g).setOnClickListener(new RemoteLearningButtonListener(this, 1));
                                    // The model extra is shown here exactly as received and is not
                                    // parsed.
                                    Intent intent = getIntent();
                                    String deviceBrand = intent.getStringExtra("brand");
                                    String model_str = intent.getStringExtra("model");
                                    // If either extra is null or empty, the labels prompt for a
                                    // model and learning mode is switched on straight away;
                                    // otherwise no request is sent from onCreate.
                                    if (TextUtils.isEmpty(deviceBrand) || TextUtils.isEmpty(model_str)) {
                                        ((TextView) binding.f).setText(R.string.text_device_not_set_model);
                                        ((TextView) binding.h).setText(R.string.text_please_chose_model);
                                        // 启动学习模式
                                        startStudy();
                                    } else {
                                        ((TextView) binding.f).setText(getString(R.string.text_islearning_mode));
                                        ((TextView) binding.h).setText(model_str);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fetches the device's state on every resume, including the first one after onCreate and each
     * return from another screen. Success goes to RemoteLearningResultHandler code 0 and errors to
     * code 1.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Single<JsonNode> obj = DeviceApi.getByService(device.deviceId);
        AutoDisposeConverter<JsonNode> binder = bindUntilDestroy();
        binder.apply(obj)
                .subscribe(new RemoteLearningResultHandler(this, 0), new RemoteLearningResultHandler(this, 1));
    }

    /**
     * updateStatus and handleLearningResult both pass the response unchanged to onLearningStatus,
     * so either name updates the labels the same way.
     */
    public final void updateStatus(JsonNode resp) {
        onLearningStatus(resp);
    }

    public final void handleLearningResult(JsonNode resp) {
        onLearningStatus(resp);
    }

    /**
     * Another name for startStudy; each call sends ir_study 1 again.
     */
    public final void startLearning() {
        startStudy();
    }
}
