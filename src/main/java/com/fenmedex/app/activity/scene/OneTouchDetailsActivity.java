/*
 * Builds the screen for viewing or creating a one-touch action list. onCreate checks and wires the
 * layout, and when an oneTouchId extra is present it requests that entry's config through
 * IntelApi; rows are JsonNode actions held by DeviceActionAdapter. Rows whose sn equals the fixed
 * delay value open a bottom-sheet hour/minute picker. Other rows open
 * SmartSelectDeviceActionActivity with request code 164, and the returned action replaces the row
 * at the same position; a 162 result appends a row instead. The adapter's data list is the shared
 * state that these click, dialog and result paths read and change.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.house.listener.ViewActionListener;

import app.api.IntelApi;

import app.binding.DatePickerDialogBinding;
import app.binding.PopupMenuBinding;

import account.ui.DismissClickListener;

import app.device.type.DeviceTypeRegistry;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import app.scene.listener.DialogClickListener;
import app.scene.listener.DurationPickerFormatter;
import app.scene.listener.OnClickDispatcher;
import app.scene.listener.OneTouchClickListener;
import app.scene.listener.OneTouchResultConsumer;
import app.scene.listener.ValueChangeListener;



import app.util.JsonUtil;
import app.util.ViewUtils;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

/**
 * Implements the adapter's click and long-click interfaces itself and registers itself at the end
 * of onCreate, so row taps arrive at onItemClick and onItemLongClick below.
 */
