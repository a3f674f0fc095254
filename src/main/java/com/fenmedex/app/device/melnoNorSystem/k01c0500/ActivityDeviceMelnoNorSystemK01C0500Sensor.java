/*
 * Shows sensor devices as SN and name rows and marks the row whose SN matches the current
 * selection. onCreate checks the required views in order and throws with the name of the first
 * missing one. It then wires the three buttons, sets up the RecyclerView with an inset divider and
 * the adapter, and seeds the selection from the "sensor_sn" extra. The sensor list is requested
 * from DeviceApi, and ResponseHandler receives it together with that SN and the passed device.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import views.ViewFinder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.DeviceApi;


import app.config.TimePickerDialogBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.melnonor.handler.MelnoNorSensorClickListener;
import app.melnonor.handler.MelnoNorSensorConsumer;
import app.melnonor.handler.MelnoNorSensorItemClickListener;

import app.datachart.ResponseHandler;

import java.util.Objects;
import io.reactivex.rxjava3.core.Single;


public class ActivityDeviceMelnoNorSystemK01C0500Sensor extends BaseActivity {

    public TimePickerDialogBinding binding;

    public static final int DEFAULT_VALUE=0;

    /**
     * Each row is a Pair: first goes to text_sn and second to text_name. The image_connect icon is
     * selected only on the row whose first equals selectedSn.
     */
    public static final class SensorItemAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

        /**
         * Compared with TextUtils.equals, which accepts null: if selectedSn is null, only a row
         * whose first is null is marked. convert runs only when a row is bound, so
         * notifyDataSetChanged is needed after changing this, as onCreate does.
         */
        public String selectedSn = "";

        public SensorItemAdapter() {
            // Passing null data makes the adapter start with no items.
            super(R.layout.view_recycler_item_sensor_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, String> item) {
            helper.setText(R.id.text_sn, item.first);
            helper.setText(R.id.text_name, item.second);
            ((ImageView) helper.getView(R.id.image_connect)).setSelected(TextUtils.equals(selectedSn, item.first));
        }

    }

    public SensorItemAdapter adapter;

    /**
     * From API 23 the status bar is transparent with dark icons; before that it uses a
     * half-translucent colour. In both cases the toolbar is then set to fit the system windows.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k01c0500_sensor, null, false);
        // id always holds the id being checked, so the exception at the end names the first
        // missing view.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_cancel_relation;
            Button buttonCancelRelation = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel_relation);
            if (buttonCancelRelation != null) {
                id = R.id.button_save;
                Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
                if (buttonSave != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new TimePickerDialogBinding((LinearLayout) view, buttonCancel,
                                    buttonCancelRelation, buttonSave, recyclerView, toolbar, 5);
                            setContentView(binding.getRoot());

                            ((Button) binding.firstView).setOnClickListener(new MelnoNorSensorClickListener(this, 0));

                            ((Button) binding.thirdView).setOnClickListener(new MelnoNorSensorClickListener(this, 1));

                            ((Button) binding.secondView).setOnClickListener(new MelnoNorSensorClickListener(this, 2));

                            Intent intent = getIntent();

                            // Null when the extra is absent, and the adapter's selection then
                            // holds that null.
                            String standardSn = intent.getStringExtra("sensor_sn");

                            Device device = (Device) intent.getParcelableExtra("device");

                            ((RecyclerView) binding.fourthView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.fourthView).getContext(), LinearLayoutManager.VERTICAL, false));
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                            // requireNonNull throws a NullPointerException right away if the
                            // divider drawable cannot be loaded, instead of passing null to
                            // setDrawable.
                            itemDecoration.setDrawable(Objects.requireNonNull(drawable));
                            ((RecyclerView) binding.fourthView).addItemDecoration(itemDecoration);

                            adapter = new ActivityDeviceMelnoNorSystemK01C0500Sensor.SensorItemAdapter();
                            adapter.bindToRecyclerView((RecyclerView) binding.fourthView);
                            // The selection is set after the adapter is bound to the list, and
                            // notifyDataSetChanged then redraws any bound rows.
                            adapter.selectedSn = standardSn;
                            adapter.notifyDataSetChanged();

                            adapter.setOnItemClickListener(new MelnoNorSensorItemClickListener(this));

                            // doOnSubscribe runs MelnoNorSensorConsumer index 0 when the request
                            // starts, and doFinally runs a separate
                            // MelnoNorSensorItemClickListener after success, error or disposal.
                            // The list goes to ResponseHandler with the initial SN and device,
                            // errors go to MelnoNorSensorConsumer index 1, and bindUntilDestroy()
                            // scopes the subscription.
                            Single apiCall = DeviceApi.getSensorDevices(-1,-1);

                            Single request = apiCall.doOnSubscribe(new MelnoNorSensorConsumer(this, 0));

                            Single mapped = request.doFinally(new MelnoNorSensorItemClickListener(this));

                            bindUntilDestroy().apply(mapped).subscribe(new ResponseHandler(this, standardSn, device, 4),
                                    new MelnoNorSensorConsumer(this, 1));

                            // Removes the toolbar's navigation icon.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
