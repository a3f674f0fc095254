/*
 * Handles two buttons of the electricity price screen, selected by mode. Mode 0 checks that an
 * address is shown. It then starts either the single-price screen or the peak/valley config screen
 * with the device and address, and closes the current screen. Other modes build the address picker
 * bottom sheet. They read the area tree from a raw JSON resource, fill the province list and
 * preselect index 0 at all three levels. They create the three tabs and wire the item, tab, cancel
 * and confirm listeners around the same three name lists.
 */
package app.device.electricityprice;

import app.binding.InfoRowBinding;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.thermostat.ui.PickerConfirmListener;
import views.ViewFinder;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.app.device.thermostat.kd5p601.ElectricityPriceTabListener;
import com.fenmedex.neutral.R;
import ui.dialog.DialogDismissListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Mode 0: opens the single or peak/valley price screen for the selected address.
 * Other modes: opens the province / city / district picker.
 */
public final class PriceSetClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceElectricityPriceSet activity;

    public PriceSetClickListener(ActivityDeviceElectricityPriceSet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        ActivityDeviceElectricityPriceSet activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Trimmed, so blank text counts as empty; "--" is also treated as no location
                // chosen.
                String addrStr = ((TextView) activity.binding.addressText).getText().toString().trim();
                if (TextUtils.isEmpty(addrStr) || "--".equals(addrStr)) {
                    ToastHelper.showToast(activity,
                            activity.getString(R.string.text_location_not_selected)
                    );
                }
                else {
                    var i = new Intent();
                    // The single-price radio picks the single screen; any other state opens the
                    // peak/valley config screen.
                    if (((RadioButton) activity.binding.singleRadio).isChecked()) {
                        i.setClass(activity, ActivityDeviceElectricityPriceSingleSet.class);
                    }
                    else {
                        i.setClass(activity, ActivityDeviceElectricityPriceConfig.class);
                    }
                    i.putExtra("device", activity.device);
                    i.putExtra("address", addrStr);
                    activity.startActivity(i);
                    // The price screen finishes once the next screen has started.
                    activity.finish();
                }
                return;
            }

            default: {
                // All three indices start at 0 so the picker opens on the first province, city and
                // district, matching the lookups further down.
                activity.selectedIndex = 0;
                activity.pendingIndex = 0;
                activity.tempIndex = 0;

                View root = LayoutInflater.from(activity)
                        .inflate(R.layout.view_popupwindow_price_select_address, null, false);
                // missingId always names the view currently being looked up, so the exception at
                // the end reports the first one absent from the layout.
                int missingId = R.id.buttonCancel;
                Button cancelButton = (Button) ViewFinder.findChildViewById(root, R.id.buttonCancel);
                if (cancelButton != null) {
                    missingId = R.id.buttonComplete;
                    Button completeButton = (Button) ViewFinder.findChildViewById(root, R.id.buttonComplete);
                    if (completeButton != null) {
                        missingId = R.id.recycler;
                        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recycler);
                        if (recycler != null) {
                            missingId = R.id.tabLayout;
                            TabLayout tabBar = (TabLayout) ViewFinder.findChildViewById(root, R.id.tabLayout);
                            if (tabBar != null) {
                                LinearLayout rootLayout = (LinearLayout) root;
                                // In this binding, icon holds the cancel button, titleText the
                                // complete button and divider the TabLayout, as the casts below
                                // rely on.
                                var bnd_ = new InfoRowBinding(rootLayout, cancelButton, completeButton, recycler, tabBar, 1);
                                var sheet = new TransparentBottomSheetDialog(activity);
                                sheet.setContentView(rootLayout);
                                sheet.show();
                                recycler.setHasFixedSize(true);
                                recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.VERTICAL, false));

                                // Inner-class adapter bound to this activity; its selectedPosition
                                // drives the highlighted row.
                                ActivityDeviceElectricityPriceSet.SelectableTextAdapter adapter = activity.new SelectableTextAdapter();
                                adapter.bindToRecyclerView(recycler);

                                // provinces (parents), their cities (children) and districts (sub_children)
                                var parents = new ArrayList<String>();
                                var children = new ArrayList<String>();
                                var sub_children = new ArrayList<String>();
                                Integer area = R.raw.area;
                                ArrayNode provinces;
                                try {
                                    // The resource's top-level JSON must be an array, or the cast
                                    // throws ClassCastException.
                                    provinces = (ArrayNode) new ObjectMapper().readTree(activity.getResources().openRawResource(area.intValue()));
                                }
                                catch (IOException e) {
                                    // The checked IOException is rethrown unchecked, so an
                                    // unreadable resource fails the click instead of opening an
                                    // empty picker.
                                    throw new InvalidParameterException(e.getLocalizedMessage());
                                }
                                for (int count = 0; count < provinces.size(); count++) {
                                    parents.add(provinces.path(count).path("name").asText(""));
                                }
                                adapter.setNewData(parents);

                                // The item listener gets the same list instances the confirm and
                                // tab listeners get, so its in-place refills are visible to them.
                                adapter.setOnItemClickListener(new AddressItemClickListener(
                                                activity, bnd_, parents, provinces,
                                                children, sub_children, adapter));

                                ((Button) bnd_.icon).setOnClickListener(
                                        new DialogDismissListener(sheet, 11)
                                );
                                ((Button) bnd_.titleText).setOnClickListener(
                                        new PickerConfirmListener(
                                                activity, parents, children, sub_children, sheet, 1)
                                );

                                // Requires at least one province, one city in it and one district
                                // in that city; otherwise a get(0) below throws
                                // IndexOutOfBoundsException.
                                String province = parents.get(activity.selectedIndex);
                                adapter.selectedPosition = activity.selectedIndex;
                                adapter.notifyDataSetChanged();
                                // priceData holds the first province's city array, the node
                                // AddressItemClickListener indexes when a city is tapped.
                                activity.priceData = provinces.path(activity.selectedIndex).path("children");
                                for (var i = 0; i < activity.priceData.size(); i++) {
                                    children.add(activity.priceData.path(i).path("name").asText(""));
                                }
                                String city = children.get(activity.pendingIndex);
                                JsonNode cities = activity.priceData.path(activity.pendingIndex).path("children");
                                for (var count = 0; count < cities.size(); count++) {
                                    sub_children.add(cities.path(count).path("name").asText(""));
                                }
                                String sub_city = sub_children.get(activity.tempIndex);
                                TabLayout tabs = (TabLayout) bnd_.divider;
                                // Tab order matters: AddressItemClickListener reads tabs 0, 1 and
                                // 2 as province, city and district.
                                TabLayout.Tab tabItem0 = tabs.newTab();
                                tabItem0.setText(province);
                                tabItem0.setTag(1);
                                tabs.addTab(tabItem0);
                                TabLayout.Tab tabItem1 = tabs.newTab();
                                tabItem1.setText(city);
                                tabItem1.setTag(2);
                                tabs.addTab(tabItem1);
                                TabLayout.Tab tabItem2 = tabs.newTab();
                                tabItem2.setText(sub_city);
                                tabItem2.setTag(3);
                                tabs.addTab(tabItem2);
                                // Attached after the tabs exist, so the automatic selection of the
                                // first added tab is not reported to it.
                                tabs.addOnTabSelectedListener(new ElectricityPriceTabListener(
                                                activity, adapter,
                                                parents, bnd_, children, sub_children));
                                return;
                            }
                        }
                    }
                }
                // Reached only when one of the four view lookups returned null.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
        }
    }
}
