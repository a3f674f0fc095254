/*
 * Drives the control screen for one device. It builds the view binding by hand, wires five buttons
 * to a shared listener class, and turns each status JSON into button states, readings and labels.
 * onCreate must run first, because onStatusUpdated and onDestroy use the binding, animator and
 * listener it creates. Status updates start the ring rotation and flip the animator listener's
 * flags, and onDestroy cancels the animator. Results from child screens come back through
 * onActivityResult, which packs fan or timer choices into JSON commands and sends them; the
 * options menu opens a bottom sheet with delay, timer and cancel actions.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c2;

import app.binding.ActivityWindowCurtainBinding;
import app.binding.DeviceMenuBinding;
import app.boiler.linkage.DismissDialogListener;
import app.device.TimeSchedule;
import app.dialog.PlayTimeAnimatorListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listener.ButtonClickListener;
import app.listener.InfoDialogClickListener;
import app.util.JsonUtil;
import views.ViewFinder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

public class ActivityDeviceMelnoNorSystemK9C2 extends DeviceBaseActivity {

    /**
     * Set once in onCreate; every other method reaches its views through it, so none of them may
     * run before onCreate has finished.
     */
    public ActivityWindowCurtainBinding binding;
    /**
     * Shared by onCreate, which attaches it to the animator as the update listener, and
     * onStatusUpdated, which sets its enabled and initialized flags from the power state.
     */
    public PlayTimeAnimatorListener animatorListener;
    /**
     * Turns the ring image one full turn every 12 seconds and repeats without end; it is created
     * in onCreate, started in onStatusUpdated and cancelled in onDestroy.
     */
    public ObjectAnimator rotationAnimator;

    @Override
    public final void onToolbarReady() {
        /* 状态栏颜色 */
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The device reports k_close, so power is its negation: k_close true means off.
        boolean power = !DeviceUtils.getLoggedBoolean("k9c2 rsp:", status, "k_close", true);
        ((ImageButton) binding.buttonPower).setEnabled(true);
        ((ImageButton) binding.buttonPower).setSelected(power);
        // For add and reduce these enable states are only provisional, because the var_set block
        // further down sets both again.
        binding.buttonReduce.setEnabled(power);
        binding.buttonAdd.setEnabled(power);
        binding.buttonFan.setEnabled(power);
        // The ring animator is only ever started here and is stopped only on destroy. Switching off only
        // sets the listener's enabled flag, and switching back on clears it once the listener has
        // marked itself initialized.
        if (power) {
            // The check starts the rotation once, however many on-status updates arrive
            // afterwards.
            if (!rotationAnimator.isStarted()) {
                rotationAnimator.start();
            }
            if (animatorListener.initialized) {
                animatorListener.enabled = false;
                animatorListener.initialized = false;
            }
        } else {
            animatorListener.enabled = true;
        }
        // var_cur is the current reading. A missing field reads as 0, which further down also
        // disables both target buttons.
        int data = status.path("var_cur").asInt(0);
        // Only the low 16 bits are shown, while the air-quality bands below use the full value.
        binding.textPm25.setText(String.format(Locale.getDefault(), "%d", 0XFFFF & data));
        // textPlaceZero holds leading zeros so the reading looks three digits wide: 7 gets "00"
        // and 42 gets "0". A reading of three or more digits leaves the earlier padding text
        // unchanged.
        if (binding.textPm25.length() == 1) {
            binding.textPlaceZero.setText(String.format(Locale.getDefault(), "%02d", 0));
        } else if (binding.textPm25.length() == 2) {
            binding.textPlaceZero.setText(String.format(Locale.getDefault(), "%d", 0));
        }
        // fan_cur packs two fan levels, supply in the low byte and exhaust in the next byte. For
        // 0x0281, supply is 0x81 (low) and exhaust is 0x02 (middle).
        int fanCur = status.path("fan_cur").asInt(0);
        binding.textAirSupply.setText(getString(R.string.text_air_supply_status, fanText(fanCur & 0XFF)));
        binding.textExhaustAir.setText(getString(R.string.text_exhaust_air_status, fanText((fanCur >> 8) & 0XFF)));

        String airQuality;
        // Bands in whole units are 0–34 good, 35–74 normal, 75–114 light, 115–149 moderate,
        // 150–249 high and 250 and up serious. Only a negative reading falls through to "--"; a
        // reading of 120, for example, takes the fourth branch.
        if (data >= 0 && data < 35) {
            airQuality = getString(R.string.label_status_air_quality_good);
        } else if (data > 34 && data < 75) {
            airQuality = getString(R.string.label_status_air_quality_normal);
        } else if (data > 74 && data < 115) {
            airQuality = getString(R.string.light_pollution);
        } else if (data > 114 && data < 150) {
            airQuality = getString(R.string.moderate_pollution);
        } else if (data > 149 && data < 250) {
            airQuality = getString(R.string.high_levels_of_pollution);
        } else if (data > 249) {
            airQuality = getString(R.string.serious_pollution);
        } else {
            airQuality = "--";
        }
        binding.textAirQuality.setText(airQuality);

        boolean isKeyLock = status.path("is_key_lock").asBoolean(false);
        binding.buttonLock.setSelected(isKeyLock);

        // Only the low byte of var_set is used, so it lies in 0..255 and the <= 0 branch matches
        // just 0.
        int varSet = status.path("var_set").asInt(0) & 0XFF;
        // This block runs after the power-based enabling above and decides both buttons. Power off
        // or a reading of 0 disables both; otherwise the target limits decide.
        if (!power || data == 0) {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        } else if (varSet >= 60) {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(true);
        } else if (varSet <= 0) {
            binding.buttonReduce.setEnabled(false);
            binding.buttonAdd.setEnabled(true);
        } else {
            binding.buttonReduce.setEnabled(true);
            binding.buttonAdd.setEnabled(true);
        }
        binding.textTargetPm25.setText(String.valueOf(varSet));

    }

    /**
     * Maps a one-byte fan level to its label. Codes 0x80–0x83 share the labels of 0–3, 4 means
     * automatic with no 0x84 counterpart, and any other byte, such as 0x84 or 5, shows as unknown.
     */
    public final String fanText(int getDataCmd) {
        String fanSet;
        switch (getDataCmd) {
            case 0x0:
            case 0X80:
                fanSet = getString(R.string.text_no_fan);
                break;
            case 0x1:
            case 0X81:
                fanSet = getString(R.string.text_low_fan);
                break;
            case 0x2:
            case 0X82:
                fanSet = getString(R.string.text_middle_fan);
                break;
            case 0x3:
            case 0X83:
                fanSet = getString(R.string.text_high_fan);
                break;
            case 0x4:
                fanSet = getString(R.string.text_power_level_automatic);
                break;
            default:
                fanSet = getString(R.string.common_unknown);
                break;
        }
        return fanSet;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        //风速
        if (requestCode == 0XA1) {
            // 0xA1 results carry a fan_set level. -1 marks a missing extra, so only a delivered
            // value is sent.
            int value = data.getIntExtra("fan_set", -1);
            if (value == -1) {
                return;
            }
            ObjectNode req = JsonUtil.newObjectNode().put("fan_set", value);
            sendCommand(req);
        }
        //定时
        if (requestCode == 0XA2) {
            //开机定时时间
            int powerOnHour = data.getIntExtra("power_on_hour", 0);
            int powerOnMinute = data.getIntExtra("power_on_minute", 0);
            boolean[] powerOnDay = data.getBooleanArrayExtra("power_on_day");
            boolean powerOnEnable = data.getBooleanExtra("power_on_enabled", false);

            //时间转换
            TimeSchedule powerOnSchedule = new TimeSchedule(powerOnHour, powerOnMinute, 0);
            // TimeSchedule turns the chosen hour and minute into a time value and the day flags
            // into a week mask; the off schedule below is converted the same way.
            int powerOnTime = powerOnSchedule.toTimeValue();
            int powerOnWeek = powerOnSchedule.toWeekMask(powerOnDay);

            //关机定时时间
            int powerOffHour = data.getIntExtra("power_off_hour", 0);
            int powerOffMinute = data.getIntExtra("power_off_minute", 0);
            boolean[] powerOffDay = data.getBooleanArrayExtra("power_off_day");
            boolean powerOffEnable = data.getBooleanExtra("power_off_enabled", false);
            //time
            TimeSchedule powerOffSchedule = new TimeSchedule(powerOffHour, powerOffMinute, 0);
            int powerOffTime = powerOffSchedule.toTimeValue();
            int powerOffWeek = powerOffSchedule.toWeekMask(powerOffDay);
            // time_open
            int timerOpenHigherBit = 0 & ~(0X00FF);
            timerOpenHigherBit = timerOpenHigherBit | (powerOnWeek << 8);
            int timerOpenLowerBit = timerOpenHigherBit & 0XFFFF;
            int timerOpen = timerOpenLowerBit | (powerOnTime << 16);
            // Bit 0 is cleared and then set only when the schedule is enabled, so a disabled timer
            // keeps its time and days with bit 0 at 0.
            int powerOnEnabledBit = timerOpen & ~(0X01);
            if (powerOnEnable) {
                powerOnEnabledBit |= 0X01;
            }
            // time_close
            int timerCloseHigherBit = 0 & ~(0X00FF);
            // The off timer uses the same layout as the on timer.
            timerCloseHigherBit = timerCloseHigherBit | (powerOffWeek << 8);
            int timerCloseLowerBit = timerCloseHigherBit & 0XFFFF;
            int timerClose = (powerOffTime << 16) |timerCloseLowerBit;
            int powerOffEnabledBit = timerClose & ~(0X01);
            if (powerOffEnable) {
                powerOffEnabledBit |= 0X01;
            }
            ObjectNode req  = JsonUtil.newObjectNode();
            // Each word is sent only if it differs from the matching value in the current status,
            // where a missing value reads as 0. No command goes out when neither word changed.
            if (status.path("timer_open").asInt( 0) != powerOnEnabledBit) {
                req.put("timer_open", powerOnEnabledBit);
            }
            if (status.path("timer_close").asInt( 0) != powerOffEnabledBit) {
                req.put("timer_close", powerOffEnabledBit);
            }
            if (req.size() > 0) {
                sendCommand(req);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each required view is looked up in turn, with missingId set to its ID first. If a view
        // is absent, control falls out of the nested checks and the exception names the first
        // missing view. The root is cast to LinearLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c2, null, false);
        int missingId = R.id.buttonAdd;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonAdd);
        if (buttonAdd != null) {
            missingId = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonFan);
            if (buttonFan != null) {
                missingId = R.id.buttonLock;
                ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonLock);
                if (buttonLock != null) {
                    missingId = R.id.buttonPower;
                    ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonPower);
                    if (buttonPower != null) {
                        missingId = R.id.buttonReduce;
                        ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonReduce);
                        if (buttonReduce != null) {
                            missingId = R.id.imageRing;
                            ImageView imageRing = (ImageView) ViewFinder.findChildViewById(view, R.id.imageRing);
                            if (imageRing != null) {
                                missingId = R.id.numberLinearLayout;
                                RelativeLayout numberLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.numberLinearLayout);
                                if (numberLayout != null) {
                                    missingId = R.id.textAirQuality;
                                    TextView textAirQuality = (TextView) ViewFinder.findChildViewById(view, R.id.textAirQuality);
                                    if (textAirQuality != null) {
                                        missingId = R.id.textAirSupply;
                                        TextView textAirSupply = (TextView) ViewFinder.findChildViewById(view, R.id.textAirSupply);
                                        if (textAirSupply != null) {
                                            missingId = R.id.textExhaustAir;
                                            TextView textExhaustAir = (TextView) ViewFinder.findChildViewById(view, R.id.textExhaustAir);
                                            if (textExhaustAir != null) {
                                                missingId = R.id.textPlaceZero;
                                                TextView textPlaceZero = (TextView) ViewFinder.findChildViewById(view, R.id.textPlaceZero);
                                                if (textPlaceZero != null) {
                                                    missingId = R.id.textPm25;
                                                    TextView textPm25 = (TextView) ViewFinder.findChildViewById(view, R.id.textPm25);
                                                    if (textPm25 != null) {
                                                        missingId = R.id.textTargetPm25;
                                                        TextView textTargetPm25 = (TextView) ViewFinder.findChildViewById(view, R.id.textTargetPm25);
                                                        if (textTargetPm25 != null) {
                                                            missingId = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                binding = new ActivityWindowCurtainBinding((LinearLayout) view, buttonAdd,
                                                                        buttonFan, buttonLock, buttonPower, buttonReduce, imageRing,
                                                                        numberLayout, textAirQuality, textAirSupply, textExhaustAir,
                                                                        textPlaceZero, textPm25, textTargetPm25, toolbar, 3);
                                                                setContentView(binding.getRoot());

                                                                // The index passed to each listener is the only
                                                                // thing that tells the five buttons apart: 0 reduce,
                                                                // 1 power, 2 add, 3 lock, 4 fan.
                                                                binding.buttonReduce.setOnClickListener(new ButtonClickListener(this,0));
                                                                ((ImageButton) binding.buttonPower).setOnClickListener(new ButtonClickListener(this,1));
                                                                binding.buttonAdd.setOnClickListener(new ButtonClickListener(this,2));
                                                                binding.buttonLock.setOnClickListener(new ButtonClickListener(this,3));
                                                                binding.buttonFan.setOnClickListener(new ButtonClickListener(this,4));

                                                                animatorListener = new PlayTimeAnimatorListener();

                                                                //实现图片的旋转属性动画
                                                                rotationAnimator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", 0F, 360F);
                                                                // The animator is set up here but not started;
                                                                // onStatusUpdated starts it the first time power is
                                                                // on.
                                                                rotationAnimator.setDuration(12000);
                                                                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                                                rotationAnimator.addUpdateListener(animatorListener);
                                                                // device comes from the base activity, and its name
                                                                // becomes the toolbar title.
                                                                getToolbar().setTitle(device.name);
                                                                return;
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
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that threw before the animator was created. Cancelling
        // stops the endless rotation before the activity goes away.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the bottom sheet, and every item, this one included, is still
        // passed on to super.
        if (item.getItemId() == R.id.select_info_op) {
            DeviceMenuBinding deviceMenuBinding = DeviceMenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(deviceMenuBinding.getRootLayout());
            bottomSheetDialog.show();
            // Listener index 0 goes to the delay button and index 1 to the timer button; cancel
            // gets a DismissDialogListener bound to the same sheet.
            InfoDialogClickListener delayListener = new InfoDialogClickListener(this,bottomSheetDialog,0);
            deviceMenuBinding.delayButton.setOnClickListener(delayListener);
            InfoDialogClickListener statisticsListener = new InfoDialogClickListener(this,bottomSheetDialog,1);
            deviceMenuBinding.timerButton.setOnClickListener(statisticsListener);
            DismissDialogListener cancelListener = new DismissDialogListener(bottomSheetDialog, 13);
            deviceMenuBinding.cancelButton.setOnClickListener(cancelListener);

        }
        return super.onOptionsItemSelected(item);
    }
}
