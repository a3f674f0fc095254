/*
 * Drives a sensor screen for CH2O, TVOC, PM2.5, CO2, temperature and humidity. onCreate inflates
 * the layout, checks every required view, builds the binding and calls onViewsBound. onViewsBound
 * wires the click listeners and the chart list, and subscribes a chain to each value holder.
 * onStatusUpdated pushes values from each status response into the BehaviorSubject holders and
 * publishes the list of keys the response contains; onResume subscribes to that list. The holders
 * replay their latest value, so each chain gets a value as soon as it subscribes. listHolder
 * exists only after onViewsBound has run.
 */
package com.fenmedex.app.device.sensor.kp6c2;

import app.binding.ActivityDeviceSmartSensorKP6C2Binding;
import app.binding.PopMenuSixButtonBinding;

import app.json.DeviceUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;


import app.device.mapper.ClickListener;
import app.device.mapper.InfoDialogClickListener;
import app.device.mapper.ResultObserver;
import app.device.mapper.ScrollChangeListener;
import app.device.mapper.SwitchingCallback;

import app.dialog.TransparentBottomSheetDialog;

import app.util.AutoDisposeLifecycle;

import app.device.infrared.DismissDialogClick;

import androidx.core.content.ContextCompat;


import stb.RetryMapper;

