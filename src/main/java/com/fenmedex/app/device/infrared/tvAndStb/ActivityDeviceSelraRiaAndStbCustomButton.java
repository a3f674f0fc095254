/*
 * Shows an editable list of remote-control buttons for a device's infrared TV or set-top-box
 * profile. Each row can start learning a code, send a stored code, or run a confirmed restore
 * action. onCreate reads the device and ir type from the launching intent and builds a fixed
 * button list, with extra entries chosen by ir type. It hands that list to CustomButtonAdapter and
 * requests the device's TV/STB info, whose progress and results go to TvStbStudyCallback
 * instances. Row taps come back through onItemChildClick. The modified flag and dialogBinding are
 * shared with the save flow: back asks to save when modified is set, and onActivityResult fills
 * the brand field of the last dialog built by showSaveDialog.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import views.ViewFinder;
import app.binding.ButtonsRecyclerBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import app.binding.PairViewBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ui.DeviceValueCallback;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import app.api.IrApi;
import app.callback.ActionConsumer;
import com.fenmedex.app.component.BaseActivity;
import app.device.infrared.TvStbStudyCallback;
import app.device.infrared.ChooseBrandClickListener;
import app.device.infrared.SaveBrandClickListener;
import app.jsonrpc.JsonRpcClient;
import com.fenmedex.app.user.AuthStore;
import app.util.JsonUtil;
import account.ui.ShareConfirmActionListener;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;


/**
 * Acts as its own item-child click listener, so taps on the adapter's row children arrive in
 * onItemChildClick below.
 */
