/*
 * Shows twelve timer slots unpacked from one integer and lets each be switched on or off. onCreate
 * checks that the recycler and toolbar views exist, then reads timer_set and a device from the
 * starting Intent. It splits timer_set into twelve two-bit values and hands them to TimerAdapter.
 * The adapter labels each row from its position and checks the switch only when the slot's value
 * is 3. Each switch then gets a TimerCheckListener holding the position, the count 12 and the
 * adapter.
 */
package com.fenmedex.app.device.waterHeater.k4c2;

import app.binding.ListBinding;
import app.device.ui.TimerCheckListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityDeviceWaterHeaterK4C2SetTimer extends BaseActivity {


    public static final int REQUEST_CODE = 0;
    public Device device;
    public ListBinding binding;

    @Override
    public void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, REQUEST_CODE, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_k4c2_set_timer, null, false);
        // Holds the id being checked, so the exception after the nested ifs names the view that is
        // missing.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, missingId);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; the binding keeps the root and the
            // recycler.
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, missingId) != null) {
                LinearLayout layout = (LinearLayout) root;
                binding = new ListBinding(layout, recyclerView, 3);
                setContentView(layout);
                Intent intent = getIntent();
                // Without a timer_set extra the value is 0, so every slot reads 0 and every switch
                // starts off.
                int dataSet = intent.getIntExtra("timer_set", 0);
                device = intent.getParcelableExtra("device");
                // Twelve time slots, two bits each
                List<Integer> days = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    // The shift applies before the mask, so each slot is (dataSet >> 2i) & 3. For
                    // 13, binary 1101, slot 0 is 1, slot 1 is 3, and slots 2 to 11 are 0.
                    days.add(dataSet >> (i * 2) & 0x03);
                }
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                final TimerAdapter adapter = new TimerAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                adapter.setNewData(days);
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class TimerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public final ActivityDeviceWaterHeaterK4C2SetTimer activity = ActivityDeviceWaterHeaterK4C2SetTimer.this;

        public TimerAdapter() {
            // The adapter starts with no data; onCreate supplies the twelve slots through
            // setNewData.
            super(R.layout.recycler_item_k4c2_set_timer, null);
        }

        @Override
        public void convert(BaseViewHolder holder, Integer item) {
            final int day = holder.getAdapterPosition();
            // The label uses the row's adapter position, not the item: row 3 passes 4, 6 and 8 to
            // the format string.
            String senconds = String.format(Locale.getDefault(), getString(R.string.text_time_on_and_time_off), day + 1, 2 * day, 2 * (day + 1));
            holder.setText(R.id.textMsg, senconds);
            SwitchCompat switchCompat = holder.getView(R.id.switchCompat);

            // The old listener is cleared first, so setChecked on a recycled row does not fire the
            // previous row's listener with a change the user never made.
            switchCompat.setOnCheckedChangeListener(null);
            // Only the value 3 counts as on; slots holding 1 or 2 show the switch off.
            switchCompat.setChecked(item == 3);
            switchCompat.setOnCheckedChangeListener(new TimerCheckListener(day, 12, TimerAdapter.this));
        }
    }


}
