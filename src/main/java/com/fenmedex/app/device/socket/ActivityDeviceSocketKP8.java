/*
 * Drives the control screen of a socket that reports its state as JSON. onStatusUpdated reads the
 * power flag and two packed timer integers, stores the decoded on and off schedules in fields, and
 * shows a message for whichever scheduled switch comes next later today. onActivityResult works
 * the other way for schedules returned by a launched screen: it packs them into the same integer
 * layout and queues in pendingNode only the keys that differ from the current status. onCreate
 * checks the layout and wires the power button, the options menu opens a bottom sheet of device
 * actions, and onResume shows the reported signal strength when the status has one.
 */
package com.fenmedex.app.device.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.clicklistener.ClickDispatcher;
import app.device.SignalStrengthUi;
import app.device.TimeSchedule;
import app.device.mapping.Kp8MenuClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import app.util.JsonUtil;

import com.jaeger.library.StatusBarUtil;

import layouts.ActivityDeviceSensorKP7C3Binding;

import com.orhanobut.logger.Logger;

import databinding.ActivityTimeListBinding;

import views.ViewFinder;

import java.util.Calendar;

public class ActivityDeviceSocketKP8 extends DeviceBaseActivity {

    public static final int DEFAULT_UNSET = 0;

    public SignalStrengthUi signalHelper;

    public ActivityTimeListBinding binding;
    /**
     * Decoded from timer_open by onStatusUpdated; the days array is indexed by
     * Calendar.DAY_OF_WEEK minus one, so it needs at least seven entries, index 0 being Sunday.
     */
    public boolean powerOnEnabled;
    public int powerOnHour;
    public int powerOnMinute;
    public boolean[] powerOnDays;
    public int powerOnDayMask;

    /**
     * Decoded from timer_close, with the same layout and day indexing as the power-on fields.
     */
    public boolean powerOffEnabled;
    public int powerOffHour;
    public int powerOffMinute;
    public boolean[] powerOffDays;
    public int powerOffDayMask;

    public int soundId3;

