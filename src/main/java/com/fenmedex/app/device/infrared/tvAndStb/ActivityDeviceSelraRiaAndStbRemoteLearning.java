/*
 * Shows the TV/STB remote-learning screen for one device, telling whether a brand and model are
 * set and offering several buttons and texts. onCreate binds eight views, wires four clickable
 * ones to OpenBrandPickerClick by variant number, and fills the texts from the launching intent's
 * brand and model. Every onResume re-requests the device's TV/STB info. When a result with request
 * code 209 returns a non-empty, non-empty-sized model, onActivityResult forwards brand, model,
 * device and IR type to ActivityDeviceInfraredReadyLearn.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import app.binding.DialogLayoutBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.IrApi;

import app.device.ui.CallbackDispatcher;


import app.dialog.ToastHelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.neutral.R;

import app.device.infrared.LearningResultCallback;
import app.device.infrared.OpenBrandPickerClick;



import app.util.JsonUtil;
import app.util.AutoDisposeLifecycle;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceSelraRiaAndStbRemoteLearning extends AbstractDeviceActivity {
    public static final int DEFAULT_FLAG = 0;

    public static final int ZERO;
    public DialogLayoutBinding binding;
    public Device device;
    public int irType;

    static {
        ZERO = 0;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 the status bar is made transparent with the light-status-bar flag; earlier
        // versions, which lack that flag, get a colour resource instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the system-window insets so its content sits below the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK, carry no data or use a code other than 209 are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 209) {
                String brand = data.getStringExtra("brand");
                String model = data.getStringExtra("model");
                // A null or empty model stops here with a toast, and nothing is launched.
                if (TextUtils.isEmpty(model)) {
                    ToastHelper.show(ActivityDeviceSelraRiaAndStbRemoteLearning.this, getString(R.string.text_no_model_of_current_brand));
                    return;
                }
                try {
                    // A parsed model whose size is below 1 gets the same toast and also launches
                    // nothing.
                    if (JsonUtil.parse(model).size() < 1) {
                        ToastHelper.show(ActivityDeviceSelraRiaAndStbRemoteLearning.this, getString(R.string.text_no_model_of_current_brand));
                        return;
                    }
                } catch (JsonProcessingException e) {
                    // A parse failure is only printed; execution continues and the next screen is
                    // still started with the raw model string.
                    e.printStackTrace();
                }

                // brand may still be null here, since only model is checked.
                Intent intent = new Intent();
                intent.setClass(this, ActivityDeviceInfraredReadyLearn.class);
                intent.putExtra("brand", brand);
                intent.putExtra("model", model);
                intent.putExtra("device", device);
                // irType goes out under the "ir_type" key, while this screen reads its own value
                // under "irType".
                intent.putExtra("ir_type", irType);
                startActivity(intent);

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_remote_learning, null, false);
        // missingId follows each lookup in turn, so the exception below names the first of the
        // eight views that was not found.
        int missingId = R.id.buttonChoseBrand;
        MaterialButton chooseBrandButton = (MaterialButton) ViewFinder.findChildViewById(root, R.id.buttonChoseBrand);
        if (chooseBrandButton != null) {
            missingId = R.id.button_clear_code;
            MaterialButton clearCodeButton = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_clear_code);
            if (clearCodeButton != null) {
                missingId = R.id.button_my_code;
                MaterialButton myCodeButton = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_my_code);
                if (myCodeButton != null) {
                    missingId = R.id.textBrand;
                    TextView brandText = (TextView) ViewFinder.findChildViewById(root, R.id.textBrand);
                    if (brandText != null) {
                        missingId = R.id.textLearning;
                        TextView learningText = (TextView) ViewFinder.findChildViewById(root, R.id.textLearning);
                        if (learningText != null) {
                            missingId = R.id.textManual;
                            TextView manualText = (TextView) ViewFinder.findChildViewById(root, R.id.textManual);
                            if (manualText != null) {
                                missingId = R.id.textModel;
                                TextView modelText = (TextView) ViewFinder.findChildViewById(root, R.id.textModel);
                                if (modelText != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                                    if (toolbar != null) {
                                        // Root must be a LinearLayout; binding is assigned inside
                                        // this call so the lines after it can use it, and the four
                                        // click listeners that follow share OpenBrandPickerClick,
                                        // differing only in variant 0 to 3.
                                        setContentView((binding = new DialogLayoutBinding((LinearLayout) root, chooseBrandButton,
                                                clearCodeButton, myCodeButton, brandText, learningText, manualText, modelText,
                                                toolbar)).getRoot());

                                        ((MaterialButton) binding.firstView).setOnClickListener(new OpenBrandPickerClick(this,0));

                                        ((MaterialButton) binding.secondButton).setOnClickListener(new OpenBrandPickerClick(this,1));

                                        ((MaterialButton) binding.firstButton).setOnClickListener(new OpenBrandPickerClick(this,2));

                                        ((TextView) binding.fourthView).setOnClickListener(new OpenBrandPickerClick(this,3));

                                        final Intent intent = getIntent();
                                        // device has to be present because onResume reads its
                                        // deviceId on every resume.
                                        device = intent.getParcelableExtra("device");
                                        final String brand = intent.getStringExtra("brand");
                                        final String model = intent.getStringExtra("model");
                                        // A missing extra leaves irType at -1.
                                        irType = intent.getIntExtra("irType", -1);
                                        // Either value being null or empty shows the not-set
                                        // state, with prompt texts, an empty model text and one
                                        // button hidden; otherwise both values are shown and that
                                        // button is made visible.
                                        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
                                            ((TextView) binding.secondView).setText(R.string.text_device_not_set_brand);
                                            ((TextView) binding.thirdView).setText(R.string.text_please_chose_brand);
                                            ((TextView) binding.fifthView).setText("");
                                            ((MaterialButton) binding.firstView).setText(R.string.text_chose_brand);
                                            ((MaterialButton) binding.firstButton).setVisibility(View.GONE);
                                        } else {
                                            ((TextView) binding.thirdView).setText(brand);
                                            ((TextView) binding.fifthView).setText(model);

                                            ((TextView) binding.secondView).setText(R.string.text_islearning_mode);
                                            ((MaterialButton) binding.firstView).setText(R.string.text_reselect_brand);
                                            ((MaterialButton) binding.firstButton).setVisibility(View.VISIBLE);
                                        }
                                        // Returning skips the missing-view exception at the end.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id into its full resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onResume() {
        // Runs after onCreate and again each time the screen comes back to the front, so the info
        // is fetched anew, for example after returning from the learning screen.
        super.onResume();
        Single call = IrApi.getTvStbInfo(device.deviceId);
        // The subscribe hook and both consumers are LearningResultCallback variants 0 to 2, while
        // the finally hook is CallbackDispatcher variant 12.
        LearningResultCallback onSubscribe = new LearningResultCallback(this, 0);
        Single withSubscribe = call.doOnSubscribe(onSubscribe);
        CallbackDispatcher onFinally = new CallbackDispatcher(this, 12);
        Single request = withSubscribe.doFinally(onFinally);
        // The request is wrapped by scopeOnDestroy for this activity before subscribing, and each
        // resume starts a separate subscription under that scope.
        AutoDisposeLifecycle.scopeOnDestroy(ActivityDeviceSelraRiaAndStbRemoteLearning.this).apply(request)
                .subscribe(new LearningResultCallback(this, 1), new LearningResultCallback(this, 2));
    }

}
