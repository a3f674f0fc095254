/*
 * Shows an average, maximum and minimum temperature for the device passed in the "device" extra,
 * with hour, day, month and year tabs. onCreate checks the required views and builds the binding.
 * It subscribes to tab selection before adding the tabs unselected and then selects the saved or
 * default tab, so that first selection reaches TempStatisticsConsumer. onResume starts a poll that
 * runs each tick through CallbackDispatcher and hands the results to TempStatisticsConsumer until
 * destroy. onSaveInstanceState stores the selected tab so it can be restored.
 */
package com.fenmedex.app.device.thermostat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.dialog.TempStatisticsConsumer;
import app.binding.DatePickerDialogBinding;
import app.boiler.linkage.DeviceCallbacks;
import java.util.Objects;
import com.jaeger.library.StatusBarUtil;
import app.util.AutoDisposeLifecycle;
import com.jakewharton.rxbinding4.material.RxTabLayout;
import app.device.ui.CallbackDispatcher;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public class ActivityDeviceThermostatTempDataStatistics extends BaseActivity {
    /**
     * Index of the hour tab, the first one added in onCreate.
     */
    private static final int DEFAULT_TAB = 0;

    public Device device;

    public DatePickerDialogBinding binding;

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    /**
     * Alpha 0 makes the status bar fully translucent over the content, and null passes no view to
     * offset.
     */
    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_temp_data_statistics, null, false);
        // missingId is updated before each lookup, so the exception below names the first view
        // that is missing.
        int missingId = R.id.fragmentContainer;
        LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildView(view, R.id.fragmentContainer);
        if (fragmentContainer != null) {
            missingId = R.id.tabLayout;
            TabLayout tabs = (TabLayout) ViewFinder.findChildView(view, R.id.tabLayout);
            if (tabs != null) {
                missingId = R.id.textAverageTemp;
                TextView textAverageTemp = (TextView) ViewFinder.findChildView(view, R.id.textAverageTemp);
                if (textAverageTemp != null) {
                    missingId = R.id.textMaxTemp;
                    TextView textMaxTemp = (TextView) ViewFinder.findChildView(view, R.id.textMaxTemp);
                    if (textMaxTemp != null) {
                        missingId = R.id.textMinTemp;
                        TextView textMinTemp = (TextView) ViewFinder.findChildView(view, R.id.textMinTemp);
                        if (textMinTemp != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                            if (toolbar != null) {
                                FrameLayout root = (FrameLayout) view;
                                this.binding = new DatePickerDialogBinding(root, fragmentContainer, tabs,
                                        textAverageTemp, textMaxTemp, textMinTemp, toolbar, 12);
                                setContentView(root);

                                TabLayout selectionTabs = this.binding.tabLayout;
                                // Fails early with this message if the binding holds no TabLayout.
                                Objects.requireNonNull(selectionTabs, "$this$selectionEvents");
                                Observable selectionEvents = RxTabLayout.selectionEvents(selectionTabs);
                                // Subscribed before the tabs exist, so the select() call further
                                // down is delivered to the consumer; errors go to DeviceCallbacks.
                                bindUntilDestroy().apply(selectionEvents)
                                        .subscribe(new TempStatisticsConsumer(this, 0),
                                                new DeviceCallbacks(13));

                                // Read before any tab is selected, so selection handling that runs
                                // on select() already has the device.
                                this.device = (Device) getIntent().getParcelableExtra("device");

                                TabLayout tabLayout = binding.tabLayout;
                                TabLayout.Tab tab = tabLayout.newTab();
                                tab.setText(R.string.label_hour_view);
                                // Adding with setSelected false leaves no tab selected until the
                                // explicit select() below.
                                tabLayout.addTab(tab, false);

                                tabLayout = binding.tabLayout;
                                tab = tabLayout.newTab();
                                tab.setText(R.string.label_day_view);
                                tabLayout.addTab(tab, false);

                                tabLayout = binding.tabLayout;
                                tab = tabLayout.newTab();
                                tab.setText(R.string.label_month_view);
                                tabLayout.addTab(tab, false);

                                tabLayout = binding.tabLayout;
                                tab = tabLayout.newTab();
                                tab.setText(R.string.label_year_view);
                                tabLayout.addTab(tab, false);

                                // Falls back to the hour tab on a fresh start.
                                int savedPosition = (savedInstanceState != null) ? savedInstanceState.getInt("position", DEFAULT_TAB) : DEFAULT_TAB;

                                // getTabAt returns null for an out-of-range position, such as the
                                // -1 saved when no tab was selected, and then nothing is selected.
                                TabLayout.Tab tab2 = binding.tabLayout.getTabAt(savedPosition);
                                if (tab2 != null) {
                                    tab2.select();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first tick comes after 1 ms and then one every 5000 ms; concatMapSingle waits for
        // each Single to finish before handling the next tick, so requests never overlap.
        Observable ticks = Observable.interval(1L, 5000L, TimeUnit.MILLISECONDS);
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 28);
        Observable chartUpdates = ticks.concatMapSingle(dispatcher);

        AutoDisposeLifecycle.scopeOnDestroy(this).apply(chartUpdates)
                .subscribe(new TempStatisticsConsumer(this, 1),
                        new TempStatisticsConsumer(this, 2));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getSelectedTabPosition gives -1 when no tab is selected; onCreate then finds no tab to
        // restore.
        outState.putInt("position", binding.tabLayout.getSelectedTabPosition());
    }
}