    @Override
    public final void onToolbarReady() {
        // Alpha 0 leaves the status bar fully transparent.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode statusNode) {
        // A missing k_close defaults to true, so the negation gives false; k_close false marks
        // both power views selected.
        final boolean k_close = !statusNode.path("k_close").asBoolean(true);

        binding.imageViewPower.setSelected(k_close);
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(k_close);

        // timer_open packs three fields: bits 16 to 31 hold minutes after midnight, bits 8 to 15
        // the day mask and bits 0 to 7 the enabled flag. For 0x01C27F01 the top half is 0x01C2,
        // which is 450 minutes or 7:30, the mask is 0x7F and the low byte 1 means enabled; a
        // missing key gives 0, which is disabled.
        final int timer_open = statusNode.path("timer_open").asInt(DEFAULT_UNSET);
        final int openTime = (timer_open & (0xffff << 16)) >> 16;
        // The modulo folds an oversized minute count back into one day: 1500 minutes gives hour
        // 25, which becomes 1.
        final int openHour = (openTime / 60) % 24;
        final int openMinute = openTime % 60;
        powerOnDayMask = (timer_open & (0xff << 8)) >> 8;
        powerOnEnabled = (timer_open & 0xff) != 0;

        final TimeSchedule powerOn = new TimeSchedule(openHour, openMinute, 1);
        powerOnHour = powerOn.getHour();
        powerOnMinute = powerOn.getMinute();
        powerOnDays = powerOn.maskToDays(powerOnDayMask);

        final int timer_close = statusNode.path("timer_close").asInt(DEFAULT_UNSET);
        final int closeTime = (timer_close & (0xffff << 16)) >> 16;
        final int closeHour = (closeTime / 60) % 24;
        final int closeMinute = closeTime % 60;
        powerOffDayMask = (timer_close & (0xff << 8)) >> 8;
        powerOffEnabled = (timer_close & 0xff) != 0;

        final TimeSchedule powerOff = new TimeSchedule(closeHour, closeMinute, 1);
        powerOffHour = powerOff.getHour();
        powerOffMinute = powerOff.getMinute();
        powerOffDays = powerOff.maskToDays(powerOffDayMask);

        if (statusNode.has("rssi")) {
            Logger.d("onStart " + statusNode.path("rssi").asInt(0));
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one when indexing the
        // day arrays.
        final int nowDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // A schedule counts as pending in one of two ways: its time is later than now and today's
        // day bit is set, or its day mask is 0 and its time is later than now. Neither way looks
        // past today.
        if (powerOnEnabled && powerOffEnabled) {

            final int minutesBetweenPowerOnAndNow = minutesUntil(powerOnHour, powerOnMinute);
            boolean isTodayPowerOn = powerOnDays[nowDayOfWeek - 1];
            final boolean isOnSchedulePowerOnModeEnabled = ((powerOnDayMask == 0) && (minutesBetweenPowerOnAndNow > 0));
            final boolean isTodayPowerOnPending = isTodayPowerOn && (minutesBetweenPowerOnAndNow > 0);

            final int minutesBetweenPowerOffAndNow = minutesUntil(powerOffHour, powerOffMinute);
            boolean isTodayPowerOff = powerOffDays[nowDayOfWeek - 1];
            final boolean isOffSchedulePowerOnModeEnabled = ((powerOffDayMask == 0) && (minutesBetweenPowerOffAndNow > 0));
            final boolean isTodayPowerOffPending = isTodayPowerOff && (minutesBetweenPowerOffAndNow > 0);

            if ((isTodayPowerOnPending && isTodayPowerOffPending) ||
                    (isOnSchedulePowerOnModeEnabled && isOffSchedulePowerOnModeEnabled)) {

                // When both sides are pending, the sooner one wins and ties go to power on: on in
                // 90 minutes and off in 120 gives -30, so the power-on text shows.
                if (minutesBetweenPowerOnAndNow - minutesBetweenPowerOffAndNow <= 0) {
                    ActivityDeviceSocketKP8.this.showPowerOnTime();
                } else {
                    ActivityDeviceSocketKP8.this.showPowerOffTime();
                }
            } else {

                // Mixed pairs, one pending by day bit and the other by an empty mask, are compared
                // the same way.
                if ((isTodayPowerOnPending && isOffSchedulePowerOnModeEnabled) ||
                        (isTodayPowerOffPending && isOnSchedulePowerOnModeEnabled)) {

                    if (minutesBetweenPowerOnAndNow - minutesBetweenPowerOffAndNow <= 0) {
                        ActivityDeviceSocketKP8.this.showPowerOnTime();
                    } else {
                        ActivityDeviceSocketKP8.this.showPowerOffTime();
                    }
                } else {

                    // Every pair with both sides pending was handled above, so here at most one
                    // side is pending and its message shows; with neither, the text is hidden but
                    // keeps its space.
                    if (!isTodayPowerOnPending && (isTodayPowerOffPending || isOffSchedulePowerOnModeEnabled)) {
                        ActivityDeviceSocketKP8.this.showPowerOffTime();
                    } else if (!isTodayPowerOffPending && (isTodayPowerOnPending || isOnSchedulePowerOnModeEnabled)) {
                        ActivityDeviceSocketKP8.this.showPowerOnTime();
                    } else {
                        binding.textViewMsg.setVisibility(View.INVISIBLE);
                    }
                }
            }

        } else if (powerOnEnabled) {

            int minutesBetweenPowerOnAndNow = minutesUntil(powerOnHour, powerOnMinute);
            boolean isTodayPowerOn = powerOnDays[nowDayOfWeek - 1];

            final boolean isOnSchedulePowerOnModeEnabled = ((powerOnDayMask == 0) && (minutesBetweenPowerOnAndNow > 0));
            // The count is reset to 0 unless today's bit is set and the time is ahead, so the
            // message shows only for a pending day schedule or a pending empty-mask schedule.
            minutesBetweenPowerOnAndNow = (isTodayPowerOn && (minutesBetweenPowerOnAndNow > 0)) ? minutesBetweenPowerOnAndNow : 0;

            if (minutesBetweenPowerOnAndNow != 0 || isOnSchedulePowerOnModeEnabled) {
                ActivityDeviceSocketKP8.this.showPowerOnTime();
            } else {
                binding.textViewMsg.setVisibility(View.INVISIBLE);
            }

        } else if (powerOffEnabled) {

            int minutesBetweenPowerOffAndNow = minutesUntil(powerOffHour, powerOffMinute);
            boolean isTodayPowerOff = powerOffDays[nowDayOfWeek - 1];

            final boolean isOffSchedulePowerOnModeEnabled = (powerOffDayMask == 0) && (minutesBetweenPowerOffAndNow > 0);
            // Same rule as the power-on branch, applied to the off timer.
            minutesBetweenPowerOffAndNow = isTodayPowerOff && (minutesBetweenPowerOffAndNow > 0) ? minutesBetweenPowerOffAndNow : 0;

            if (minutesBetweenPowerOffAndNow != 0 || isOffSchedulePowerOnModeEnabled) {
                ActivityDeviceSocketKP8.this.showPowerOffTime();
            } else {
                binding.textViewMsg.setVisibility(View.INVISIBLE);
            }

        } else {
            binding.textViewMsg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the signed minutes from the current local time to the given time within today,
     * without wrapping to tomorrow: 7:30 at 6:00 gives 90, at 8:00 gives -30, and the same minute
     * gives 0, which the callers treat as not pending.
     */
    public final int minutesUntil(int hour, int minute) {

        final long t = hour * 60 + minute;
        final Calendar calendar = Calendar.getInstance();
        final long now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        return (int) (t - now);
    }

    /**
     * The minute is zero-padded and the hour is not, so 7 and 5 show as 7:05 and 14 and 30 as
     * 14:30; the text fills the placeholder of the power-off string.
     */
    public final void showPowerOffTime() {

        final String timerText;

        if (powerOffMinute < 10) {
            timerText = powerOffHour + ":0" + powerOffMinute;
        } else {
            timerText = powerOffHour + ":" + powerOffMinute;
        }

        binding.textViewMsg.setVisibility(View.VISIBLE);
        binding.textViewMsg.setText(getString(R.string.text_device_power_off, timerText));
    }

    /**
     * Uses the same time formatting as showPowerOffTime, with the power-on message.
     */
    public final void showPowerOnTime() {

        final String timerText;

        if (powerOnMinute < 10) {
            timerText = powerOnHour + ":0" + powerOnMinute;
        } else {
            timerText = powerOnHour + ":" + powerOnMinute;
        }

        binding.textViewMsg.setVisibility(View.VISIBLE);
        binding.textViewMsg.setText(getString(R.string.text_device_will_power_on, timerText));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        if (data == null) return;

        // Only request code 1 carries schedule extras; a missing hour or minute reads as 0.
        if (requestCode == 1) {
            int nPowerOnHour = data.getIntExtra("power_on_hour", DEFAULT_UNSET);
            int nPowerOnMinute = data.getIntExtra("power_on_minute", DEFAULT_UNSET);
            // These locals shadow the fields of the same names, so the fields keep the values
            // decoded from the last status.
            final boolean[] powerOnDays = data.getBooleanArrayExtra("power_on_day");
            final boolean isPowerOnEnabled = data.getBooleanExtra("power_on_enabled", false);

            TimeSchedule powerOn = new TimeSchedule(nPowerOnHour, nPowerOnMinute, 0);
            int timer_open = powerOn.toMinutes();
            // Uses the layout that onStatusUpdated reads: minutes in the top 16 bits, and the day
            // mask in bits 8 to 15, where & 0xffff drops mask bits above the eighth. Bit 0 is then
            // cleared and set only when enabled, so 7:30 with mask 0x7F and enabled gives (450 <<
            // 16) | 0x7F00 | 1 = 0x01C27F01.
            int timer_open_mask = (timer_open << 16) | ((powerOn.daysToMask(powerOnDays) << 8) & 0xffff);
            timer_open_mask &= ~1;
            if (isPowerOnEnabled) {
                timer_open_mask |= 1;
            }

            int hour = data.getIntExtra("power_off_hour", DEFAULT_UNSET);
            int minutes = data.getIntExtra("power_off_minute", DEFAULT_UNSET);
            final boolean[] powerOffDays = data.getBooleanArrayExtra("power_off_day");
            final boolean isPowerOffEnabled = data.getBooleanExtra("power_off_enabled", false);

            TimeSchedule powerOff = new TimeSchedule(hour, minutes, 0);
            int timer_close = powerOff.toMinutes();
            int timer_close_mask = (timer_close << 16) | ((powerOff.daysToMask(powerOffDays) << 8) & 0xffff);
            timer_close_mask &= ~1;
            if (isPowerOffEnabled) {
                timer_close_mask |= 1;
            }

            final ObjectNode node = JsonUtil.newObjectNode();

            // A key is added only when its packed value differs from the current status (0 when
            // absent), so an unchanged schedule adds nothing.
            if (status.path("timer_open").asInt(0) != timer_open_mask) {
                node.put("timer_open", timer_open_mask);
            }

            if (status.path("timer_close").asInt(0) != timer_close_mask) {
                node.put("timer_close", timer_close_mask);
            }

            // pendingNode is replaced only when at least one key changed; an empty node leaves any
            // earlier value in place.
            if (node.size() > 0) {
                pendingNode = node;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View root = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp8, null, false);

        // Every view of the layout must be present; the first missing one is reported below
        int id = R.id.buttonPower;
        // As in the safety monitor screen, id follows the view being looked up, so a break leaves
        // it naming the missing view for the exception after the block.
        missing:
        {
            final ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(root, id);
            if (buttonPower == null) {
                break missing;
            }
            id = R.id.imageViewPower;
            final ImageView imageViewPower = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imageViewPower == null) {
                break missing;
            }
            id = R.id.textViewMsg;
            final TextView textViewMsg = (TextView) ViewFinder.findChildViewById(root, id);
            if (textViewMsg == null) {
                break missing;
            }
            id = R.id.toolbar;
            final MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missing;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            binding = new ActivityTimeListBinding((LinearLayout) root, buttonPower, imageViewPower, textViewMsg, toolbar, 14);
            setContentView(binding.getRoot());

            // 不发出声音，通过加载声音素材进行播放
            binding.buttonPower.setSoundEffectsEnabled(false);
            binding.buttonPower.setEnabled(true);
            binding.buttonPower.setOnClickListener(new ClickDispatcher(this, 18));

            soundId3 = soundPool.load(this, R.raw.socket_power_click, 1);

            signalHelper = new SignalStrengthUi();

            // device must already be non-null here, since its name becomes the title.
            setTitle(device.name);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The sheet is built fresh on each tap and shown before its texts and listeners are set.
        if (item.getItemId() == R.id.select_info_op) {

            final View root = View.inflate(this, R.layout.view_pop_menu_device_socket_kp8, null);
            final TextView d = root.findViewById(R.id.textDeviceInfo);
            final TextView t = root.findViewById(R.id.textTimer);
            final TextView p = root.findViewById(R.id.textNoPwdControl);
            final TextView c = root.findViewById(R.id.textCancel);

            final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(root);
            dialog.show();

            // The password row's label follows lan_pwd_enable, which reads as false when missing:
            // the prohibition string when it is true, the allow string otherwise.
            final boolean lan_pwd_enable = status.path("lan_pwd_enable").asBoolean(false);

            if (lan_pwd_enable) {
                p.setText(getString(R.string.prohibition_of_password_control));
            } else {
                p.setText(getString(R.string.allow_password_free_control));
            }

            // For a device that is not enabled only the password row is disabled; the other rows
            // stay active.
            if (!device.enabled) {
                p.setEnabled(false);
            }

            // Each action listener gets the dialog together with index 0, 1 or 2 to tell the rows
            // apart, while the cancel row uses a separate DialogDismissListener.
            d.setOnClickListener(new Kp8MenuClickListener(this, dialog, 0));

            t.setOnClickListener(new Kp8MenuClickListener(this, dialog, 1));

            p.setOnClickListener(new Kp8MenuClickListener(this, dialog, 2));

            c.setOnClickListener(new DialogDismissListener(dialog, 23));
        }
        // Returns the superclass result for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A second binding class is bound to the same root to reach the signal views, so the
        // inflated layout must contain its signalText and signalLayout ids.
        ActivityDeviceSensorKP7C3Binding b = ActivityDeviceSensorKP7C3Binding.bind(binding.getRoot());

        // Without rssi in the last status the whole signal layout is removed with GONE; with it,
        // the text is made visible and signalHelper shows the value.
        if (status.has("rssi")) {
            b.signalText.setVisibility(View.VISIBLE);
            signalHelper.showSignal(status.path("rssi").asInt(0), b.signalText);
            Logger.d("onStart " + status.path("rssi").asInt(0));
        } else {
            b.signalLayout.setVisibility(View.GONE);
        }
    }
}
