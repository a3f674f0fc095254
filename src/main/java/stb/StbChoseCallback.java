/*
 * Consumes request results, choosing the handler by the kind given at construction. Kind 0
 * receives the location JSON and builds the province and city picker dialog. Kind 2 closes the
 * activity when its response arrives. Kind 1 and any other kind treat the value as a Throwable.
 * The dialog built by kind 0 wires together ProvinceClickListener, ConfirmLocationClickListener
 * and TabSwitchListener, which all share the selection indexes stored on the activity.
 */
package stb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator.OperatorAdapter;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Objects;

import app.config.TimePickerDialogBinding;
import app.device.ViewUtils;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.functions.Consumer;
import app.device.infrared.DismissDialogClick;
import app.camera.ui.DeviceActionHandler;
import views.ViewFinder;

// Handles the location list response, errors and the save result, picked by kind.
public final class StbChoseCallback implements Consumer {

    public final int kind;

    public final ActivityDeviceInfraredStbChoseOperator activity;

    public StbChoseCallback(ActivityDeviceInfraredStbChoseOperator activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        ActivityDeviceInfraredStbChoseOperator activity = this.activity;
        switch (this.kind) {
            case 0: {
                JsonNode resp = (JsonNode) obj;
                // A fresh response invalidates old positions, so both selections start as none
                // (-1) until the defaults below are applied.
                activity.selectedProvinceIndex = -1;
                activity.selectedCityIndex = -1;

                // The language code is read once and reused for province names and city names, and
                // it is handed to ProvinceClickListener, so every list in the dialog uses the same
                // language.
                int language = ViewUtils.currentLanguageCode();
                JsonNode info = resp.path("info");
                JsonNode staPro = info.path("province");
                // 获取省份-市
                ArrayList<String> provList = new ArrayList<>();
                for (int i = 0; i < staPro.size(); i++) {
                    JsonNode pro = staPro.path(i);
                    String nameCN = pro.path("provinceCN").asText("");
                    String nameEN = pro.path("provinceEN").asText("");
                    // language codes 1 and 2 show the Chinese names
                    if (language == 1 || language == 2) {
                        provList.add(nameCN);
                    } else {
                        provList.add(nameEN);
                    }
                }
                // info.city is an object keyed by each province's provinceEN value, and each value
                // is that province's array of cities.
                JsonNode staCity = info.path("city");
                View cityView = LayoutInflater.from(activity).inflate(R.layout.view_popupwindow_chose_address, null, false);
                // provinceLayouts always holds the id currently being looked up, so when a view is
                // missing the exception below can name it. Each lookup runs only if the previous
                // one found its view.
                int provinceLayouts = R.id.buttonCancel;
                Button buttonCancel = (Button) ViewFinder.findChildViewById(cityView, provinceLayouts);
                if (buttonCancel != null) {
                    provinceLayouts = R.id.buttonOk;
                    Button buttonOk = (Button) ViewFinder.findChildViewById(cityView, provinceLayouts);
                    if (buttonOk != null) {
                        provinceLayouts = R.id.recyclerCity;
                        RecyclerView recyclerCity = (RecyclerView) ViewFinder.findChildViewById(cityView, provinceLayouts);
                        if (recyclerCity != null) {
                            provinceLayouts = R.id.recyclerPro;
                            RecyclerView recyclerPro = (RecyclerView) ViewFinder.findChildViewById(cityView, provinceLayouts);
                            if (recyclerPro != null) {
                                provinceLayouts = R.id.tabLayout;
                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(cityView, provinceLayouts);
                                if (tabLayout != null) {
                                    TimePickerDialogBinding binding = new TimePickerDialogBinding((LinearLayout) cityView, buttonCancel, buttonOk, recyclerCity, recyclerPro, tabLayout, 24);
                                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                                    dialog.setContentView(binding.getRoot());
                                    // The dialog is shown before its lists are filled; the
                                    // adapters and listeners set up below update views that are
                                    // already visible.
                                    dialog.show();

                                    // 创建适配器
                                    ((RecyclerView) binding.fourthView).setHasFixedSize(true);
                                    ((RecyclerView) binding.fourthView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.fourthView).getContext(), LinearLayoutManager.VERTICAL, false));
                                    // Province names go into fourthView and cities into thirdView;
                                    // the other listeners in this package rely on that same
                                    // assignment.
                                    OperatorAdapter adapter = activity.new OperatorAdapter();
                                    adapter.bindToRecyclerView((RecyclerView) binding.fourthView);
                                    adapter.setNewData(provList);

                                    ((RecyclerView) binding.thirdView).setHasFixedSize(true);
                                    ((RecyclerView) binding.thirdView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.thirdView).getContext(), LinearLayoutManager.VERTICAL, false));
                                    OperatorAdapter adapter2 = activity.new OperatorAdapter();
                                    adapter2.bindToRecyclerView((RecyclerView) binding.thirdView);

                                    // 添加省份的点击事件
                                    adapter.setOnItemClickListener(new ProvinceClickListener(activity, binding, adapter2,
                                            adapter, staPro, staCity, language));
                                    // 添加市的点击事件
                                    adapter2.setOnItemClickListener(new DeviceActionHandler(activity, binding, adapter2, 6));

                                    ((Button) binding.firstView).setOnClickListener(new DismissDialogClick(dialog, 2));
                                    ((Button) binding.secondView).setOnClickListener(new ConfirmLocationClickListener(activity, adapter, adapter2, staPro, staCity, dialog));
                                    // 初始化tab
                                    TabLayout.Tab tabG1 = tabLayout.newTab();
                                    tabG1.setText(R.string.text_province);
                                    // Tags 1 and 2 are what TabSwitchListener reads to decide
                                    // which list to show. A tab added without an integer tag would
                                    // make its cast fail.
                                    tabG1.setTag(1);
                                    tabLayout.addTab(tabG1);
                                    TabLayout.Tab tabG2 = tabLayout.newTab();
                                    tabG2.setText(R.string.text_city);
                                    tabG2.setTag(2);
                                    tabLayout.addTab(tabG2);
                                    // 初始化数据
                                    if (provList.size() > 0) {
                                        activity.selectedProvinceIndex = 0;
                                        String province = adapter.getData().get(activity.selectedProvinceIndex);
                                        TabLayout.Tab selectTab1 = tabLayout.getTabAt(0);
                                        Objects.requireNonNull(selectTab1);
                                        selectTab1.setText(province);
                                        selectTab1.select();

                                        OperatorAdapter.selectPosition(adapter, activity.selectedProvinceIndex);
                                        ((RecyclerView) binding.fourthView).setVisibility(View.VISIBLE);
                                        ((RecyclerView) binding.thirdView).setVisibility(View.GONE);

                                        // Same lookup as in ProvinceClickListener: the city array
                                        // is found by the first province's English name, and names
                                        // are taken from city or cityEN by language.
                                        JsonNode staCityIndex = staCity.path(staPro.path(activity.selectedProvinceIndex).path("provinceEN").asText(""));
                                        ArrayList<String> cityList = new ArrayList<>();
                                        for (int e = 0; e < staCityIndex.size(); e++) {
                                            JsonNode pro = staCityIndex.path(e);
                                            if (language == 1 || language == 2) {
                                                cityList.add(pro.path("city").asText(""));
                                            } else {
                                                cityList.add(pro.path("cityEN").asText(""));
                                            }
                                        }
                                        adapter2.setNewData(cityList);
                                        if (cityList.size() > 0) {
                                            activity.selectedCityIndex = 0;
                                            OperatorAdapter.selectPosition(adapter2, activity.selectedCityIndex);
                                            String city = adapter2.getData().get(activity.selectedCityIndex);
                                            TabLayout.Tab selectTab2 = tabLayout.getTabAt(1);
                                            Objects.requireNonNull(selectTab2);
                                            selectTab2.setText(city);
                                        }
                                    }
                                    // tab点击事件
                                    tabLayout.addOnTabSelectedListener(new TabSwitchListener(activity, binding));
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null; the message names the resource
                // of the first missing view.
                throw new NullPointerException("Missing required view with ID: ".concat(cityView.getResources().getResourceName(provinceLayouts)));
            }
            case 1: {
                // Kind 1 and the default branch handle errors the same way: they print the stack
                // trace and show the localized message in a toast.
                Throwable throwable = (Throwable) obj;
                int i = ActivityDeviceInfraredStbChoseOperator.DEFAULT_VALUE;
                throwable.printStackTrace();
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                return;
            }
            case 2: {
                JsonNode resp = (JsonNode) obj;
                int i = ActivityDeviceInfraredStbChoseOperator.DEFAULT_VALUE;
                // Kind 2 ignores the response content and only finishes the activity.
                activity.finish();
                return;
            }
            default: {
                Throwable throwable2 = (Throwable) obj;
                int i2 = ActivityDeviceInfraredStbChoseOperator.DEFAULT_VALUE;
                throwable2.printStackTrace();
                ToastHelper.show(activity, throwable2.getLocalizedMessage());
                return;
            }
        }
    }
}