public class OneTouchDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_MODE = DEFAULT_CODE;

    /**
     * Built in onCreate from the views found there; its members are cast back to concrete widget
     * types when listeners are attached.
     */
    public DatePickerDialogBinding binding;

    public DeviceActionAdapter adapter;

    /**
     * Set from the intent extra in onCreate; -1 means no existing entry and switches the screen to
     * add mode.
     */
    public int oneTouchId;

    /**
     * Kept as fields so every delay dialog reuses the same formatter objects; showDelayDialog
     * gives this one to the hour picker and the next one to the minute picker.
     */
    public final DurationPickerFormatter hourFormatter = new DurationPickerFormatter(this, 0);

    public final DurationPickerFormatter minuteFormatter = new DurationPickerFormatter(this, 1);

    /**
     * Returning false keeps the up arrow off; onCreate also clears the navigation icon once setup
     * is done.
     */
    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }

    /**
     * On API 23 and later the status bar becomes transparent with dark icons through the
     * light-status-bar flag; older releases lack that flag, so a half-transparent color resource
     * is used instead.
     */
    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then each required view is looked up in turn; missingId
        // records the one that failed so the exception after the nested checks can name it.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_one_touch_details, null, false);
        int missingId = R.id.button_add;
        ImageButton addButton = (ImageButton) ViewFinder.findView(root, R.id.button_add);
        if (addButton != null) {
            Button cancelButton = (Button) ViewFinder.findView(root, R.id.button_cancel);
            if (cancelButton != null) {
                Button okButton = (Button) ViewFinder.findView(root, R.id.button_ok);
                if (okButton != null) {
                    EditText nameEdit = (EditText) ViewFinder.findView(root, R.id.edit_name);
                    if (nameEdit != null) {
                        FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findView(root, R.id.recycler_action);
                        if (recyclerView != null) {
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findView(root, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new DatePickerDialogBinding((LinearLayout) root, addButton, cancelButton,
                                        okButton, nameEdit, recyclerView, toolbar, 15);
                                // Content is set only after every lookup succeeded, so a broken
                                // layout fails before anything is shown.
                                setContentView(binding.getRoot());

                                ((Button) binding.secondButton).setOnClickListener(new OneTouchClickListener(this, 1));
                                ((Button) binding.hourPicker).setOnClickListener(new OneTouchClickListener(this, 2));
                                ((ImageButton) binding.firstButton).setOnClickListener(new OneTouchClickListener(this, 3));

                                // bindToRecyclerView attaches the adapter to the list, which the
                                // footer and the click listeners set below rely on.
                                adapter = new DeviceActionAdapter();
                                ((FullRecyclerView) binding.contentView).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                                ((FullRecyclerView) binding.contentView).setItemAnimator(new DefaultItemAnimator());
                                adapter.bindToRecyclerView((FullRecyclerView) binding.contentView);
                                // footer
                                View footerView = View.inflate(this, R.layout.view_recycler_footer_scene_add, null);
                                // The footer's add button uses listener code 0, apart from codes 1
                                // to 3 on the three top-level buttons; as a footer it sits after
                                // the last action row.
                                footerView.findViewById(R.id.button_add).setOnClickListener(new OneTouchClickListener(this, 0));
                                adapter.setFooterView(footerView);

                                Intent intent = getIntent();
                                // A missing extra yields -1, the add-new case.
                                oneTouchId = intent.getIntExtra("oneTouchId", -1);
                                if (oneTouchId != -1) {
                                    String oneTouchName = intent.getStringExtra("oneTouchName");
                                    setTitle(oneTouchName);
                                    ((EditText) binding.textField).setText(oneTouchName);
                                    // Entries with an id below 5 keep their name: the field shows
                                    // it but is disabled. For example id 3 is read-only while id 7
                                    // stays editable.
                                    if (oneTouchId < 5) {
                                        ((EditText) binding.textField).setEnabled(false);
                                    }

                                    // The id is sent as a one-element array. The two
                                    // OneTouchResultConsumer instances, codes 0 and 1, are the
                                    // success and error handlers, and the request starts only when
                                    // subscribe runs.
                                    Single<JsonNode> apiCall = IntelApi.getOneTouchConfig(new int[]{oneTouchId});
                                    apiCall.to(bindUntilDestroy())
                                            .subscribe(new OneTouchResultConsumer(this, 0), new OneTouchResultConsumer(this, 1));

                                } else {
                                    // With no id, the title is the add string and the name field
                                    // stays empty and editable.
                                    setTitle(getString(R.string.smart_title_add_onetouch));
                                }

                                adapter.setOnItemClickListener(this);
                                adapter.setOnItemLongClickListener(this);

                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                            missingId = R.id.toolbar;
                        } else {
                            missingId = R.id.recycler_action;
                        }
                    } else {
                        missingId = R.id.edit_name;
                    }
                } else {
                    missingId = R.id.button_ok;
                }
            } else {
                missingId = R.id.button_cancel;
            }
        }
        // Reached only when a lookup failed; for example if edit_name is absent, its else branch
        // set missingId to R.id.edit_name and the message names that resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a bottom sheet with add-device, add-timer and cancel buttons. missingId is advanced
     * before each lookup so the exception names the absent view, and the dialog is built only when
     * all three exist. The device and timer buttons get DialogClickListener codes 0 and 1 with the
     * dialog, and cancel dismisses it.
     */
    public final void showAddActionMenu() {
        View root = LayoutInflater.from(this).inflate(R.layout.view_scene_add_action_menu, null, false);
        int missingId = R.id.text_add_device;
        Button addDeviceButton = (MaterialButton) ViewFinder.findView(root, R.id.text_add_device);
        if (addDeviceButton != null) {
            missingId = R.id.text_add_timer;
            Button addTimerButton = (MaterialButton) ViewFinder.findView(root, R.id.text_add_timer);
            if (addTimerButton != null) {
                missingId = R.id.text_cancel;
                Button cancelButton = (MaterialButton) ViewFinder.findView(root, R.id.text_cancel);
                if (cancelButton != null) {
                    LinearLayout layout = (LinearLayout) root;
                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
                    dialog.setContentView(layout);
                    dialog.show();

                    addDeviceButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
                    addTimerButton.setOnClickListener(new DialogClickListener(this, dialog, 1));
                    cancelButton.setOnClickListener(new DismissClickListener(dialog, 20));
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Opens an hour/minute picker sheet. Position -1 means a new delay starting at 0h 0m;
     * otherwise the row at that position supplies delay_hour and delay_mins, each 0 when missing.
     * The same position goes to OnClickDispatcher on the second button, together with the dialog
     * binding.
     */
    public final void showDelayDialog(int position) {
        int tempMin, tempHour;
        if (position != -1) {
            JsonNode action = (JsonNode) adapter.getData().get(position);
            tempMin = action.path("delay_mins").asInt(0);
            tempHour = action.path("delay_hour").asInt(0);
        } else {
            tempMin = 0;
            tempHour = 0;
        }
        DatePickerDialogBinding builder = DatePickerDialogBinding.inflateTwoPickers(LayoutInflater.from(this));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        DeviceUtils.showDialogContent(builder, dialog);

        ((TextView) builder.contentView).setText(getString(R.string.text_delayed));

        // Quantity 1 is used for values 0 and 1 and 2 otherwise, while the real value is still
        // formatted in: 0 hours takes the quantity-1 form, 3 hours the quantity-2 form.
        String hour = getResources().getQuantityString(R.plurals.text_hour, tempHour <= 1 ? 1 : 2, tempHour);
        String minute2 = getResources().getQuantityString(R.plurals.text_minute2, tempMin <= 1 ? 1 : 2, tempMin);
        builder.textField.setText(String.format("%s %s", hour, minute2));
        // 分
        NumberPicker minutePicker = builder.minutePicker;
        minutePicker.setMinValue(0);
        // Minutes run 0 to 59 and hours 0 to 24 below, so a full day can be picked as 24h 0m.
        minutePicker.setMaxValue(59);
        minutePicker.setValue(tempMin);
        minutePicker.setFormatter(minuteFormatter);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 禁止选择
        ViewUtils.removeFilters(minutePicker);
        // 小时
        NumberPicker hourPicker = (NumberPicker) builder.hourPicker;
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(24);
        hourPicker.setValue(tempHour);
        hourPicker.setFormatter(hourFormatter);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 禁止选择
        ViewUtils.removeFilters(hourPicker);

        // Both listeners get the dialog binding, the same object whose textField holds the summary
        // set above.
        hourPicker.setOnValueChangedListener(
                new ValueChangeListener(this, builder, 0));
        minutePicker.setOnValueChangedListener(
                new ValueChangeListener(this, builder, 1));
        // action
        ((Button) builder.firstButton).setOnClickListener(new DismissClickListener(dialog, 19));
        ((Button) builder.secondButton).setOnClickListener(
                new OnClickDispatcher(this, builder, position, dialog, 1));
    }

    /**
     * Ignores cancelled results and missing data. Code 162 parses the action extra and appends it;
     * code 164 parses it and replaces the row at the returned position, which onItemClick put into
     * its request. A parse failure is only logged and leaves the list as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) return;
        if (requestCode == 162) {
            String item = data.getStringExtra("action");
            try {
                JsonNode action = JsonUtil.parse(item);
                adapter.addData(action);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 164) {
            String item = data.getStringExtra("action");
            int position = data.getIntExtra("position", -1);
            try {
                JsonNode action = JsonUtil.parse(item);
                adapter.setData(position, action);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are JsonNode objects, as convert also assumes.
        JsonNode action = (JsonNode) this.adapter.getData().get(position);
        String sn = action.path("sn").asText("");
        // The same fixed sn that convert draws with the delay icon; such rows are edited in place
        // through showDelayDialog instead of in a new screen.
        if ("000100000000".equals(sn)) {
            showDelayDialog(position);
        } else {
            Intent intent = new Intent(this, SmartSelectDeviceActionActivity.class);
            intent.putExtra("sn", sn);
            // A zonetype field sends the action in sub-device mode, with its IEEE_addr, or an
            // empty string, as IEEEAddr.
            if (action.has("zonetype")) {
                intent.putExtra("subDevice", true);
                intent.putExtra("IEEEAddr", action.path("IEEE_addr").asText(""));
            }
            intent.putExtra("isSelectCondition", false);
            // The whole current action goes as JSON so the next screen starts from it; the
            // position comes back with the result and picks the row to replace.
            intent.putExtra("config", action.toString());
            intent.putExtra("position", position);
            startActivityForResult(intent, 164);
        }
    }

    /**
     * Shows a bottom sheet for the pressed row: the first button gets a ViewActionListener with
     * the position and dialog, and cancel dismisses. Returning true marks the long press as
     * handled.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        PopupMenuBinding builder = PopupMenuBinding.inflateChannelList(LayoutInflater.from(this));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(builder.getRoot());
        dialog.show();

        builder.firstActionButton.setOnClickListener(new ViewActionListener(this, position, dialog, 4));
        builder.cancelButton.setOnClickListener(new DismissClickListener(dialog, 18));
        return true;
    }


    /**
     * Binds each action JsonNode to one row. The data list starts empty and is changed by
     * onActivityResult through addData and setData.
     */
    public static class DeviceActionAdapter extends BaseQuickAdapter {
        private DeviceActionAdapter() {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            JsonNode action = (JsonNode) item;
            String sn = action.path("sn").asText("");
            ImageView imageView = helper.getView(R.id.image);
            // Delay rows get a fixed drawable; other rows get the icon registered for their type
            // value.
            if ("000100000000".equals(sn)) {
                imageView.setImageResource(R.drawable.smart_auto_icon_delay);
            } else {
                int type = action.path("type").asInt();
                imageView.setImageResource(DeviceTypeRegistry.forType(type).getIconRes());
                imageView.setImageLevel(2);
            }
            String nickname = action.path("nickname").asText();
            // The nickname is cut out of showstr and the rest trimmed: nickname Lamp with showstr
            // "Lamp on 50%" gives "on 50%". Every occurrence is removed, and with no nickname the
            // text is unchanged.
            String desc = action.path("showstr").asText("").replace(nickname, "").trim();
            helper.setText(R.id.text1, nickname);
            helper.setText(R.id.text2, desc);
        }
    }
}
