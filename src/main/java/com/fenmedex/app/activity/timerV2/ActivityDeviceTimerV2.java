/*
 * Shows, edits and saves a device's timers, kept as JSON objects under the "timer_setV2" key.
 * onCreate checks five views and wires the cancel, OK and add buttons to
 * `DeviceTimerV2ClickListener` tags 0–2. It then loads the timers from the service for the
 * "device" extra. `openTimerDetail` opens an editor for one row or for a new timer, and its result
 * returns through `editorLauncher`. `saveTimers` sends the adapter's whole list back with
 * `setDeviceParam`. The adapter's `OptionProvider` must be set before rows are bound, because
 * `convert` queries it to turn mode, fan and angle codes into text.
 */
package com.fenmedex.app.activity.timerV2;

import app.binding.RecyclerPopupBinding;
import app.device.option.ActionPredicate;
import app.device.option.AngleOption;
import app.device.option.DeviceTimerV2ClickListener;
import app.device.option.DeviceTimerV2DialogClickListener;
import app.device.option.DeviceTimerV2Listener;
import app.device.option.DeviceTimerV2ResultConsumer;
import app.device.option.ModeOption;
import app.device.option.OptionProvider;
import app.device.option.SpeedOption;
import app.device.option.TimerSwitchCheckListener;
import app.device.type.DeviceTypeRegistry;
import app.device.WeekdayText;
import app.api.DeviceApi;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.core.content.ContextCompat;
import views.ViewFinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public class ActivityDeviceTimerV2 extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Registered during field initialisation because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    public final ActivityResultLauncher editorLauncher =
            registerForActivityResult(new StartActivityForResult(), new DeviceTimerV2Listener(this));

    public RecyclerPopupBinding binding;

    public TimerItemAdapter timerAdapter;


    public Device device;

    /**
     * When true, a back press opens a save prompt instead of leaving the screen.
     */
    public boolean configModified = false;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar be padded below the transparent status bar set above.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * A position of -1 stands for a new timer and sends no "data" extra. Any other position sends
     * the JSON text of that row. A Class passed as "INTENT_KEY_TIMER_CLASS" replaces the default
     * detail screen, and temp_min/temp_max are forwarded, defaulting to -1.
     */
    public final void openTimerDetail(int position) {
        final Intent intent = new Intent();
        final Serializable clz = getIntent().getSerializableExtra("INTENT_KEY_TIMER_CLASS");
        if (clz instanceof Class) {
            intent.setClass(this, (Class) clz);
        } else {
            intent.setClass(this, ActivityDeviceTimerV2Detail.class);
        }
        intent.putExtra("index", position);
        if (position != -1) {
            // get throws if position lies outside the adapter's current list.
            intent.putExtra("data", timerAdapter.getData().get(position).toString());
        }
        intent.putExtra("temp_min", getIntent().getIntExtra("temp_min", -1));
        intent.putExtra("temp_max", getIntent().getIntExtra("temp_max", -1));
        intent.putExtra("device", device);
        editorLauncher.launch(intent);
    }

    /**
     * Copies every row in display order into a fresh array and sends it under "timer_setV2"; an
     * empty list sends an empty array. Success goes to consumer tag 3 and failure to tag 4.
     */
    public final void saveTimers() {
        final ArrayNode jsonRoot = JsonUtil.newArrayNode();
        final List<JsonNode> itemList = timerAdapter.getData();
        for (int i = 0, x = itemList.size(); i < x; ++i) {
            jsonRoot.add(itemList.get(i));
        }

        final ObjectNode set = JsonUtil.newObjectNode();
        set.set("timer_setV2", jsonRoot);
        // Dereferences device, so this requires the "device" extra to have been present.
        bindUntilDestroy().apply(DeviceApi.setDeviceParam(device.deviceId, device.remark, set))
                .subscribe(new DeviceTimerV2ResultConsumer(this, 3), new DeviceTimerV2ResultConsumer(this, 4));
    }

    @Override
    public final void onBackPressed() {
        // The "no" and "yes" buttons use DeviceTimerV2DialogClickListener tags 0 and 1.
        if (configModified) {
            final AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setMessage(R.string.text_configuration_is_modified_save);
            b.setNegativeButton(getString(R.string.text_no), new DeviceTimerV2DialogClickListener(this, 0));
            b.setPositiveButton(getString(R.string.text_yes), new DeviceTimerV2DialogClickListener(this, 1));
            b.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A required view missing from the layout is reported by its resource name.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v2, null, false);
        // The checks run in the order cancel, OK, add, recycler and toolbar, and missingId names
        // the first view found absent.
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(root, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_ok;
            Button okButton = (Button) ViewFinder.findChildViewById(root, R.id.button_ok);
            if (okButton != null) {
                missingId = R.id.image_button_add;
                ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.image_button_add);
                if (addButton != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                            LinearLayout layout = (LinearLayout) root;
                            binding = new RecyclerPopupBinding(layout, cancelButton, okButton, addButton, recyclerView, 5);
                            setContentView(layout);

                            binding.firstButton.setOnClickListener(new DeviceTimerV2ClickListener(this, 0));
                            binding.secondButton.setOnClickListener(new DeviceTimerV2ClickListener(this, 1));
                            binding.imageButton.setOnClickListener(new DeviceTimerV2ClickListener(this, 2));

                            // Null if the launching intent carried no "device" extra.
                            device = getIntent().getParcelableExtra("device");

                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            timerAdapter = new TimerItemAdapter(this);

                            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            final Drawable divider = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                            Objects.requireNonNull(divider);
                            dividerItemDecoration.setDrawable(divider);
                            binding.recyclerView.addItemDecoration(dividerItemDecoration);


                            timerAdapter.bindToRecyclerView(binding.recyclerView);
                            // Chosen from the device type and assigned before any rows arrive,
                            // since convert calls this provider's getModes, getSpeedOptions and
                            // getAngleOptions.
                            timerAdapter.listener = DeviceTypeRegistry.forType(device.type).getOptionProvider(device);
                            timerAdapter.setOnItemClickListener(new DeviceTimerV2Listener(this));


                            // Click and long click each get their own DeviceTimerV2Listener
                            // instance bound to this activity.
                            timerAdapter.setOnItemLongClickListener(new DeviceTimerV2Listener(this));

                            if (device != null) {
                                final ObjectNode d = JsonUtil.newObjectNode();
                                // The query holds only an empty array under "timer_setV2", the
                                // same key that saveTimers writes.
                                d.set("timer_setV2", JsonUtil.newArrayNode());
                                Single call = DeviceApi.getFromService(device.deviceId, d);
                                DeviceTimerV2ResultConsumer onResult = new DeviceTimerV2ResultConsumer(this, 0);
                                // Consumer tag 0 runs when the request is subscribed. doFinally
                                // then runs the listener after success, error or disposal, while
                                // tags 1 and 2 take the result and the error.
                                Single request = call.doOnSubscribe(onResult);
                                Single wrapped = request.doFinally(new DeviceTimerV2Listener(this));
                                bindUntilDestroy().apply(wrapped)
                                        .subscribe(new DeviceTimerV2ResultConsumer(this, 1), new DeviceTimerV2ResultConsumer(this, 2));
                            }

                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Declared as an inner class so convert can read strings through the enclosing activity.
     */
    public final class TimerItemAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public final ActivityDeviceTimerV2 activity = ActivityDeviceTimerV2.this;

        /**
         * Supplies the mode, speed and angle choices used to turn codes into text; null until
         * onCreate assigns it.
         */
        public OptionProvider listener;
        public final Context context;

        public TimerItemAdapter(Context context) {
            super(R.layout.view_recycler_item_timer_v3, null);
            this.context = context;
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            ModeOption modeObj = null;
            // "t" is split into hours and minutes, so 450 formats as "07:30".
            final int time = item.path("t").asInt(DEFAULT_VALUE);
            String start = String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
            // A missing "k_close" reads as true, which makes power false; power is true only when
            // "k_close" is present and false.
            boolean power = !item.path("k_close").asBoolean(true);
            String action = "", mode = "", temp = "", fan = "", angle = "";

            // A row with more than four fields gets the full description. Smaller rows show either
            // power-on with the previous configuration restored, or power-off.
            if (item.size() > 4) {
                if (item.has("mode")) {
                    final int v = item.path("mode").asInt(-1);
                    // Takes the first mode that ActionPredicate accepts for value v. If none
                    // matches, the mode text stays blank and modeObj stays null, and that null is
                    // then passed to getSpeedOptions.
                    modeObj = (ModeOption) CommonUtils.orElseEmptyList(listener.getModes(context)).stream()
                            .filter(new ActionPredicate(v, 0))
                            .findFirst().orElse(null);
                    if (modeObj != null) {
                        mode = modeObj.text;
                    }
                }

                if (item.has("temp_s")) {
                    // "temp_s" takes priority and is shown as text; otherwise "temp" is read as an
                    // int, so 24 displays as "24℃".
                    temp = String.format("%s℃", item.path("temp_s").asText("16"));
                } else if (item.has("temp")) {
                    temp = String.format("%s℃", item.path("temp").asInt(16));
                }

                if (item.has("fan")) {
                    final int v = item.path("fan").asInt(0);
                    final Optional<SpeedOption> o = CommonUtils.orElseEmptyList(listener.getSpeedOptions(context, modeObj)).stream()
                            .filter(new ActionPredicate(v, 1))
                            .findFirst();
                    // An unmatched fan value becomes a SpeedOption with empty text, so the fan
                    // part shows blank.
                    fan = o.orElse(new SpeedOption(v, "")).text;
                }

                if (item.has("bf")) {
                    final int v = item.path("bf").asInt();
                    final Optional<AngleOption> o = CommonUtils.orElseEmptyList(listener.getAngleOptions(context)).stream()
                            .filter(new ActionPredicate(v, 2))
                            .findFirst();
                    angle = o.orElse(new AngleOption(v, "")).text;
                }

                // Blank parts still keep their separating spaces in this format.
                action = String.format("%s %s %s %s %s %s", start, ActivityDeviceTimerV2.this.getString(R.string.text_open_power), mode, temp, fan, angle);
            } else if (power) {
                action = String.format("%s %s(%s)", start, ActivityDeviceTimerV2.this.getString(R.string.text_open_power), ActivityDeviceTimerV2.this.getString(R.string.text_restore_last_configuration));
            } else {
                action = String.format("%s %s", start, ActivityDeviceTimerV2.this.getString(R.string.text_close_power));
            }

            helper.setText(R.id.text_action, action);

            // Bit i of "week" marks day index i, so a value of 5 (binary 101) sets indexes 0 and
            // 2; a missing field sets none.
            final int w = item.path("week").asInt(0);
            final boolean[] repeatWeek = new boolean[7];
            for (int i = 0, x = repeatWeek.length; i < x; ++i) {
                repeatWeek[i] = ((w >> i) & 1) != 0;
            }
            helper.setText(R.id.text_week, WeekdayText.describeDays(repeatWeek));

            // The listener is attached before setChecked, so the state change below reaches this
            // row's listener rather than one left on a recycled row.
            helper.setOnCheckedChangeListener(R.id.switch_compat, new TimerSwitchCheckListener(this, helper, 0));

            // A missing "enable" leaves the switch off.
            helper.setChecked(R.id.switch_compat, item.path("enable").asBoolean(false));
        }
    }

}
