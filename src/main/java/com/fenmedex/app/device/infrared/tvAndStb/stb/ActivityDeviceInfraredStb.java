/*
 * Screen for an infrared set-top-box remote: it builds its view binding, wires ten fixed buttons
 * and two three-column key grids, and keeps each key's enabled state and custom marker in line
 * with key data from the server. All buttons start disabled, and applyKeyStates later enables each
 * one from a JSON node whose "keys" object holds "valid" and "selfdef" flags per key name.
 * onResume polls every four seconds through an Rx chain that ends when the activity is destroyed.
 * brandName and modelName are shared state: applyKeyStates fills them, and openRemoteLearning and
 * sendKeyCode read them, so before any state arrives those two send empty strings.
 */
package com.fenmedex.app.device.infrared.tvAndStb.stb;

import databinding.ActivityDeviceInfraredStbBinding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.binding.DevicePopMenuBinding;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.anim.IrRemoteHelper;

import callbacks.ActivityCallback;
import callbacks.KeyClickListener;
import callbacks.PollingFunction;
import callbacks.PopMenuClickListener;

import app.api.IrApi;

import app.util.AutoDisposeLifecycle;

import app.device.infrared.DismissDialogClick;

import app.dialog.TransparentBottomSheetDialog;

import account.ui.DialogClickListener;

import app.device.ui.DeviceValueCallback;