public class ActivityDeviceSelraRiaAndStbCustomButton extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    public static final int DEFAULT_STATE = 0;
    /**
     * brandName and modelName are only given their empty initial values here, and are passed as
     * they stand to IrApi.setIrCodeData whenever a row's name button is tapped.
     */
    public String brandName = "";
    public String modelName = "";
    /**
     * Read only by onBackPressed, where it decides whether leaving first asks to save; this class
     * never assigns it.
     */
    public boolean modified;
    public ButtonsRecyclerBinding binding;
    /**
     * Stays null until showSaveDialog runs, which is why onActivityResult checks it before writing
     * the brand.
     */
    public PairViewBinding dialogBinding;
    public CustomButtonAdapter adapter;
    public Device device;
    /**
     * Read from the intent with 2 as the default; it picks the extra list entries in onCreate and
     * is sent with every learn and send request.
     */
    public int irType;
    public Disposable helper;

    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }


    /**
     * From API 23 the status bar turns transparent with dark icons, since the light-status-bar
     * flag needs that level; older versions get a half-translucent colour instead. The toolbar
     * then fits system windows so its content is laid out below the status bar.
     */
    @SuppressLint("WrongConstant")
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

    /**
     * Each call inflates a fresh brand/model view and replaces dialogBinding, so only the most
     * recent dialog receives a brand from onActivityResult. Saving goes to SaveBrandClickListener
     * with tag 2; cancel just closes.
     */
    public final void showSaveDialog() {
        dialogBinding = PairViewBinding.inflateBrandModel(LayoutInflater.from(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_save_control_code);
        builder.setView(dialogBinding.getRoot());
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(getString(R.string.text_bluetooth_save), new SaveBrandClickListener(this, 2));

        AlertDialog dialog = builder.create();

        // The view in slot d is cast to EditText both here and in onActivityResult, so that slot
        // of the layout has to stay an EditText.
        EditText editText = (EditText) dialogBinding.d;
        editText.setOnClickListener(new ChooseBrandClickListener(this, 2));

        dialog.show();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 209 that carries data is used; its brand extra
        // replaces the text of the dialog's brand field.
        if (resultCode == RESULT_OK && data != null && requestCode == 209) {
            String brand = data.getStringExtra("brand");
            if (dialogBinding != null) {
                ((EditText) dialogBinding.d).setText(brand);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With unsaved changes the activity is not closed here; the yes and no buttons go to
        // SaveBrandClickListener with tags 1 and 0. Without changes the normal back behaviour
        // runs.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.text_save_custom_button);
            builder.setNegativeButton(R.string.text_no, new SaveBrandClickListener(this, 0));
            builder.setPositiveButton(R.string.text_yes, new SaveBrandClickListener(this, 1));
            builder.show();

        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrerad_tv_and_stb_custom_button, null, false);

        // Look up every required child view; the first missing one is reported
        ButtonsRecyclerBinding viewBinding = null;
        // missingId is moved forward before each lookup so it always names the view being looked
        // for; e.g. if the recycler view is absent, the exception names recycler_view and the
        // toolbar is never looked up.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                if (recyclerView != null) {
                    missingId = R.id.toolbar;
                    // The toolbar only has to exist and is not kept in the binding; the root is
                    // cast to LinearLayout, so the layout's root must be one.
                    if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                        viewBinding = new ButtonsRecyclerBinding((LinearLayout) view, buttonCancel, buttonSave,
                                recyclerView, 1);
                    }
                }
            }
        }
        if (viewBinding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(view);

        // Cancel and save share ChooseBrandClickListener, told apart by tags 0 and 1.
        binding.buttonCancel.setOnClickListener(new ChooseBrandClickListener(this, 0));
        binding.buttonSave.setOnClickListener(new ChooseBrandClickListener(this, 1));

        Intent intent = getIntent();

        // device is read without a null check and its deviceId is used below, so the launching
        // intent has to carry it.
        device = intent.getParcelableExtra("device");
        irType = intent.getIntExtra("ir_type", 2);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CustomButtonAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemChildClickListener(this);

        // Buttons every remote has; the extra ones depend on the ir type
        List<ButtonItem> entries = new ArrayList<>();

        String top = getString(R.string.text_home);
        // The first argument is the key string that learn and send requests carry; the label is
        // only shown. For example this entry sends "top" while showing the home label.
        entries.add(new ButtonItem("top", top, R.drawable.device_button_v4_icon_home));
        String up = getString(R.string.text_up_key);
        entries.add(new ButtonItem("up", up, R.drawable.device_button_v4_icon_up));
        String left = getString(R.string.text_left_key);
        entries.add(new ButtonItem("left", left, R.drawable.device_button_v4_icon_left));
        String down = getString(R.string.text_down_key);
        entries.add(new ButtonItem("down", down, R.drawable.device_button_v4_icon_down));
        String right = getString(R.string.text_right_key);
        entries.add(new ButtonItem("right", right, R.drawable.device_button_v4_icon_right));
        String silence = getString(R.string.text_mute);
        entries.add(new ButtonItem("mute", silence, R.drawable.device_button_v4_icon_mute));
        String ok = getString(R.string.text_ok);
        entries.add(new ButtonItem("OK", ok, R.drawable.device_button_v4_icon_ok));
        String backKey = getString(R.string.text_back);
        entries.add(new ButtonItem("back", backKey, R.drawable.device_button_v4_icon_back));
        String menu = getString(R.string.text_menu);
        entries.add(new ButtonItem("menu", menu, R.drawable.device_button_v4_icon_menu));
        String power = getString(R.string.button_power);
        entries.add(new ButtonItem("power", power, R.drawable.device_button_v4_icon_power));
        // Volume and channel labels append a sign to a shared word, e.g. the volume text plus "
        // +". Both plus keys share the add icon and both minus keys the reduce icon.
        String vol_add = getString(R.string.text_volume) + " +";
        entries.add(new ButtonItem("vol+", vol_add, R.drawable.device_button_v4_icon_add));
        String vol_reduce = getString(R.string.text_volume) + " -";
        entries.add(new ButtonItem("vol-", vol_reduce, R.drawable.device_button_v4_icon_reduce));
        String ch_add = getString(R.string.text_channel) + " +";
        entries.add(new ButtonItem("ch+", ch_add, R.drawable.device_button_v4_icon_add));
        String ch_reduce = getString(R.string.text_channel) + " -";
        entries.add(new ButtonItem("ch-", ch_reduce, R.drawable.device_button_v4_icon_reduce));
        // Fourteen entries come before this point. Type 2 adds one signal-source entry, type 3
        // adds five playback and paging entries, and any other value adds none. With the twelve
        // numbered keys below, the list holds 27, 31 or 26 entries.
        if (irType == 2) {
            String signal_source = getString(R.string.text_signal_source);
            entries.add(new ButtonItem("signal", signal_source, R.drawable.device_button_v4_icon_signal_source));
        } else if (irType == 3) {
            String play = getString(R.string.text_play);
            entries.add(new ButtonItem("play", play, R.drawable.device_button_v4_icon_play_or_pause));
            String fast_forward = getString(R.string.text_fast_forward);
            entries.add(new ButtonItem("forward", fast_forward, R.drawable.device_button_v4_icon_fast_forward));
            String backward = getString(R.string.text_backwards);
            entries.add(new ButtonItem("backward", backward, R.drawable.device_button_v4_icon_backward));
            String page_down = getString(R.string.text_page_down);
            entries.add(new ButtonItem("pagedown", page_down, R.drawable.device_button_v4_icon_next_page));
            String page_up = getString(R.string.text_page_up);
            entries.add(new ButtonItem("pageup", page_up, R.drawable.device_button_v4_icon_page_up));
        }

        // These twelve generic keys carry icon 0, which the adapter shows as no icon. Each label
        // is the key word plus a suffix; e.g. "%s 1" yields the key text followed by " 1".
        String keyNo = String.format("%s 1", getString(R.string.text_key));
        entries.add(new ButtonItem("1", keyNo, 0));
        keyNo = String.format("%s 2", getString(R.string.text_key));
        entries.add(new ButtonItem("2", keyNo, 0));
        keyNo = String.format("%s 3", getString(R.string.text_key));
        entries.add(new ButtonItem("3", keyNo, 0));
        keyNo = String.format("%s 4", getString(R.string.text_key));
        entries.add(new ButtonItem("4", keyNo, 0));
        keyNo = String.format("%s 5", getString(R.string.text_key));
        entries.add(new ButtonItem("5", keyNo, 0));
        keyNo = String.format("%s 6", getString(R.string.text_key));
        entries.add(new ButtonItem("6", keyNo, 0));
        keyNo = String.format("%s 7", getString(R.string.text_key));
        entries.add(new ButtonItem("7", keyNo, 0));
        keyNo = String.format("%s 8", getString(R.string.text_key));
        entries.add(new ButtonItem("8", keyNo, 0));
        keyNo = String.format("%s 9", getString(R.string.text_key));
        entries.add(new ButtonItem("9", keyNo, 0));
        keyNo = String.format("%s 0", getString(R.string.text_key));
        entries.add(new ButtonItem("0", keyNo, 0));
        keyNo = String.format("%s - -", getString(R.string.text_key));
        entries.add(new ButtonItem("-/--", keyNo, 0));
        keyNo = String.format("%s \u2190", getString(R.string.text_key));
        entries.add(new ButtonItem("cancel", keyNo, 0));

        // setNewData replaces the adapter's rows with this list. Every ButtonItem starts disabled,
        // so each row's name button stays disabled until its enabled flag is set and the row is
        // redrawn.
        adapter.setNewData(entries);

        // Removes the toolbar's navigation icon, in line with shouldDisplayHomeAsUp returning
        // false.
        getToolbar().setNavigationIcon(null);

        // Load the device's TV/STB info and hand the result to the callbacks
        Single apiCall = IrApi.getTvStbInfo(device.deviceId);
        // TvStbStudyCallback tag 2 runs when the request is subscribed and tag 0 after it ends,
        // whether by success, error or disposal. Success goes to tag 3 and errors to tag 4.
        Single withCallback = apiCall.doOnSubscribe(new TvStbStudyCallback(this, 2));
        Single upstream = withCallback.doFinally(new TvStbStudyCallback(this, 0));
        bindUntilDestroy().apply(upstream)
                .subscribe(new TvStbStudyCallback(this, 3), new TvStbStudyCallback(this, 4));
    }

    /**
     * convert registers three child views on every row; the tapped view's id picks the action, and
     * position picks the row's ButtonItem from the adapter's data.
     */
    @Override
    public final void onItemChildClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
        final int itemId = view.getId();


        if (itemId == R.id.button_restore_factory) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.text_button_restore_factory);
            builder.setNegativeButton(android.R.string.cancel, null);
            // The row position and tag 2 go to ShareConfirmActionListener, which runs only when
            // the user confirms.
            builder.setPositiveButton(android.R.string.ok, new ShareConfirmActionListener(position, 2, this));
            builder.create().show();
        } else if (itemId == R.id.button_restart) {
            // Start learning the code of this button
            ButtonItem item = this.adapter.getData().get(position);

            final String sn = device.deviceId;
            final String remark = device.remark;
            final int t = irType;
            final String k = item.key;

            // The learn request goes through JsonRpcClient as a ubus call to ir_mgr
            // tv_stb_study_set. ir_tv_stb_study is fixed at 1, p_w carries the device remark, key
            // carries the row's key string, and the signed-in user's id is added.
            ObjectNode param = JsonUtil.newObjectNode();
            param.put("ir_type", t);
            param.put("sn", sn);
            param.put("ir_tv_stb_study", 1);
            param.put("p_w", remark);
            param.put("key", k);
            param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());

            Single<JsonNode> apiCall = JsonRpcClient.INSTANCE
                    .ubusCall("ir_mgr", "tv_stb_study_set", param);

            // Success goes to ActionConsumer with the row position and tag 10; errors go to
            // TvStbStudyCallback tag 1.
            apiCall.to(bindUntilDestroy())
                    .subscribe(new ActionConsumer(position, 10, this)
                            , new TvStbStudyCallback(this, 1));

        } else if (itemId == R.id.button_name) {
            // Send the stored code of this button
            ButtonItem item = this.adapter.getData().get(position);

            final String sn = device.deviceId;
            final String remark = device.remark;

            // Sending pairs the current brandName and modelName with the row's key. Success goes
            // to DeviceValueCallback 21 and errors to TvStbStudyCallback tag 0.
            Single apiCall = IrApi.setIrCodeData(
                    irType,
                    sn,
                    remark,
                    brandName,
                    modelName, item.key);
            bindUntilDestroy().apply(apiCall)
                    .subscribe(new DeviceValueCallback(21),
                            new TvStbStudyCallback(this, 0));

        }
    }


    /**
     * One row of the list. key is what requests carry, label is the button text, and an iconResId
     * of 0 means no icon. enabled is the only mutable field and starts false.
     */
    public static final class ButtonItem {

        public final String key;
        public final String label;
        public final int iconResId;
        public boolean enabled;

        public ButtonItem(String buttonKey, String label, @DrawableRes int iconResId) {
            this.key = buttonKey;
            this.label = label;
            this.iconResId = iconResId;
            this.enabled = false;
        }
    }


    /**
     * An inner class, so convert can reach the activity's context. Its data arrives later through
     * setNewData rather than through the constructor.
     */
    public final class CustomButtonAdapter extends BaseQuickAdapter<ButtonItem, BaseViewHolder> {

        public CustomButtonAdapter() {
            super(R.layout.view_recycler_item_custom_button, null);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, ButtonItem item) {
            // Registering these on every bind lets taps on the three children reach
            // onItemChildClick along with the row's position.
            helper.addOnClickListener(R.id.button_restore_factory);
            helper.addOnClickListener(R.id.button_restart);
            helper.addOnClickListener(R.id.button_name);

            MaterialButton buttonName = helper.getView(R.id.button_name);

            buttonName.setText(item.label);
            buttonName.setEnabled(item.enabled);

            // An icon of 0 clears the icon explicitly, because a recycled row view could still
            // show the icon of an earlier row.
            if (item.iconResId != 0) {
                Context context = ActivityDeviceSelraRiaAndStbCustomButton.this.getBaseContext();
                buttonName.setIcon(androidx.core.content.ContextCompat.getDrawable(context, item.iconResId));
            } else {
                buttonName.setIcon(null);
            }
        }
    }
}
