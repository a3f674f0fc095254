/*
 * Shows a power device's relay state, voltage, current, power and energy, and edits its on and off
 * timers. onStatusUpdated fills the readings and decodes two packed timer words into the powerOn
 * and powerOff fields, then either picks the next boot or shutdown time locally or, from status
 * version 2, fetches timer settings. onActivityResult packs an editor's times back into timer
 * words, keeps only the changed ones in pendingNode, and sends alarm and h_s values through
 * sendControl. onCreate binds the layout by hand and styles the chart; onCreate and onResume both
 * request the current hour's energy stats, and onResume also starts a per-second stream and shows
 * signal strength.
 */
package com.fenmedex.app.device.socket;


import app.binding.ScreenLayoutBinding;
import app.binding.SocketPopMenuBinding;

import app.json.DeviceUtils;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import app.device.SignalStrengthUi;
import app.device.TimeSchedule;

import app.dialog.TransparentBottomSheetDialog;

import app.device.mapping.ContextDecimalFormatter;
import app.device.mapping.SocketMenuClickListener;
import app.device.mapping.SocketTimerClickListener;
import app.device.mapping.SocketUpdateHandler;

import app.listeners.DialogDismissListener;

import app.api.DeviceApi;
import app.api.DeviceStatsApi;

import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;


import layouts.ActivityDeviceSensorKP7C3Binding;

import com.orhanobut.logger.Logger;

import views.ViewFinder;


