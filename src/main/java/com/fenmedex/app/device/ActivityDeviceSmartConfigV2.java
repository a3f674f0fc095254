/*
 * Lists timers parsed from the JSON array in the "args" extra. Each entry is a packed int whose
 * low byte is shown as a temperature and whose second and third bytes index the smart_config_time
 * string array. Tapping a row opens ActivityDeviceSmartConfigV2Detail with that value, its
 * position and tempMax. An OK result writes the new value into both timerConfig and the row's map,
 * then refreshes the list. The done button is handled by ClickActionListener with code 22.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.ui.ClickActionListener;
import app.ui.CommonUtils;

import layouts.ActivityDeviceSensorKP7C3Binding;

import com.jaeger.library.StatusBarUtil;

import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ActivityDeviceSmartConfigV2 extends BaseActivity {
    private static final int DEFAULT_VALUE = 0;

    public ActivityDeviceSensorKP7C3Binding binding;

    /**
     * A deep copy of the parsed "args" array, holding one packed int per row.
     */
    public ArrayNode timerConfig;
    /**
     * Not used for display here; it is only forwarded to the detail screen. It defaults to 5.
     */
    public int tempMax;
    /**
     * Both time bytes index into this array, so every stored index must be below its length.
     */
    public String[] timeOptions;
    public SimpleAdapter adapter;


    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_config_v2, null, false);
        int i = R.id.buttonDone;
        Button buttonDone = (Button) ViewFinder.findChildViewById(inflate, R.id.buttonDone);
        if (buttonDone != null) {
            i = R.id.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(inflate, R.id.listView);
            if (listView != null) {
                i = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(inflate, R.id.toolbar);
                if (toolbar != null) {
                    this.binding = new ActivityDeviceSensorKP7C3Binding((FrameLayout) inflate, buttonDone, listView, toolbar, 10);
                    setContentView(binding.getRoot());


                    this.binding.listView.setOnItemClickListener(this.itemClickListener);
                    this.binding.doneButton.setOnClickListener(new ClickActionListener(this, 22));

                    Intent intent = getIntent();
                    String str = intent.getStringExtra("args");
                    this.tempMax = intent.getIntExtra("tempMax", 5);
                    // Any exception while parsing, including a result that is not an ArrayNode,
                    // leaves an empty array and therefore an empty list.
                    try {
                        this.timerConfig = (ArrayNode) JsonUtil.parse(str).deepCopy();
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.timerConfig = JsonUtil.newArrayNode();
                    }
                    this.timeOptions = getResources().getStringArray(R.array.smart_config_time);
                    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                    int row = DEFAULT_VALUE;
                    // Row names are 1-based, so row 0 shows the title_timer string followed by 1.
                    // A node that is not an int formats as 0.
                    while (row < this.timerConfig.size()) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        Locale defaultImpl = Locale.getDefault();
                        Object[] objArr = new Object[2];
                        objArr[DEFAULT_VALUE] = getString(R.string.title_timer);
                        objArr[1] = Integer.valueOf(row + 1);
                        hashMap.put("name", String.format(defaultImpl, "%s %d", objArr));
                        hashMap.put("value", formatTimeRange(this.timerConfig.path(row).asInt(DEFAULT_VALUE)));
                        arrayList.add(hashMap);
                        row++;
                    }
                    // Each row map's "name" and "value" fill text1 and text2 of the two-line item
                    // layout.
                    this.adapter = new SimpleAdapter(this, arrayList, R.layout.item_info_list_two_line, new String[]{"name", "value"}, new int[]{R.id.text1, R.id.text2});
                    this.binding.listView.setAdapter(this.adapter);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For a position past the array end, path returns a missing node and asInt yields 0.
            int asInt = ActivityDeviceSmartConfigV2.this.timerConfig.path(position).asInt(ActivityDeviceSmartConfigV2.DEFAULT_VALUE);
            Intent intent = new Intent();
            intent.setClass(ActivityDeviceSmartConfigV2.this, ActivityDeviceSmartConfigV2Detail.class);
            intent.putExtra("value", asInt);
            intent.putExtra("position", position);
            intent.putExtra("tempMax", ActivityDeviceSmartConfigV2.this.tempMax);
            // Request code 177 is the only one onActivityResult acts on.
            ActivityDeviceSmartConfigV2.this.startActivityForResult(intent, 177);
        }
    };

    /**
     * Example: 0x0A0614 gives timeOptions[6] ~ timeOptions[10] and a temperature of 20 (0x14). A
     * byte beyond the options array throws ArrayIndexOutOfBoundsException.
     */
    public final String formatTimeRange(int timeValue) {
        return String.format(
                Locale.getDefault(),
                "%s ~ %s  %d℃",
                timeOptions[(timeValue >> 8) & 255],
                timeOptions[(timeValue >> 16) & 255],
                timeValue & 255
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves the timers unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Both extras must be present. A missing one reads as -1, and then nothing changes.
        if (requestCode == 177) {
            int value = data.getIntExtra("value", -1);
            int position = data.getIntExtra("position", -1);
            if (value != -1 && position != -1) {
                // After the JSON node is written, the row map is edited in place; SimpleAdapter's
                // getItem returns the map stored in its list. notifyDataSetChanged then redraws
                // the row.
                CommonUtils.setNodeValue(value, this.timerConfig, position);
                ((HashMap) this.adapter.getItem(position)).put("value", formatTimeRange(value));
                this.adapter.notifyDataSetChanged();
            }
        }
    }

}
