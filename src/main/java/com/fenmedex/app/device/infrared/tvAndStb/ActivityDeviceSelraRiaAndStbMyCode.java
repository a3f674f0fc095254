/*
 * Lists the user's self-defined TV and set-top-box code libraries, filters them by name, applies a
 * picked one to the device and opens a delete/edit menu for a row. onCreate binds the layout,
 * reads the device and IR type from the launching intent, sets up MyCodeAdapter and requests the
 * libraries over JSON-RPC. Each row pairs a display name with its JSON entry. allItems holds the
 * unfiltered rows that onQueryTextChange narrows into the adapter, while clicks index into
 * whatever list the adapter currently shows. onItemClick sends the entry's pp and xh values to the
 * TV or STB call chosen by irType.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import app.binding.PairViewBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.IrApi;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.device.infrared.DismissDialogClick;
import app.device.infrared.InfraredCallbacks;
import app.device.infrared.MyCodeItemClickListener;

import layouts.ActivityDeviceSensorKP7C3Binding;

import app.dialog.TransparentBottomSheetDialog;



import app.device.PinyinUtils;

import app.jsonrpc.JsonRpcClient;

import app.util.JsonUtil;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Single;


public class ActivityDeviceSelraRiaAndStbMyCode extends BaseActivity implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public static final int DEFAULT_FLAG = 0;

    public static final int ZERO;
    public ActivityDeviceSensorKP7C3Binding binding;
    public Device device;
    public int irType;
    public MyCodeAdapter adapter;
    /**
     * Unfiltered rows, each a display name with its JSON entry; the search filter reads it, and an
     * empty query hands this same list object back to the adapter.
     */
    public final ArrayList<Pair<String, JsonNode>> allItems = new ArrayList<>();

    static {
        ZERO = 0;
    }

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag exists from API 23 on, so only there is the bar made
        // transparent with dark icons; earlier versions fall back to a colour resource.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the system-window insets so its content sits below the status bar
        // drawn over it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // An empty or null query restores the full list.
        if (TextUtils.isEmpty(newText)) {
            adapter.setNewData(allItems);
        } else {
            final ArrayList<Pair<String, JsonNode>> plateDetailBeans = new ArrayList<>();
            for (int i = 0; i < allItems.size(); i++) {
                final Pair<String, JsonNode> plateDetailBean = allItems.get(i);
                // Matching is a case-insensitive substring test on the name: the query "so"
                // becomes "SO" and matches "Sony" as "SONY".
                if (plateDetailBean.first.toUpperCase().contains(newText.toUpperCase())) {
                    plateDetailBeans.add(plateDetailBean);
                }
            }
            // Matches go into a new list, so allItems itself is never shrunk by filtering.
            adapter.setNewData(plateDetailBeans);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data and has request code 209 is handled; anything else
        // does nothing beyond the superclass call.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 209) {
                // A missing "brand" extra gives null, which a TextView shows as empty text.
                String brand = data.getStringExtra("brand");
                ((EditText) contentBinding.d).setText(brand);
            }
        }

    }

    public PairViewBinding contentBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_tv_and_stb_my_code, null, false);
        // missingId is moved to each id just before its lookup, so when a lookup returns null the
        // exception below names that exact view.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.search_view;
            SearchView searchView = (SearchView) ViewFinder.findChildViewById(root, R.id.search_view);
            if (searchView != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    // The layout root must be a LinearLayout for this cast, and the binding is
                    // built only after all three views were found.
                    setContentView((binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) root, recyclerView, searchView, toolbar, 7)).getRoot());

                    final Intent intent = getIntent();
                    device = intent.getParcelableExtra("device");
                    // ir_type defaults to -1 when absent; onItemClick acts only on 2 and 3, so
                    // that default sends nothing.
                    irType = intent.getIntExtra("ir_type", -1);

                    ((SearchView) binding.thirdView).setOnQueryTextListener(this);

                    ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(ActivityDeviceSelraRiaAndStbMyCode.this, RecyclerView.VERTICAL, false));
                    adapter = new MyCodeAdapter();
                    // bindToRecyclerView attaches the adapter to the list, and the two listeners
                    // route row taps to onItemClick and edit-button taps to onItemChildClick.
                    adapter.bindToRecyclerView((RecyclerView) binding.secondView);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnItemChildClickListener(this);

                    // The library request carries only the signed-in user's id.
                    final ObjectNode objectNode = JsonUtil.newObjectNode()
                            .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());

                    Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "tv_stb_selfdef_libs_get", objectNode);
                    // The subscribe and finally hooks and the success and error consumers are all
                    // InfraredCallbacks, told apart by the number passed with this activity.
                    InfraredCallbacks onSubscribe = new InfraredCallbacks(this, 6);
                    Single withSubscribe = call.doOnSubscribe(onSubscribe);
                    InfraredCallbacks onFinally = new InfraredCallbacks(this, 2);
                    Single request = withSubscribe.doFinally(onFinally);
                    // The request is passed through the converter from bindUntilDestroy before
                    // subscribing; returning here skips the missing-view exception below.
                    bindUntilDestroy().apply(request).subscribe(new InfraredCallbacks(this, 7), new InfraredCallbacks(this, 8));
                    return;
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id into its full resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Row adapter for the name/JSON pairs; it starts with no data and builds each row from
     * view_recycler_item_code.
     */
    public static final class MyCodeAdapter extends BaseQuickAdapter<Pair<String, JsonNode>, BaseViewHolder> {
        public MyCodeAdapter() {
            super(R.layout.view_recycler_item_code, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, JsonNode> item) {
            // Registering the edit button as a child view is what makes its taps reach
            // onItemChildClick.
            helper.addOnClickListener(R.id.button_edit);
            helper.setText(R.id.text_name, item.first);
            final TextView header = helper.getView(R.id.text_head_name);
            // The header decision uses the holder's adapter position to look at the neighbouring
            // item in the adapter's current data, not only the bound item.
            final int position = helper.getAdapterPosition();
            final List<Pair<String, JsonNode>> data = getData();
            final String firstLetter = PinyinUtils.firstLetter(data.get(position).first);
            String letter = firstLetter;
            if (position != 0) {
                // A header letter is kept only where it differs from the previous row's: if
                // firstLetter gives A, A, B for three rows, they show A, nothing, B, so groups
                // form only when the data is ordered by letter.
                if (TextUtils.equals(PinyinUtils.firstLetter(data.get(position - 1).first), firstLetter)) {
                    letter = "";
                }
            }
            // An empty letter hides the header, even on the first row.
            if (TextUtils.isEmpty(letter)) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.setText(letter);
            }
        }

    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each tap inflates a fresh menu layout and dialog, with the three buttons looked up in
        // the same missing-view pattern as onCreate.
        final View root = LayoutInflater.from(this).inflate(R.layout.view_menu_tv_and_stb_my_code, null, false);
        int missingId = R.id.text_cancel;
        final View cancel = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_cancel);
        if (cancel != null) {
            missingId = R.id.text_delete;
            final View deleteButton = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_delete);
            if (deleteButton != null) {
                missingId = R.id.text_edit;
                final View editButton = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_edit);
                if (editButton != null) {
                    LinearLayout layout = (LinearLayout) root;
                    final TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
                    bottomSheetDialog.setContentView(layout);
                    // The dialog is shown before its listeners are attached; this runs on the UI
                    // thread, so no tap can be handled in between.
                    bottomSheetDialog.show();
                    // Delete and edit share MyCodeItemClickListener, told apart by 0 and 1, and
                    // each receives the row position and the dialog.
                    deleteButton.setOnClickListener(new MyCodeItemClickListener(this, position, bottomSheetDialog, 0));
                    editButton.setOnClickListener(new MyCodeItemClickListener(this, position, bottomSheetDialog, 1));
                    cancel.setOnClickListener(new DismissDialogClick(bottomSheetDialog, 0));
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current, possibly filtered data, so it must not be used
        // against allItems.
        final Pair<String, JsonNode> pair = this.adapter.getData().get(position);
        // path never returns null; a missing pp or xh key yields an empty string through
        // asText("").
        final String pp = pair.second.path("pp").asText("");
        final String xh = pair.second.path("xh").asText("");
        final int irType = this.irType;

        // irType 2 goes to the TV library call and 3 to the set-top-box call; any other value,
        // including the -1 default, sends nothing.
        if (irType == 2) {
            Single call = IrApi.setTvIrLib(device.deviceId, xh, pp);
            InfraredCallbacks onSubscribe = new InfraredCallbacks(this, 0);
            Single withSubscribe = call.doOnSubscribe(onSubscribe);
            InfraredCallbacks onFinally = new InfraredCallbacks(this, 0);
            Single request = withSubscribe.doFinally(onFinally);
            bindUntilDestroy().apply(request).subscribe(new InfraredCallbacks(this, 1), new InfraredCallbacks(this, 2));
        } else if (irType == 3) {
            Single call = IrApi.setStbIrLib(device.deviceId, xh, pp);
            InfraredCallbacks onSubscribe = new InfraredCallbacks(this, 3);
            Single withSubscribe = call.doOnSubscribe(onSubscribe);
            InfraredCallbacks onFinally = new InfraredCallbacks(this, 1);
            Single request = withSubscribe.doFinally(onFinally);
            bindUntilDestroy().apply(request).subscribe(new InfraredCallbacks(this, 4), new InfraredCallbacks(this, 5));
        }

    }

    /**
     * Submitting adds nothing, since filtering already runs on every text change, and false keeps
     * the SearchView's default submit handling.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) { return false; }
}