import views.ViewFinder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ActivityDeviceInfraredStb extends AbstractDeviceActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned in onCreate only once every required view has been found, so it is null until then;
     * applyKeyStates dereferences it.
     */
    public ActivityDeviceInfraredStbBinding binding;
    public IrRemoteHelper remoteHelper;

    /**
     * Filled from the "pp" field in applyKeyStates; it stays empty until then and is passed to the
     * learning screen and to every IR send.
     */
    public String brandName = "";
    /**
     * Filled from the "xh" field in applyKeyStates, with the same lifecycle as brandName.
     */
    public String modelName = "";

    /**
     * Holds the twelve keypad keys, bound to recyclerViewNumber; keyAdapter holds the nine menu
     * keys, bound to recyclerViewMenu.
     */
    public KeyAdapter numberAdapter;
    public KeyAdapter keyAdapter;

    public static final int DEFAULT_INDEX = 0;
    /**
     * True means the remote-learning prompt may still be offered; applyKeyStates sets it to false
     * the first time it shows the prompt, so the prompt appears at most once per activity
     * instance.
     */
    public boolean learningPromptShown = true;


    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    /**
     * From API 23 the light-status-bar flag gives dark status icons over a fully transparent bar;
     * older versions lack that flag, so they get a half-transparent color resource instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The layout-fullscreen flags let content extend under the status bar, and fitting system
        // windows pads the toolbar so its contents stay below it.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Opens the learning screen with the current brand, model and device and an irType of 3, the
     * same type sendKeyCode passes to the API.
     */
    public final void openRemoteLearning() {
        Intent intent = new Intent();
        intent.setClass(this,ActivityDeviceSelraRiaAndStbRemoteLearning.class);
        intent.putExtra("brand", brandName);
        intent.putExtra("model", modelName);
        // device is the field inherited from AbstractDeviceActivity.
        intent.putExtra("device", device);
        intent.putExtra("irType", 3);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root must be a LinearLayout, because it is cast to one before the binding
        // is built; any other root type throws ClassCastException.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_stb, null, false);

        // Look up every view of the layout; the first missing one is reported by its resource name
        int missingId;
        // Each lookup first stores its ID in missingId, so a break out of this block leaves
        // missingId naming the view that failed; the success path returns from inside the block
        // and never reaches the throw after it.
        findViews:
        {
            missingId = R.id.button_channel_add;
            ImageButton buttonChannelAdd = (ImageButton) ViewFinder.findChildView(view, R.id.button_channel_add);
            if (buttonChannelAdd == null) break findViews;
            missingId = R.id.button_channel_reduce;
            ImageButton buttonChannelReduce = (ImageButton) ViewFinder.findChildView(view, R.id.button_channel_reduce);
            if (buttonChannelReduce == null) break findViews;
            missingId = R.id.button_fast_forward;
            ImageButton buttonFastForward = (ImageButton) ViewFinder.findChildView(view, R.id.button_fast_forward);
            if (buttonFastForward == null) break findViews;
            missingId = R.id.button_next_page;
            ImageButton buttonNextPage = (ImageButton) ViewFinder.findChildView(view, R.id.button_next_page);
            if (buttonNextPage == null) break findViews;
            missingId = R.id.button_play_or_pause;
            ImageFilterButton buttonPlayOrPause = (ImageFilterButton) ViewFinder.findChildView(view, R.id.button_play_or_pause);
            if (buttonPlayOrPause == null) break findViews;
            missingId = R.id.button_power;
            ImageFilterButton buttonPower = (ImageFilterButton) ViewFinder.findChildView(view, R.id.button_power);
            if (buttonPower == null) break findViews;
            missingId = R.id.button_previous_page;
            ImageButton buttonPreviousPage = (ImageButton) ViewFinder.findChildView(view, R.id.button_previous_page);
            if (buttonPreviousPage == null) break findViews;
            missingId = R.id.button_quick_retreat;
            ImageButton buttonQuickRetreat = (ImageButton) ViewFinder.findChildView(view, R.id.button_quick_retreat);
            if (buttonQuickRetreat == null) break findViews;
            missingId = R.id.button_volume_add;
            ImageButton buttonVolumeAdd = (ImageButton) ViewFinder.findChildView(view, R.id.button_volume_add);
            if (buttonVolumeAdd == null) break findViews;
            missingId = R.id.button_volume_reduce;
            ImageButton buttonVolumeReduce = (ImageButton) ViewFinder.findChildView(view, R.id.button_volume_reduce);
            if (buttonVolumeReduce == null) break findViews;
            missingId = R.id.image_channel_add_diy;
            ImageView imageChannelAddDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_channel_add_diy);
            if (imageChannelAddDiy == null) break findViews;
            missingId = R.id.image_channel_reduce_diy;
            ImageView imageChannelReduceDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_channel_reduce_diy);
            if (imageChannelReduceDiy == null) break findViews;
            missingId = R.id.image_fast_forward_diy;
            ImageView imageFastForwardDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_fast_forward_diy);
            if (imageFastForwardDiy == null) break findViews;
            missingId = R.id.image_next_page_diy;
            ImageView imageNextPageDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_next_page_diy);
            if (imageNextPageDiy == null) break findViews;
            missingId = R.id.image_play_or_pause_diy;
            ImageView imagePlayOrPauseDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_play_or_pause_diy);
            if (imagePlayOrPauseDiy == null) break findViews;
            missingId = R.id.image_power_diy;
            ImageView imagePowerDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_power_diy);
            if (imagePowerDiy == null) break findViews;
            missingId = R.id.image_previous_page_diy;
            ImageView imagePreviousPageDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_previous_page_diy);
            if (imagePreviousPageDiy == null) break findViews;
            missingId = R.id.image_quick_retreat_diy;
            ImageView imageQuickRetreatDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_quick_retreat_diy);
            if (imageQuickRetreatDiy == null) break findViews;
            missingId = R.id.image_volume_add_diy;
            ImageView imageVolumeAddDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_volume_add_diy);
            if (imageVolumeAddDiy == null) break findViews;
            missingId = R.id.image_volume_reduce_diy;
            ImageView imageVolumeReduceDiy = (ImageView) ViewFinder.findChildView(view, R.id.image_volume_reduce_diy);
            if (imageVolumeReduceDiy == null) break findViews;
            missingId = R.id.recycler_view_menu;
            FullRecyclerView recyclerViewMenu = (FullRecyclerView) ViewFinder.findChildView(view, R.id.recycler_view_menu);
            if (recyclerViewMenu == null) break findViews;
            missingId = R.id.recycler_view_number;
            FullRecyclerView recyclerViewNumber = (FullRecyclerView) ViewFinder.findChildView(view, R.id.recycler_view_number);
            if (recyclerViewNumber == null) break findViews;
            missingId = R.id.toolbar;
            // The toolbar only has to exist; it is not kept or handed to the binding.
            if ((MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar) == null) break findViews;

            LinearLayout layout = (LinearLayout) view;
            // Arguments are positional and must follow the binding constructor's order: the root,
            // then the ten buttons, the ten diy markers and the two grids.
            binding = new ActivityDeviceInfraredStbBinding(layout, buttonChannelAdd, buttonChannelReduce,
                    buttonFastForward, buttonNextPage, buttonPlayOrPause, buttonPower, buttonPreviousPage,
                    buttonQuickRetreat, buttonVolumeAdd, buttonVolumeReduce, imageChannelAddDiy,
                    imageChannelReduceDiy, imageFastForwardDiy, imageNextPageDiy, imagePlayOrPauseDiy,
                    imagePowerDiy, imagePreviousPageDiy, imageQuickRetreatDiy, imageVolumeAddDiy,
                    imageVolumeReduceDiy, recyclerViewMenu, recyclerViewNumber);
            // The content view is set only after every lookup has succeeded, so a missing view
            // fails before anything is shown.
            setContentView(layout);
            remoteHelper = new IrRemoteHelper(this);

            // Each fixed button gets its own index, 0 to 9, in the order channel up, channel down,
            // power, play, volume up, volume down, retreat, forward, previous page, next page.
            binding.buttonChannelAdd.setOnClickListener(new KeyClickListener(this, 0));

            binding.buttonChannelReduce.setOnClickListener(new KeyClickListener(this, 1));

            binding.buttonPower.setOnClickListener(new KeyClickListener(this, 2));

            binding.buttonPlayOrPause.setOnClickListener(new KeyClickListener(this, 3));

            binding.buttonVolumeAdd.setOnClickListener(new KeyClickListener(this, 4));

            binding.buttonVolumeReduce.setOnClickListener(new KeyClickListener(this, 5));

            binding.buttonQuickRetreat.setOnClickListener(new KeyClickListener(this, 6));

            binding.buttonFastForward.setOnClickListener(new KeyClickListener(this, 7));

            binding.buttonPreviousPage.setOnClickListener(new KeyClickListener(this, 8));

            binding.buttonNextPage.setOnClickListener(new KeyClickListener(this, 9));


            // Three columns turn the nine menu keys below into three rows: home, up, mute; left,
            // OK, right; back, down, menu.
            binding.recyclerViewMenu.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            keyAdapter = new KeyAdapter();
            keyAdapter.bindToRecyclerView(binding.recyclerViewMenu);
            // Child clicks arrive here only because convert registers image_button or button1
            // through addOnClickListener; the menu grid uses callback index 1 and the number grid
            // index 2.
            keyAdapter.setOnItemChildClickListener(new ActivityCallback(this, 1));


            binding.recyclerViewNumber.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            numberAdapter = new KeyAdapter();
            numberAdapter.bindToRecyclerView(binding.recyclerViewNumber);
            numberAdapter.setOnItemChildClickListener(new ActivityCallback(this, 2));


            // Each keyName is the member name looked up in the "keys" object by applyKeyStates;
            // the empty label makes convert draw the icon.
            List<KeyItem> keysMenu = new ArrayList<>();
            keysMenu.add(new KeyItem("top", "", R.drawable.device_button_v4_icon_home));
            keysMenu.add(new KeyItem("up", "", R.drawable.device_button_v4_icon_up));
            keysMenu.add(new KeyItem("mute", "", R.drawable.device_button_v4_icon_mute));
            keysMenu.add(new KeyItem("left", "", R.drawable.device_button_v4_icon_left));
            keysMenu.add(new KeyItem("OK", "", R.drawable.device_button_v4_icon_ok));
            keysMenu.add(new KeyItem("right", "", R.drawable.device_button_v4_icon_right));
            keysMenu.add(new KeyItem("back", "", R.drawable.device_button_v4_icon_back));
            keysMenu.add(new KeyItem("down", "", R.drawable.device_button_v4_icon_down));
            keysMenu.add(new KeyItem("menu", "", R.drawable.device_button_v4_icon_menu));
            keyAdapter.setNewData(keysMenu);

            List<KeyItem> keysNumber = new ArrayList<>();
            // These items have non-empty labels, so convert draws them as text buttons and their
            // icon value of 0 is never used; twelve items fill four rows of three.
            keysNumber.add(new KeyItem("1", "1", 0));
            keysNumber.add(new KeyItem("2", "2", 0));
            keysNumber.add(new KeyItem("3", "3", 0));
            keysNumber.add(new KeyItem("4", "4", 0));
            keysNumber.add(new KeyItem("5", "5", 0));
            keysNumber.add(new KeyItem("6", "6", 0));
            keysNumber.add(new KeyItem("7", "7", 0));
            keysNumber.add(new KeyItem("8", "8", 0));
            keysNumber.add(new KeyItem("9", "9", 0));
            // The key name and the text shown differ here and on the cancel key, which shows an
            // arrow.
            keysNumber.add(new KeyItem("-/--", "- -", 0));
            keysNumber.add(new KeyItem("0", "0", 0));
            keysNumber.add(new KeyItem("cancel", "←", 0));

            numberAdapter.setNewData(keysNumber);

            // Initially disable all buttons until key data is loaded.
            // Each button is re-enabled individually when its key's valid state is received.
            binding.buttonChannelAdd.setEnabled(false);
            binding.buttonChannelReduce.setEnabled(false);
            binding.buttonPower.setEnabled(false);
            binding.buttonPlayOrPause.setEnabled(false);
            binding.buttonVolumeAdd.setEnabled(false);
            binding.buttonVolumeReduce.setEnabled(false);
            binding.buttonQuickRetreat.setEnabled(false);
            binding.buttonFastForward.setEnabled(false);
            binding.buttonPreviousPage.setEnabled(false);
            binding.buttonNextPage.setEnabled(false);
            return;
        }
        // Reached only through a break above; getResourceName turns missingId into a readable name
        // such as the package-qualified id of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the select_info_op item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens a bottom sheet with remote learning, channel setup and custom options, indexed 0,
        // 1 and 2 on PopMenuClickListener, plus cancel, which dismisses the sheet.
        if (item.getItemId() == R.id.select_info_op) {
            // ① 组装弹窗根 View
            DevicePopMenuBinding b = DevicePopMenuBinding.inflate(LayoutInflater.from(this));
            var dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(b.root);
            dialog.show();
            b.buttonRemoteLearning.setOnClickListener(new PopMenuClickListener(this, dialog, 0));
            b.buttonChannelSet.setOnClickListener(new PopMenuClickListener(this, dialog, 1));
            b.buttonCustom.setOnClickListener(new PopMenuClickListener(this, dialog, 2));
            b.buttonCancel.setOnClickListener(new DismissDialogClick(dialog, 1));
        }
        // Every item, handled or not, is still passed to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onResume() {
        super.onResume();

        //每4秒访问一次云端更新红外控制按键状态
        Observable ticks = Observable.interval(0L, 4L, TimeUnit.SECONDS);
        // Callback index 0 turns each tick into a value for the request stage, and the following
        // work moves to the computation scheduler.
        var requests = ticks.map(new ActivityCallback(this, 0))
                .observeOn(Schedulers.computation());
        // concatMapSingle runs one request at a time in tick order, so a slow response delays the
        // next request instead of overlapping it, and ticks that arrive meanwhile wait in a queue.
        Observable polling = requests.concatMapSingle(new PollingFunction(0))
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        // The subscription is disposed when the activity is destroyed; results go to callback
        // index 0 and errors to index 1, and by Rx rules an error ends this polling subscription.
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(polling)
                .subscribe(new ActivityCallback(this, 0), new ActivityCallback(this, 1));
    }

    // Applies the received key states (valid, selfdef) to the key lists and the fixed buttons.
    // Offers remote learning once when no brand or model is set.
    public final void applyKeyStates(JsonNode node) {
        // asText("") gives an empty string when "pp" is missing or null, as does the "xh" lookup
        // below.
        brandName = node.path("pp").asText("");
        modelName = node.path("xh").asText("");
        // The prompt fires if either field is empty, for example when pp is a brand name but xh is
        // "".
        if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(modelName)) {
            if (learningPromptShown) {
                // The flag is cleared before the dialog is shown, so later polls with the same
                // empty fields do not open it again, whichever button the user picks.
                learningPromptShown = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.text_is_remote_learning);
                // Not cancelable, so the dialog closes only through its buttons: No just dismisses
                // it, and Yes goes to DialogClickListener with index 16.
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.text_no, null);
                builder.setPositiveButton(R.string.text_yes, new DialogClickListener(this, 16));
                builder.show();
            }
        }

        JsonNode keys = node.path("keys");
        // If "keys" is absent, path returns a missing node whose lookups below also read as
        // missing, so every flag falls back to false and every key is disabled and unmarked.
        if (keys == null) return;

        List<KeyItem> menuItems = keyAdapter.getData();
        for (int i = 0; i < menuItems.size(); i++) {
            KeyItem item = menuItems.get(i);
            // Lookups are by exact, case-sensitive name: the "OK" item reads keys.OK.valid and
            // keys.OK.selfdef.
            JsonNode s = keys.path(item.keyName);
            if (s != null) {
                item.valid = s.path("valid").asBoolean(false);
                item.customized = s.path("selfdef").asBoolean(false);
            }
        }
        // Refreshing the full range reruns convert on every item, which applies the new valid and
        // customized values to the views.
        keyAdapter.notifyItemRangeChanged(0, keyAdapter.getItemCount());

        // Re-apply number keys
        List<KeyItem> numberItems = numberAdapter.getData();
        for (int i = 0; i < numberItems.size(); i++) {
            KeyItem item = numberItems.get(i);
            // Number keys are matched the same way, including the "-/--" and "cancel" names.
            JsonNode s = keys.path(item.keyName);
            if (s != null) {
                item.valid = s.path("valid").asBoolean(false);
                item.customized = s.path("selfdef").asBoolean(false);
            }
        }
        numberAdapter.notifyItemRangeChanged(0, numberAdapter.getItemCount());

        // Update fixed UI buttons directly based on key state
        JsonNode ch_add = keys.path("ch+");
        // For example, {"ch+":{"valid":true,"selfdef":false}} enables channel up and hides its diy
        // marker; a key absent from the data reads as false on both flags.
        if (ch_add != null) {
            binding.buttonChannelAdd.setEnabled(ch_add.path("valid").asBoolean(false));
            binding.imageChannelAddDiy.setVisibility(ch_add.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode ch_minus = keys.path("ch-");
        if (ch_minus != null) {
            binding.buttonChannelReduce.setEnabled(ch_minus.path("valid").asBoolean(false));
            binding.imageChannelReduceDiy.setVisibility(ch_minus.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode power = keys.path("power");
        if (power != null) {
            binding.buttonPower.setEnabled(power.path("valid").asBoolean(false));
            binding.imagePowerDiy.setVisibility(power.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode play = keys.path("play");
        if (play != null) {
            binding.buttonPlayOrPause.setEnabled(play.path("valid").asBoolean(false));
            binding.imagePlayOrPauseDiy.setVisibility(play.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode vol_add = keys.path("vol+");
        if (vol_add != null) {
            binding.buttonVolumeAdd.setEnabled(vol_add.path("valid").asBoolean(false));
            binding.imageVolumeAddDiy.setVisibility(vol_add.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode vol_minus = keys.path("vol-");
        if (vol_minus != null) {
            binding.buttonVolumeReduce.setEnabled(vol_minus.path("valid").asBoolean(false));
            binding.imageVolumeReduceDiy.setVisibility(vol_minus.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode backward = keys.path("backward");
        if (backward != null) {
            binding.buttonQuickRetreat.setEnabled(backward.path("valid").asBoolean(false));
            binding.imageQuickRetreatDiy.setVisibility(backward.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode forward = keys.path("forward");
        if (forward != null) {
            binding.buttonFastForward.setEnabled(forward.path("valid").asBoolean(false));
            binding.imageFastForwardDiy.setVisibility(forward.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode pageup = keys.path("pageup");
        if (pageup != null) {
            binding.buttonPreviousPage.setEnabled(pageup.path("valid").asBoolean(false));
            binding.imagePreviousPageDiy.setVisibility(pageup.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode pagedown = keys.path("pagedown");
        if (pagedown != null) {
            binding.buttonNextPage.setEnabled(pagedown.path("valid").asBoolean(false));
            binding.imageNextPageDiy.setVisibility(pagedown.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * One grid key: keyName matches the server's key data, a non-empty label selects text
     * rendering over the icon, and valid and customized are the only fields that change after
     * construction.
     */
    public static final class KeyItem {
        public final String keyName;
        public final String label;
        public final int iconRes;
        /**
         * Mirrors the key's "selfdef" flag and controls whether its diy marker is shown.
         */
        public boolean customized;
        /**
         * Mirrors the key's "valid" flag and is used as the key button's enabled state.
         */
        public boolean valid;

        public KeyItem(String keyName, String label, int icon) {
            this.keyName = keyName;
            this.label = label;
            this.iconRes = icon;
            customized = false;
            valid = false;
        }
    }

    /**
     * Both grids use this adapter; StbItemTypeDelegate picks each item's view type, type 0 using
     * the number layout and type 1 the menu layout.
     */
    public static final class KeyAdapter extends BaseQuickAdapter<KeyItem, BaseViewHolder> {

        public KeyAdapter() {
            // Starts with no data; onCreate supplies each adapter's items through setNewData.
            super(null);
            setMultiTypeDelegate(new StbItemTypeDelegate());
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.view_recycler_item_tv_or_stb_number)
                    .registerItemType(1, R.layout.view_recycler_item_tv_or_stb_menu);
        }

        @Override
        public final void convert(BaseViewHolder helper, KeyItem item) {
            // An empty label selects the icon path; the layout used for an item must therefore
            // contain image_button for icon items, button1 for labeled ones and image_diy for
            // both.
            if (TextUtils.isEmpty(item.label)) {
                helper.addOnClickListener(R.id.image_button);
                ImageButton btn = helper.getView(R.id.image_button);
                btn.setImageResource(item.iconRes);
                // Disabled until applyKeyStates marks the key valid, matching the initial disabled
                // state of the fixed buttons.
                btn.setEnabled(item.valid);
            } else {
                helper.addOnClickListener(R.id.button1);
                Button btn = helper.getView(R.id.button1);
                btn.setText(item.label);
                btn.setEnabled(item.valid);
            }
            View image = helper.getView(R.id.image_diy);
            image.setVisibility(item.customized ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends key through IrApi with irType 3 and the current brand and model; callback index 3 runs
     * when the request is subscribed, success goes to DeviceValueCallback(26), errors go to
     * callback index 4, and the request is disposed when the activity is destroyed.
     */
    public final void sendKeyCode(String key) {
        // Reads the inherited device field; a null device fails at the deviceId access below.
        Device device = this.device;
        Single apiCode = IrApi.setIrCodeData(3, device.deviceId, device.remark, brandName, modelName, key);
        Single request = apiCode.doOnSubscribe(new ActivityCallback(this, 3));
        bindUntilDestroy().apply(request)
                .subscribe(new DeviceValueCallback(26), new ActivityCallback(this, 4));

    }

}