import views.ViewFinder;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceSmartSensorKP6C2 extends DeviceBaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Each holder is a BehaviorSubject that replays its latest value, or the default given here,
     * to each new subscriber; the temperature holder carries text from asText, the others ints.
     */
    public final BehaviorSubject pm25Holder = BehaviorSubject.createDefault(0);
    public final BehaviorSubject co2Holder = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempHolder = BehaviorSubject.createDefault("");
    public final BehaviorSubject tvocHolder = BehaviorSubject.createDefault(0);
    public final BehaviorSubject ch2oHolder = BehaviorSubject.createDefault(0);
    public final BehaviorSubject humHolder = BehaviorSubject.createDefault(0);
    /**
     * Not final because it is assigned in onViewsBound, so it stays null until onCreate has bound
     * every view; onStatusUpdated and onResume both dereference it.
     */
    public BehaviorSubject listHolder;

    /**
     * Created and attached to the recycler view in onViewsBound.
     */
    public ChartBaseAdapter chartAdapter;


    public ActivityDeviceSmartSensorKP6C2Binding binding;
    public static final int VERSION_CODE_NONE = 0;

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 the light status bar flag gives dark status icons over a transparent bar;
        // setSystemUiVisibility replaces all current visibility flags with this one value. Below
        // API 23 the flag does not exist, so a half-transparent colour resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //设置状态栏为半透明
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar apply the system window insets as padding, so its content is laid out
        // below the status bar.
        getToolbar().setFitsSystemWindows(true);

    }

    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        // setAndGetInt receives the pm25 reading, pm25Holder, the whole response and the key
        // "co2". The reading is 0 when pm25 is absent, because asInt() defaults to 0. co2Holder
        // emits the int that this call returns.
        int pm25 = DeviceUtils.setAndGetInt(rsp.path("pm25").asInt(), pm25Holder, rsp, "co2");
        co2Holder.onNext(pm25);

        // asText passes the temperature on as text without number conversion; an absent key yields
        // the missing node's text.
        String temp = rsp.path("temp").asText();
        tempHolder.onNext(temp);

        // The "hum" reading feeds a chain. setAndGetInt with tvocHolder and "tvoc" returns an int,
        // which goes into setAndGetInt with ch2oHolder and "ch2o". humHolder then emits the result
        // of that second call.
        int tvoc = rsp.path("hum").asInt();
        tvoc = DeviceUtils.setAndGetInt(tvoc, tvocHolder, rsp, "tvoc");
        int ch2o = DeviceUtils.setAndGetInt(tvoc, ch2oHolder, rsp, "ch2o");
        humHolder.onNext(ch2o);

        // Keys are added in a fixed order, whatever their order in the JSON, so responses with the
        // same fields give equal lists; {"hum":40,"co2":500,"temp":22} gives [ECO2, T, H]. The
        // distinctUntilChanged in onResume relies on that equality.
        ArrayList<String> listRsp = new ArrayList<>();
        //甲醛
        if (rsp.has("ch2o")) {
            listRsp.add("CH2O");
        }
        //挥发性有机物
        if (rsp.has("tvoc")) {
            listRsp.add("TVOC");
        }
        //PM2.5
        if (rsp.has("pm25")) {
            listRsp.add("PM25");
        }
        //二氧化碳
        if (rsp.has("co2")) {
            listRsp.add("ECO2");
        }
        //温度
        if (rsp.has("temp")) {
            listRsp.add("T");
        }
        //湿度
        if (rsp.has("hum")) {
            listRsp.add("H");
        }

        // Throws NullPointerException if a status arrives before onViewsBound has created
        // listHolder.
        listHolder.onNext(listRsp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a ConstraintLayout, because it is cast to
        // one when the binding is built.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_sensor_kp6c2, null, false);
        // missingId is set before each lookup. If any view is absent, the nesting skips every
        // later lookup and the exception below names the first absent ID.
        int missingId = R.id.layout_data1_status;
        ConstraintLayout layoutData1Status = (ConstraintLayout) ViewFinder.findView(view, R.id.layout_data1_status);
        if (layoutData1Status != null) {
            missingId = R.id.layout_data2_status;
            ConstraintLayout layoutData2Status = (ConstraintLayout) ViewFinder.findView(view, R.id.layout_data2_status);
            if (layoutData2Status != null) {
                missingId = R.id.layout_head;
                ConstraintLayout layoutHead = (ConstraintLayout) ViewFinder.findView(view, R.id.layout_head);
                if (layoutHead != null) {
                    missingId = R.id.layout_head_background;
                    MaterialCardView layoutHeadBackground = (MaterialCardView) ViewFinder.findView(view,
                            R.id.layout_head_background);
                    if (layoutHeadBackground != null) {
                        missingId = R.id.layout_status;
                        ConstraintLayout layoutStatus = (ConstraintLayout) ViewFinder.findView(view, R.id.layout_status);
                        if (layoutStatus != null) {
                            missingId = R.id.layout_status_small;
                            ConstraintLayout layoutStatusSmall = (ConstraintLayout) ViewFinder.findView(view,
                                    R.id.layout_status_small);
                            if (layoutStatusSmall != null) {
                                missingId = R.id.recycler_view;
                                FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findView(view,
                                        R.id.recycler_view);
                                if (recyclerView != null) {
                                    missingId = R.id.scroll_view;
                                    NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(view,
                                            R.id.scroll_view);
                                    if (scrollView != null) {
                                        missingId = R.id.text_ch2o;
                                        TextView textCh2o = (TextView) ViewFinder.findView(view, R.id.text_ch2o);
                                        if (textCh2o != null) {
                                            missingId = R.id.text_ch2o_small;
                                            TextView textCh2oSmall = (TextView) ViewFinder.findView(view,
                                                    R.id.text_ch2o_small);
                                            if (textCh2oSmall != null) {
                                                missingId = R.id.text_co2;
                                                TextView textCo2 = (TextView) ViewFinder.findView(view, R.id.text_co2);
                                                if (textCo2 != null) {
                                                    missingId = R.id.text_hum;
                                                    TextView textHum = (TextView) ViewFinder.findView(view, R.id.text_hum);
                                                    if (textHum != null) {
                                                        missingId = R.id.text_pm25;
                                                        TextView textPm25 = (TextView) ViewFinder.findView(view,
                                                                R.id.text_pm25);
                                                        if (textPm25 != null) {
                                                            missingId = R.id.text_pm25_small;
                                                            TextView textPm25Small = (TextView) ViewFinder.findView(view,
                                                                    R.id.text_pm25_small);
                                                            if (textPm25Small != null) {
                                                                missingId = R.id.text_temp;
                                                                TextView textTemp = (TextView) ViewFinder.findView(view,
                                                                        R.id.text_temp);
                                                                if (textTemp != null) {
                                                                    missingId = R.id.text_tvoc;
                                                                    TextView textTvoc = (TextView) ViewFinder.findView(view,
                                                                            R.id.text_tvoc);
                                                                    if (textTvoc != null) {
                                                                        missingId = R.id.text_tvoc_small;
                                                                        TextView textTvocSmall = (TextView) ViewFinder.findView(view,
                                                                                R.id.text_tvoc_small);
                                                                        if (textTvocSmall != null) {
                                                                            missingId = R.id.toolbar;
                                                                            // The toolbar is only checked for presence; it is
                                                                            // not passed into the binding.
                                                                            if ((MaterialToolbar) ViewFinder.findView(view,
                                                                                    R.id.toolbar) != null) {
                                                                                missingId = R.id.view_ch2o_tip;
                                                                                View viewCh2oTip = ViewFinder.findView(view,
                                                                                        R.id.view_ch2o_tip);
                                                                                if (viewCh2oTip != null) {
                                                                                    missingId = R.id.view_ch2o_tip_small;
                                                                                    View viewCh2oTipSmall = ViewFinder.findView(view,
                                                                                            R.id.view_ch2o_tip_small);
                                                                                    if (viewCh2oTipSmall != null) {
                                                                                        missingId = R.id.view_pm25_tip;
                                                                                        View viewPm25Tip = ViewFinder.findView(view,
                                                                                                R.id.view_pm25_tip);
                                                                                        if (viewPm25Tip != null) {
                                                                                            missingId = R.id.view_pm25_tip_small;
                                                                                            View viewPm25TipSmall = ViewFinder.findView(view,
                                                                                                    R.id.view_pm25_tip_small);
                                                                                            if (viewPm25TipSmall != null) {
                                                                                                missingId = R.id.view_tvoc_tip;
                                                                                                View viewTvocTip = ViewFinder.findView(view,
                                                                                                        R.id.view_tvoc_tip);
                                                                                                if (viewTvocTip != null) {
                                                                                                    missingId = R.id.view_tvoc_tip_small;
                                                                                                    View viewTvocTipSmall = ViewFinder.findView(view,
                                                                                                            R.id.view_tvoc_tip_small);
                                                                                                    if (viewTvocTipSmall != null) {
                                                                                                        // Reached only when every lookup has succeeded; the
                                                                                                        // inflated root itself becomes the content view.
                                                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                                                        binding = new ActivityDeviceSmartSensorKP6C2Binding(root,
                                                                                                                layoutData1Status, layoutData2Status, layoutHead,
                                                                                                                layoutHeadBackground, layoutStatus, layoutStatusSmall,
                                                                                                                recyclerView, scrollView, textCh2o, textCh2oSmall,
                                                                                                                textCo2, textHum, textPm25, textPm25Small, textTemp,
                                                                                                                textTvoc, textTvocSmall, viewCh2oTip, viewCh2oTipSmall,
                                                                                                                viewPm25Tip, viewPm25TipSmall, viewTvocTip,
                                                                                                                viewTvocTipSmall, 1);
                                                                                                        setContentView(root);
                                                                                                        // Must come after the binding assignment, because
                                                                                                        // onViewsBound reads binding for the listeners, the
                                                                                                        // recycler view and the scroll view.
                                                                                                        onViewsBound();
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package-qualified name of missingId, in the form
        // package:type/entry, so the message identifies the absent view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    private void onViewsBound() {
        //处理点击事件
        binding.textCh2o.setOnClickListener(new ClickListener(this, 0));
        binding.textTvoc.setOnClickListener(new ClickListener(this, 1));

        binding.textPm25.setOnClickListener(new ClickListener(this, 2));
        binding.textCo2.setOnClickListener(new ClickListener(this, 3));

        binding.textTemp.setOnClickListener(new ClickListener(this, 4));
        binding.textHum.setOnClickListener(new ClickListener(this, 5));

        // Created here with an empty list as its first value, so onResume, which the activity
        // lifecycle runs after onCreate, finds it ready to subscribe to.
        listHolder = BehaviorSubject.createDefault(new ArrayList<>());

        setTitle(device.name);

        //处理RV
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(ActivityDeviceSmartSensorKP6C2.this));
        // ChartBaseAdapter is attached to the recycler view, then given a transparent footer 8 dp
        // tall that leaves a gap after the last item.
        chartAdapter = new ChartBaseAdapter(ActivityDeviceSmartSensorKP6C2.this);
        chartAdapter.bindToRecyclerView(binding.recyclerView);
        // 添加尾部边距
        LinearLayout footerView = new LinearLayout(this);
        footerView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        // dp2px scales by screen density, so 8 dp becomes 16 px at density 2.0 and 24 px at
        // density 3.0.
        int footerHeight = ConvertUtils.dp2px(8);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                footerHeight
        ));
        chartAdapter.addFooterView(footerView);
        // Scroll changes of the outer nested scroll view go to a ScrollChangeListener bound to
        // this activity.
        binding.scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));

        // hide() exposes each holder as a plain Observable, so subscribers cannot cast it back to
        // a subject and push values. Humidity, CH2O and PM2.5 each feed two chains with different
        // mappers, and every chain ends in a ResultObserver with its own index. Each chain passes
        // through bindUntilDestroy() before it subscribes, and because the holders replay, each
        // chain receives the current value immediately.
        Observable humFirst = humHolder.hide().map(new RetryMapper(27));
        bindUntilDestroy().apply(humFirst).subscribe(new ResultObserver(this, 7));

        Observable humSecond = humHolder.hide().map(new RetryMapper(29));
        bindUntilDestroy().apply(humSecond).subscribe(new ResultObserver(this, 8));

        Observable ch2oFirst = ch2oHolder.hide().map(new SwitchingCallback(0));
        bindUntilDestroy().apply(ch2oFirst).subscribe(new ResultObserver(this, 9));

        Observable ch2oSecond = ch2oHolder.hide().map(new SwitchingCallback(1));
        bindUntilDestroy().apply(ch2oSecond).subscribe(new ResultObserver(this, 10));

        Observable pm25First = pm25Holder.hide().map(new SwitchingCallback(2));
        bindUntilDestroy().apply(pm25First).subscribe(new ResultObserver(this, 11));

        Observable pm25Second = pm25Holder.hide().map(new RetryMapper(28));
        bindUntilDestroy().apply(pm25Second).subscribe(new ResultObserver(this, 3));

        // CO2, temperature and TVOC are observed without a mapping step, so their ResultObservers
        // receive the held value as it is.
        Observable co2Source = co2Holder.hide();
        bindUntilDestroy().apply(co2Source).subscribe(new ResultObserver(this, 4));

        Observable tempSource = tempHolder.hide();
        bindUntilDestroy().apply(tempSource).subscribe(new ResultObserver(this, 5));

        Observable tvocSource = tvocHolder.hide();
        bindUntilDestroy().apply(tvocSource).subscribe(new ResultObserver(this, 6));
    }

    /**
     * The support flags come from the inherited status node at the time of the call, one per key
     * present there, not from listHolder. show_key is forwarded unchanged for the statistics
     * screen.
     */
    public final void openStatistics(String key) {
        Intent intent = new Intent();
        intent.setClass(ActivityDeviceSmartSensorKP6C2.this, ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("show_key", key);
        intent.putExtra("support_ch2o", status.has("ch2o"));
        intent.putExtra("support_tvoc", status.has("tvoc"));
        intent.putExtra("support_pm25", status.has("pm25"));
        intent.putExtra("support_co2", status.has("co2"));


        intent.putExtra("support_temp", status.has("temp"));
        intent.putExtra("support_hum", status.has("hum"));

        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // distinctUntilChanged compares each key list with the previous one using equals, so a
        // repeated field set such as [T, H] passes only once. Because listHolder replays, the
        // chain starts with the current list, or the empty default if no status has arrived yet.
        var listSource = listHolder.hide().distinctUntilChanged();
        var listMapped = listSource.map(new RetryMapper(26));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(listMapped).subscribe(new ResultObserver(this, 0));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is inflated before the super call, and true is returned so that the
        // menu is displayed.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.select_info_op) {
            // The info sheet is built from the six-button layout. After it is shown, the parameter
            // and power statistics entries are hidden, leaving device info, data statistics and
            // cancel.
            PopMenuSixButtonBinding popMenuSixButtonBinding = PopMenuSixButtonBinding.inflateInfraredMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(popMenuSixButtonBinding.getRoot());
            dialog.show();

            popMenuSixButtonBinding.powerStatisticsButton.setVisibility(View.GONE);
            popMenuSixButtonBinding.paramSetButton.setVisibility(View.GONE);

            // Each button listener is given the dialog and an index: 0 for device info and 1 for
            // data statistics. Cancel gets a DismissDialogClick on the same dialog.
            popMenuSixButtonBinding.deviceInfoButton.setOnClickListener(new InfoDialogClickListener(this, dialog, 0));
            popMenuSixButtonBinding.dataStatisticsButton.setOnClickListener(new InfoDialogClickListener(this, dialog, 1));
            popMenuSixButtonBinding.cancelButton.setOnClickListener(new DismissDialogClick(dialog, 24));
        }
        // Every item falls through to super, including select_info_op after its sheet has been
        // shown.
        return super.onOptionsItemSelected(item);
    }

}
