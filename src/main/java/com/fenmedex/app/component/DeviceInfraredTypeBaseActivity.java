/*
 * Screen of infrared remote buttons in a three-column staggered grid. onCreate inflates and checks
 * the layout, takes the title from the InfraredDeviceType whose typeId matches the "ir_type"
 * extra, and fills the adapter from createButtons. It then calls loadButtonStates, which sends
 * IrApi.getIrExtendFuncInfo to InfraredResultConsumer. updateButtonStates marks each titled button
 * from the per-title entries of a result, and on the custom screen it also relabels them.
 */
package com.fenmedex.app.component;

import app.binding.ListBinding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.neutral.R;

import app.ui.TaggedDispatcher;

import java.util.ArrayList;
import java.util.List;

import views.ViewFinder;

import app.ui.anim.IrRemoteHelper;


import app.infrared.ui.InfraredDeviceType;
import app.infrared.ui.ListItem;

import app.api.IrApi;

import app.device2.InfraredCustomItemLongClickListener;
import app.device2.InfraredResultConsumer;

import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;

public class DeviceInfraredTypeBaseActivity extends AbstractDeviceActivity {
    public static final int DEFAULT_CODE;
    /**
     * The "ir_type" extra, or -1 when missing; with -1 no type matches and the title stays unset.
     */
    public int irType;
    public InfraredButtonAdapter adapter;
    public ListBinding binding;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * The name some listeners read DEFAULT_CODE by.
     */
    public static final int DEFAULT_MODE = DEFAULT_CODE;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * An item with an empty title is disabled and gets no image, so it acts as a blank slot.
     * subtitle is the shown label, value is an image resource id, and selected drives the selected
     * state of both the label and the image.
     */
    public static class InfraredButtonAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {

        public InfraredButtonAdapter() {
            super(R.layout.view_recycler_item_infrared_type_button, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, ListItem item) {
            holder.itemView.setEnabled(!TextUtils.isEmpty(item.title));
            TextView tvName = holder.getView(R.id.text_name);
            tvName.setText(item.subtitle);
            tvName.setSelected(item.selected);

            ImageView imageView = holder.getView(R.id.image);
            if (!TextUtils.isEmpty(item.title)) {
                imageView.setImageResource(item.value);
                imageView.setSelected(item.selected);
            }
        }
    }

    /**
     * Subclasses return their buttons; this base returns an empty list.
     */
    public List<ListItem> createButtons() {
        return new ArrayList<>();
    }

    public final void loadButtonStates() {
        String id = device.deviceId;
        Single call = IrApi.getIrExtendFuncInfo(irType, id);
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(call)
                .subscribe(new InfraredResultConsumer(this, 1),
                        new InfraredResultConsumer(this, 2));
    }


    /**
     * Each titled item reads its entry s[title]. A missing entry is a missing node whose "valid"
     * reads false, so that button is deselected. Example: with {"power":{"valid":true}}, the
     * "power" item is selected and "mute" is cleared. The whole list is then redrawn.
     */
    public final void updateButtonStates(JsonNode s) {
        for (ListItem item : adapter.getData()) {
            if (!TextUtils.isEmpty(item.title)) {
                JsonNode s1 = s.path(item.title);
                if (s1 != null) {
                    item.selected = s1.path("valid").asBoolean(false);
                    s1.path("selfdef").asBoolean(false);
                    // Only the custom-remote screen takes a non-empty key_name as the button
                    // label.
                    if (this instanceof ActivityDeviceInfraredCustom) {
                        String keyName = s1.path("key_name").asText("");
                        if (!TextUtils.isEmpty(keyName)) {
                            item.subtitle = keyName;
                        }
                    }
                }
            }
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_type, null, false);
        int missingId = R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycler);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findView(view, R.id.toolbar) != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ListBinding(root, recyclerView, 1);
                setContentView(root);
                irType = getIntent().getIntExtra("ir_type", -1);
                InfraredDeviceType[] deviceTypes = InfraredDeviceType.values();
                InfraredDeviceType type = null;
                for (InfraredDeviceType x : deviceTypes) {
                    if (x.typeId == irType) {
                        type = x;
                        break;
                    }
                }
                if (type != null) {
                    setTitle(type.getTitle());
                }
                IrRemoteHelper irHelper = new IrRemoteHelper(this);
                binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                adapter = new InfraredButtonAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                // Taps go to TaggedDispatcher mode 6 together with the IrRemoteHelper built above;
                // long presses go to InfraredCustomItemLongClickListener.
                adapter.setOnItemClickListener(new TaggedDispatcher(6, this, irHelper));
                adapter.setOnItemLongClickListener(new InfraredCustomItemLongClickListener(this));
                List<ListItem> data = createButtons();
                adapter.setNewData(data);
                loadButtonStates();
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
