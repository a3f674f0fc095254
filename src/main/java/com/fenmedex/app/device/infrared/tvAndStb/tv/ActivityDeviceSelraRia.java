/*
 * Shows a TV infrared remote whose keys are switched on and off by state polled from the server.
 * onCreate builds the layout with six fixed buttons (disabled at start) and two three-column
 * grids: nine icon keys in buttonAdapter and twelve labelled number keys in numberAdapter.
 * onResume starts a poll that fires at once and then every 4 seconds, with requests run one after
 * another and repeated results filtered out. applyRemoteState stores brand and model and sets each
 * key's "valid" and "selfdef" flags. sendKey and openRemoteLearning read those brand and model
 * values, so until applyRemoteState has run they pass null.
 */
package com.fenmedex.app.device.infrared.tvAndStb.tv;

import app.device.infrared.DismissDialogClick;

import app.api.IrApi;

import app.binding.DevicePopMenuBinding;
import app.binding.DeviceScreenBinding;

import selraria.TvActivityCallback;
import selraria.TvDialogClickListener;
import selraria.TvRemoteKeyClickListener;

import app.dialog.TransparentBottomSheetDialog;

import app.device.ui.DeviceValueCallback;

import app.ui.anim.IrRemoteHelper;

import account.ui.DialogClickListener;

import stb.RetryMapper;

