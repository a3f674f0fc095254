/*
 * A FrameLayout that inflates one banner layout with environment chart, environment value, energy,
 * statistics and timer panels and keeps them filled while attached. On attach it subscribes to
 * bannerMode, device status events and a five-second poll for the environment value, then redraws
 * from the BannerInfo disk cache; loadBanner fetches one house's banner from the server. The two
 * BehaviorSubjects and the height fields hold the shared state, and every subscription goes into
 * one CompositeDisposable that detaching clears.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceStatsApi;
import app.api.HouseApi;
import app.binding.DeviceScreenBinding;
import app.dialog.BannerEnergyTextMapper;
import app.dialog.BannerViewCallback;
import app.dialog.ChartLabelCollector;
import app.dialog.SelectionListener;
import app.util.EventBus;
import app.util.JsonUtil;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.orhanobut.logger.Logger;

import event.DeviceStatusEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import rx.scheduler.AndroidSchedulers;

/**
 * The home banner without pictures: shows the house's environment sensor (value and a day's
 * chart), its energy figures, or the data statistics entry, as the house's banner_info says.
 * bannerMode is 0 (statistics), 1 (environment) or 2 (energy); envInfo holds env_sn and env_conf.
 */
public class BannerView2 extends FrameLayout implements SelectionListener {

    /**
     * Empty until a sensor is set; refreshBanner passes first to getOtherInfo as the sensor to
     * query and uses second as both the shown name and the one key requested.
     */
    public final BehaviorSubject<Optional<Pair<String, String>>> envInfo = BehaviorSubject.createDefault(Optional.empty());
    /**
     * Starts at 0, and refreshBanner requests the chart only while it is 1.
     */
    public final BehaviorSubject<Integer> bannerMode = BehaviorSubject.createDefault(0);
    /**
     * Slots: root = environment chart panel, layoutLock = environment value panel, textCancel =
     * energy panel, textDataStatistics = statistics entry, textTimer = timer entry.
     */
    public final DeviceScreenBinding binding;
    public final TextView envNameText;
    public final TextView envValueText;
    public final LineChart envChart;
    public final LinearLayout energyItems;

