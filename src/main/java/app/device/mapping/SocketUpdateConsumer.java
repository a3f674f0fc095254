/*
 * Acts as the RxJava callback for several socket screen subscriptions, with the action code given
 * at construction deciding how the incoming object is cast and used. Codes 0 to 2 take a Boolean
 * for the power button's enabled state, the power button's selection and the child lock's
 * selection. Code 3 draws an energy JSON series on the line chart. Code 5 shows the loading view
 * when a subscription starts, and code 4 and any other code toast a Throwable's message. An object
 * of the wrong type for the code fails with a ClassCastException.
 */
package app.device.mapping;

import app.dialog.ToastHelper;

import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public final class SocketUpdateConsumer implements Consumer {
    @SuppressWarnings("FieldCanBeLocal")
    public final int action;
    public final ActivityDeviceSocketKP03C0600 activity;

    public SocketUpdateConsumer(ActivityDeviceSocketKP03C0600 activity, int action){
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void accept(Object x) {
        switch (this.action) {
            case 0:
                Boolean isEnable = (Boolean) x;
                // Buttons
                ((ImageButton) this.activity.binding.powerButton).setEnabled(isEnable);
                break;
            case 1:
                Boolean state = (Boolean) x;
                ((ImageButton) this.activity.binding.powerButton).setSelected(state);
                break;
            case 2:
                Boolean state1 = (Boolean) x;
                ((ImageButton) this.activity.binding.childLockButton).setSelected(state1);
                break;
            case 3:
                JsonNode data = (JsonNode) x;
                ((LineChart) this.activity.binding.energyChart).clear();

                List<ILineDataSet> setList = new ArrayList<>();

                JsonNode energyLabelList = data.path("x");
                JsonNode energyList = data.path("y");

                if (energyLabelList == null || energyList == null) {
                    ToastHelper.show(this.activity, new InternalErrorException().getLocalizedMessage());
                } else if (energyLabelList.size() != energyList.size()) {
                    ToastHelper.show(this.activity, new InvalidParameterException().getLocalizedMessage());
                } else {
                    ((LineChart) this.activity.binding.energyChart).getXAxis().setValueFormatter(new JsonLabelFormatter(energyLabelList));

                    List<Entry> list = new ArrayList<>();
                    float totalEnergy = 0;
                    for (int i = 0; i < energyList.size(); i++) {
                        // Raw values are divided by 100 to give kW·h, so 250 becomes 2.5; missing
                        // or non-numeric entries count as 0, and each entry's x is its index,
                        // matching the label formatter.
                        float itemEnergy = (float) (energyList.path(i).asDouble(0) / 100);
                        // The running total feeds the title text, printed with two decimals, so
                        // points 2.5 and 1.25 show 3.75kW·h.
                        totalEnergy += itemEnergy;
                        list.add(new Entry(i, itemEnergy));
                    }

                    //设置统计分析标题
                    ((TextView) this.activity.binding.energyText).setText(String.format(Locale.getDefault(), "%s：%.2fkW·h",
                            this.activity.getString(R.string.label_total_energy), totalEnergy));

                    LineDataSet set1 = new LineDataSet(list, String.format("%s (kW·h)", this.activity.getString(R.string.label_total_energy)));
                    // Circles take the same theme color as the line, but drawing of circles, value
                    // labels and the horizontal highlight line is turned off; the curve is drawn
                    // as a cubic Bézier.
                    set1.setColor(this.activity.getResources().getColor(R.color.theme_color_primary));
                    set1.setCircleColor(set1.getColor());
                    set1.setDrawCircles(false);
                    set1.setDrawHorizontalHighlightIndicator(false);
                    set1.setDrawCircleHole(false);
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set1.setDrawValues(false);
                    setList.add(set1);

                    LineData cData = new LineData(setList);
                    cData.setValueTextSize(10f);

                    cData.setValueFormatter(new DecimalAxisFormatter());

                    // The top of the left axis is reset to automatic while the bottom is pinned at
                    // 0, so the scale follows the largest value on each redraw.
                    YAxis left_axis = ((LineChart) this.activity.binding.energyChart).getAxisLeft();
                    left_axis.resetAxisMaximum();
                    left_axis.setAxisMinimum(0f);
                    ((LineChart) this.activity.binding.energyChart).setData(cData);
                    ((LineChart) this.activity.binding.energyChart).notifyDataSetChanged();
                    ((LineChart) this.activity.binding.energyChart).setVisibleXRangeMinimum(5);
                    ((LineChart) this.activity.binding.energyChart).animateX(1000);
                }
                break;
            case 4:
                Throwable throwable = (Throwable) x;
                ToastHelper.show(this.activity, throwable.getLocalizedMessage());
                break;
            case 5:
                // The Disposable itself is not used; its arrival only marks the start of the
                // request.
                Disposable apiResponse = (Disposable) x;
                activity.showLoading();
                break;
            default:
                // Codes other than 0 to 5 behave like code 4.
                Throwable errorThrowable = (Throwable) x;
                ToastHelper.show(this.activity, errorThrowable.getLocalizedMessage());
                break;
        }
    }

}
