/*
 * Shows one row per matching device for the selected sensor metric and keeps the rows in step with
 * three BehaviorSubjects. onCreateView builds the binding. onViewCreated then creates the adapter
 * and subscribes StatsEventConsumer instances to selectedDate, editMode and chartType, so it must
 * run before onHiddenChanged reads the adapter. loadDataForDate fetches user info through
 * DeviceApi, maps it, and hands the result to ResponseHandler together with a fresh item list and
 * the date. Row values are formatted from live JSON in DeviceRegistry; onHiddenChanged re-reads
 * them and rebinds with a payload, so the charts are not redrawn.
 */
package app.datachart;

import app.binding.RefreshListBinding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.device.store.DeviceRegistry;
import app.device2.ProgressFragment;
import app.transform.MultiFunction;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.XAxis;
import java.util.Optional;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Lists devices for the selected sensor metric, each with its current value and a small line
 * chart. The fields below are subscribed to through untilDestroy() in onViewCreated.
 */
public class EnvironmentalDataFragment extends ProgressFragment {
    public static final int ZERO_KIND = 0;
    public static final int DEFAULT_VALUE = ZERO_KIND;
    /**
     * Set by onCreateView; holds the recycler view and the pull-to-refresh layout that
     * onViewCreated wires up.
     */
    public RefreshListBinding binding;
    public ChartSelectAdapter adapter;
    public Callback listener;
    /**
     * Created in onViewCreated at the current time, so it is null until the view exists.
     */
    public BehaviorSubject selectedDate;
    /**
     * Starts false and takes the "is_edit" argument in onCreate; subscribers added in
     * onViewCreated receive the latest value at once.
     */
    public final BehaviorSubject editMode = BehaviorSubject.createDefault(false);
    /**
     * Holds an Optional so that "nothing selected" can be emitted, because a BehaviorSubject does
     * not accept null values.
     */
    public final BehaviorSubject selectedItem = BehaviorSubject.createDefault(Optional.empty());
    /**
     * Starts at the registered TemperatureMetric. Readers cast getValue() to SensorMetric and look
     * up the device-specific metric by its name.
     */
    public final BehaviorSubject chartType = BehaviorSubject.createDefault(MetricRegistry.getByClass(TemperatureMetric.class));

    
    /**
     * Row model for the adapter. deviceId is the key into DeviceRegistry.devices, and value is
     * text already formatted for display.
     */
    public static final class ChartItem {

        public String deviceId;

        
        /**
         * JSON array that IntAxisFormatter uses as x-axis labels, indexed by x position.
         */
        public ArrayNode history;

        
        /**
         * Datasets for the row chart; if this or history is null, the row shows no chart.
         */
        public ArrayList<ILineDataSet> points;

        
        public String name;

        
        public String value;

    }

    
    /**
     * Binds ChartItem rows. A full bind redraws the small chart, while a bind with a payload
     * refreshes only the name, value and selection mark.
     */
    public static final class ChartSelectAdapter extends BaseQuickAdapter<ChartItem , BaseViewHolder> {

        public final Context context;

        /**
         * Applies to every row at once, so rows must be rebound before a change shows.
         */
        public boolean showMark = false;