    /**
     * Pixel sizes converted from dp once in the constructor, at the density of that moment.
     */
    public final int defaultHeight;
    public final int envHeight;
    public final int envExtraHeight;
    public final int energyHeight;
    public int contentHeight;
    public int extraHeight;
    public int lastHeight;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public BannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_env_energy, this, false);
        // Added with explicit MATCH_PARENT width and WRAP_CONTENT height, so the inflated root's
        // own layout params are not used.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Every other argument is null or 0, so only the slots listed for binding hold views.
        binding = new DeviceScreenBinding((LinearLayout) view.findViewById(R.id.layout_env_chart),
                view.findViewById(R.id.layout_env_value), null, null, view.findViewById(R.id.layout_energy),
                view.findViewById(R.id.layout_data_statistics), null, null, null, null, null, null, null, null,
                null, view.findViewById(R.id.layout_timer), 0);
        envNameText = view.findViewById(R.id.text_env_name);
        envValueText = view.findViewById(R.id.text_env_value);
        envChart = view.findViewById(R.id.chart_env);
        energyItems = view.findViewById(R.id.layout_energy_items);

        defaultHeight = dp(80);
        envHeight = dp(120);
        envExtraHeight = dp(100);
        energyHeight = dp(100);
        // Until something changes them, lastHeight is 80dp and extraHeight 0, so the banner
        // measures 80dp tall.
        contentHeight = defaultHeight;
        lastHeight = defaultHeight;
    }

    private int dp(float value) {
        // The cast truncates: 80dp at density 2.75 gives exactly 220, while 0.5dp at density 1.5
        // gives 0.75 and becomes 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // BehaviorSubject replays the current mode at once on every attach, and
        // distinctUntilChanged skips repeats, so callback 2 runs only when the mode really
        // changes.
        disposables.add(bannerMode.distinctUntilChanged().subscribe(new BannerViewCallback(this, 2)));
        disposables.add(EventBus.INSTANCE.stream(DeviceStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BannerViewCallback(this, 5)));
        // The environment value is read from the device registry every few seconds.
        BannerEnergyTextMapper mapper = new BannerEnergyTextMapper(this);
        // Fires at once, then every 5 s; mapper is both filter and map, so rejected ticks yield no
        // text, and mapping runs on interval's computation thread before the text is set on the
        // main thread.
        disposables.add(Observable.interval(0, 5, TimeUnit.SECONDS)
                .filter(mapper)
                .map(mapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> envValueText.setText((String) text)));
        // The cached banner shows at once; the server's answer replaces it.
        refreshBanner(this);
        refreshChart();
    }

    /**
     * Loads the selected house's banner settings (the home list calls this on each house
     * selection).
     */
    public final void loadBanner(int houseId) {
        disposables.add(HouseApi.getHouseBanner(houseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Callback 1 takes the banner data first, then callback 4 is called with 0; a
                    // failed request is only logged and the banner keeps what it shows.
                    new BannerViewCallback(this, 1).accept(data);
                    new BannerViewCallback(this, 4).accept(0);
                }, error -> Logger.e(error, "banner")));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear, not dispose, so the same container accepts the subscriptions added on the next
        // attach.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; the banner is always exactly lastHeight plus
        // extraHeight pixels tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lastHeight + extraHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Redraws the environment chart from the cached day of readings (other_info_get: x labels,
     * y[0].value).
     */
    public final void refreshChart() {
        String cached = CacheDiskUtils.getInstance("BannerInfo").getString("temp_chart_data");
        // No cached day empties the chart, but unparsable JSON below returns without touching it,
        // so the last drawn chart stays.
        if (cached == null) {
            envChart.clear();
            return;
        }
        JsonNode values;
        try {
            // path() never throws: without y[0].value the result is a missing node of size 0 and
            // an empty line is drawn.
            values = JsonUtil.parse(cached).path("y").path(0).path("value");
        } catch (JsonProcessingException e) {
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Point i is drawn at x = i; text that is not a number becomes 0 through asDouble.
            entries.add(new Entry(i, (float) values.get(i).asDouble()));
        }
        envChart.setData(new LineData(new LineDataSet(entries, "")));
        envChart.invalidate();
    }

    /**
     * Redraws the energy figures from the cached banner data and, for an environment banner,
     * loads the sensor's readings of the last day for the chart.
     */
    public static void refreshBanner(BannerView2 view) {
        String cached = CacheDiskUtils.getInstance("BannerInfo").getString("banner_data");
        // Without a cache, or with unparsable JSON, neither the energy figures nor the chart
        // request are touched.
        if (cached == null) {
            return;
        }
        JsonNode data;
        try {
            data = JsonUtil.parse(cached);
        } catch (JsonProcessingException e) {
            return;
        }
        JsonNode energy = data.path("E_info");
        // The E_info field names are copied in their JSON order into an array, which
        // ChartLabelCollector then walks together with the E_info object and the entries list.
        ArrayNode keys = JsonUtil.newArrayNode();
        for (Iterator<String> names = energy.fieldNames(); names.hasNext(); ) {
            keys.add(names.next());
        }
        ArrayList<Pair<String, String>> entries = new ArrayList<>();
        keys.forEach(new ChartLabelCollector(view, energy, entries));
        view.energyItems.removeAllViews();
        for (Pair<String, String> entry : entries) {
            TextView item = new TextView(view.getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(entry.second + "\n" + entry.first);
            // Width 0 with weight 1 splits the row into equal columns, one per pair, each showing
            // second above first.
            view.energyItems.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        Optional<Pair<String, String>> env = view.envInfo.getValue();
        // getValue cannot return null for either subject, since both were created with a default
        // value.
        if (env.isPresent() && view.bannerMode.getValue() == 1) {
            view.envNameText.setText(env.get().second);
            // The window is the last 86400 seconds ending now: end 1000000 gives start 913600.
            long end = System.currentTimeMillis() / 1000L;
            String[] keysToRead = {env.get().second};
            view.disposables.add(((io.reactivex.rxjava3.core.Single<JsonNode>) DeviceStatsApi.getOtherInfo(env.get().first,
                            String.valueOf(end - 86400L), String.valueOf(end), keysToRead))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BannerViewCallback(view, 0), error -> Logger.e(error, "banner chart")));
        }
    }

    /**
     * A device changed: the banner mode is worked out again from the cached banner data.
     */
    public static void onDeviceEvent(BannerView2 view) {
        // Only the cached data is reread, with no network request; without a cache the banner
        // stays as it is.
        String cached = CacheDiskUtils.getInstance("BannerInfo").getString("banner_data");
        if (cached == null) {
            return;
        }
        try {
            new BannerViewCallback(view, 1).accept(JsonUtil.parse(cached));
        } catch (JsonProcessingException e) {
            Logger.e(e, "banner");
        }
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onSelected(int position) {
    }

    @Override
    public final void onDeselected(int position) {
    }
}
