/*
 * Lets the user pick an infrared brand from a list fetched by a JSON-RPC ubus call to ir_mgr
 * get_ir_libs, with text search and an alphabetical side bar. onCreate binds the views, reads the
 * device and ir_type from the intent, and sends the call with the current language and user id.
 * InfraredBrandLoadHandler instances run when the call starts, succeeds and fails, and
 * InfraredBrandSideBarListener runs once it ends either way. brands is the full list that
 * filterBrands searches, while BrandAdapter shows whatever subset was last set on it, with a
 * letter header at the start of each group.
 */
package com.fenmedex.app.device.infrared;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.neutral.R;


import app.infrared.handler.InfraredBrandLoadHandler;
import app.infrared.handler.InfraredBrandSearchListener;
import app.infrared.handler.InfraredBrandSideBarListener;

import java.util.ArrayList;
import java.util.List;

import app.jsonrpc.JsonRpcClient;

import app.device.PinyinUtils;
import app.device.ViewUtils;




import app.ui.EditorActionHandler;
import app.ui.TaggedDispatcher;

import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceInfraredChooseBrand extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public SevenSlotBinding binding;

    public BrandAdapter brandAdapter;

    /**
     * Read from the intent extra ir_type; it is -1 when the extra is absent.
     */
    public int irType;

    /**
     * Full brand list; onCreate starts it empty. filterBrands only reads it and writes its results
     * to the adapter instead.
     */
    public ArrayList<Pair<String, JsonNode>> brands;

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
     * Case-insensitive substring match on each brand's search_info, keeping the order of brands. A
     * brand without search_info becomes an empty string and only matches an empty query, while an
     * empty query matches every brand. Example: search_info "Abc" upper-cases to "ABC" and query
     * "b" to "B", so it matches.
     */
    public final void filterBrands(String query) {
        ArrayList<Pair<String, JsonNode>> result = new ArrayList<>();
        for (int i = DEFAULT_INDEX; i < brands.size(); i++) {
            Pair<String, JsonNode> node = brands.get(i);
            String searchInfo = node.second.path("search_info").asText("").toUpperCase();
            // The query is upper-cased again on each pass; a null query throws here whenever
            // brands is non-empty.
            if (searchInfo.contains(query.toUpperCase())) {
                result.add(node);
            }
        }
        // setNewData replaces the shown list, so an earlier filter result is not kept.
        brandAdapter.setNewData(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_choose_brand, null, false);
        // Every view is required; the first one that is missing is reported
        int missingId = R.id.edit_search;
        // missingId advances before each lookup, from edit_search through toolbar, so the
        // exception names the first view not found.
        EditText editSearch = (EditText) ViewFinder.find(view, R.id.edit_search);
        if (editSearch != null) {
            missingId = R.id.image_clear;
            ImageView imageClear = (ImageView) ViewFinder.find(view, R.id.image_clear);
            if (imageClear != null) {
                missingId = R.id.image_search;
                ImageView imageSearch = (ImageView) ViewFinder.find(view, R.id.image_search);
                if (imageSearch != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.side_bar;
                        SideBar sideBar = (SideBar) ViewFinder.find(view, R.id.side_bar);
                        if (sideBar != null) {
                            missingId = R.id.text_show;
                            TextView textShow = (TextView) ViewFinder.find(view, R.id.text_show);
                            if (textShow != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) view, editSearch, imageClear, imageSearch,
                                            recyclerView, sideBar, textShow, toolbar, 8);
                                    setContentView(binding.getRoot());

                                    ((ImageView) binding.e).setOnClickListener(new InfraredBrandSearchListener(this, 0));
                                    ((ImageView) binding.d).setOnClickListener(new InfraredBrandSearchListener(this, 1));
                                    ((EditText) binding.c).setOnEditorActionListener(new EditorActionHandler(this, 5));

                                    Intent intent = getIntent();
                                    Device device = (Device) intent.getParcelableExtra("device");
                                    irType = intent.getIntExtra("ir_type", -1);
                                    // A new empty list on each onCreate, so filtering before any
                                    // data is put into it yields an empty result.
                                    brands = new ArrayList<>();

                                    ((SideBar) binding.g).setTextView((TextView) binding.h);
                                    ((SideBar) binding.g).setOnTouchingLetterChangedListener(new InfraredBrandSideBarListener(this));

                                    ((RecyclerView) binding.f).setHasFixedSize(true);
                                    ((RecyclerView) binding.f).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.f).getContext(), LinearLayoutManager.VERTICAL, false));

                                    // One adapter for all brands. Items are (String, JsonNode)
                                    // pairs, and only the JsonNode is read when drawing and
                                    // filtering.
                                    brandAdapter = new BrandAdapter();
                                    brandAdapter.bindToRecyclerView((RecyclerView) binding.f);

                                    // Item taps go to TaggedDispatcher with tag 8, this activity
                                    // and the device read from the intent.
                                    brandAdapter.setOnItemClickListener(new TaggedDispatcher(8, this, device));

                                    // Request parameters are the current language code and the
                                    // signed-in user id from AuthStore.
                                    ObjectNode params = JsonUtil.newObjectNode();
                                    params.put("lang", ViewUtils.currentLanguageCode());
                                    params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                                    // Raw Single types. doOnSubscribe runs
                                    // InfraredBrandLoadHandler code 0 when subscription starts,
                                    // before any result. doFinally runs
                                    // InfraredBrandSideBarListener after success, error or
                                    // disposal alike.
                                    Single call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "get_ir_libs", params);
                                    InfraredBrandLoadHandler loadHandler = new InfraredBrandLoadHandler(this, 0);
                                    Single request = call.doOnSubscribe(loadHandler);
                                    Single wrapped = request.doFinally(new InfraredBrandSideBarListener(this));

                                    // bindUntilDestroy ties the request to the activity's
                                    // lifetime; code 1 of the same handler class receives the
                                    // result and code 2 the error.
                                    bindUntilDestroy().apply(wrapped)
                                            .subscribe(new InfraredBrandLoadHandler(this, 1), new InfraredBrandLoadHandler(this, 2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the first view whose lookup returned null; the exception reports it by
        // resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 品牌选择器适配器
     */
    public static final class BrandAdapter extends BaseQuickAdapter<Pair<String, JsonNode>, BaseViewHolder> {


        /**
         * 构造函数
         */
        public BrandAdapter() {
            super(R.layout.view_recycler_item_brand, null);
        }

        /**
         * The header depends on the previous item too, so the list must be grouped by first letter
         * for each letter to appear once. For example, if firstLetter gives X, X, Y for three
         * items, they show headers X, none, Y. An empty firstLetter result hides the header.
         */
        @Override
        public final void convert(BaseViewHolder helper, Pair<String, JsonNode> item) {

            JsonNode node = item.second;
            helper.setText(R.id.text_name, node.path("show_name").asText(""));

            TextView textView = helper.getView(R.id.text_letter);
            // The position comes from the holder, and the item is looked up again in getData() at
            // that position instead of using the item argument.
            int position = helper.getAdapterPosition();
            List<Pair<String, JsonNode>> data = getData();
            String currentLetter = PinyinUtils.firstLetter(data.get(position).second.path("show_name").asText(""));
            // The letter header is shown only on the first item of each letter group
            String letter = "";
            if (position != DEFAULT_INDEX) {
                String previousLetter = PinyinUtils.firstLetter(
                        data.get(position - 1).second.path("show_name").asText(""));
                if (!previousLetter.equals(currentLetter)) {
                    letter = currentLetter;
                }
            } else {
                letter = currentLetter;
            }

            textView.setVisibility(TextUtils.isEmpty(letter) ? View.GONE : View.VISIBLE);
            textView.setText(letter);
        }

    }
}