import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ActivityDeviceSocket extends DeviceBaseActivity {
   /**
    * Used throughout as the default value when a status key is missing, and as the zero day mask
    * that the scheduling code treats as every day.
    */
   public static final int INITIAL_STATE = 0;
   public ScreenLayoutBinding binding;
   public int powerOffMinute;
   public int powerOnMinute;
   /**
    * Indexed by Calendar.DAY_OF_WEEK minus one (0 to 6), so the array that daysFromMask returns
    * must hold at least seven entries.
    */
   public boolean[] powerOnDays;
   public int powerOnHour;
   public boolean powerOnEnabled;
   /**
    * The raw 8-bit day mask from bits 8 to 15 of timer_close; onActivityResult also overwrites it
    * with the mask built from the editor's result.
    */
   public int powerOffDayMask;
   public boolean powerOffEnabled;
   /**
    * The raw 8-bit day mask from bits 8 to 15 of timer_open; zero counts as every day in the
    * next-time logic.
    */
   public int powerOnDayMask;
   public boolean powerOffDays[];
   public int powerOffHour;
   public long lastRefreshTime;
   public int clickSoundId;
   /**
    * True when the status reports k_close as false; it drives the selected state of the first
    * button.
    */
   public boolean relayOn;
   /**
    * Read from relay_delay_shutdown on each status update, with 0 when the key is absent.
    */
   public int delayShutdownSeconds;
   public SignalStrengthUi rssiIndicator;

   /**
    * Returns a fixed false to the base activity.
    */
   @Override
   public final boolean isLedActivity() {
      return false;
   }

   /**
    * Returns a fixed true, so the base activity sets up the action bar.
    */
   @Override
   public final boolean shouldSetActionBar() {
      return true;
   }

   @Override
   public final void onStatusUpdated(final JsonNode node) {
      // k_close defaults to true, so a status without that key leaves relayOn false and the button
      // unselected.
      this.relayOn = !DeviceUtils.getLoggedBoolean("refreshStatus status = ", node, "k_close", true);
      ((Button) binding.firstView).setEnabled(true);
      ((Button) binding.firstView).setSelected(this.relayOn);
      this.delayShutdownSeconds = node.path("relay_delay_shutdown").asInt(INITIAL_STATE);
      int ma_power = node.path("key_P").asInt(INITIAL_STATE);
      ((TextView) binding.seventhView).setText(String.valueOf(ma_power));
      int key_v = node.path("key_V").asInt(INITIAL_STATE);
      ((TextView) binding.fourthView).setText(String.valueOf(key_v));
      int key_i = node.path("key_I").asInt(INITIAL_STATE);
      ((TextView) binding.eighthView).setText(String.format(Locale.getDefault(), "%.2f", key_i / 100F));
      int totalDegree = node.path("E_stats").asInt(INITIAL_STATE);
      ((TextView) binding.ninthView).setText(String.format(Locale.getDefault(), "%.2f", totalDegree / 100F));
      ((TextView) binding.tenthView).setText(String.format(Locale.getDefault(), "%.2f", ma_power / (float) key_v));
      // timer word: bits 16+ minute of day, bits 8-15 weekday mask, low byte enabled flag
      int openTimer = node.path("timer_open").asInt(INITIAL_STATE);
      // Worked example: 29492481 masks to 29491200 and shifts to 450 minutes, which is 7:30; the
      // middle byte gives day mask 5, and the low byte 1 means enabled.
      int openMinuteOfDay = (openTimer & ~0xffff) >> 16;
      // The % 24 keeps the hour in the range 0 to 23 even when the minute of day is 1440 or more.
      int openHour = openMinuteOfDay / 60 % 24;
      int openMinute = openMinuteOfDay % 60;
      this.powerOnDayMask = (openTimer & 0xff00) >> 8;
      this.powerOnEnabled = (openTimer & 0xff) != 0;
      // The schedule object turns the decoded hour, minute and mask into the fields that the
      // next-time logic below reads.
      TimeSchedule openSchedule = new TimeSchedule(openHour, openMinute, 1);
      this.powerOnHour = openSchedule.getHour();
      this.powerOnMinute = openSchedule.getMinute();
      this.powerOnDays = openSchedule.daysFromMask(this.powerOnDayMask);

      int closeTimer = node.path("timer_close").asInt(INITIAL_STATE);
      // Same layout as timer_open: bits 16 and up hold the minute of day, bits 8 to 15 the day
      // mask, and the low byte the enabled flag.
      int closeMinuteOfDay = (closeTimer & ~0xffff) >> 16;
      int closeHour = closeMinuteOfDay / 60 % 24;
      int closeMinute = closeMinuteOfDay % 60;
      this.powerOffDayMask = (closeTimer & 0xff00) >> 8;
      this.powerOffEnabled = (closeTimer & 0xff) != 0;
      TimeSchedule closeSchedule = new TimeSchedule(closeHour, closeMinute, 1);
      this.powerOffHour = closeSchedule.getHour();
      this.powerOffMinute = closeSchedule.getMinute();
      this.powerOffDays = closeSchedule.daysFromMask(this.powerOffDayMask);

      // The timer words are decoded above, so this branch works from this update's timer fields.
      if (status.path("version").asInt(INITIAL_STATE) < 2) {
         // older firmware: work out the next boot/shutdown time locally
         int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
         // With both timers on, the code compares which of them is still ahead today. A time
         // counts as ahead today when minutesUntil is positive and either today's flag is set or
         // the mask is zero.
         if (this.powerOnEnabled && this.powerOffEnabled) {
            int onMinutesLeft = minutesUntil(this.powerOnHour, this.powerOnMinute);
            boolean onToday = this.powerOnDays[dayOfWeek - 1];
            boolean onEveryDayLater = INITIAL_STATE == this.powerOnDayMask && onMinutesLeft > 0;
            boolean onTodayLater = onToday && onMinutesLeft > 0;

            int offMinutesLeft = minutesUntil(this.powerOffHour, this.powerOffMinute);
            boolean offToday = this.powerOffDays[dayOfWeek - 1];
            boolean offEveryDayLater = INITIAL_STATE == this.powerOffDayMask && offMinutesLeft > 0;
            boolean offTodayLater = offToday && offMinutesLeft > 0;

            if ((onTodayLater && offTodayLater) || (onEveryDayLater && offEveryDayLater)) {
               // The earlier time wins. For example, at 8:00 with on at 9:00 (60 left) and off at
               // 10:00 (120 left), 60 - 120 = -60 <= 0, so the boot time is shown. A tie also
               // shows the boot time.
               if (onMinutesLeft - offMinutesLeft <= 0) {
                  this.showBootTime();
               } else {
                  this.showShutdownTime();
               }
            } else if ((onTodayLater && offEveryDayLater) || (offTodayLater && onEveryDayLater)) {
               if (onMinutesLeft - offMinutesLeft <= 0) {
                  this.showBootTime();
               } else {
                  this.showShutdownTime();
               }
            } else if (!onTodayLater && offEveryDayLater) {
               this.showShutdownTime();
            } else if (!offTodayLater && onEveryDayLater) {
               this.showBootTime();
            } else {
               ((TextView) binding.sixthView).setVisibility(View.INVISIBLE);
            }
         } else {
            boolean todayHasOnTime;
            int minutesLeft;
            boolean today;
            // When only one timer is enabled, the power-on timer is checked first; the same rule
            // decides whether its time is still ahead today.
            if (this.powerOnEnabled) {
               minutesLeft = this.minutesUntil(this.powerOnHour, this.powerOnMinute);
               today = this.powerOnDays[dayOfWeek - 1];
               if ((INITIAL_STATE == this.powerOnDayMask && minutesLeft > 0) || (today && minutesLeft > 0)
               ) {
                  todayHasOnTime = true;
               } else {
                  todayHasOnTime = false;
               }

               if (!todayHasOnTime) {
                  ((TextView) binding.sixthView).setVisibility(View.INVISIBLE);
               } else {
                  this.showBootTime();
               }
            } else if (this.powerOffEnabled) {
               minutesLeft = this.minutesUntil(this.powerOffHour, this.powerOffMinute);
               today = this.powerOffDays[dayOfWeek - 1];
               if ((INITIAL_STATE == this.powerOffDayMask && minutesLeft > 0) || (today && minutesLeft > 0)
               ) {
                  todayHasOnTime = true;
               } else {
                  todayHasOnTime = false;
               }

               if (!todayHasOnTime) {
                  ((TextView) binding.sixthView).setVisibility(View.INVISIBLE);
               } else {
                  this.showShutdownTime();
               }
            } else {
               ((TextView) binding.sixthView).setVisibility(View.INVISIBLE);
            }
         }
      } else {
         // From version 2 on, the next time is not worked out here. The timer settings are
         // requested, and the success and error results go to SocketUpdateHandler codes 4 and 5.
         Single<JsonNode> timerSettings = DeviceApi.getTimerSettings(device.deviceId);
         // The subscription is scoped to the activity's destroy event, so a response that arrives
         // later does not reach a finished activity.
         AutoDisposeConverter<JsonNode> lifecycleScope = AutoDisposeLifecycle.scopeOnDestroy(this);
         lifecycleScope.apply(timerSettings)
                 .subscribe(new SocketUpdateHandler(this, 4), new SocketUpdateHandler(this, 5));
      }
   }

   /**
    * Only the minute is zero-padded, so 7 and 5 render as 7:05, while the hour keeps one digit
    * below 10.
    */
   public final void showShutdownTime() {
      String timeText;
      if (this.powerOffMinute < 10) {
         timeText = this.powerOffHour + ":0" + this.powerOffMinute;
      } else {
         timeText = this.powerOffHour + ":" + this.powerOffMinute;
      }

      ((TextView) binding.sixthView).setVisibility(View.VISIBLE);
      // The formatted time fills the format argument of text_time_shutdown.
      String text = this.getString(R.string.text_time_shutdown, new Object[]{timeText});
      ((TextView) binding.sixthView).setText(text);
   }

   /**
    * Mirrors showShutdownTime for the power-on fields, using text_time_boot.
    */
   public final void showBootTime() {
      String timeText = null;
      if (this.powerOnMinute < 10) {
         timeText = this.powerOnHour + ":0" + this.powerOnMinute;
      } else {
         timeText = this.powerOnHour + ":" + this.powerOnMinute;
      }

      ((TextView) binding.sixthView).setVisibility(View.VISIBLE);
      String text = this.getString(R.string.text_time_boot, new Object[]{timeText});
      ((TextView) binding.sixthView).setText(text);
   }

   /**
    * month is expected 1-based, as both callers add 1 to Calendar.MONTH. The energy response and
    * any error go to SocketUpdateHandler codes 2 and 3 after the bindUntilDestroy conversion.
    */
   public final void loadStats(int year, int month, int day, int hour) {
      Single<JsonNode> energyInfo = DeviceStatsApi.getEnergyInfo(device.deviceId, year, month, day, hour);
      energyInfo.to(bindUntilDestroy())
              .subscribe(new SocketUpdateHandler(this, 2), new SocketUpdateHandler(this, 3));
   }

   // minutes from now until the given time of day; negative if it has already passed
   public final int minutesUntil(int integer, int minOn) {
      Calendar now = Calendar.getInstance();
      int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
      int targetMinutes = integer * 60 + minOn;
      return targetMinutes - nowMinutes;
   }

   /**
    * Makes the status bar translucent over the activity with alpha 0 and no offset view.
    */
   @Override
   public final void onToolbarReady() {
      StatusBarUtil.setTranslucentForImageView(this, 0, null);
   }

   @Override
   public final void onActivityResult(int num, int code, Intent intent) {
      // -1 is Activity.RESULT_OK, so every other result code is ignored.
      super.onActivityResult(num, code, intent);
      // A cancelled editor or a missing intent changes nothing.
      if (code != -1) {
         return;
      }
      if (intent == null) {
         return;
      }
      // Request 1 carries timer edits and is handled below; requests 7 and 8 return early after
      // their own handling, and every other request code does nothing.
      if (num != 1) {
         if (num == 7) {
            ObjectNode dataNode = JsonUtil.newObjectNode();
            // The array must hold at least three values, or four when the status has max_temp_i,
            // in the order max_I, min_V, max_P, max_temp_i.
            int[] rawData = intent.getIntArrayExtra("data");
            if (rawData == null){
               return;
            }
            dataNode.put("max_I", rawData[0]);
            dataNode.put("min_V", rawData[1]);
            dataNode.put("max_P", rawData[2]);
            // max_temp_i is sent only when the device already reports it, so devices without that
            // key get just the three thresholds.
            if (status.has("max_temp_i")) {
               dataNode.put("max_temp_i", rawData[3]);
            }

            sendControl(dataNode);
            return;
         } else {
            if (num == 8){
               // The -1 default means a missing h_s extra sends nothing; only an explicit 0 sends
               // h_s 0 to the device.
               if (intent.getIntExtra("h_s", -1) == INITIAL_STATE){
                  ObjectNode dataNode = JsonUtil.newObjectNode();
                  dataNode.put("h_s", INITIAL_STATE);
                  sendControl(dataNode);
               }
            }
            return;
         }
      }

      int onHour = intent.getIntExtra("power_on_hour", INITIAL_STATE);
      int onMinute = intent.getIntExtra("power_on_minute", INITIAL_STATE);
      boolean[] onMask = intent.getBooleanArrayExtra("power_on_day");
      boolean onEnable = intent.getBooleanExtra("power_on_enabled", false);
      // These schedules are built with 0 as their third argument, while decoding uses 1, and they
      // turn the editor's values into a minute of day and a day mask.
      TimeSchedule startTimeSchedule = new TimeSchedule(onHour, onMinute, 0);
      int startTimePow = startTimeSchedule.getMinuteOfDay();
      int startDayMask = startTimeSchedule.daysToMask(onMask);

      int offHour = intent.getIntExtra("power_off_hour", INITIAL_STATE);
      int offMinute = intent.getIntExtra("power_off_minute", INITIAL_STATE);
      boolean[] offMask = intent.getBooleanArrayExtra("power_off_day");
      boolean powerOffEnabled = intent.getBooleanExtra("power_off_enabled", false);
      TimeSchedule stopTimeSchedule = new TimeSchedule(offHour, offMinute, 0);
      int closeValue = stopTimeSchedule.getMinuteOfDay();
      this.powerOffDayMask = stopTimeSchedule.daysToMask(offMask);
      Logger.d("powerOffDayBinaryUTC = " + this.powerOffDayMask);
      // Shifts bind tighter than &, and & tighter than |, so this is (minutes << 16) | ((mask <<
      // 8) & 0xffff). For example, 450 minutes with mask 5 gives 29491200 | 1280 = 29492480.
      closeValue = closeValue << 16 | this.powerOffDayMask << 8 & '\uffff';
      // -2 clears bit 0, so the enabled flag depends only on the editor's switch: 29492480 becomes
      // 29492481 when enabled.
      closeValue &= -2;
      if (powerOffEnabled) {
         closeValue |= 1;
      }

      // Uses the same packing as the close word, so the encoded value compares directly with the
      // timer_open that the device reports.
      int openValue = startTimePow << 16 | startDayMask << 8 & '\uffff';
      openValue &= -2;
      if (onEnable) {
         openValue |= 1;
      }

      // Only a word that differs from the current status is included, so an unchanged timer is not
      // resent.
      boolean openChanged = status.path("timer_open").asInt(INITIAL_STATE) != openValue;
      boolean closeChanged = status.path("timer_close").asInt(INITIAL_STATE) != closeValue;
      ObjectNode event3 = JsonUtil.newObjectNode();
      if (openChanged) {
         event3.put("timer_open", openValue);
      }

      if (closeChanged) {
         event3.put("timer_close", closeValue);
      }

      // When neither word changed, pendingNode keeps its earlier value; otherwise the changes wait
      // there and are not sent from this method.
      if (event3.size() > 0) {
         this.pendingNode = event3;
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout is inflated without a parent, and its root becomes the content view once every
      // required child is found.
      View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket, null, false);
      ScreenLayoutBinding inflated = null;
      // missingId always holds the id being looked up, so when a lookup fails the exception below
      // names the first absent view.
      int missingId = R.id.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.buttonLayout);
      if (buttonLayout != null) {
         missingId = R.id.buttonPower;
         Button buttonPower = (Button) ViewFinder.findChildViewById(view, R.id.buttonPower);
         if (buttonPower != null) {
            missingId = R.id.buttonTime;
            Button buttonTime = (Button) ViewFinder.findChildViewById(view, R.id.buttonTime);
            if (buttonTime != null) {
               missingId = R.id.chart;
               LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
               if (chart != null) {
                  missingId = R.id.text_delay_shutdown;
                  TextView textDelayShutdown = (TextView) ViewFinder.findChildViewById(view, R.id.text_delay_shutdown);
                  if (textDelayShutdown != null) {
                     missingId = R.id.textViewActiveElectric;
                     TextView textActiveElectric = (TextView) ViewFinder.findChildViewById(view, R.id.textViewActiveElectric);
                     if (textActiveElectric != null) {
                        missingId = R.id.textViewMsg;
                        TextView textMsg = (TextView) ViewFinder.findChildViewById(view, R.id.textViewMsg);
                        if (textMsg != null) {
                           missingId = R.id.textViewPower;
                           TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.textViewPower);
                           if (textPower != null) {
                              missingId = R.id.textViewTotalElectric;
                              TextView textTotalElectric = (TextView) ViewFinder.findChildViewById(view, R.id.textViewTotalElectric);
                              if (textTotalElectric != null) {
                                 missingId = R.id.textViewTotalPower;
                                 TextView textTotalPower = (TextView) ViewFinder.findChildViewById(view, R.id.textViewTotalPower);
                                 if (textTotalPower != null) {
                                    missingId = R.id.textViewVoltage;
                                    TextView textVoltage = (TextView) ViewFinder.findChildViewById(view, R.id.textViewVoltage);
                                    if (textVoltage != null) {
                                       missingId = R.id.toolbar;
                                       MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                       if (toolbar != null) {
                                          // The binding is built only when all twelve child
                                          // lookups succeed; any null leaves inflated null.
                                          inflated = new ScreenLayoutBinding((LinearLayout) view, buttonLayout, buttonPower,
                                                  buttonTime, chart, textDelayShutdown, textActiveElectric, textMsg, textPower,
                                                  textTotalElectric, textTotalPower, textVoltage, toolbar);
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
      if (inflated == null) {
         // report the first required view that is missing from the layout
         String resourceName = view.getResources().getResourceName(missingId);
         // Fails early and names the missing view, instead of failing later on a null binding
         // field.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      binding = inflated;
      setContentView(binding.getRoot());

      ((Button) binding.firstView).setOnClickListener(new SocketTimerClickListener(this, 0));
      ((Button) binding.thirdView).setOnClickListener(new SocketTimerClickListener(this, 1));
      ((Button) binding.firstView).setSoundEffectsEnabled(false);
      ((Button) binding.firstView).setEnabled(true);
      clickSoundId = soundPool.load(this, R.raw.socket_power_click, 1);
      rssiIndicator = new SignalStrengthUi();

      ((LineChart) binding.fifthView).setHardwareAccelerationEnabled(true);
      ((LineChart) binding.fifthView).setScaleXEnabled(true);
      ((LineChart) binding.fifthView).setScaleYEnabled(false);
      ((LineChart) binding.fifthView).setDragEnabled(true);
      ((LineChart) binding.fifthView).setDoubleTapToZoomEnabled(false);
      ((LineChart) binding.fifthView).setNoDataText(this.getString(R.string.label_no_data));
      ((LineChart) binding.fifthView).setDescription(null);
      ((LineChart) binding.fifthView).setDrawGridBackground(false);
      Chart chartBase = (LineChart) binding.fifthView;
      // Extra offsets are in pixels converted from dp, so the padding around the plot stays the
      // same across screen densities.
      chartBase.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(2f));
      ((LineChart) binding.fifthView).getLegend().setEnabled(false);
      LineChart lineChart = (LineChart) binding.fifthView;
      ContextDecimalFormatter marker = new ContextDecimalFormatter(this);
      lineChart.setMarker(marker);
      XAxis xAxis = ((LineChart) binding.fifthView).getXAxis();
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.setDrawGridLines(false);
      xAxis.setTextColor(Color.WHITE);
      // Keeps the current label count but sets force to false, so the library may adjust the label
      // positions.
      xAxis.setLabelCount(xAxis.getLabelCount(), false);
      xAxis.enableGridDashedLine(10f, 10f, 0f);
      xAxis.setAvoidFirstLastClipping(true);
      ((LineChart) binding.fifthView).getAxisRight().setEnabled(false);
      YAxis axisLeft = ((LineChart) binding.fifthView).getAxisLeft();
      axisLeft.setTextColor(Color.WHITE);
      axisLeft.setDrawGridLines(false);
      axisLeft.setLabelCount(axisLeft.getLabelCount(), false);
      axisLeft.setMinWidth(ConvertUtils.dp2px(7f));
      axisLeft.enableGridDashedLine(10f, 10f, 0f);
      Calendar now = Calendar.getInstance();
      // Calendar.MONTH is zero-based, hence the +1 before loadStats.
      this.loadStats(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY));
      this.setTitle(device.name);
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // Inflates menu_empty_menu; onOptionsItemSelected reacts to its select_info_op item.
      this.getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
      return true;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   /**
    * Opens a bottom sheet whose buttons show or hide according to the keys in the current status,
    * then always returns the superclass result.
    */
   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.select_info_op){
         SocketPopMenuBinding menuLayout = SocketPopMenuBinding.inflateSocketMenu(LayoutInflater.from(this));
         menuLayout.timerButton.setVisibility(View.GONE);
         // The delay-shutdown entry appears only when the device reports relay_delay_shutdown;
         // power-off memory appears when recover is 0 or more, since -1 stands for the key being
         // missing.
         menuLayout.delayShutdownButton.setVisibility(status.has("relay_delay_shutdown") ? View.VISIBLE : View.GONE);
         menuLayout.powerOffMemoryButton.setVisibility(status.path("recover").asInt(-1) > -1 ? View.VISIBLE : View.GONE);

         // The electricity entry is shown only for device types 0 and 1.
         if (device.deviceType == 0 || device.deviceType == 1){
            menuLayout.electricityButton.setVisibility(View.VISIBLE);
         } else {
            menuLayout.electricityButton.setVisibility(View.GONE);
         }

         // Both alarm entries need all three thresholds in the status, matching the keys that
         // request 7 sends back.
         if (status.has("max_I") && status.has("max_P") && status.has("min_V")){
            menuLayout.alarmSetButton.setVisibility(View.VISIBLE);
            menuLayout.alarmMsgButton.setVisibility(View.VISIBLE);
         } else {
            menuLayout.alarmSetButton.setVisibility(View.GONE);
            menuLayout.alarmMsgButton.setVisibility(View.GONE);
         }

         TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
         bottomSheetDialog.setContentView(menuLayout.getRoot());
         bottomSheetDialog.show();

         // Each SocketMenuClickListener gets the dialog and a code from 0 to 5, so it can act on
         // its own entry.
         menuLayout.deviceInfoButton.setOnClickListener(new SocketMenuClickListener(this, bottomSheetDialog,0));
         menuLayout.alarmSetButton.setOnClickListener(new SocketMenuClickListener(this, bottomSheetDialog,1));
         menuLayout.alarmMsgButton.setOnClickListener(new SocketMenuClickListener(this, bottomSheetDialog,2));
         menuLayout.electricityButton.setOnClickListener(new SocketMenuClickListener(this, bottomSheetDialog,3));
         menuLayout.powerOffMemoryButton.setOnClickListener(new SocketMenuClickListener(this, bottomSheetDialog,4));
         menuLayout.delayShutdownButton.setOnClickListener(new SocketMenuClickListener(this, bottomSheetDialog,5));

         // The cancel button uses a DialogDismissListener built with the dialog and code 12.
         DialogDismissListener cancelDismiss = new DialogDismissListener(bottomSheetDialog, 12);
         menuLayout.cancelButton.setOnClickListener(cancelDismiss);
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onResume() {
      super.onResume();
      Calendar now = Calendar.getInstance();
      // Runs on every resume, so the energy statistics follow the current hour when the user
      // returns.
      this.loadStats(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY));
      if (status.has("relay_delay_shutdown")) {
         ((TextView) binding.titleView).setVisibility(View.VISIBLE);
         // tick once a second until the activity is paused
         Observable ticks = Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS);
         SocketUpdateHandler tickMapper = new SocketUpdateHandler(this, 0);
         Observable mappedTicks = ticks.map(tickMapper);
         SocketUpdateHandler statusMapper = new SocketUpdateHandler(this, 1);
         // Each tick passes through SocketUpdateHandler codes 0 and 1 and is then composed with
         // IoSchedulerTransformer.
         Observable statusStream = mappedTicks.map(statusMapper).compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
         // The stream is disposed on ON_PAUSE, and the next onResume starts a new one, so only one
         // runs at a time.
         AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_PAUSE).apply(statusStream).subscribe(new SocketUpdateHandler(this, 0), new SocketUpdateHandler(this, 1));
      } else {
         ((TextView) binding.titleView).setVisibility(View.INVISIBLE);
      }

      // The binding is built again on each resume from the current root view, to reach the rssi
      // views.
      ActivityDeviceSensorKP7C3Binding sensorBinding = ActivityDeviceSensorKP7C3Binding.bind(binding.getRoot());

      if (status.has("rssi")) {
         sensorBinding.rssiText.setVisibility(View.VISIBLE);
         // The rssi value defaults to 0 when it is not an integer.
         rssiIndicator.showSignal(status.path("rssi").asInt(INITIAL_STATE), sensorBinding.rssiText);
         Logger.d("onStart " + status.path("rssi").asInt(INITIAL_STATE));
      } else {
         // Without rssi the whole rssiLayout is hidden, while with rssi only rssiText is made
         // visible.
         sensorBinding.rssiLayout.setVisibility(View.GONE);
      }
   }
}
