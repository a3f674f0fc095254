/*
 * Shows and controls one fresh-air unit. onCreate builds the screen and a grid of sensor rows.
 * onStatusUpdated turns each device status JSON into the ring reading, button states, timer lines
 * and grid values. Status fields carry power, auto mode, fan level, indoor and outdoor readings
 * and two packed timer words; the timers are unpacked into public fields and packed back in
 * onActivityResult when the schedule screen returns. The device type (0, 1 or 2) decides which
 * grid rows exist at creation and which index each reading goes to on update, so both places must
 * stay in step. onCreate must run before any status update, since updates write into binding and
 * infoItems.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c3;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.neutral.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.callback.ItemClickHandler;
import app.clicklistener.MelnoNorClickListener;
import app.clicklistener.MelnoNorDialogClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import app.boiler.linkage.DismissDialogListener;
import com.orhanobut.logger.Logger;
import app.device.TimeSchedule;
import views.ViewFinder;

public class ActivityDeviceMelnoNorSystemK9C3 extends DeviceBaseActivity implements MyScrollView.ScrollEdgeListener {

    /**
     * Fallback for every missing numeric field in the status JSON and every missing int extra in
     * the schedule result, so an absent reading shows as 0 instead of failing.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Rows of the grid, built once in onCreate; their order fixes the indexes that onStatusUpdated
     * writes to, so adding or moving a row means changing both methods.
     */
    public ArrayList<InfoItem> infoItems;
    public InfoAdapter infoAdapter;
    /**
     * Decoded from timer_open and timer_close on each status update; these public fields hold the
     * last schedule read from the device.
     */
    public boolean[] powerOnDays;
    public boolean powerOffEnabled;
    public int powerOnHour;
    public int powerOnMinute;
    public int powerOffHour;
    public int powerOffMinute;
    public boolean[] powerOffDays;
    public boolean powerOnEnabled;
    /**
     * Two fixed decimals with the default locale's separator, so 0.06 may come out as "0.06" or
     * "0,06"; getCh2oLevel has to parse either form back.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    public ActivityDeviceWaterHeaterK4C2Binding binding;
    /**
     * Raw fan level from the last status, matched against WindSpeed.value when the unit is in
     * manual mode.
     */
    public int level;
    /**
     * Listener for the animated ring image, code 0; the four buttons below the ring get codes 1 to
     * 4 in onCreate.
     */
    public final MelnoNorClickListener ringClickListener = new MelnoNorClickListener(this, 0);

    @Override
    public final void onToolbarReady() {
        // The window must draw its own system bar background and drop the translucent status flag,
        // otherwise setStatusBarColor has no visible effect.
        int statusBarColor =Color.parseColor("#38b9d9");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(statusBarColor);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        Log.i("statusrefreshStatus", " status=" + status.toString());
        // k_close defaults to true when missing, so kcClose (true while the unit runs) comes out
        // false and the screen shows the unit as off.
        boolean kcClose = !status.path("k_close").asBoolean(true);
        boolean kAuto = status.path("k_auto").asBoolean(false);
        int pmTwoPoint5 = status.path("pm25").asInt(INITIAL_VALUE);
        int outCo2 = status.path("co2").asInt(INITIAL_VALUE);
        // ch2o arrives as a whole number in thousandths, e.g. 60 becomes 0.06 before formatting.
        double indoorCh2o = status.path("ch2o").asInt(INITIAL_VALUE) * 1.0f / 1000;
        int indoorTemp = status.path("temp").asInt(INITIAL_VALUE);
        int indoorHumi = status.path("humi").asInt(INITIAL_VALUE);
        int tvoc = status.path("tvoc").asInt(INITIAL_VALUE);
        int outHumi = status.path("hum_o").asInt(INITIAL_VALUE);
        int outTemp = status.path("temp_o").asInt(INITIAL_VALUE);
        int outPm025 = status.path("pm25_o").asInt(INITIAL_VALUE);
        // A missing city gives an empty cell rather than "--".
        String city = status.path("city").asText("");
        int weatherCode = status.path("weather_code").asInt(INITIAL_VALUE);
        String formatIndoorCh2o = decimalFormat.format(indoorCh2o);
        level = status.path("level").asInt(INITIAL_VALUE);
        // Only type 1 adjusts the reading shown on the ring; other types show pm25 exactly as
        // received.
        int output = pmTwoPoint5;
        // Each band adds a fixed offset plus a share of the reading, truncated to int: 3 gives 3 +
        // 0.3 = 3, 7 gives 15 + 7 + 2.1 = 24, 20 gives 30 + 20 + 2 = 52, and 900 gives 100 + 900 +
        // 180 = 1180, which the cap below cuts to 1000.
        if (device.type == 1) {
            if (pmTwoPoint5 < 5) {
                output = (int) (pmTwoPoint5 + pmTwoPoint5 * 0.1);
            } else if (pmTwoPoint5 >= 5 && pmTwoPoint5 < 10) {
                output = (int) (15 + pmTwoPoint5 + pmTwoPoint5 * 0.3);
            } else if (pmTwoPoint5 >= 10 && pmTwoPoint5 < 15) {
                output = (int) (20 + pmTwoPoint5 + pmTwoPoint5 * 0.1);
            } else if (pmTwoPoint5 >= 15 && pmTwoPoint5 < 35) {
                output = (int) (30 + pmTwoPoint5 + pmTwoPoint5 * 0.1);
            } else if (pmTwoPoint5 >= 35 && pmTwoPoint5 < 75) {
                output = (int) (50 + pmTwoPoint5 + pmTwoPoint5 * 0.1);
            } else if (pmTwoPoint5 >= 75 && pmTwoPoint5 < 115) {
                output = (int) (60 + pmTwoPoint5 + pmTwoPoint5 * 0.15);
            } else if (pmTwoPoint5 >= 115) {
                output = (int) (100 + pmTwoPoint5 + pmTwoPoint5 * 0.2);
            }
            if (output > 1000) {
                output = 1000;
            }
        }
        binding.pm25Textview.setText(String.valueOf(output));
        // Power is on exactly when kcClose is true; this sets power, mode and timer buttons from
        // that one flag.
        updateButtonStates(kcClose);
        // The fan button ends up enabled only while the unit is on and in manual mode; the three
        // checks cover on-auto, on-manual and off.
        if (kcClose && kAuto) {
            binding.buttonWind.setEnabled(false);
        }
        if (kcClose && !kAuto) {
            binding.buttonWind.setEnabled(true);
        }
        if (!kcClose) {
            binding.buttonWind.setEnabled(false);
        }
        if (!kAuto) {
            ((Button) binding.buttonMode).setSelected(false);
            // In manual mode the mode button is deselected, the mode line says manual and the fan
            // line is shown with the label whose value equals level.
            binding.modeTextView.setText(String.format("%s:%s", getString(R.string.button_mode), getString(R.string.mode_sport_manual)));
            binding.windTextView.setVisibility(View.VISIBLE);
            WindSpeed selectedSpeed = null;
            // Linear search over the enum; a level with no match, such as 0 or 7, logs an error
            // and shows the UNKNOWN label.
            for (WindSpeed windSpeed : WindSpeed.values()) {
                if (windSpeed.value == level) {
                    selectedSpeed = windSpeed;
                    break;
                }
            }
            if (selectedSpeed == null) {
                Logger.e("风速状态错误");
                selectedSpeed = WindSpeed.UNKNOWN;
            }
            binding.windTextView.setText(String.format("%s:%s", getString(R.string.text_wind_speed), selectedSpeed.label));
        } else {
            // In auto mode the fan line is hidden and the mode button is selected, so no fan level
            // is shown.
            binding.modeTextView.setText(String.format("%s:%s", getString(R.string.button_mode), getString(R.string.mode_sport_auto)));
            binding.windTextView.setVisibility(View.GONE);
            ((Button) binding.buttonMode).setSelected(true);
        }
        // The leading digits pad the reading to three places: 5 shows "00" before it, 42 shows
        // "0", and 100 or more hides the pad.
        if (output >= 100) {
            binding.pm25TextviewLeftNumber.setVisibility(View.GONE);
        } else if (output < 10) {
            String pm25Text = String.format("%s", 0 + "" + 0);
            binding.pm25TextviewLeftNumber.setText(pm25Text);
            binding.pm25TextviewLeftNumber.setVisibility(View.VISIBLE);
        } else {
            String pm25Text = String.format("%s", 0 + "");
            binding.pm25TextviewLeftNumber.setText(pm25Text);
            binding.pm25TextviewLeftNumber.setVisibility(View.VISIBLE);
        }

        // The air quality text follows the adjusted ring value, not the raw pm25.
        binding.airQualityTextView.setText(getPm25Level(output));

        // 开机、关机
        int timerOpen = status.path("timer_open").asInt(INITIAL_VALUE);
        // timer_open packs the minute of day in bits 16 to 31, the day mask in bits 8 to 15 and
        // the enabled flag in bits 0 to 7. A minute value of 510 gives 510 / 60 % 24 = 8 and 510 %
        // 60 = 30, i.e. 8:30.
        int powerOnTime = ((timerOpen & 0xffff0000) >> 16) / 60 % 24;
        int powerOnTime1 = ((timerOpen & 0xffff0000) >> 16) % 60;
        int powerOnDayBinaryUTC = (timerOpen & 0xff00) >> 8;
        // Any nonzero low byte counts as enabled, not only 1.
        powerOnEnabled = (timerOpen & 0xff) != 0;
        // Built with third argument 1 here, while onActivityResult builds its TimeSchedule with 0
        // before encoding; the hour, minute and days read back from it are what the screen shows
        // and keeps in the fields.
        TimeSchedule timeScheduleOnUTC = new TimeSchedule(powerOnTime, powerOnTime1, 1);
        powerOnHour = timeScheduleOnUTC.getHour();
        powerOnMinute = timeScheduleOnUTC.getMinute();
        powerOnDays = timeScheduleOnUTC.maskToDays(powerOnDayBinaryUTC);

        // Same layout as timer_open, decoded into the power-off fields.
        int timerClose = status.path("timer_close").asInt(INITIAL_VALUE);
        int powerOffTime = ((timerClose & 0xffff0000) >> 16) / 60 % 24;
        int powerOffTime1 = ((timerClose & 0xffff0000) >> 16) % 60;
        int powerOffDayBinaryUTC = (timerClose & 0xff00) >> 8;
        powerOffEnabled = (timerClose & 0xff) != 0;
        TimeSchedule timeScheduleOffUTC = new TimeSchedule(powerOffTime, powerOffTime1, 1);
        powerOffHour = timeScheduleOffUTC.getHour();
        powerOffMinute = timeScheduleOffUTC.getMinute();
        powerOffDays = timeScheduleOffUTC.maskToDays(powerOffDayBinaryUTC);

        if (powerOnEnabled) {
            String disPowerOnTime;
            // Minutes below 10 get a leading zero, so 8 and 5 read "8:05"; the hour is never
            // padded.
            if (powerOnMinute < 10) {
                disPowerOnTime = powerOnHour + ":" + "0" + powerOnMinute;
            } else {
                disPowerOnTime = powerOnHour + ":" + powerOnMinute;
            }
            binding.powerOnTextView.setVisibility(View.VISIBLE);
            binding.powerOnTextView.setText(getString(R.string.text_device_will_power_on, disPowerOnTime));
        } else {
            binding.powerOnTextView.setVisibility(View.GONE);
        }

        if (powerOffEnabled) {
            // Same formatting as the power-on line, applied to the power-off time.
            String disPowerOnTime;
            if (powerOffMinute < 10) {
                disPowerOnTime = powerOffHour + ":" + "0" + powerOffMinute;
            } else {
                disPowerOnTime = powerOffHour + ":" + powerOffMinute;
            }
            binding.powerOffTextView.setVisibility(View.VISIBLE);
            binding.powerOffTextView.setText(getString(R.string.text_device_power_off, disPowerOnTime));
        } else {
            binding.powerOffTextView.setVisibility(View.GONE);
        }

        // 开机和关机定时都启用时，按当前时间隐藏其中一行
        if (powerOnEnabled && powerOffEnabled) {
            // Hours are compared first. With both timers later today, the later hour stays and off
            // wins a tie: on 14, off 12, now 10 hides the off line. With both earlier, the earlier
            // hour stays and off wins a tie. With on earlier and off later, the on line is hidden.
            // If on is later and off earlier, or either hour equals the current hour, this step
            // hides nothing.
            Calendar instance = Calendar.getInstance();
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            // 第一种情况：开机和关机在今天执行，都没过去
            // 第二种情况：开机和关机在明天执行
            // 当前时间是第二天的开关机时间，开关机只显示一个
            if (powerOnHour > hour && powerOffHour > hour) {
                if (powerOnHour > powerOffHour) {
                    binding.powerOffTextView.setVisibility(View.GONE);
                } else {
                    binding.powerOnTextView.setVisibility(View.GONE);
                }
            } else if (powerOnHour < hour && powerOffHour < hour) {
                if (powerOnHour < powerOffHour) {
                    binding.powerOffTextView.setVisibility(View.GONE);
                } else {
                    binding.powerOnTextView.setVisibility(View.GONE);
                }
            } else if (powerOnHour < hour && powerOffHour > hour) {
                binding.powerOnTextView.setVisibility(View.GONE);
            }

            // Minutes are only compared when both timers fall in the current hour, which the hour
            // step above skips. At 10:20 with on 10:30 and off 10:40, the on line is hidden and
            // off stays; the rules mirror the hour step.
            if (powerOnHour == powerOffHour && powerOnHour == hour) {
                if (powerOnMinute > minute && powerOffMinute > minute) {
                    if (powerOnMinute > powerOffMinute) {
                        binding.powerOffTextView.setVisibility(View.GONE);
                    } else {
                        binding.powerOnTextView.setVisibility(View.GONE);
                    }
                } else if (powerOnMinute < minute && powerOffMinute < minute) {
                    if (powerOnMinute < powerOffMinute) {
                        binding.powerOffTextView.setVisibility(View.GONE);
                    } else {
                        binding.powerOnTextView.setVisibility(View.GONE);
                    }
                } else if (powerOnMinute < minute && powerOffMinute > minute) {
                    binding.powerOnTextView.setVisibility(View.GONE);
                }
            }
        }
        // Same mapping as in onCreate; any other device.type leaves -1, and then only the first
        // four rows are filled.
        int type = -1;
        if (device.type == 0) {
            type = 0;
        } else if (device.type == 1) {
            type = 1;
        } else if (device.type == 2) {
            type = 2;
        }
        // Rows 0 to 3 are the same for every type: indoor and outdoor temperature, then indoor and
        // outdoor humidity.
        infoItems.get(0).value = indoorTemp + "";
        infoItems.get(0).level = getTemperatureLevel(indoorTemp);
        infoItems.get(1).value = outTemp + "";
        infoItems.get(1).level = getTemperatureLevel(outTemp);
        infoItems.get(2).value = indoorHumi + "";
        infoItems.get(2).level = getHumidityLevel(indoorHumi);
        infoItems.get(3).value = outHumi + "";
        infoItems.get(3).level = getHumidityLevel(outHumi);

        // Indexes follow the rows kept in onCreate. Type 0 has all ten rows. Type 1 lacks TVOC, so
        // city and weather move to 7 and 8. Type 2 lacks CH2O, so outdoor PM2.5, CO2 and TVOC
        // shift to 4 to 6.
        switch (type) {
            case 0:
                infoItems.get(4).value = formatIndoorCh2o + "";
                infoItems.get(4).level = getCh2oLevel(formatIndoorCh2o);
                infoItems.get(5).value = outPm025 + "";
                infoItems.get(5).level = getPm25Level(outPm025);
                infoItems.get(6).value = outCo2 + "";
                infoItems.get(6).level = getCo2Level(outCo2);
                infoItems.get(7).value = tvoc + "";
                infoItems.get(7).level = getTvocLevel(tvoc);
                infoItems.get(8).value = city;
                infoItems.get(9).value = getWeatherText(weatherCode);
                break;
            case 1:
                infoItems.get(4).value = formatIndoorCh2o + "";
                infoItems.get(4).level = getCh2oLevel(formatIndoorCh2o);
                infoItems.get(5).value = outPm025 + "";
                infoItems.get(5).level = getPm25Level(outPm025);
                infoItems.get(6).value = outCo2 + "";
                infoItems.get(6).level = getCo2Level(outCo2);
                infoItems.get(7).value = city;
                infoItems.get(8).value = getWeatherText(weatherCode);
                break;
            case 2:
                infoItems.get(4).value = outPm025 + "";
                infoItems.get(4).level = getPm25Level(outPm025);
                infoItems.get(5).value = outCo2 + "";
                infoItems.get(5).level = getCo2Level(outCo2);
                infoItems.get(6).value = tvoc + "";
                infoItems.get(6).level = getTvocLevel(tvoc);
                infoItems.get(7).value = city;
                infoItems.get(8).value = getWeatherText(weatherCode);
                break;
        }

        // Makes the grid redraw from the rows just written in place.
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Bands: above 0.08 is serious, below 0.05 ideal, 0.05 to 0.08 good; a raw 60, formatted as
     * 0.06, reads good. The comparison uses the already rounded two-decimal string, not the raw
     * value.
     */
    public final String getCh2oLevel(String formatIndoorCh2o) {
        // 部分语言环境下小数点为逗号
        double getCh2oD = Double.parseDouble(formatIndoorCh2o.replace(',', '.'));
        if (getCh2oD > 0.08) {
            return getString(R.string.label_status_air_quality_serious);
        } else if (getCh2oD < 0.05) {
            return getString(R.string.text_ideal);
        } else {
            return getString(R.string.label_status_air_quality_good);
        }
    }

    /**
     * Above 2500 is serious, 1201 to 2500 normal, and anything at 1200 or below reads good,
     * including values under 400.
     */
    public final String getCo2Level(int ro) {
        if (ro > 2500) {
            return getString(R.string.label_status_air_quality_serious);
        } else if (ro > 1200) {
            return getString(R.string.label_status_air_quality_normal);
        } else if (ro >= 400) {
            return getString(R.string.label_status_air_quality_good);
        } else {
            return getString(R.string.label_status_air_quality_good);
        }
    }

    /**
     * Above 70 is damp, below 40 dry, and 40 to 70 inclusive comfortable; used for indoor and
     * outdoor humidity alike.
     */
    public final String getHumidityLevel(int humidityValue) {
        if (humidityValue > 70) {
            return getString(R.string.text_damp);
        } else if (humidityValue < 40) {
            return getString(R.string.text_dry_2);
        } else {
            return getString(R.string.text_comfortable);
        }
    }

    /**
     * Bands on whole numbers: 0–34 good, 35–74 normal, 75–114 light, 115–149 moderate, 150–249
     * high, 250 and up serious; a negative value falls through to "--". Used for the adjusted ring
     * value and the raw outdoor PM2.5.
     */
    public final String getPm25Level(int value) {
        if (value >= 0 && value < 35) {
            return getString(R.string.label_status_air_quality_good);
        } else if (value > 34 && value < 75) {
            return getString(R.string.label_status_air_quality_normal);
        } else if (value > 74 && value < 115) {
            return getString(R.string.light_pollution);
        } else if (value > 114 && value < 150) {
            return getString(R.string.moderate_pollution);
        } else if (value > 149 && value < 250) {
            return getString(R.string.high_levels_of_pollution);
        } else if (value > 249) {
            return getString(R.string.serious_pollution);
        }
        return "--";
    }

    /**
     * Called on every status update with the running state. Power stays enabled and is selected
     * while running. Mode is enabled only while running. The timer button is always enabled and
     * selected.
     */
    public final void updateButtonStates(boolean isEnabled) {
        ((Button) binding.buttonPower).setEnabled(true);
        ((Button) binding.buttonPower).setSelected(isEnabled);

        ((Button) binding.buttonMode).setEnabled(isEnabled);
        binding.buttonTime.setEnabled(true);
        binding.buttonTime.setSelected(true);
    }

    /**
     * Above 28 is hot, below 16 cold, 16 to 28 inclusive comfortable; used for both indoor and
     * outdoor temperature.
     */
    public final String getTemperatureLevel(int temp) {
        if (temp > 28) {
            return getString(R.string.text_heat);
        } else if (temp < 16) {
            return getString(R.string.text_cold);
        } else {
            return getString(R.string.text_comfortable);
        }
    }

    /**
     * Above 400 is serious, below 250 good, 250 to 400 inclusive normal.
     */
    public final String getTvocLevel(int tvoc) {
        if (tvoc > 400) {
            return getString(R.string.label_status_air_quality_serious);
        } else if (tvoc < 250) {
            return getString(R.string.label_status_air_quality_good);
        } else {
            return getString(R.string.label_status_air_quality_normal);
        }
    }

    /**
     * Codes 0 to 3 map to sunny, cloudy, rain and haze; any other code gives an empty string, so
     * the weather cell is blank.
     */
    public final String getWeatherText(int weatherCode) {
        switch (weatherCode) {
            case 0:
                return getString(R.string.sunny);
            case 1:
                return getString(R.string.cloudy);
            case 2:
                return getString(R.string.rain);
            case 3:
                return getString(R.string.haze);
            default:
                return "";
        }
    }

    @Override
    public final void onScrollTop() {
        // The arrow image points down at the top edge of the scroll view and up at the bottom
        // edge, set by the two MyScrollView edge callbacks.
        binding.turnwhere.setImageResource(R.drawable.turn_down);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled schedule screen, or one with no result intent, leaves both timers as they
        // are.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only request code 1, the schedule screen, is handled; other request codes do nothing.
        switch (requestCode) {
            case 1:
                // Missing extras fall back to 0:00 and disabled.
                int newPowerOnHour = data.getIntExtra("power_on_hour", INITIAL_VALUE);
                int newPowerOnMinute = data.getIntExtra("power_on_minute", INITIAL_VALUE);
                boolean[] powerOnDay = data.getBooleanArrayExtra("power_on_day");
                boolean isPowerOnEnable = data.getBooleanExtra("power_on_enabled", false);
                TimeSchedule timeScheduleOn = new TimeSchedule(newPowerOnHour, newPowerOnMinute, 0);
                // The TimeSchedule built with 0 gives the minute of day and day mask that go into
                // the packed words below.
                int timeSchedulePowerOn = timeScheduleOn.getMinuteOfDay();
                int timeSchedulePowerOnDay = timeScheduleOn.daysToMask(powerOnDay);
                int newPowerOffHour = data.getIntExtra("power_off_hour", INITIAL_VALUE);
                int newPowerOffMinute = data.getIntExtra("power_off_minute", INITIAL_VALUE);
                boolean[] powerOffDay = data.getBooleanArrayExtra("power_off_day");
                boolean isPowerOffEnable = data.getBooleanExtra("power_off_enabled", false);
                TimeSchedule timeScheduleOff = new TimeSchedule(newPowerOffHour, newPowerOffMinute, 0);
                int timeSchedulePowerOff = timeScheduleOff.getMinuteOfDay();
                int powerOffDayBinaryUTC = timeScheduleOff.daysToMask(powerOffDay);
                int powerOnDayBinaryUTC = timeSchedulePowerOnDay;
                int powerOnMinuteBinaryUTC = timeSchedulePowerOn;
                int powerOffMinuteBinaryUTC = timeSchedulePowerOff;
                Logger.d("powerOffDayBinaryUTC = " + powerOffDayBinaryUTC);
                // Packs in the reverse of the decoding in onStatusUpdated: day mask in bits 8 to
                // 15, minute of day from bit 16, enabled flag in bit 0. For 8:30 (minute 510),
                // mask 3 and enabled, this gives 0x1FE0000 | 0x300 | 1 = 0x1FE0301.
                int openBinary = 0;
                openBinary |= (powerOnDayBinaryUTC << 8) & 0xffff;
                openBinary |= powerOnMinuteBinaryUTC << 16;
                // -2 has every bit set but bit 0, so this clears the flag bit before it is set
                // from the enabled extra alone.
                openBinary = openBinary & (-2);
                if (isPowerOnEnable) {
                    openBinary = openBinary | 0x01;
                }
                // timer_close
                int closeBinary = 0;
                // Same packing for timer_close; the 0xffff mask keeps the shifted day mask within
                // bits 8 to 15 for masks up to 0xFF.
                closeBinary |= (powerOffDayBinaryUTC << 8) & 0xffff;
                closeBinary |= powerOffMinuteBinaryUTC << 16;
                closeBinary = closeBinary & (-2);
                if (isPowerOffEnable) {
                    closeBinary = closeBinary | 0x01;
                }
                // Only words that differ from the current status go into the node. An unchanged
                // schedule leaves pendingNode as it was.
                ObjectNode result = JsonUtil.newObjectNode();
                if (status.path("timer_open").asInt(INITIAL_VALUE) != openBinary) {
                    result.put("timer_open", openBinary);
                }
                if (status.path("timer_close").asInt(INITIAL_VALUE) != closeBinary) {
                    result.put("timer_close", closeBinary);
                }
                if (result.size() > 0) {
                    pendingNode = result;
                }
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c3, null, false);
        // 逐个查找布局中的控件，缺少任何一个都会抛出异常
        int id = R.id.AirQualityTextView;
        TextView airQualityTextView = (TextView) ViewFinder.findChildViewById(view, R.id.AirQualityTextView);
        if (airQualityTextView != null) {
            id = R.id.ModeTextView;
            TextView modeTextView = (TextView) ViewFinder.findChildViewById(view, R.id.ModeTextView);
            if (modeTextView != null) {
                id = R.id.MyGridView;
                MyGridView myGridView = (MyGridView) ViewFinder.findChildViewById(view, R.id.MyGridView);
                if (myGridView != null) {
                    id = R.id.PowerOffTextView;
                    TextView powerOffTextView = (TextView) ViewFinder.findChildViewById(view, R.id.PowerOffTextView);
                    if (powerOffTextView != null) {
                        id = R.id.PowerOnTextView;
                        TextView powerOnTextView = (TextView) ViewFinder.findChildViewById(view, R.id.PowerOnTextView);
                        if (powerOnTextView != null) {
                            id = R.id.WindTextView;
                            TextView windTextView = (TextView) ViewFinder.findChildViewById(view, R.id.WindTextView);
                            if (windTextView != null) {
                                id = R.id.button_linearlyout;
                                LinearLayout buttonLinearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.button_linearlyout);
                                if (buttonLinearLayout != null) {
                                    id = R.id.buttonMode;
                                    Button buttonMode = (Button) ViewFinder.findChildViewById(view, R.id.buttonMode);
                                    if (buttonMode != null) {
                                        id = R.id.buttonPower;
                                        Button buttonPower = (Button) ViewFinder.findChildViewById(view, R.id.buttonPower);
                                        if (buttonPower != null) {
                                            id = R.id.buttonTime;
                                            Button buttonTime = (Button) ViewFinder.findChildViewById(view, R.id.buttonTime);
                                            if (buttonTime != null) {
                                                id = R.id.buttonWind;
                                                Button buttonWind = (Button) ViewFinder.findChildViewById(view, R.id.buttonWind);
                                                if (buttonWind != null) {
                                                    id = R.id.imageRing;
                                                    ImageView imageRing = (ImageView) ViewFinder.findChildViewById(view, R.id.imageRing);
                                                    if (imageRing != null) {
                                                        id = R.id.numberLinearLayout;
                                                        RelativeLayout numberLinearLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.numberLinearLayout);
                                                        if (numberLinearLayout != null) {
                                                            id = R.id.pm25Textview;
                                                            TextView pm25Textview = (TextView) ViewFinder.findChildViewById(view, R.id.pm25Textview);
                                                            if (pm25Textview != null) {
                                                                id = R.id.pm25TextviewLeftNumber;
                                                                TextView pm25TextviewLeftNumber = (TextView) ViewFinder.findChildViewById(view, R.id.pm25TextviewLeftNumber);
                                                                if (pm25TextviewLeftNumber != null) {
                                                                    id = R.id.scrollview;
                                                                    MyScrollView scrollview = (MyScrollView) ViewFinder.findChildViewById(view, R.id.scrollview);
                                                                    if (scrollview != null) {
                                                                        id = R.id.toolbar;
                                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                                        if (toolbar != null) {
                                                                            id = R.id.turnwhere;
                                                                            ImageView turnwhere = (ImageView) ViewFinder.findChildViewById(view, R.id.turnwhere);
                                                                            if (turnwhere != null) {
                                                                                // Reached only when every lookup above returned a
                                                                                // view; the inflated root is cast to LinearLayout
                                                                                // for the binding.
                                                                                binding = new ActivityDeviceWaterHeaterK4C2Binding((LinearLayout) view,
                                                                                        airQualityTextView, modeTextView, myGridView, powerOffTextView, powerOnTextView,
                                                                                        windTextView, buttonLinearLayout, buttonMode, buttonPower, buttonTime,
                                                                                        buttonWind, imageRing, numberLinearLayout, pm25Textview, pm25TextviewLeftNumber,
                                                                                        scrollview, toolbar, turnwhere, 3);
                                                                                // Each button gets its own listener code: 1 power, 2
                                                                                // mode, 3 timer, 4 fan.
                                                                                setContentView(binding.getRoot());
                                                                                ((Button) binding.buttonPower).setOnClickListener(new MelnoNorClickListener(this, 1));
                                                                                ((Button) binding.buttonMode).setOnClickListener(new MelnoNorClickListener(this, 2));
                                                                                binding.buttonTime.setOnClickListener(new MelnoNorClickListener(this, 3));
                                                                                binding.buttonWind.setOnClickListener(new MelnoNorClickListener(this, 4));
                                                                                // device must already be set when this runs, since
                                                                                // its name and type are read here.
                                                                                setTitle(device.name);
                                                                                // The ring animation is attached to the image and
                                                                                // runs from the loaded resource; taps on the ring go
                                                                                // to ringClickListener.
                                                                                Animation animation = AnimationUtils.loadAnimation(this, R.anim.air_cleaner_k9c3_image_ring_anim);
                                                                                binding.imageRing.setAnimation(animation);
                                                                                binding.imageRing.setOnClickListener(ringClickListener);
                                                                                int type = -1;
                                                                                if (device.type == 0) {
                                                                                    type = 0;
                                                                                } else if (device.type == 1) {
                                                                                    type = 1;
                                                                                } else if (device.type == 2) {
                                                                                    type = 2;
                                                                                }
                                                                                // Ten rows in a fixed order: indoor temp, outdoor
                                                                                // temp, indoor humidity, outdoor humidity, CH2O,
                                                                                // outdoor PM2.5, CO2, TVOC, city, weather. Every row
                                                                                // starts with "--" until the first status update.
                                                                                infoItems = new ArrayList<>();
                                                                                infoItems.add(new InfoItem(getString(R.string.text_indoor_temp_unit), "T"));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_temp_o), ""));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_humidity), "H"));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_humidity_o), ""));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_ch2o), "CH2O"));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_pm), ""));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_co2), "ECO2"));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_TVOC), "TVOC"));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_city), ""));
                                                                                infoItems.add(new InfoItem(getString(R.string.text_intelligenceAir_weather), ""));
                                                                                // Type 1 drops TVOC at index 7 and type 2 drops CH2O
                                                                                // at index 4, leaving nine rows. Type 0 and any
                                                                                // other type keep all ten, matching the indexes used
                                                                                // in onStatusUpdated.
                                                                                switch (type) {
                                                                                    case 1:
                                                                                        infoItems.remove(7);
                                                                                        break;
                                                                                    case 2:
                                                                                        infoItems.remove(4);
                                                                                        break;
                                                                                }
                                                                                infoAdapter = new InfoAdapter(this, infoItems);
                                                                                binding.myGridView.setFocusable(false);
                                                                                binding.myGridView.setAdapter(infoAdapter);
                                                                                // Registers this activity for the top and bottom
                                                                                // edge callbacks that flip the arrow image.
                                                                                binding.scrollview.setChangedListener(this);
                                                                                // Row taps go to ItemClickHandler with code 2.
                                                                                binding.myGridView.setOnItemClickListener(new ItemClickHandler(ActivityDeviceMelnoNorSystemK9C3.this, 2));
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of id, the missing view,
        // goes into the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the bottom sheet; every other item goes straight to the base
        // handling.
        int itemId = item.getItemId();
        if (itemId == R.id.select_info_op) {
            // Same lookup pattern as onCreate: each sheet button must exist, or a
            // NullPointerException names the first missing one.
            View view = LayoutInflater.from(this).inflate(R.layout.view_pop_menu_device_air_cleaner_k9c3, null, false);
            int id = R.id.textCancel;
            MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.textCancel);
            if (cancelButton != null) {
                id = R.id.textDeviceInfo;
                MaterialButton deviceInfoButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.textDeviceInfo);
                if (deviceInfoButton != null) {
                    id = R.id.textLeaning;
                    MaterialButton leaningButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.textLeaning);
                    if (leaningButton != null) {
                        id = R.id.textShareDevice;
                        if ((MaterialButton) ViewFinder.findChildViewById(view, R.id.textShareDevice) != null) {
                            // The sheet is shown before its listeners are attached. The
                            // device-info and the other button get dialog codes 0 and 1 and are
                            // handed the dialog. Cancel uses DismissDialogListener with code 14.
                            TransparentBottomSheetDialog alertDialog = new TransparentBottomSheetDialog(this);
                            alertDialog.setContentView((LinearLayout) view);
                            alertDialog.show();
                            deviceInfoButton.setOnClickListener(new MelnoNorDialogClickListener(ActivityDeviceMelnoNorSystemK9C3.this, alertDialog, 0));
                            leaningButton.setOnClickListener(new MelnoNorDialogClickListener(ActivityDeviceMelnoNorSystemK9C3.this, alertDialog, 1));
                            cancelButton.setOnClickListener(new DismissDialogListener(alertDialog, 14));
                            return super.onOptionsItemSelected(item);
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onScrollBottom() {
        binding.turnwhere.setImageResource(R.drawable.turn_up);
    }

    /**
     * Feeds the grid from the same infoItems list object, so onStatusUpdated can change rows in
     * place and then only call notifyDataSetChanged.
     */
    public final class InfoAdapter extends BaseAdapter {

        public final ArrayList<InfoItem> items;
        public final Context context;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the InfoItem at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public InfoAdapter(Context context, ArrayList<InfoItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a cell once and caches its three text views in a ViewHolder set as the tag;
            // recycled cells reuse the cached views.
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.intellgence_air_cleaner_itemlayout_k9c3, viewGroup, false);
                viewHolder.nameView = view.findViewById(R.id.itemName);
                viewHolder.valueView = view.findViewById(R.id.itemValue);
                viewHolder.levelView = view.findViewById(R.id.textLevel);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            InfoItem infoItem = items.get(i);
            // City and weather rows have no level, so their level view is hidden; the rows are
            // recognised by comparing the title string.
            if (items.get(i).title.equals(getString(R.string.text_intelligenceAir_city))
                    || items.get(i).title.equals(getString(R.string.text_intelligenceAir_weather))) {
                viewHolder.levelView.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(infoItem.title);
            viewHolder.valueView.setText(infoItem.value);
            viewHolder.levelView.setText(infoItem.level);
            return view;
        }
    }

    /**
     * Holds the three text views of one grid cell, stored as that cell's view tag.
     */
    public final class ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView levelView;
    }

    /**
     * One grid cell: title and unit are fixed at creation, while value and level are rewritten on
     * each status update.
     */
    public final class InfoItem {
        public final String title;
        public String value;
        public final String unit;
        public String level;
        // The statistics key the item opens (ItemClickHandler 2): the second argument ("T", "H", "CH2O"...; "" = none).
        public final String dataKey;

        /**
         * The second argument is stored both as unit and as dataKey.
         */
        public InfoItem(String title, String unit) {
            this.title = title;
            this.value = "--";
            this.level = "--";
            this.unit = unit;
            this.dataKey = unit;
        }
    }

    /**
     * Fan speeds 1 to 6 with their labels, and UNKNOWN as -1. Labels are read from App.instance
     * when the enum class first loads, so App.instance must be set by then. The labels then keep
     * the language in force at that moment.
     */
    public enum WindSpeed {
        FanSpeed0(1, App.instance.getString(R.string.text_one_gears)),
        FanSpeed1(2, App.instance.getString(R.string.text_two_gears)),
        FanSpeed2(3, App.instance.getString(R.string.text_three_gears)),
        FanSpeed3(4, App.instance.getString(R.string.text_four_gears)),
        FanSpeed4(5, App.instance.getString(R.string.text_five_gears)),
        FanSpeed5(6, App.instance.getString(R.string.text_six_gears)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int value;
        public final String label;

        WindSpeed(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }
}