        /**
         * Index in the data list (headers excluded) of the marked row, or NO_POSITION when no row
         * is marked.
         */
        public int selectedIndex = RecyclerView.NO_POSITION;

        
        public ChartSelectAdapter(Context context) {
            super(R.layout.view_recycler_item_select_chart, null);
            this.context = context;
        }

        
        /**
         * Linear scan that returns the first row whose deviceId matches, or NO_POSITION.
         * TextUtils.equals treats two nulls as equal, so a null id matches a row with a null
         * deviceId.
         */
        public final int indexOfDeviceId(String deviceId) {
            List<ChartItem> items = getData();
            for (int i = 0; i < items.size(); i++) {
                ChartItem item = items.get(i);
                if (TextUtils.equals(item.deviceId, deviceId)) {
                    return i;
                }
            }
            return RecyclerView.NO_POSITION;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ChartItem data) {

            holder.setText(R.id.text_name, data.name);
            holder.setText(R.id.text_value, data.value);

            // Turns the adapter position into a data index so it can be compared with
            // selectedIndex; with one header, adapter position 3 is data index 2.
            int pos = holder.getAbsoluteAdapterPosition() - getHeaderLayoutCount();

            ImageView imageMark = holder.getView(R.id.image_mark);
            imageMark.setVisibility(showMark ? View.VISIBLE : View.GONE);
            imageMark.setSelected(pos == selectedIndex);

            LineChart lineChart = holder.getView(R.id.line_chart);


            ArrayNode history = data.history;
            ArrayList<ILineDataSet> points = data.points;
            // Rows lacking history or points get only name, value and mark; their chart is
            // cleared but not configured.
            if (history == null || points == null) {
                lineChart.clear();
                return;
            }

            lineChart.setHardwareAccelerationEnabled(true);
            lineChart.setTouchEnabled(false);
            lineChart.setScaleXEnabled(false);
            lineChart.setScaleYEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setDoubleTapToZoomEnabled(false);
            lineChart.setNoDataText(context.getString(R.string.label_no_data));
            lineChart.setDescription(null);
            lineChart.setDrawGridBackground(false);
            lineChart.getLegend().setEnabled(false);
            // Extra padding around the plot in pixels, converted from dp: left 1, top 2, right 7,
            // bottom 2.
            lineChart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));
            lineChart.getLegend().setWordWrapEnabled(true);

            lineChart.setMarker(new DecimalMarkerView(context, Color.parseColor("#5AD8A6")));

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setTextColor(Color.parseColor("#8A8A8A"));
            xAxis.setAxisLineColor(Color.parseColor("#D9D9D9"));
            xAxis.setGridColor(Color.parseColor("#5AD8A6"));
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setDrawLabels(true);
            xAxis.setLabelCount(2);
            xAxis.setDrawGridLines(false);

            lineChart.getAxisRight().setEnabled(false);

            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setMinWidth(ConvertUtils.dp2px(7));
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setTextColor(Color.parseColor("#8A8A8A"));
            leftAxis.setAxisLineColor(Color.parseColor("#D9D9D9"));
            leftAxis.setGridColor(Color.parseColor("#5AD8A6"));
            leftAxis.setDrawGridLines(false);

            // A recycled holder may still carry a previous row's chart, so the chart is cleared
            // before this row's formatter and data are set.
            lineChart.clear();
            // Label text comes from this row's history array, so x position i shows history
            // element i as an integer.
            lineChart.getXAxis().setValueFormatter(new IntAxisFormatter(history));

            LineData data1 = new LineData(points);
            data1.setValueTextSize(10f);
            data1.setValueFormatter(new TwoDecimalValueFormatter());

            leftAxis.resetAxisMinimum();
            leftAxis.resetAxisMinimum();
            // Y-axis labels step by at least 0.5 units.
            leftAxis.setGranularity(0.5f);

