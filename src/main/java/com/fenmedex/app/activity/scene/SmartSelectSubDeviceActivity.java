/*
 * Inflates the sub-device picker layout, confirms that its recycler view and toolbar exist, and
 * lists JSON device entries in a `SelectDeviceAdapter`. The launching intent supplies two extras.
 * "position" goes to the item click listener, and "sn" is the key for the
 * `IntelApi.getDeviceAttributes` request. The request's success and error outcomes go to two
 * `SubDeviceResultConsumer` instances, each holding this activity. Each row shows the entry's
 * name, or a default name for its zone type, above its IEEE address.
 */
package com.fenmedex.app.activity.scene;

import app.binding.ListBinding;
import app.scene.listener.MultiCallbackListener;
import app.scene.listener.SubDeviceResultConsumer;
import app.infrared.ui.DeviceType;
import app.api.IntelApi;
import androidx.core.content.ContextCompat;
import views.ViewFinder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Objects;
import autodispose2.AutoDisposeConverter;

public class SmartSelectSubDeviceActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Assigned in onCreate only after both required views are found, so it stays null if the
     * layout check throws.
     */
    public ListBinding binding;

    public SmartSelectSubDeviceActivity.SelectDeviceAdapter deviceAdapter;

    /**
     * From API 23 the light-status-bar flag gives dark icons on a transparent bar; older versions
     * cannot draw dark icons, so a half-translucent color is used instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A required view missing from the layout is reported by its resource name.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_sub_device, null, false);
        // missingId always holds the view being checked, so the exception below names the first
        // absent one; with the recycler present but no toolbar it reports the toolbar.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                LinearLayout layout = (LinearLayout) root;
                binding = new ListBinding(layout, recyclerView, 6);
                setContentView(layout);


                // Defaults to -1 when the extra is absent, and the value is handed unchanged to
                // the click listener.
                int position = getIntent().getIntExtra("position", -1);
                String sn = getIntent().getStringExtra("sn");

                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                final Drawable divider = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                // Fails immediately if the divider drawable cannot be loaded, before a null is
                // handed to setDrawable.
                Objects.requireNonNull(divider);
                dividerItemDecoration.setDrawable(divider);
                binding.recyclerView.addItemDecoration(dividerItemDecoration);

                deviceAdapter = new SelectDeviceAdapter();
                deviceAdapter.bindToRecyclerView(binding.recyclerView);

                deviceAdapter.setOnItemClickListener(new MultiCallbackListener(this, position));



                // The first consumer (tag 0) is the success callback and the second (tag 1) the
                // error callback, and the call passes through the converter from bindUntilDestroy.
                IntelApi.getDeviceAttributes(sn).to(bindUntilDestroy())
                        .subscribe(new SubDeviceResultConsumer(this, 0), new SubDeviceResultConsumer(this, 1));
                return;
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    public static final class SelectDeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public SelectDeviceAdapter() {
            super(R.layout.anctivity_scene_condition_select_device_recycer_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            // A missing "name" gives "" through the path/asText default. An empty name falls back
            // to the default name of the DeviceType for "zonetype", which becomes 0 when that
            // field is absent.
            String name = item.path("name").asText("");
            helper.setText(R.id.text1,
                    TextUtils.isEmpty(name) ? DeviceType.fromZoneType(item.path("zonetype").asInt(0)).getDefaultName() : name);
            helper.setText(R.id.text2, item.path("IEEE_addr").asText(""));
        }
    }
}
