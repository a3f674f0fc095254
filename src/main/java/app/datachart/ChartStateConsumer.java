/*
 * Dispatches each RxJava callback for EnergyDataFragment through one accept method, choosing the
 * branch by a fixed kind number. Success branches take a house id, a Calendar, a Boolean, a key
 * array or a JSON response, and update the fragment's header texts, arrows, cards and bar chart;
 * error branches show a Throwable's message. Kind 0 starts the house banner request, hands kinds
 * 15 and 16 to it as its success and error handlers, and reloads stats for the current date. Kind
 * 4 writes the chosen keys back into the enclosing DataChartFragment.
 */
package app.datachart;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import app.api.HouseApi;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Each instance performs one behaviour, chosen by kind; accept casts its input to the type that
 * kind expects, so a wrong input type throws ClassCastException.
 */
public final class ChartStateConsumer implements Consumer {
    public final EnergyDataFragment fragment;
    /**
     * Values 0 to 15 each have their own case; any other value, such as 16, falls through to the
     * default Throwable toast.
     */
    public final int kind;

    public ChartStateConsumer(EnergyDataFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object input) {
        switch (kind) {
            case 0:
                // The input is a house id; unboxing a null input would throw NullPointerException.
                int id1 = (int) input;
                EnergyDataFragment fragmentRef1 = fragment;
                int life1 = EnergyDataFragment.MODE_DEFAULT;

                Single<JsonNode> bannerCall1 = HouseApi.getHouseBanner(id1);
                AutoDisposeConverter<JsonNode> executor1 = fragmentRef1.untilDestroy();
                // On success the banner goes to kind 15, which fills the yesterday, week and total
                // texts; on failure it goes to kind 16, which reaches default and toasts the
                // message. The AutoDispose converter from untilDestroy ties the request to the
                // fragment's scope.
                executor1.apply(bannerCall1).subscribe(new ChartStateConsumer(fragmentRef1, 15), new ChartStateConsumer(fragmentRef1, 16));
                // Stats for the new house are requested right away with the current selectedDate
                // value, without waiting for the banner response.
                fragmentRef1.loadStats((Calendar) fragmentRef1.selectedDate.getValue());

                break;
            case 1:
                Calendar date2 = (Calendar) input;
                EnergyDataFragment fragmentRef2 = fragment;
                int life2 = EnergyDataFragment.MODE_DEFAULT;
                // A date change reloads only the stats; the banner texts are left as they are.
                fragmentRef2.loadStats(date2);
                break;
            case 2:
                Calendar date3 = (Calendar) input;
                EnergyDataFragment fragmentRef3 = fragment;
                int life3 = EnergyDataFragment.MODE_DEFAULT;
                // These flags show the abbreviated month and the year without the day, the same
                // month-level text that DateChangedListener kind 1 writes into the picker dialog.
                String formattedDate3 = DateUtils.formatDateTime(fragmentRef3.getContext(), date3.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                ((MaterialButton)fragmentRef3.binding.dateButton).setText(formattedDate3);
                break;
            case 3:
                // One flag drives all three cards and arrows: when false the cards are disabled
                // and the arrows are set to GONE, so they also give up their layout space.
                Boolean enable4 = (Boolean) input;
                ((MaterialCardView)fragment.binding.houseCard).setEnabled(enable4);
                ((MaterialCardView)fragment.binding.typeCard).setEnabled(enable4);
                ((MaterialCardView)fragment.binding.dateCard).setEnabled(enable4);

                ((ImageView)fragment.binding.houseArrow).setVisibility(enable4 ? View.VISIBLE : View.GONE);
                ((ImageView)fragment.binding.typeArrow).setVisibility(enable4 ? View.VISIBLE : View.GONE);
                ((ImageView)fragment.binding.dateArrow).setVisibility(enable4 ? View.VISIBLE : View.GONE);
                break;
            case 4:
                String[] keys5 = (String[]) input;
                EnergyDataFragment fragmentRef5 = fragment;
                // With no host the keys are dropped and nothing is stored.
                if (fragmentRef5.host != null) {
                    // The host is cast to DataChartCallback, and its fragment field gives the
                    // parent DataChartFragment.
                    DataChartFragment dataChartFragment5 = ((DataChartCallback) fragmentRef5.host).fragment;
                    // Storing the item keys and blanking selectedDevice and secondaryKey leaves
                    // one selection in place. DataChartFragment's save action requires a non-empty
                    // selectedItems whenever selectedIndex is non-zero.
                    dataChartFragment5.selectedItems = keys5;
                    dataChartFragment5.selectedDevice = "";
                    dataChartFragment5.secondaryKey = "";
                }
                break;
            case 5:
                // Kinds 5, 8, 10 and 12 and the default branch all handle errors the same way,
                // showing the localized message as a toast.
                Throwable err6 = (Throwable) input;
                EnergyDataFragment fragmentRef6 = fragment;
                int life6 = EnergyDataFragment.MODE_DEFAULT;
                ToastHelper.show(fragmentRef6.getActivity(), err6.getLocalizedMessage());
                break;
            case 6:
                Boolean enable7 = (Boolean) input;
                // Pushes Boolean.FALSE into the fragment's editing, type and selected-index
                // subjects in that order, and each subject's current subscribers receive it.
                BehaviorSubject stateSubject7 = fragment.editingState;
                Boolean off7 = Boolean.FALSE;
                stateSubject7.onNext(off7);
                BehaviorSubject stateSubject71 = fragment.typeState;
                stateSubject71.onNext(off7);
                BehaviorSubject stateSubject72 = fragment.selectedIndexState;
                stateSubject72.onNext(off7);
                break;
            case 7:
                // Sets the house arrow's selected state from the flag; kinds 9 and 11 do the same
                // for the type arrow and the date arrow.
                Boolean rotate8 = (Boolean) input;
                ((ImageView)fragment.binding.houseArrow).setSelected(rotate8);
                break;
            case 8:
                Throwable err9 = (Throwable) input;
                EnergyDataFragment fragmentRef9 = fragment;
                int life9 = EnergyDataFragment.MODE_DEFAULT;
                ToastHelper.show(fragmentRef9.getActivity(), err9.getLocalizedMessage());
                break;
            case 9:
                Boolean rotate10 = (Boolean) input;
                ((ImageView)fragment.binding.typeArrow).setSelected(rotate10);
                break;
            case 10:
                Throwable err11 = (Throwable) input;
                EnergyDataFragment fragmentRef11 = fragment;
                int life11 = EnergyDataFragment.MODE_DEFAULT;
                ToastHelper.show(fragmentRef11.getActivity(), err11.getLocalizedMessage());
                break;
            case 11:
                Boolean rotate12 = (Boolean) input;
                ((ImageView)fragment.binding.dateArrow).setSelected(rotate12);
                break;
            case 12:
                Throwable err13 = (Throwable) input;
                EnergyDataFragment fragmentRef13 = fragment;
                int life13 = EnergyDataFragment.MODE_DEFAULT;
                ToastHelper.show(fragmentRef13.getActivity(), err13.getLocalizedMessage());
                break;
            case 13:
                JsonNode response14 = (JsonNode) input;
                ((BarChart)fragment.binding.chart).clear();
                // The x node holds the axis labels and the y node holds the raw values, and the
                // two must have the same length.
                JsonNode labelsNode14 = response14.path("x");
                if (labelsNode14 == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                } else {
                    // Without a context, getString below would fail, so the method returns here
                    // and the chart stays cleared.
                    if (fragment.getContext() == null) {
                        return;
                    }
                    ArrayList dataSets14 = new ArrayList<>();
                    JsonNode valuesNode14 = response14.path("y");
                    if (valuesNode14 == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                    } else if (labelsNode14.size() != valuesNode14.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                    } else {
                        ArrayList<BarEntry> entries14 = new ArrayList<>();

                        for(int index14 = 0; index14 < valuesNode14.size(); ++index14) {
                            // Each raw value is scaled by about 0.01 and placed at x equal to its
                            // index, so y = [150, 2000] gives bars (0, 1.5) and (1, 20.0).
                            // Elements that cannot be read as a number become 0.
                            float value14 = (float)(valuesNode14.path(index14).asDouble(0.0D) * 0.009999999776482582D);
                            entries14.add(new BarEntry((float) index14, value14));
                        }

                        // The legend is the localized total-electricity title followed by the kW·h
                        // unit.
                        BarDataSet dataSet14 = new BarDataSet(entries14, String.format("%s (kW\u00b7h)", fragment.getString(R.string.text_total_electricity)));
                        dataSet14.setGradientColor(Color.parseColor("#7ed2fd"), Color.parseColor("#00a5f0"));
                        dataSet14.setValueTextColor(dataSet14.getColor());
                        dataSet14.setDrawValues(false);
                        dataSets14.add(dataSet14);

                        XAxis xAxis14 = ((BarChart)fragment.binding.chart).getXAxis();
                        float barWidth14 = 0.5F;
                        // With one data set the bars are 0.5 wide. With n data sets (n of two or
                        // more) the width is 1/(n+1), for example 1/3 for two sets, and the x axis
                        // is pinned from 0 to the label count with centred labels so that grouped
                        // bars line up.
                        if (dataSets14.size() >= 2) {
                            barWidth14 = 1.0F / (float)(dataSets14.size() + 1);
                            xAxis14.setAxisMinimum(0.0F);
                            xAxis14.setAxisMaximum((float)labelsNode14.size());
                            xAxis14.setCenterAxisLabels(true);
                        }

                        // The x-axis labels are supplied from the x node through
                        // NodeValueFormatter.
                        NodeValueFormatter labelNodeValueFormatter14 = new NodeValueFormatter(labelsNode14);
                        xAxis14.setValueFormatter(labelNodeValueFormatter14);
                        BarData barData14 = new BarData(dataSets14);
                        barData14.setValueTextSize(10f);
                        barData14.setBarWidth(barWidth14);
                        barData14.setValueFormatter(new TwoDecimalValueFormatter());

                        YAxis axisLeft14 = ((BarChart)fragment.binding.chart).getAxisLeft();
                        // The y axis starts at 0 with a granularity of 1, and its maximum is reset
                        // so it fits the new data rather than an earlier range.
                        axisLeft14.setAxisMinimum(0.0F);
                        axisLeft14.setGranularity(1.0F);
                        axisLeft14.resetAxisMaximum();
                        ((BarChart)fragment.binding.chart).setData(barData14);
                        ((BarChart)fragment.binding.chart).notifyDataSetChanged();
                        ((BarChart)fragment.binding.chart).fitScreen();
                        ((BarChart)fragment.binding.chart).setVisibleXRangeMinimum(7.0F);
                        ((BarChart)fragment.binding.chart).animateX(1000);
                    }
                }
                break;
            case 14:
                Throwable err15 = (Throwable) input;
                EnergyDataFragment fragmentRef15 = fragment;
                int life15 = EnergyDataFragment.MODE_DEFAULT;

                // Unlike the toast handlers, this one prints the stack trace and shows getMessage,
                // not the localized text, in a short Snackbar on the fragment's root view.
                err15.printStackTrace();

                String errorMsg15 = err15.getMessage();
                View root15 = fragmentRef15.getView();
                ToastHelper.showSnackbar(root15, errorMsg15, Snackbar.LENGTH_SHORT);
                break;
            case 15:
                JsonNode bannerNode16 = (JsonNode) input;
                EnergyDataFragment thisFrag16 = fragment;
                int magic16 = EnergyDataFragment.MODE_DEFAULT;

                // Reads the E_info counters as ints; through path and asInt, a missing field reads
                // as 0.
                JsonNode infoNode16 = bannerNode16.path("E_info");
                int yesterday16 = infoNode16.path("E_yday").asInt();
                int week16 = infoNode16.path("E_day7").asInt();
                int all16 = infoNode16.path("E_all").asInt();

                // Each counter is scaled by 0.01 and printed with no decimals, so an E_yday of
                // 12345 becomes 123.45 and is shown as 123. The week and total counters below
                // follow the same steps.
                float yVal16 = yesterday16 * 0.01F;
                TextView yesterdayView16 = (TextView)thisFrag16.binding.yesterdayText;
                String yesterdayFmt16 = String.format(Locale.getDefault(), "%.0f", yVal16);
                yesterdayView16.setText(yesterdayFmt16);

                float weekVal16 = week16 * 0.01F;
                TextView weekView16 = (TextView)thisFrag16.binding.weekText;
                String weekFmt16 = String.format(Locale.getDefault(), "%.0f", weekVal16);
                weekView16.setText(weekFmt16);

                float allVal16 = all16 * 0.01F;
                TextView allView16 = (TextView)thisFrag16.binding.allText;
                String allFmt16 = String.format(Locale.getDefault(), "%.0f", allVal16);
                allView16.setText(allFmt16);
                break;
            default:
                // Handles kind 16, the banner error from kind 0, and any other unmatched kind; the
                // input must be a Throwable.
                Throwable err17 = (Throwable) input;
                EnergyDataFragment thisFrag17 = fragment;
                int magic17 = EnergyDataFragment.MODE_DEFAULT;
                ToastHelper.show(thisFrag17.getActivity(), err17.getLocalizedMessage());
                break;
        }
    }

}
