/*
 * Shows a smart motor's live state and sends control commands. onStatusUpdated reads each JSON
 * status. It pushes work_percent into a BehaviorSubject, recolours the background from
 * work_percent_set unless the user is adjusting, and uses delay_shutdown and timer_next to choose
 * the "next time" line. onCreate finds every required view, failing with the first missing ID,
 * then wires six command buttons, a touch handler on the root and the percent stream. The options
 * menu opens a bottom sheet of five actions plus cancel. onActivityResult forwards JSON results
 * from request codes 161 and 162 to sendCommand.
 */
package com.fenmedex.app.device.smartMotor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ThermostatArgumentBinding;
import app.device.ui.CallbackDispatcher;
import app.listeners.BottomSheetClickListener;
import app.listeners.WorkCommandClickListener;
import app.scene.listener.TouchHandler;
import app.melnonor.handlers.DialogDismissListener;
import app.ui.CommonUtils;
import app.util.JsonUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;


import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.orhanobut.logger.Logger;


import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;

/**
 * 智能电机
 */
public class ActivityDeviceSmartMotorKP99C0200 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayTime;

    /** 电机百分比默认值 */
    public static final int DEFAULT_VALUE = 0;
    /**
     * REQUEST_CODE and DEFAULT_FLAG both equal DEFAULT_VALUE, which is 0.
     */
    public static final int REQUEST_CODE = DEFAULT_VALUE;
    public static final int DEFAULT_FLAG = DEFAULT_VALUE;
    /**
     * Latest work_percent reported by the device. Every status update pushes into it, including
     * repeats of the same value.
     */
    public final BehaviorSubject workPercent;
    public ThermostatArgumentBinding binding;

    public float touchStartY = 0f;
    // 为 true 时不随状态刷新背景颜色
    public boolean userAdjusting = false;

    public int dragPercent;

    public long timestamp;

    /**
     * Because the subject is created in the constructor, it already holds 0 when onCreate
     * subscribes. The first mapped value is therefore 0 until a status arrives.
     */
    public ActivityDeviceSmartMotorKP99C0200() {
        workPercent = BehaviorSubject.createDefault(DEFAULT_VALUE);
    }

    @Override
    public final void onToolbarReady() {
        // Both branches lay content out under the status bar. Only Android M and later can ask for
        // dark status-bar icons, so older versions use a half-translucent colour instead of a
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    /**
     * 状态数据更新
     *
     * @param rsp json数据
     */
    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        Logger.d("KP99C0200 rsp:" + rsp);

        // 工作百分比
        int tmpPercent = rsp.path("work_percent").asInt(DEFAULT_VALUE);
        // A missing or non-numeric work_percent becomes 0 through asInt(DEFAULT_VALUE).
        workPercent.onNext(tmpPercent);

        // 滑块选中状态，不更新背景灯
        if (!userAdjusting) {
            // 亮度 = 0.5 + 百分比 * 0.005
            float tmpBrightness = rsp.path("work_percent_set").asInt(DEFAULT_VALUE);
            // This maps work_percent_set from 0–100 onto an HSV value of 0.5–1.0. For example, 60
            // gives 60 × 0.005 + 0.5 = 0.8. Hue 200 and saturation 0.1 stay fixed, so only the
            // lightness changes.
            tmpBrightness = tmpBrightness * 0.5f * 0.01f + 0.5f;

            ((ConstraintLayout) binding.layoutRoot).setBackgroundColor(Color.HSVToColor(new float[]{200f, 0.1f, tmpBrightness}));
        }

        // 下一次定时
        int tmpTimerNext = rsp.path("timer_next").asInt(-1);
        // 延时关闭
        long tmpDelay = rsp.path("delay_shutdown").asLong(0);
        // nowTime is the local time of day of the delayed shutdown, in minutes since midnight, and
        // stays 0 when delay_shutdown is missing or 0. For example, a shutdown at 21:30 gives 21 ×
        // 60 + 30 = 1290. The date is dropped.
        int nowTime = 0;
        if (tmpDelay > 0) {
            Calendar calendar = Calendar.getInstance();
            // delay_shutdown is in seconds and Date takes milliseconds, hence the multiplication
            // by 1000.
            calendar.setTime(new Date(tmpDelay * 1000));
            nowTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        }

        // When a delay is set, the row is always shown. It shows whichever of the delay and the
        // next timer falls earlier in the day, and a tie goes to the timer.
        if (nowTime > 0) {
            binding.layoutNextTime.setVisibility(View.VISIBLE);

            if (tmpTimerNext != -1) {
                // 高 16 位为时间（分钟），低 16 位为开度百分比
                Pair<Integer, Integer> decodedPercent = Pair.create((tmpTimerNext >> 16) & 0xFFFF, tmpTimerNext & 0xFFFF);
                // Example: timer_next 31457330 is (480 << 16) | 50, which means 08:00 at 50%.
                // Against a delay at 1290 (21:30), the test 1290 < 480 fails, so the timer text is
                // shown.
                if (nowTime < decodedPercent.first) {
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%02d:%02d %s", nowTime / 60, nowTime % 60, getString(R.string.text_all_off)));
                } else {
                    // Percent wording: 100 gives text_full_open, 0 gives text_all_off, and any
                    // other value, such as 50, gives "50%" followed by text_open_percent.
                    String sequenceStatusValue = (decodedPercent.second == 100) ? getString(R.string.text_full_open) : ((decodedPercent.second == 0) ? getString(R.string.text_all_off) : String.format(Locale.getDefault(), "%d%% %s", decodedPercent.second, getString(R.string.text_open_percent)));
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%02d:%02d %s", CommonUtils.quotientOf(decodedPercent.first, 60), CommonUtils.remainderOf(decodedPercent.first, 60), sequenceStatusValue));
                }
            } else {
                // With no timer, the delayed shutdown is shown as HH:mm followed by text_all_off,
                // so 1290 gives "21:30".
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%02d:%02d %s", nowTime / 60, nowTime % 60, getString(R.string.text_all_off)));
            }
        } else {

            // Without a delay, the row appears only if timer_next is present. -1 is the default
            // for a missing field and means there is no timer.
            if (tmpTimerNext != -1) {
                binding.layoutNextTime.setVisibility(View.VISIBLE);

                // 高 16 位为时间（分钟），低 16 位为开度百分比
                Pair<Integer, Integer> decodedPercent = Pair.create((tmpTimerNext >> 16) & 0xFFFF, tmpTimerNext & 0xFFFF);

                String sequenceStatusValue = decodedPercent.second == 100 ? getString(R.string.text_full_open) :(decodedPercent.second == 0 ? getString(R.string.text_all_off) : String.format(Locale.getDefault(), "%d%% %s", decodedPercent.second, getString(R.string.text_open_percent)) );

                binding.textNextTime.setText(String.format(Locale.getDefault(), "%02d:%02d %s", CommonUtils.quotientOf(decodedPercent.first, 60),CommonUtils.remainderOf(decodedPercent.first, 60), sequenceStatusValue));

            } else {
                // With neither a delay nor a timer, the text is reset and the whole row is hidden.
                binding.textNextTime.setText("--");
                binding.layoutNextTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, sends nothing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        String strData;
        // Request codes 161 and 162 are handled the same way; other codes are ignored. The "data"
        // extra must be a non-empty JSON object string, since the parse result is cast to
        // ObjectNode. A parse error is only printed, and nothing is sent.
        if (requestCode == 161) {
            strData = data.getStringExtra("data");

            if (TextUtils.isEmpty(strData)){
                return;
            }
            try {
                // deepCopy gives sendCommand its own copy of the tree rather than the parsed
                // instance.
                ObjectNode objectNode = (ObjectNode) JsonUtil.parse(strData).deepCopy();
                sendCommand(objectNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 162) {
            strData = data.getStringExtra("data");

            if (TextUtils.isEmpty(strData)){
                return;
            }
            try {
                ObjectNode objectNode = (ObjectNode) JsonUtil.parse(strData).deepCopy();
                sendCommand(objectNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each lookup records its ID in missingId, either before the call or in the else branch
        // after a failure. Whichever view is first not found is the one named in the exception
        // below.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp99c0200, null, false);
        int missingId = R.id.button_bright;
        ImageButton buttonBright = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_bright);
        if (buttonBright != null) {
            missingId = R.id.button_close;
            ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
            if (buttonClose != null) {
                missingId = R.id.button_half_open;
                ImageButton buttonHalfOpen = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_half_open);
                if (buttonHalfOpen != null) {
                    missingId = R.id.button_open;
                    ImageButton buttonOpen = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_open);
                    if (buttonOpen != null) {
                        missingId = R.id.button_sleep;
                        ImageButton buttonSleep = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_sleep);
                        if (buttonSleep != null) {
                            missingId = R.id.button_stop;
                            ImageButton buttonStop = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_stop);
                            if (buttonStop != null) {
                                missingId = R.id.image;
                                ImageView image = (ImageView) ViewFinder.findChildViewById(view, R.id.image);
                                if (image != null) {
                                    // The inflated root is itself the ConstraintLayout. It is
                                    // passed twice to the binding and also set as the content
                                    // view.
                                    ConstraintLayout layout = (ConstraintLayout) view;
                                    CardView layoutControl = (CardView) ViewFinder.findChildViewById(view, R.id.layout_control);
                                    if (layoutControl != null) {
                                        LinearLayout layoutNextTime = (LinearLayout) ViewFinder.findChildViewById(view,
                                                R.id.layout_next_time);
                                        if (layoutNextTime != null) {
                                            LinearLayout layoutPercent = (LinearLayout) ViewFinder.findChildViewById(view,
                                                    R.id.layout_percent);
                                            if (layoutPercent != null) {
                                                ConstraintLayout layoutPrompt = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                                        R.id.layout_prompt);
                                                if (layoutPrompt != null) {
                                                    TextView textNextTime = (TextView) ViewFinder.findChildViewById(view,
                                                            R.id.text_next_time);
                                                    if (textNextTime != null) {
                                                        TextView textOpenPercent = (TextView) ViewFinder.findChildViewById(view,
                                                                R.id.text_open_percent);
                                                        if (textOpenPercent != null) {
                                                            TextView textPercentSet = (TextView) ViewFinder.findChildViewById(view,
                                                                    R.id.text_percent_set);
                                                            if (textPercentSet != null) {
                                                                // The toolbar must be present, but it is not passed
                                                                // to the binding.
                                                                if ((MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                        R.id.toolbar) != null) {
                                                                    binding = new ThermostatArgumentBinding(layout, buttonBright,
                                                                            buttonClose, buttonHalfOpen, buttonOpen, buttonSleep,
                                                                            buttonStop, image, layout, layoutControl,
                                                                            layoutNextTime, layoutPercent, layoutPrompt,
                                                                            textNextTime, textOpenPercent, textPercentSet, 0);
                                                                    setContentView(layout);

                                                                    // The mapped stream goes through bindUntilDestroy()
                                                                    // into a second CallbackDispatcher. Both dispatchers
                                                                    // are built with this activity and differ only in
                                                                    // their index.
                                                                    Observable percentText = workPercent.hide().map(new CallbackDispatcher(this, 20));
                                                                    bindUntilDestroy().apply(percentText)
                                                                            .subscribe(new CallbackDispatcher(this, 18));

                                                                    // 开关控制
                                                                    binding.buttonOpen
                                                                            .setOnClickListener(new WorkCommandClickListener(this, 0));
                                                                    binding.buttonStop
                                                                            .setOnClickListener(new WorkCommandClickListener(this, 1));
                                                                    binding.buttonClose
                                                                            .setOnClickListener(new WorkCommandClickListener(this, 2));
                                                                    binding.buttonHalfOpen
                                                                            .setOnClickListener(new WorkCommandClickListener(this, 3));
                                                                    binding.buttonBright
                                                                            .setOnClickListener(new WorkCommandClickListener(this, 4));
                                                                    binding.buttonSleep
                                                                            .setOnClickListener(new WorkCommandClickListener(this, 5));

                                                                    ((ConstraintLayout) binding.layoutRoot)
                                                                            .setOnTouchListener(new TouchHandler(this, 1));

                                                                    // The title is the name of the device field
                                                                    // inherited from DeviceBaseActivity.
                                                                    setTitle(device.name);
                                                                    return;
                                                                }
                                                                missingId = R.id.toolbar;
                                                            } else {
                                                                missingId = R.id.text_percent_set;
                                                            }
                                                        } else {
                                                            missingId = R.id.text_open_percent;
                                                        }
                                                    } else {
                                                        missingId = R.id.text_next_time;
                                                    }
                                                } else {
                                                    missingId = R.id.layout_prompt;
                                                }
                                            } else {
                                                missingId = R.id.layout_percent;
                                            }
                                        } else {
                                            missingId = R.id.layout_next_time;
                                        }
                                    } else {
                                        missingId = R.id.layout_control;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName gives the full name of the missing
        // ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu show. Its select_info_op item opens the action
        // sheet handled below.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op builds the sheet; any other item goes straight to super.
        if (item.getItemId() == R.id.select_info_op) {
            final View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_smart_motor_kp99c0200_menu, null, false);
            // Same fail-fast lookup as in onCreate, repeated on every selection. missingId tracks
            // the current lookup, and a missing button throws with its resource name.
            int missingId = R.id.text_cancel;
            MaterialButton dialog_cancel = (MaterialButton) ViewFinder.findChildViewById(view, R.id.text_cancel);
            if (dialog_cancel != null) {
                missingId = R.id.text_delay_shutdown;
                MaterialButton delay_shutdown = (MaterialButton) ViewFinder.findChildViewById(view, R.id.text_delay_shutdown);
                if (delay_shutdown != null) {
                    missingId = R.id.text_device_info;
                    MaterialButton device_info = (MaterialButton) ViewFinder.findChildViewById(view, R.id.text_device_info);
                    if (device_info != null) {
                        missingId = R.id.text_mode_config;
                        MaterialButton mode_config = (MaterialButton) ViewFinder.findChildViewById(view, R.id.text_mode_config);
                        if (mode_config != null) {
                            missingId = R.id.text_param_set;
                            MaterialButton param_set = (MaterialButton) ViewFinder.findChildViewById(view, R.id.text_param_set);
                            if (param_set != null) {
                                missingId = R.id.text_timer;
                                MaterialButton timers = (MaterialButton) ViewFinder.findChildViewById(view, R.id.text_timer);
                                if (timers != null) {
                                    LinearLayout layout = (LinearLayout) view;
                                    // The sheet is shown first and the listeners are attached
                                    // after. Each of the five action buttons gets a
                                    // BottomSheetClickListener holding the dialog and an index
                                    // from 0 to 4, and cancel uses DialogDismissListener.
                                    BottomSheetDialog dialog = new BottomSheetDialog(this);
                                    dialog.setContentView(layout);
                                    dialog.show();

                                    device_info.setOnClickListener(new BottomSheetClickListener(this, dialog, 0));
                                    timers.setOnClickListener(new BottomSheetClickListener(this, dialog, 1));
                                    mode_config.setOnClickListener(new BottomSheetClickListener(this, dialog, 2));
                                    param_set.setOnClickListener(new BottomSheetClickListener(this, dialog, 3));
                                    delay_shutdown.setOnClickListener(new BottomSheetClickListener(this, dialog, 4));

                                    dialog_cancel.setOnClickListener(new DialogDismissListener(dialog, 15));
                                    // After the sheet is shown, the item is still passed to super,
                                    // and super's result is returned.
                                    return super.onOptionsItemSelected(item);
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onOptionsItemSelected(item);
    }
}
