/*
 * Lists every GatewayType as a two-column grid of labeled icons. Item clicks go to a
 * TaggedDispatcher built with 9, this activity and the adapter. onCreate checks that the list and
 * toolbar views exist, stops with a NullPointerException naming the first one absent, and keeps
 * the zonetype and device extras in fields.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import app.binding.ListBinding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.infrared.ui.GatewayType;

import app.ui.TaggedDispatcher;

import views.ViewFinder;

import java.util.Arrays;
import java.util.stream.Collectors;

public class ActivityDeviceInfraredGatewaySelectType extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    /**
     * Wraps only the root and the list; the toolbar is not kept.
     */
    public ListBinding binding;
    /**
     * -1 when the intent has no zonetype extra.
     */
    public int zoneType;
    public Device device;

    @Override
    public final void onToolbarReady() {
        // 设置StatusBar 透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the bar is transparent with dark icons, and content is laid out under
            // it.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Below API 23 dark icons are not available, so the bar gets the color_translate_half
            // color.
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        // Content runs under the status bar, so the toolbar takes the system window insets as
        // padding.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_select_type, null, false);
        // missingId follows the lookups in order (list, then toolbar), so the exception names the
        // first view not found.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; it is neither stored nor passed to the
            // binding.
            if ((MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar) != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ListBinding(root, recyclerView, 0);
                // The root passed here is the same view the binding wraps.
                setContentView(root);

                Intent intent = getIntent();
                zoneType = intent.getIntExtra("zonetype", -1);
                device = intent.getParcelableExtra("device");

                // Two columns with vertical scrolling; the staggered layout lets items differ in
                // height.
                binding.recyclerView.setLayoutManager(
                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                GatewayTypeAdapter adapter = new ActivityDeviceInfraredGatewaySelectType.GatewayTypeAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                adapter.setOnItemClickListener(new TaggedDispatcher(9, this, adapter));
                // One item per GatewayType constant, in the declaration order that values()
                // returns.
                adapter.setNewData(Arrays.stream(GatewayType.values()).collect(Collectors.toList()));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Not static, because convert loads icons through the activity's getBaseContext().
     */
    public final class GatewayTypeAdapter extends BaseQuickAdapter<GatewayType, BaseViewHolder> {

        public GatewayTypeAdapter() {
            super(R.layout.recycler_item_gateway_guide_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, GatewayType item) {
            TextView textName = helper.getView(R.id.text);
            textName.setText(item.getLabel());
            // The icon is drawn above the label at its own intrinsic size, with no left, right or
            // bottom drawable.
            Drawable topDrawable = ContextCompat.getDrawable(getBaseContext(), item.getIconRes());
            textName.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }

    }


}
