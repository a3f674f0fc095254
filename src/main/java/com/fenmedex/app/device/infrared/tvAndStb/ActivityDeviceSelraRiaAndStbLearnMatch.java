/*
 * Shows one model at a time from a JSON list of infrared models for a brand, with buttons to
 * report whether the device responded. onCreate reads the brand, the JSON model list, the device
 * and the ir type from the intent. It shows the current model with its 1-based position and fills
 * the three test-key arrays. Taps on the code area and the two answer buttons go to
 * LearnMatchClickListener with tags 0, 1 and 2. requestMatch and requestStudy push a brand and
 * model to the device. waitForLearnResult keeps a non-cancellable progress dialog up while a
 * five-second timer runs. currentIndex, matchAttempt, modelJson and the key arrays are public
 * state that those listeners and callbacks can read.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import views.ViewFinder;
import app.binding.DeviceViewBindings;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.device.ui.CallbackDispatcher;
import app.device.ui.DeviceValueCallback;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import app.api.IrApi;
import com.fenmedex.app.component.BaseActivity;
import app.device.infrared.LearnMatchCallback;
import app.device.infrared.LearnMatchClickListener;
import app.ui.TaggedDispatcher;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;


import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public class ActivityDeviceSelraRiaAndStbLearnMatch extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Set from the intent in onCreate; requestMatch and requestStudy take their own brand
     * parameter instead of reading this field.
     */
    public String brand;
    public DeviceViewBindings binding;
    /**
     * Index into the model array in modelJson. It is shown 1-based in the page counter.
     */
    public int currentIndex = 0;

    /**
     * keyCodes, iconResIds and labels are parallel arrays read with the same index, so they must
     * keep the same length and order.
     */
    public int[] keyCodes;
    public int[] iconResIds;

    /**
     * Parsed from the model extra; when parsing fails it becomes an empty array, so the rest of
     * onCreate still runs, with zero models.
     */
    public JsonNode modelJson;
    public Device device;

    public int irType;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int matchAttempt = 0;

    public String[] labels;

    /**
     * Uses the same status bar setup as the custom button screen: transparent with dark icons from
     * API 23, and a half-translucent colour below that.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_learn_match, null, false);

        // Look up every required child view; the first missing one is reported
        DeviceViewBindings viewBinding = null;
        int missingId = R.id.button_match_success;
        // As in the lookup chain of the custom button screen, missingId always names the view
        // being looked for; e.g. if text_page is absent, the lookups stop there and the exception
        // names text_page.
        Button buttonMatchSuccess = (Button) ViewFinder.findChildViewById(view, R.id.button_match_success);
        if (buttonMatchSuccess != null) {
            missingId = R.id.button_no_response;
            Button buttonNoResponse = (Button) ViewFinder.findChildViewById(view, R.id.button_no_response);
            if (buttonNoResponse != null) {
                missingId = R.id.cardView;
                CardView cardView = (CardView) ViewFinder.findChildViewById(view, R.id.cardView);
                if (cardView != null) {
                    missingId = R.id.image_action;
                    ImageView imageAction = (ImageView) ViewFinder.findChildViewById(view, R.id.image_action);
                    if (imageAction != null) {
                        missingId = R.id.layout_code;
                        LinearLayout layoutCode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_code);
                        if (layoutCode != null) {
                            missingId = R.id.layout_response;
                            LinearLayout layoutResponse = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_response);
                            if (layoutResponse != null) {
                                missingId = R.id.text_action_name;
                                TextView textActionName = (TextView) ViewFinder.findChildViewById(view, R.id.text_action_name);
                                if (textActionName != null) {
                                    missingId = R.id.text_current_model;
                                    TextView textCurrentModel = (TextView) ViewFinder.findChildViewById(view, R.id.text_current_model);
                                    if (textCurrentModel != null) {
                                        missingId = R.id.text_page;
                                        TextView textPage = (TextView) ViewFinder.findChildViewById(view, R.id.text_page);
                                        if (textPage != null) {
                                            missingId = R.id.text_tips;
                                            TextView textTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_tips);
                                            if (textTips != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    // All eleven views have been found at this point,
                                                    // and the root is cast to LinearLayout, so the
                                                    // layout's root must be one.
                                                    viewBinding = new DeviceViewBindings((LinearLayout) view,
                                                            buttonMatchSuccess, buttonNoResponse, cardView,
                                                            imageAction, layoutCode, layoutResponse, textActionName,
                                                            textCurrentModel, textPage, textTips, toolbar, 1);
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
        if (viewBinding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(binding.asLinearLayout());

        ((LinearLayout) binding.layoutCode).setOnClickListener(new LearnMatchClickListener(this, 0));

        ((Button) binding.buttonMatchSuccess).setOnClickListener(new LearnMatchClickListener(this, 1));

        ((Button) binding.buttonNoResponse).setOnClickListener(new LearnMatchClickListener(this, 2));

        Intent intent = getIntent();
        brand = intent.getStringExtra("brand");
        String model = intent.getStringExtra("model");
        device = intent.getParcelableExtra("device");
        // Without an ir_type extra the value is -1.
        irType = intent.getIntExtra("ir_type", -1);
        // JsonUtil.parse throws JsonProcessingException for text that isn't valid JSON; the
        // fallback keeps modelJson non-null.
        try {
            modelJson = JsonUtil.parse(model);
        } catch (JsonProcessingException e) {
            modelJson = JsonUtil.newArrayNode();
            e.printStackTrace();
        }
        // path gives a missing node when the index is out of range, and asText("") turns that into
        // an empty string, so an empty list shows an empty title instead of failing. For example
        // "AB12345" displays "2345", while models of four characters or fewer show in full. The
        // counter reads "1/3" for the first of three models, and "1/0" for an empty list.
        String getModel = modelJson.path(currentIndex).asText("");
        // Show at most the last four characters of the model
        ((TextView) binding.titleView).setText(getModel.substring(Math.max(0, getModel.length() - 4)));
        ((TextView) binding.subtitleView).setText(String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, modelJson.size()));
        // Keys used to try a model: menu, volume +, volume -
        keyCodes = new int[]{0x1106, 0x2103, 0x2104};
        // iconResIds[i] and labels[i] describe keyCodes[i]; e.g. index 1 pairs 0x2103 with the add
        // icon and the volume-add label.
        iconResIds = new int[]{R.drawable.icon_menu_normal, R.drawable.icon_add_normal, R.drawable.icon_reduce_normal};
        labels = new String[]{getString(R.string.text_menu), getString(R.string.text_volume_add), getString(R.string.text_volume_reduce)};

    }

    /**
     * Parameters come as model then brand, the reverse of the order IrApi.setStbIrLib takes them
     * in, and the brand parameter shadows the field. LearnMatchCallback runs tag 8 on subscribe,
     * tag 3 when the request ends and tag 9 on error; success goes to DeviceValueCallback 23.
     */
    public final void requestMatch(String model, String brand) {

        final String sn = device.deviceId;

        Single apiCall = IrApi.setStbIrLib(sn, brand, model);
        Single withCallback = apiCall.doOnSubscribe(new LearnMatchCallback(this, 8));
        Single upstream = withCallback.doFinally(new LearnMatchCallback(this, 3));

        bindUntilDestroy().apply(upstream)
                .subscribe(new DeviceValueCallback(23),
                        new LearnMatchCallback(this, 9));
    }

    /**
     * Follows the same flow as requestMatch, but through IrApi.setTvIrLib. It uses
     * LearnMatchCallback tags 6, 2 and 7 and DeviceValueCallback 22, and it also takes model
     * before brand.
     */
    public final void requestStudy(String model, String brand) {

        final String sn = device.deviceId;

        Single apiCall = IrApi.setTvIrLib(sn, brand, model);
        Single withCallback = apiCall.doOnSubscribe(new LearnMatchCallback(this, 6));
        Single upstream = withCallback.doFinally(new LearnMatchCallback(this, 2));

        bindUntilDestroy().apply(upstream)
                .subscribe(new DeviceValueCallback(22),
                        new LearnMatchCallback(this, 7));

    }


    @SuppressLint("CheckResult")
    public final void waitForLearnResult() {
        // Neither back nor an outside tap can cancel the dialog, so it stays until code dismisses
        // it. It goes to CallbackDispatcher tag 15 on subscribe and to TaggedDispatcher tag 10
        // when the timer fires.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.text_remote_learn_wait_tips));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Wait five seconds, then pass the result on, both steps on the main thread
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // timer emits a single value after the delay and then completes, so the map step and the
        // success consumer each run exactly once per call.
        Observable timer = Observable.timer(Math.max(5L, 0L), unit, scheduler);
        Observable delayed = timer.doOnSubscribe(new CallbackDispatcher(progressDialog, 15)).observeOn(AndroidSchedulers.mainThread());
        Observable dispatched = delayed.map(new TaggedDispatcher(10, this, progressDialog)).observeOn(AndroidSchedulers.mainThread());
        // AutoDisposeLifecycle.scopeOnDestroy wraps the chain with this activity. What
        // TaggedDispatcher returns goes to DeviceValueCallback 24, and errors go to 25.
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(dispatched)
                .subscribe(new DeviceValueCallback(24),
                        new DeviceValueCallback(25));
    }
}
