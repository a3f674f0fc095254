/*
 * Serves as both an RxJava Consumer and an RxJava Function for the socket screen, and the type
 * code given at construction chooses the behavior. As a Consumer, type 0 sets the title, type 2
 * redraws the energy line chart from x and y arrays, type 4 shows the soonest qualifying power-on
 * timer, and every other type shows a Throwable's message as a toast. As a Function, type 0
 * reports whether a delay shutdown is pending, and other types turn a Boolean into the
 * remaining-time text. Input is cast to the type each branch expects, so an instance must only
 * receive items of that type.
 */
package app.device.mapping;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import app.device2.TimerSchedule;
import app.dialog.ToastHelper;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public final class SocketUpdateHandler implements Function, Consumer {

    /**
     * Selects the branch in both accept and apply and stays fixed for the life of the instance.
     */
    public final int type;
    public final ActivityDeviceSocket socket;

    public SocketUpdateHandler(ActivityDeviceSocket socket, int type) {
        this.type = type;
        this.socket = socket;
    }

    @Override
    public void accept(Object value) {
        switch (type) {

            case 0:
                String title = (String) value;
                ((TextView) socket.binding.titleBar).setText(title);
                break;
            case 1:
                Throwable error = (Throwable) value;
                ToastHelper.show(socket, error.getLocalizedMessage());
                break;
            case 2:
                JsonNode data = (JsonNode) value;

                ((LineChart) socket.binding.lineChart).clear();

                // The chart was cleared just above, so a payload that fails the checks below
                // leaves it empty instead of showing old data.
                List<ILineDataSet> chartDataSetList = new ArrayList<>();
                JsonNode x = data.path("x");

                // X轴上的标签
                JsonNode y = data.path("y"); // 总能耗

                if (x != null && y != null) {

                    // An absent x or y key yields a node of size 0, so a payload with only one of
                    // the two fails this size check and shows the InvalidParameterException
                    // message.
                    if (x.size() != y.size()) {
                        ToastHelper.show(socket, new InvalidParameterException().getLocalizedMessage());
                    } else {

                        ((LineChart) socket.binding.lineChart).getXAxis().setValueFormatter(new JsonNodeAxisFormatter(x));

                        // 总耗电 统计图
                        {
                            List<Entry> lineEntries = new ArrayList<>();
                            // Each y value is divided by 100 to give kW·h and placed at x = i, the
                            // same index the x labels use; for example, 1234 at index 3 becomes
                            // 12.34 at position 3.
                            for (int i = 0; i < y.size(); i++) {
                                lineEntries.add(new Entry(i, (float) y.path(i).asDouble(0) / 100f));
                            }
                            LineDataSet lineDataSet = new LineDataSet(lineEntries, String.format("%s (kW·h)", socket.getString(R.string.label_total_energy)));
                            lineDataSet.setColor(Color.WHITE);
                            // The circle color follows the line color, although neither circles
                            // nor their holes are drawn.
                            lineDataSet.setCircleColor(lineDataSet.getColor());
                            lineDataSet.setDrawCircles(false);
                            lineDataSet.setDrawCircleHole(false);
                            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            lineDataSet.setDrawValues(false);

                            chartDataSetList.add(lineDataSet);
                        }

                        LineData lineData = new LineData(chartDataSetList);
                        lineData.setValueTextSize(10f);
                        lineData.setValueFormatter(new TwoDecimalAxisFormatter());

                        // The left axis maximum returns to automatic while its minimum is pinned
                        // at 0, so the line always rises from a zero baseline.
                        YAxis lc = ((LineChart) socket.binding.lineChart).getAxisLeft();
                        lc.resetAxisMaximum();
                        lc.setAxisMinimum(0);
                        ((LineChart) socket.binding.lineChart).setData(lineData);
                        ((LineChart) socket.binding.lineChart).notifyDataSetChanged();
                        ((LineChart) socket.binding.lineChart).setVisibleXRangeMinimum(5);
                        ((LineChart) socket.binding.lineChart).animateX(1000);
                    }
                } else {
                    ToastHelper.show(socket, new InternalErrorException().getLocalizedMessage());
                }
                break;
            case 3:

                // Types 1 and 3, and any type without its own case, all show the error's localized
                // message.
                Throwable error3 = (Throwable) value;
                ToastHelper.show(socket, error3.getLocalizedMessage());
                break;

            case 4:
                JsonNode statusReading = (JsonNode) value;

                // Each timer_set element is one encoded int, which TimerSchedule.decode unpacks
                // into hour, minute, weekday flags, powerOn and enabled.
                JsonNode timerSets = statusReading.path("timer_set");

                if (null == timerSets) {
                    return;
                }

                List<TimerSchedule> onlyOnSchedules = new ArrayList<>();
                for (int i = 0; i < timerSets.size(); i++) {
                    TimerSchedule timerSchedule = new TimerSchedule();
                    timerSchedule.encoded = timerSets.path(i).asInt(0);
                    timerSchedule.decode();

                    // Only schedules with powerOn set go on to the selection loop.
                    if (timerSchedule.powerOn) {
                        onlyOnSchedules.add(timerSchedule);
                    }
                }

                int targetMinutes = 0;

                // Holds at most one entry, under "str", which is the text of the soonest schedule
                // found so far.
                Map<String, String> targetSetting = new HashMap<>();

                for (int index = 0; index < onlyOnSchedules.size(); index++) {
                    TimerSchedule it = onlyOnSchedules.get(index);

                    // 高字节为定时模式
                    int mode = (it.encoded & 0xFF00) >> 8;

                    // Calendar numbers days from 1 for Sunday to 7 for Saturday, so weekDays[0] is
                    // Sunday's flag; on a Wednesday (4) the loop reads weekDays[3].
                    int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                    boolean isInSchedule = it.weekDays[i - 1];

                    int minutes = socket.minutesUntil(it.hour, it.minute);

                    // A schedule counts only if minutesUntil returns a positive value.
                    boolean isIn = isInSchedule && minutes > 0;

                    // The mode is the high byte of the low 16 bits: encoded 0x8012 gives 128,
                    // which qualifies whatever today's weekday flag says, as long as the time is
                    // still ahead.
                    boolean isWeeklyValid = mode == 128 && minutes > 0;

                    if (isIn || isWeeklyValid) {
                        String timeStr;

                        // Minutes below 10 get a leading zero while the hour does not, so the text
                        // reads 7:05 and not 7:5 or 07:05.
                        if (it.minute < 10) {
                            timeStr = it.hour + ":" + "0" + it.minute;
                        } else {
                            timeStr = it.hour + ":" + it.minute;
                        }

                        String text;
                        if (!it.enabled) {
                            text = socket.getString(R.string.text_time_boot, timeStr);
                        } else {
                            //定时关
                            text = socket.getString(R.string.text_time_shutdown, timeStr);
                        }

                        // Zero marks that nothing has been chosen yet, which works because a
                        // qualifying minutes value is always above 0. Later schedules replace the
                        // choice only when strictly sooner, so on a tie the earlier entry in
                        // timer_set wins; minutes of 90, then 30, then 30 keep the first 30.
                        if (targetMinutes == 0) {
                            targetMinutes = minutes;
                            targetSetting.put("str", text);
                        } else if (targetMinutes > minutes) {
                            targetMinutes = minutes;
                            targetSetting.clear();
                            targetSetting.put("str", text);
                        }
                    }
                }

                String text = targetSetting.get("str");
                // With no qualifying schedule the timer line becomes INVISIBLE, which keeps its
                // space in the layout instead of removing it.
                if (text != null) {
                    ((TextView) socket.binding.txtTimer).setVisibility(View.VISIBLE);
                    ((TextView) socket.binding.txtTimer).setText(text);
                } else {
                    ((TextView) socket.binding.txtTimer).setVisibility(View.INVISIBLE);
                }
                break;
            default:
                Throwable t = (Throwable) value;
                ToastHelper.show(socket, t.getLocalizedMessage());
                break;
        }
    }

    @Override
    public Object apply(Object o) {
        switch (type) {
            case 0:
                // True only when the relay is on and a shutdown deadline is set; a deadline
                // already in the past still returns true, and the text branch then yields an empty
                // string.
                return socket.relayOn && socket.delayShutdownSeconds > 0;
            default:
                Boolean ignore = (Boolean) o;
                String s = "";
                if (ignore) {
                    // The current time in epoch seconds, the scale on which delayShutdownSeconds
                    // is treated as a deadline.
                    long now = new Date().getTime() / 1000;

                    long diff = socket.delayShutdownSeconds - now;

                    if (diff > 0) {

                        // The remaining seconds are split into minutes and seconds, so a diff of
                        // 125 gives 2 minutes and 5 seconds, each rendered through the plural
                        // resources.
                        int minutes = (int) (diff / 60);
                        int seconds = (int) (diff % 60);
                        String secondStr = socket.getResources().getQuantityString(R.plurals.text_second, seconds, seconds);
                        // With under one minute left, the minute argument is empty and the result
                        // is trimmed, so a diff of 45 gives only the seconds text.
                        if (minutes > 0) {
                            String minuteStr = socket.getResources().getQuantityString(R.plurals.text_minute, minutes, minutes);
                            s = socket.getString(R.string.text_delay_minute_second_shutdown, minuteStr, secondStr);
                        } else {
                            // the text for second
                            s = socket.getString(R.string.text_delay_minute_second_shutdown, "", secondStr).trim();
                        }
                    }
                }
                // An empty string is returned when the input is false or the deadline has already
                // passed.
                return s;
        }
    }
}