import app.util.AutoDisposeLifecycle;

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
import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ActivityDeviceSelraRia extends AbstractDeviceActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Used as iconRes for the number keys; those items always have a label, so convert never reads
     * their icon.
     */
    public static final int TYPE_UNKNOWN = 0;

    public IrRemoteHelper irHelper;

    /**
     * Set only when every required view is found; otherwise onCreate throws, so it is non-null for
     * the rest of the activity's life.
     */
    public DeviceScreenBinding binding;

    /**
     * Both adapters' KeyItem lists are changed in place by applyRemoteState and then redrawn.
     */
    public RemoteKeyAdapter buttonAdapter;
    public RemoteKeyAdapter numberAdapter;

    /**
     * Null until applyRemoteState runs; an empty string when the state lacks "pp" or "xh".
     */
    public String brand;
    public String model;

    /**
     * Guard that lets the learning prompt appear at most once per activity instance, although
     * state arrives again on every changed poll.
     */
    public boolean showLearningPrompt = true;

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    /**
     * Draws the layout behind the status bar. The light-icons flag and a transparent bar are used
     * only from API 23; older versions get a half-colour bar instead. fitsSystemWindows pads the
     * toolbar so it does not sit under the bar.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because it becomes the whole content view. The root is later
        // cast to LinearLayout.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_tv, null, false);

        // Every view of the layout is required; the first missing one is reported by its resource name
        int missingId;
        // Labelled block: any failed lookup breaks out with binding still null and missingId
        // holding the id that failed. For example, if recycler_view_menu is absent, the exception
        // names that resource.
        findViews:
        {
            missingId = R.id.button_channel_add;
            ImageButton buttonChannelAdd = ViewBindings.findChildViewById(root, missingId);
            if (buttonChannelAdd == null) {
                break findViews;
            }
            missingId = R.id.button_channel_reduce;
            ImageButton buttonChannelReduce = ViewBindings.findChildViewById(root, missingId);
            if (buttonChannelReduce == null) {
                break findViews;
            }
            missingId = R.id.button_power;
            ImageFilterButton buttonPower = ViewBindings.findChildViewById(root, missingId);
            if (buttonPower == null) {
                break findViews;
            }
            missingId = R.id.button_signal_source;
            ImageFilterButton buttonSignalSource = ViewBindings.findChildViewById(root, missingId);
            if (buttonSignalSource == null) {
                break findViews;
            }
            missingId = R.id.button_volume_add;
            ImageButton buttonVolumeAdd = ViewBindings.findChildViewById(root, missingId);
            if (buttonVolumeAdd == null) {
                break findViews;
            }
            missingId = R.id.button_volume_reduce;
            ImageButton buttonVolumeReduce = ViewBindings.findChildViewById(root, missingId);
            if (buttonVolumeReduce == null) {
                break findViews;
            }
            missingId = R.id.image_channel_add_diy;
            ImageView imageChannelAddDiy = ViewBindings.findChildViewById(root, missingId);
            if (imageChannelAddDiy == null) {
                break findViews;
            }
            missingId = R.id.image_channel_reduce_diy;
            ImageView imageChannelReduceDiy = ViewBindings.findChildViewById(root, missingId);
            if (imageChannelReduceDiy == null) {
                break findViews;
            }
            missingId = R.id.image_power_diy;
            ImageView imagePowerDiy = ViewBindings.findChildViewById(root, missingId);
            if (imagePowerDiy == null) {
                break findViews;
            }
            missingId = R.id.image_signal_source_diy;
            ImageView imageSignalSourceDiy = ViewBindings.findChildViewById(root, missingId);
            if (imageSignalSourceDiy == null) {
                break findViews;
            }
            missingId = R.id.image_volume_add_diy;
            ImageView imageVolumeAddDiy = ViewBindings.findChildViewById(root, missingId);
            if (imageVolumeAddDiy == null) {
                break findViews;
            }
            missingId = R.id.image_volume_reduce_diy;
            ImageView imageVolumeReduceDiy = ViewBindings.findChildViewById(root, missingId);
            if (imageVolumeReduceDiy == null) {
                break findViews;
            }
            missingId = R.id.recycler_view_menu;
            FullRecyclerView recyclerViewMenu = ViewBindings.findChildViewById(root, missingId);
            if (recyclerViewMenu == null) {
                break findViews;
            }
            missingId = R.id.recycler_view_number;
            FullRecyclerView recyclerViewNumber = ViewBindings.findChildViewById(root, missingId);
            if (recyclerViewNumber == null) {
                break findViews;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(root, missingId);
            if (toolbar == null) {
                break findViews;
            }
            // The views go to the binding constructor in the same order they were looked up.
            binding = new DeviceScreenBinding((LinearLayout) root, buttonChannelAdd, buttonChannelReduce,
                    buttonPower, buttonSignalSource, buttonVolumeAdd, buttonVolumeReduce,
                    imageChannelAddDiy, imageChannelReduceDiy, imagePowerDiy, imageSignalSourceDiy,
                    imageVolumeAddDiy, imageVolumeReduceDiy, recyclerViewMenu, recyclerViewNumber,
                    toolbar, 2);
        }
        // Reached with binding null only through one of the breaks above.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
        }
        setContentView((LinearLayout) root);

        irHelper = new IrRemoteHelper(this);

        ((ImageButton) binding.layoutLock).setOnClickListener(new TvRemoteKeyClickListener(this, 0));
        ((ImageButton) binding.textAlarmMsg).setOnClickListener(new TvRemoteKeyClickListener(this, 1));
        ((ImageFilterButton) binding.textAntifreezeConfig).setOnClickListener(new TvRemoteKeyClickListener(this, 2));
        ((ImageFilterButton) binding.textCancel).setOnClickListener(new TvRemoteKeyClickListener(this, 3));
        ((ImageButton) binding.textDataStatistics).setOnClickListener(new TvRemoteKeyClickListener(this, 4));
        ((ImageButton) binding.textDelayShutdown).setOnClickListener(new TvRemoteKeyClickListener(this, 5));
        ((FullRecyclerView) binding.textTvMode).setLayoutManager(
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Three columns for nine items gives three rows. Clicks come through child views
        // registered in convert.
        buttonAdapter = new RemoteKeyAdapter();
        buttonAdapter.bindToRecyclerView((FullRecyclerView) binding.textTvMode);
        // The two adapters get separate callbacks that differ only in the int argument.
        buttonAdapter.setOnItemChildClickListener(new TvActivityCallback(this, 0));

        ((FullRecyclerView) binding.textTempMonitor).setLayoutManager(
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        numberAdapter = new RemoteKeyAdapter();
        numberAdapter.bindToRecyclerView((FullRecyclerView) binding.textTempMonitor);
        numberAdapter.setOnItemChildClickListener(new TvActivityCallback(this, 1));

        // keyName is the JSON field applyRemoteState reads for the item. The empty labels make
        // ItemTypeDelegate choose the menu layout, so convert shows iconRes on an image button.
        List<KeyItem> buttonItems = new ArrayList<>();
        buttonItems.add(new KeyItem("top", "", R.drawable.device_button_v4_icon_home));
        buttonItems.add(new KeyItem("up", "", R.drawable.device_button_v4_icon_up));
        buttonItems.add(new KeyItem("mute", "", R.drawable.device_button_v4_icon_mute));
        buttonItems.add(new KeyItem("left", "", R.drawable.device_button_v4_icon_left));
        buttonItems.add(new KeyItem("OK", "", R.drawable.device_button_v4_icon_ok));
        buttonItems.add(new KeyItem("right", "", R.drawable.device_button_v4_icon_right));
        buttonItems.add(new KeyItem("back", "", R.drawable.device_button_v4_icon_back));
        buttonItems.add(new KeyItem("down", "", R.drawable.device_button_v4_icon_down));
        buttonItems.add(new KeyItem("menu", "", R.drawable.device_button_v4_icon_menu));
        buttonAdapter.setNewData(buttonItems);

        // The non-empty labels select the number layout with a text button. Each key starts
        // disabled, as the KeyItem constructor sets, until the state marks it valid.
        List<KeyItem> numberItems = new ArrayList<>();
        numberItems.add(new KeyItem("1", "1", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("2", "2", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("3", "3", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("4", "4", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("5", "5", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("6", "6", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("7", "7", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("8", "8", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("9", "9", TYPE_UNKNOWN));
        // The key sent as "-/--" is shown as "- -", and "cancel" is shown as an arrow.
        numberItems.add(new KeyItem("-/--", "- -", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("0", "0", TYPE_UNKNOWN));
        numberItems.add(new KeyItem("cancel", "←", TYPE_UNKNOWN));
        numberAdapter.setNewData(numberItems);

        ((ImageButton) binding.layoutLock).setEnabled(false);
        ((ImageButton) binding.textAlarmMsg).setEnabled(false);
        ((ImageFilterButton) binding.textAntifreezeConfig).setEnabled(false);
        ((ImageFilterButton) binding.textCancel).setEnabled(false);
        ((ImageButton) binding.textDataStatistics).setEnabled(false);
        ((ImageButton) binding.textDelayShutdown).setEnabled(false);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens a bottom sheet with four buttons. Three of them get a TvDialogClickListener
        // holding the dialog and an index from 0 to 2; the cancel button gets DismissDialogClick.
        // Every item, this one included, still falls through to super.
        if (item.getItemId() == R.id.select_info_op) {
            DevicePopMenuBinding infoPopMenu = DevicePopMenuBinding.inflate(LayoutInflater.from(this));
            TransparentBottomSheetDialog infoPopDialog = new TransparentBottomSheetDialog(this);
            infoPopDialog.setContentView(infoPopMenu.root);
            infoPopDialog.show();

            TvDialogClickListener dialogClickListener = new TvDialogClickListener(this, infoPopDialog, 0);
            infoPopMenu.buttonRemoteLearning.setOnClickListener(dialogClickListener);

            TvDialogClickListener removeDeviceClickListener = new TvDialogClickListener(this, infoPopDialog, 1);
            infoPopMenu.buttonChannelSet.setOnClickListener(removeDeviceClickListener);

            TvDialogClickListener aboutAppClickListener = new TvDialogClickListener(this, infoPopDialog, 2);
            infoPopMenu.buttonCustom.setOnClickListener(aboutAppClickListener);

            DismissDialogClick cancelClickListener = new DismissDialogClick(infoPopDialog, 3);
            infoPopMenu.buttonCancel.setOnClickListener(cancelClickListener);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Poll every 4 seconds, starting immediately
        Observable interval = Observable.interval(0L, 4L, TimeUnit.SECONDS);
        // concatMapSingle waits for each request to finish before starting the next, so requests
        // never overlap and results keep tick order.
        Observable polling = interval.concatMapSingle(new TvActivityCallback(this, 2)).observeOn(Schedulers.computation());
        // distinctUntilChanged passes an emission on only when the given comparer judges it
        // different from the previous one. Unchanged polls therefore do not reach the subscriber.
        Observable stream = polling.distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) new RetryMapper(1))
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(stream)
                .subscribe(new TvActivityCallback(this, 0), new TvActivityCallback(this, 1));
    }

    /**
     * The leading 2 is the same value openRemoteLearning sends as irType. brand and model come
     * from the last applied state.
     */
    public final void sendKey(String key) {
        Single apiCall = IrApi.setIrCodeData(2, device.deviceId, device.remark, brand, model, key);
        TvActivityCallback keyCallback = new TvActivityCallback(this, 3);
        // doOnSuccess runs keyCallback before the subscriber's success consumer sees the result.
        Single apiRequest = apiCall.doOnSuccess(keyCallback);
        bindUntilDestroy().apply(apiRequest).subscribe(new DeviceValueCallback(27),
                new TvActivityCallback(this, 4));
    }

    public final void openRemoteLearning() {
        // Hands brand, model, the device and irType 2 to the learning screen. brand and model are
        // null if no state has arrived yet.
        Intent i = new Intent();
        i.setClass(this, ActivityDeviceSelraRiaAndStbRemoteLearning.class);
        i.putExtra("brand", brand);
        i.putExtra("model", model);
        i.putExtra("device", device);
        i.putExtra("irType", 2);
        startActivity(i);

    }

    /**
     * path returns a missing node rather than null for an absent field, and asText("") turns that
     * into "". For example, {"pp":"X"} gives brand "X" and model "", which triggers the prompt if
     * it has not been shown yet.
     */
    public final void applyRemoteState(JsonNode json) {
        brand = json.path("pp").asText("");
        model = json.path("xh").asText("");

        if ((TextUtils.isEmpty(brand) || TextUtils.isEmpty(model))
                && showLearningPrompt) {
            // Cleared before showing, so later polls cannot stack more dialogs.
            showLearningPrompt = false;
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.text_is_remote_learning));
            // Not cancelable, so the user must answer yes or no. A null listener on the negative
            // button only dismisses the dialog.
            dialog.setCancelable(false);
            dialog.setNegativeButton(R.string.text_no, null);
            dialog.setPositiveButton(R.string.text_yes, new DialogClickListener(this, 17));
            dialog.show();
        }

        JsonNode keyNode = json.path("keys");

        if(keyNode == null) {
            return ;
        }

        // Each item looks up its own keyName. A key absent from "keys" yields a missing node,
        // whose asBoolean(false) disables the key and hides its mark. For example, with keys
        // {"up":{"valid":true}}, "up" is enabled and not customized, while "mute" becomes
        // disabled.
        List<KeyItem> buttonItems = buttonAdapter.getData();
        for (int i = 0; i < buttonItems.size(); i++) {
            KeyItem item = buttonItems.get(i);

            JsonNode buttonKey = keyNode.path(item.keyName);
            if (buttonKey != null) {
                item.enabled = buttonKey.path("valid").asBoolean(false);
                item.customized = buttonKey.path("selfdef").asBoolean(false);
            }
        }
        // Items were changed in place, so the whole range must be rebound for convert to show the
        // new flags.
        buttonAdapter.notifyItemRangeChanged(0, buttonAdapter.getItemCount());

        // Same rule as above, applied to the twelve number keys.
        List<KeyItem> numberItems = numberAdapter.getData();
        for (int i = 0; i < numberItems.size(); i++) {
            KeyItem item = numberItems.get(i);

            JsonNode numberKey = keyNode.path(item.keyName);
            if (numberKey != null) {
                item.enabled = numberKey.path("valid").asBoolean(false);
                item.customized = numberKey.path("selfdef").asBoolean(false);
            }
        }
        numberAdapter.notifyItemRangeChanged(0, numberAdapter.getItemCount());

        // Each of the six fixed keys ("ch+", "ch-", "power", "signal", "vol+", "vol-") enables one
        // of the buttons disabled in onCreate and shows or hides one mark image.
        final JsonNode KeyVolUp = keyNode.path("ch+");
        if (KeyVolUp != null) {
            ((ImageButton) binding.layoutLock).setEnabled(KeyVolUp.path("valid").asBoolean(false));
            if (KeyVolUp.path("selfdef").asBoolean(false)) {
                ((ImageView) binding.textDeviceInfo).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) binding.textDeviceInfo).setVisibility(View.GONE);
            }
        }
        final JsonNode KeyCode = keyNode.path("ch-");
        if (KeyCode != null) {
            ((ImageButton) binding.textAlarmMsg).setEnabled(KeyCode.path("valid").asBoolean(false));
            if (KeyCode.path("selfdef").asBoolean(false)) {
                ((ImageView) binding.textHighOrder).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) binding.textHighOrder).setVisibility(View.GONE);
            }
        }

        // For example, "power":{"valid":true,"selfdef":true} enables textAntifreezeConfig and
        // shows textParamSet. If "power" is missing, the button is disabled and the mark is GONE.
        final JsonNode KeyPower = keyNode.path("power");
        if (KeyPower != null) {
            ((ImageFilterButton) binding.textAntifreezeConfig).setEnabled(KeyPower.path("valid").asBoolean(false));
            if (KeyPower.path("selfdef").asBoolean(false)) {
                ((ImageView) binding.textParamSet).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) binding.textParamSet).setVisibility(View.GONE);
            }
        }

        final JsonNode KeySignal = keyNode.path("signal");
        if (KeySignal != null) {
            ((ImageFilterButton) binding.textCancel).setEnabled(KeySignal.path("valid").asBoolean(false));
            if (KeySignal.path("selfdef").asBoolean(false)) {
                ((ImageView) binding.textRemoteLearning).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) binding.textRemoteLearning).setVisibility(View.GONE);
            }
        }

        // The variable name does not match the key: this reads "vol+" and drives
        // textDataStatistics and textShareDevice.
        final JsonNode keyAux = keyNode.path("vol+");
        if (keyAux != null) {
            ((ImageButton) binding.textDataStatistics).setEnabled(keyAux.path("valid").asBoolean(false));
            if (keyAux.path("selfdef").asBoolean(false)) {
                ((ImageView) binding.textShareDevice).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) binding.textShareDevice).setVisibility(View.GONE);
            }
        }

        // Reads "vol-" and drives textDelayShutdown and textSmartConfig. As with the other fixed
        // keys, an absent entry disables the button and hides the mark.
        final JsonNode keyNet = keyNode.path("vol-");
        if (keyNet != null) {
            ((ImageButton) binding.textDelayShutdown).setEnabled(keyNet.path("valid").asBoolean(false));
            if (keyNet.path("selfdef").asBoolean(false)) {
                ((ImageView) binding.textSmartConfig).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) binding.textSmartConfig).setVisibility(View.GONE);
            }
        }

    }

    /**
     * keyName, label and iconRes fix what a key is and how it is drawn. enabled and customized are
     * the only parts the polled state changes. Both start false.
     */
    public static final class KeyItem {
        public final String keyName;
        public final String label;
        public final int iconRes;

        public boolean customized;
        public boolean enabled;

        public KeyItem(String keyName, String label, int iconRes) {
            this.keyName = keyName;
            this.label = label;
            this.iconRes = iconRes;
            this.customized = false;
            this.enabled = false;
        }
    }

    /**
     * Uses a multi-type delegate: type 0 is the number layout and type 1 the menu layout.
     * ItemTypeDelegate picks the type from the label. Both layouts must contain image_diy, and
     * each must contain the button id convert uses for its type.
     */
    public static final class RemoteKeyAdapter extends BaseQuickAdapter<KeyItem, BaseViewHolder> {
        public RemoteKeyAdapter() {
            super(null);
            setMultiTypeDelegate(new ItemTypeDelegate());
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.view_recycler_item_tv_or_stb_number)
                    .registerItemType(1, R.layout.view_recycler_item_tv_or_stb_menu);
        }

        @Override
        public final void convert(BaseViewHolder helper, KeyItem item) {
            if (TextUtils.isEmpty(item.label)) {
                helper.addOnClickListener(R.id.image_button);
                ImageButton imageButton = helper.getView(R.id.image_button);
                imageButton.setImageResource(item.iconRes);
                imageButton.setEnabled(item.enabled);
            } else {
                helper.addOnClickListener(R.id.button1);
                Button button = helper.getView(R.id.button1);
                button.setEnabled(item.enabled);
                button.setText(item.label);
            }
            // The mark is shown only for keys the state reports as "selfdef".
            helper.getView(R.id.image_diy).setVisibility(item.customized ? View.VISIBLE : View.GONE);
        }
    }
}
