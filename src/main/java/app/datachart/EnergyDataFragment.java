/*
 * Shows a bar chart of per-month stats for one house, with a date button and three toggle cards
 * above it. onCreate copies the edit flag from the arguments. onCreateView looks up every required
 * child view and fails with the missing view's name. onViewCreated wires click handlers and
 * subscribes ChartStateConsumer instances to the BehaviorSubjects, with a kind number selecting
 * each action. It then configures the chart and subscribes to houseId and selectedDate. loadStats
 * sends a JSON-RPC request for one month and routes its result and error to ChartStateConsumer.
 * All state lives in the subjects, and onCreateView must run before onViewCreated because
 * cardViews is only set there.
 */
package app.datachart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import app.binding.DeviceViewBindings;
import app.device2.ProgressFragment;
import app.jsonrpc.JsonRpcClient;
import app.transform.MultiFunction;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Energy consumption chart fragment.
 */
public class EnergyDataFragment extends ProgressFragment {

    public static final int MODE_DEFAULT = 0x0;

    /**
     * Set only by onCreateView after every lookup succeeds; binding points at the same object.
     */
    public DeviceViewBindings cardViews;
    public Host host;
    /**
     * Stays null until onViewCreated finds arguments; loadStats unboxes its value, so it must not
     * run before that.
     */
    public BehaviorSubject houseId;
    // Calendar selection state.
    public final BehaviorSubject selectedDate = BehaviorSubject.createDefault(Calendar.getInstance());
    // Edit mode flag taken from the arguments.
    public final BehaviorSubject editMode = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * The three toggle flags start FALSE and are flipped by EnergyClickHandler kinds 1 to 3.
     */
    public final BehaviorSubject allSelected = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject weekSelected = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject yesterdaySelected = BehaviorSubject.createDefault(Boolean.FALSE);
    // The names ChartStateConsumer reads: the binding and the three selection flags (kind 6 clears them).
    public DeviceViewBindings binding;
    /**
     * These are the same subject instances under second names, so an onNext through either name
     * reaches the same subscribers.
     */
    public final BehaviorSubject editingState = allSelected, typeState = weekSelected, selectedIndexState = yesterdaySelected;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments editMode keeps its FALSE default. Bundle.getBoolean also yields false
        // when "is_edit" is absent.
        Bundle args = getArguments();
        if (args != null) {
            editMode.onNext(args.getBoolean("is_edit"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_energy_data, container, false);

        // resId always holds the id of the view being looked up next. If button_date is missing,
        // for example, resId is R.id.button_date when the loop falls through, and the exception
        // names that view.
        int resId = R.id.bar_chart;

        BarChart barChart = (BarChart) ViewFinder.findChildViewById(root, R.id.bar_chart);
        if (barChart != null) {
            resId = R.id.button_date;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_date);
            if (materialButton != null) {
                resId = R.id.image_all_mark;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(root, R.id.image_all_mark);
                if (imageView != null) {
                    resId = R.id.image_week_mark;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(root, R.id.image_week_mark);
                    if (imageView2 != null) {
                        resId = R.id.image_yesterday_mark;
                        ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(root, R.id.image_yesterday_mark);
                        if (imageView3 != null) {
                            resId = R.id.layout_all;
                            MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.layout_all);
                            if (materialCardView != null) {
                                resId = R.id.layout_week;
                                MaterialCardView materialCardView2 = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.layout_week);
                                if (materialCardView2 != null) {
                                    resId = R.id.layout_yesterday;
                                    MaterialCardView materialCardView3 = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.layout_yesterday);
                                    if (materialCardView3 != null) {
                                        resId = R.id.text_all_value;
                                        TextView textView = (TextView) ViewFinder.findChildViewById(root, R.id.text_all_value);
                                        if (textView != null) {
                                            resId = R.id.text_week_value;
                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(root, R.id.text_week_value);
                                            if (textView2 != null) {
                                                resId = R.id.text_yesterday_value;
                                                TextView textView3 = (TextView) ViewFinder.findChildViewById(root, R.id.text_yesterday_value);
                                                if (textView3 != null) {
                                                    // The root view is cast to LinearLayout, so the
                                                    // layout's top element must be a LinearLayout or
                                                    // this throws ClassCastException.
                                                    cardViews = new DeviceViewBindings((LinearLayout) root, barChart, materialButton, imageView, imageView2, imageView3, materialCardView, materialCardView2, materialCardView3, textView, textView2, textView3, 11);
                                                    binding = cardViews;
                                                    return cardViews.asLinearLayout();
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

        // Reached only when a lookup returned null. getResourceName turns the last tried id into
        // its package:type/name form for the message.
        String resourceName = root.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        Observable combined;
        Observable enabledToggle;
        ((MaterialButton) this.cardViews.primaryButton).setOnClickListener(new EnergyClickHandler(this, 0));
        ((MaterialCardView) this.cardViews.titleView).setOnClickListener(new EnergyClickHandler(this, 1));
        ((MaterialCardView) this.cardViews.chartView).setOnClickListener(new EnergyClickHandler(this, 2));
        ((MaterialCardView) this.cardViews.detailView).setOnClickListener(new EnergyClickHandler(this, 3));
        // Every subscription passes through untilDestroy() so it ends with the fragment. Because
        // BehaviorSubject replays its current value, each consumer runs once at once with the
        // current state.
        untilDestroy().apply(this.editMode.hide()).subscribe(new ChartStateConsumer(this, 3));
        // Only editMode values accepted by MultiFunction(20) reach kind 6.
        untilDestroy().apply(this.editMode.hide().filter(new MultiFunction(20))).subscribe(new ChartStateConsumer(this, 6));
        // For each toggle, the first consumer gets the values and the second gets errors.
        untilDestroy().apply(this.allSelected.hide()).subscribe(new ChartStateConsumer(this, 7), new ChartStateConsumer(this, 8));
        untilDestroy().apply(this.weekSelected.hide()).subscribe(new ChartStateConsumer(this, 9), new ChartStateConsumer(this, 10));
        untilDestroy().apply(this.yesterdaySelected.hide()).subscribe(new ChartStateConsumer(this, 11), new ChartStateConsumer(this, 12));

        // combineLatest waits until all three sources have emitted. They all have FALSE defaults,
        // so it emits at once and again after every toggle. MultiFunction(21) merges the three
        // flags, map(19) transforms the result, and kinds 4 and 5 handle values and errors.
        combined = Observable.combineLatest(this.allSelected.hide(), this.weekSelected.hide(), this.yesterdaySelected.hide(), new MultiFunction(21));
        enabledToggle = combined.map(new MultiFunction(19));
        untilDestroy().apply(enabledToggle).subscribe(new ChartStateConsumer(this, 4), new ChartStateConsumer(this, 5));

        Bundle args = getArguments();
        // With no arguments the method stops here: the chart stays unconfigured, houseId stays
        // null and no house or date subscription is made, so nothing on this path calls loadStats.
        if (args == null) return;

        // getInt returns 0 when "house_id" is missing, so the subject then holds 0 rather than
        // null.
        Integer houseId = args.getInt("house_id");
        // A new subject is created on each onViewCreated, so subscriptions from an earlier view
        // cannot see later ids.
        this.houseId = BehaviorSubject.createDefault(houseId);

        ((BarChart) cardViews.contentView).setHardwareAccelerationEnabled(true);
        ((BarChart) cardViews.contentView).setScaleXEnabled(true);
        ((BarChart) cardViews.contentView).setScaleYEnabled(false);
        ((BarChart) cardViews.contentView).setDragEnabled(true);
        ((BarChart) cardViews.contentView).setDoubleTapToZoomEnabled(false);
        ((BarChart) cardViews.contentView).setNoDataText(getString(R.string.label_no_data));
        ((BarChart) cardViews.contentView).setDescription(null);
        ((BarChart) cardViews.contentView).setDrawBarShadow(false);
        ((BarChart) cardViews.contentView).setDrawGridBackground(false);

        ((BarChart) cardViews.contentView).setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(8), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));
        ((BarChart) cardViews.contentView).getLegend().setEnabled(false);
        ((BarChart) cardViews.contentView).setMarker(new TwoDecimalMarkerView(getContext()));

        // Configure the X axis
        XAxis xAxis = ((BarChart) cardViews.contentView).getXAxis();
        xAxis.setDrawGridLines(false);
        // Dash length 10, gap 10, phase 0.
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Hide the right Y axis
        ((BarChart) cardViews.contentView).getAxisRight().setEnabled(false);

        // Configure the left Y axis
        YAxis leftAxis = ((BarChart) cardViews.contentView).getAxisLeft();
        // dp2px converts 7 dp to pixels, so the left axis width scales with screen density.
        leftAxis.setMinWidth(ConvertUtils.dp2px(7));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // React to house changes
        this.untilDestroy().apply(this.houseId.hide().distinctUntilChanged()).subscribe(new ChartStateConsumer(this, 0));

        // React to calendar changes
        this.untilDestroy().apply(this.selectedDate.hide()).subscribe(new ChartStateConsumer(this, 1));

        // React to distinct calendar changes
        this.untilDestroy().apply(this.selectedDate.hide().distinctUntilChanged()).subscribe(new ChartStateConsumer(this, 2));
    }

    // Requests the energy stats of the given month for the current house.
    public final void loadStats(Calendar calendar) {
        // Throws NullPointerException if houseId was never set, which is why onViewCreated must
        // have run with arguments.
        int id = (Integer) this.houseId.getValue();
        // Field 1 is Calendar.YEAR.
        Integer year = calendar.get(1);
        // Calendar.MONTH counts from 0 (January is 0). The helper is given that
        // field and 1.
        Integer month = CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1);
        // The body always carries the stored user id and the house id. Year and month are added
        // only when non-null.
        ObjectNode payload = JsonUtil.newObjectNode().put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId()).put("house_id", id);
        if (year != null) payload.put("year", year);
        if (month != null) payload.put("month", month);
        // Sends method E_info_get on the device_stats object.
        Single<JsonNode> apiCall = JsonRpcClient.INSTANCE.ubusCall("device_stats", "E_info_get", payload);
        // Converting through untilDestroy() means a reply arriving after destruction is not
        // delivered. Success goes to kind 13 and failure to kind 14.
        apiCall.to(untilDestroy()).subscribe(new ChartStateConsumer(this, 13), new ChartStateConsumer(this, 14));
    }

    public interface Host {
    }
}