            lineChart.setData(data1);
            lineChart.notifyDataSetChanged();
            // Stops the chart from showing less than 6 x units at once.
            lineChart.setVisibleXRangeMinimum(6.0f);
            // Runs a 1000 ms x-axis animation on each full bind; the payload bind in
            // onBindViewHolder skips it.
            lineChart.animateX(1000);
        }

        /**
         * Payload binds update the name, value and mark in place and leave the chart untouched. An
         * empty payload list falls through to the normal full bind through convert.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
            if (!payloads.isEmpty()) {
                switch (viewHolder.getItemViewType()) {
                    // header, loading, footer and empty views have no item to update
                    case 273:
                    case 546:
                    case 819:
                    case 1365:
                        break;

                    default:

                        // position includes header rows, so the header count is subtracted to
                        // reach the data index. getItem returns null when that index is out of
                        // range, which the check below handles.
                        ChartItem item = getItem(position - getHeaderLayoutCount());

                        if (item != null) {
                            viewHolder.setText(R.id.text_name, item.name);
                            viewHolder.setText(R.id.text_value, item.value);

                            int pos = viewHolder.getAbsoluteAdapterPosition() - getHeaderLayoutCount();

                            ImageView imageMark = viewHolder.getView(R.id.image_mark);
                            imageMark.setVisibility(showMark ? View.VISIBLE : View.GONE);
                            imageMark.setSelected(pos == selectedIndex);
                        }
                }
            } else {
                super.onBindViewHolder(viewHolder, position);
            }
        }
    }

    public interface Callback {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getBoolean returns false when the key is missing, so edit mode stays off unless the
            // caller sets it.
            editMode.onNext(arguments.getBoolean("is_edit"));
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_environmental_data, container, false);
        // id tracks the view being looked up, so the exception below names the first view that is
        // missing.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.smart_refresh;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(view, R.id.smart_refresh);
            if (refreshLayout != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                this.binding = new RefreshListBinding(root, recyclerView, refreshLayout, 0);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible again. Rows whose device has no entry in
        // DeviceRegistry.devices keep their previous value.
        if (!hidden) {
            for (ChartItem item : adapter.getData()) {
                JsonNode deviceData = (JsonNode) DeviceRegistry.devices.get(item.deviceId);
                if (deviceData != null) {
                    Device device = DeviceRegistry.DeviceLookup.findDevice(item.deviceId);
                    // An unknown device falls back to type 0 for the metric lookup, and the metric
                    // is matched by the current chart type's name.
                    SensorMetric metric = MetricRegistry.findMetric(device == null ? 0 : device.type, ((SensorMetric) chartType.getValue()).getName());
                    // A key missing from the device JSON reads as 0.
                    item.value = metric.formatValue(requireContext(), deviceData.path(metric.getKey()).asDouble(0));
                }
            }
            // The non-empty payload sends every row through the partial bind in onBindViewHolder,
            // so texts refresh without replaying chart animations.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Pull-to-refresh builds a fresh ItemSelectionHandler for this fragment and calls its
        // onFinished.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> new ItemSelectionHandler(this).onFinished());

        RecyclerView rv = binding.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.adapter = new ChartSelectAdapter(requireContext());
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView has to come first.
        adapter.bindToRecyclerView(rv);
        adapter.setEmptyView(R.layout.view_environmentai_data_empty);
        adapter.setOnItemClickListener(new ItemSelectionHandler(this));

        // Because this is a BehaviorSubject, it delivers the current Calendar to the subscriber
        // below right away.
        selectedDate = BehaviorSubject.createDefault(Calendar.getInstance());
        // distinctUntilChanged compares Calendar values with equals, so emitting an equal date
        // again is ignored.
        untilDestroy().apply(selectedDate.hide().distinctUntilChanged())
                .subscribe(new StatsEventConsumer(this, 1));

        untilDestroy().apply(editMode.hide()).subscribe(new StatsEventConsumer(this, 2));

        // Second editMode stream: only values that pass the MultiFunction(23) filter reach
        // consumer kind 3, while consumer kind 2 sees every value.
        untilDestroy().apply(editMode.hide().filter(new MultiFunction(23)))
                .subscribe(new StatsEventConsumer(this, 3));

        // Re-emitting an equal metric does not trigger consumer kind 4 again.
        untilDestroy().apply(chartType.hide().distinctUntilChanged())
                .subscribe(new StatsEventConsumer(this, 4));
    }

    /**
     * ResponseHandler fills the items list as the response is handled; a failure goes to
     * StatsEventConsumer kind 0 instead.
     */
    public final void loadDataForDate(Calendar selectedDate) {
        // A new list is made for each call, so overlapping loads do not share rows.
        ArrayList items = new ArrayList();
        untilDestroy().apply(DeviceApi.getUserInfoCompat().map(new MultiFunction(22)))
                .subscribe(new ResponseHandler(this, items, selectedDate, 0), new StatsEventConsumer(this, 0));
    }
}
