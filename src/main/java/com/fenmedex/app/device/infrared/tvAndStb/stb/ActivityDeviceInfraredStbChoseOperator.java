/*
 * Lets the user pick a set-top-box operator for a device and sends the chosen area and operator to
 * the device over JSON-RPC. onCreate inflates the layout, checks every required view, wraps them
 * in a binding, wires the click handlers and attaches a single-choice list adapter. The province
 * and city fields and the adapter's selectedPosition hold the current choices. submitArea reads
 * them, builds the request from the city node's operator list and subscribes two StbChoseCallback
 * handlers that live only until the activity is destroyed. The modified flag makes back navigation
 * ask whether to save first.
 */
package com.fenmedex.app.device.infrared.tvAndStb.stb;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.config.TimePickerDialogBinding;

import app.dialog.ToastHelper;

import infrared.DialogButtonListener;
import stb.StbChoseCallback;
import infrared.ViewClickListener;

import java.util.Objects;

import app.json.DeviceUtils;

import app.jsonrpc.JsonRpcClient;



import app.device.ui.CallbackDispatcher;

import app.util.AutoDisposeLifecycle;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredStbChoseOperator extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned in the static block, so unlike DEFAULT_FLAG it is not a compile-time constant and
     * is read at run time rather than inlined.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Generic view binding; onCreate casts firstView to the next button, secondView to the area
     * row and thirdView to the list.
     */
    public TimePickerDialogBinding binding;
    public Device device;
    /**
     * Index -1 means no province has been chosen; the city index below uses the same convention.
     */
    public int selectedProvinceIndex = -1;
    public int selectedCityIndex = -1;
    public ActivityDeviceInfraredStbChoseOperator.SingleChoiceAdapter adapter;
    /**
     * Selected province and city JSON nodes; submitArea sends nothing until both are non-null, and
     * it reads the operator list from city.
     */
    public JsonNode province;
    public JsonNode city;
    /**
     * When true, pressing back asks whether to save instead of leaving at once.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {
        //设置toolbar向下偏移
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The light-status-bar flag exists only from API 23, so only there is the bar made
            // transparent with dark icons; setSystemUiVisibility replaces any UI flags set
            // earlier.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        else {
            // Below API 23 the light-icon flag does not exist, so a half-transparent color is set
            // instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Checks location before operator, so with neither chosen only the location message appears.
     * Every field is read with path() and asText(""), so a missing key yields an empty string
     * instead of an exception.
     */
    public final void submitArea() {
        if (province == null || city == null) {
            ToastHelper.show(ActivityDeviceInfraredStbChoseOperator.this, getString(R.string.text_location_not_selected));
        }
        else {
            int operatorIndex = adapter.selectedPosition;
            if (operatorIndex == -1) {
                ToastHelper.show(ActivityDeviceInfraredStbChoseOperator.this, getString(R.string.text_operator_not_selected));
            }
            else {
                String provinceEN = province.path("provinceEN").asText("");
                String provinceCN = province.path("provinceCN").asText("");
                String cityId = city.path("cityid").asText("");
                String cityEN = city.path("cityEN").asText("");
                String cityCN = city.path("city").asText("");
                // The adapter position indexes the city's oper_list directly, e.g. row 2 picks
                // oper_list[2]; an index past the end of the list gives a missing node, so
                // operator name and key are both empty.
                JsonNode operator = city.path("oper_list").path(operatorIndex);
                String operatorName = operator.path("oper_name").asText("");
                String operatorKey = operator.path("oper_key").asText("");
                // sn and p_w come from the Device passed in the launching intent, so that extra
                // must be present.
                ObjectNode params = DeviceUtils.createObjectNode("sn", device.deviceId, "p_w", device.remark);
                params.put("ir_type", "STB");
                params.put("oper_name", operatorName);
                params.put("oper_key", operatorKey);
                params.put("provinceEN", provinceEN);
                params.put("provinceCN", provinceCN);
                params.put("cityid", cityId);
                params.put("cityEN", cityEN);
                params.put("city", cityCN);
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_channel_area_set", params);
                // Ties the subscription to onDestroy, so a reply arriving after the activity is
                // destroyed reaches neither callback; the first handler takes the result, the
                // second the error.
                AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
                executor.apply(call)
                        .subscribe(new StbChoseCallback(this, 2), new StbChoseCallback(this, 3));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Both dialog buttons get a DialogButtonListener on this activity, told apart by 0 for No
        // and 1 for Yes; super.onBackPressed is not called in this branch.
        if (modified) {
            new AlertDialog.Builder(ActivityDeviceInfraredStbChoseOperator.this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new DialogButtonListener(this, 0))
                    .setPositiveButton(getString(R.string.text_yes), new DialogButtonListener(this, 1))
                    .show();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_stb_chose_operator, null, false);

        // Look up every required view; the id of the first missing one is reported below
        int missingId = R.id.buttonNext;
        // missingId is advanced before each lookup, so when a lookup fails it still names that
        // view.
        Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.buttonNext);
        if (buttonNext != null) {
            missingId = R.id.layoutArea;
            LinearLayout layoutArea = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutArea);
            if (layoutArea != null) {
                missingId = R.id.recycler;
                RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
                if (recycler != null) {
                    missingId = R.id.textArea;
                    TextView textArea = (TextView) ViewFinder.findChildViewById(view, R.id.textArea);
                    if (textArea != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new TimePickerDialogBinding((LinearLayout) view, buttonNext, layoutArea, recycler, textArea, toolbar, 9);
                            setContentView(binding.getRoot());

                            ((LinearLayout) binding.secondView).setOnClickListener(new ViewClickListener(this, 0));
                            ((Button) binding.firstView).setOnClickListener(new ViewClickListener(this, 1));
                            ((RecyclerView) binding.thirdView).setHasFixedSize(true);

                            //获得从上一个页面传过来的Intent对象
                            Intent intent = getIntent();
                            //获得Intent对象携带的数据
                            device = intent.getParcelableExtra("device");

                            //设置RecyclerView布局方式为线型布局
                            ((RecyclerView) binding.thirdView).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

                            //创建一个分割线对象i_2，并且传入一个Context
                            //Context是描述一个应用程序环境的信息，通过它我们可以获取应用程序中的资源和类
                            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            //为该分割线设置一个分割线（Drawable）
                            // （分割线的大小、颜色、形状都是服从于该Drawable的）
                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider);
                            // Fails fast if the divider drawable cannot be loaded, since
                            // setDrawable does not accept null.
                            Objects.requireNonNull(drawable);
                            divider.setDrawable(drawable);
                            //将设置好的分割线对象添加到RecyclerView当中
                            ((RecyclerView) binding.thirdView).addItemDecoration(divider);

                            // The single-choice adapter is the one used here; row clicks go to
                            // CallbackDispatcher with code 14 on this activity.
                            adapter = new SingleChoiceAdapter();
                            adapter.bindToRecyclerView((RecyclerView) binding.thirdView);
                            //为某一项设置事件监听器
                            adapter.setOnItemClickListener(new CallbackDispatcher(this, 14));
                            // Returning here is the only way past the exception below; any missing
                            // view falls through to it.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the id, e.g. the buttonNext
        // entry when the first lookup fails.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inner rather than static, so convert can call the activity's getResources for the theme
     * color; the selected row is painted in that color and every other row grey.
     */
    public final class OperatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedPosition = -1;

        public OperatorAdapter() {
            super(R.layout.view_recycler_item1);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            TextView itemText = helper.getView(R.id.text1);
            int index = helper.getLayoutPosition();
            //设置列表中每一项的名字
            String text = item;
            itemText.setText(text);
            if (selectedPosition == index) {
                itemText.setTextColor(getResources()
                        .getColor(R.color.theme_color_primary));
            }
            else {
                itemText.setTextColor(Color.parseColor("#666666"));
            }
        }

        public void selectPosition(int position) {
            selectedPosition = position;
            // Rebinds every row, so both the old and the new selected item repaint; passing -1
            // clears all highlights.
            notifyItemRangeChanged(0, getItemCount());
        }

        public static void selectPosition(OperatorAdapter adapter, int position) {
            adapter.selectPosition(position);
        }
    }

    /**
     * Shows the choice only through the text view's selected state, leaving its look to the item
     * layout; with selectedPosition at -1 every row is unselected, and a new selectedPosition
     * shows only once rows are rebound.
     */
    public static final class SingleChoiceAdapter
            extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedPosition = -1;

        public SingleChoiceAdapter() {
            super(R.layout.view_list_item_single_choice);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            int index = helper.getLayoutPosition();
            //设置列表中每一项的名字
            String text = item;
            helper.setText(R.id.text1, text);
            TextView itemText = helper.getView(R.id.text1);
            itemText.setSelected(selectedPosition == index);
        }
    }
}
