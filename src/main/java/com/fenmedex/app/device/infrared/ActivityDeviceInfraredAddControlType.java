/*
 * Lets the user manage which infrared control types belong to a device, using two three-column
 * grids: one for types already added and one for types not yet added. onCreate builds the views,
 * wires both grids to ControlTypeAdapter and to InfraredAddControlHandler, then requests the
 * device's function types with IrApi.getIrDeviceFuncType. It hands the result and any error to
 * handler instances. The public modified flag is the shared state read by onBackPressed; while it
 * is true, leaving asks for confirmation first.
 */
package com.fenmedex.app.device.infrared;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.api.IrApi;

import androidx.core.content.ContextCompat;

import app.infrared.ui.InfraredDeviceType;

import account.ui.DialogClickListener;

import app.infrared.handler.InfraredAddControlClickListener;
import app.infrared.handler.InfraredAddControlHandler;



import app.util.AutoDisposeLifecycle;

import app.config.TimePickerDialogBinding;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredAddControlType extends AbstractDeviceActivity {
    public static final int DEFAULT_TYPE = 0;

    public TimePickerDialogBinding binding;
    public ControlTypeAdapter addedAdapter;

    public ControlTypeAdapter notAddedAdapter;

    /**
     * Starts false, so a freshly opened screen closes on back without a prompt; within this class
     * only onBackPressed reads it.
     */
    public boolean modified = false;

    /**
     * Returns false to the base activity's up-navigation query; the toolbar's navigation icon is
     * also cleared at the end of onCreate.
     */
    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there is the bar made
        // transparent with dark icons; older versions get a half-translucent color resource
        // instead. setSystemUiVisibility replaces the decor view's flags rather than adding to
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // With a transparent status bar the content draws beneath it; fitsSystemWindows pads the
        // toolbar so it starts below the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onBackPressed() {
        // With changes pending, back shows a yes/no dialog instead of closing. No has a null
        // listener, so the dialog just dismisses and the screen stays. Yes goes to
        // DialogClickListener with code 10.
        if (modified) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.text_discard_modify);
            dialog.setNegativeButton(getString(R.string.text_no), null);
            dialog.setPositiveButton(getString(R.string.text_yes), new DialogClickListener(this, 10));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, and the root is later cast to LinearLayout when the binding
        // is built, so a layout with another root type fails there.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_add_control_type, null, false);
        // Every view is required; the first one that is missing is reported
        int missingId = R.id.button_cancel;
        // missingId is moved forward before each lookup, so on failure it names exactly the view
        // not found. For example, if recycler_not_added is absent, the three earlier lookups
        // succeed and the exception reports recycler_not_added.
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.recycler_added;
                RecyclerView recyclerAdded = (RecyclerView) ViewFinder.find(view, R.id.recycler_added);
                if (recyclerAdded != null) {
                    missingId = R.id.recycler_not_added;
                    RecyclerView recyclerNotAdded = (RecyclerView) ViewFinder.find(view, R.id.recycler_not_added);
                    if (recyclerNotAdded != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new TimePickerDialogBinding((LinearLayout) view, buttonCancel, buttonSave,
                                    recyclerAdded, recyclerNotAdded, toolbar, 6);
                            setContentView(binding.getRoot());

                            ((Button) binding.firstView).setOnClickListener(new InfraredAddControlClickListener(this, 0));
                            ((Button) binding.secondView).setOnClickListener(new InfraredAddControlClickListener(this, 1));

                            ((RecyclerView) binding.thirdView).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            // Both lists use the same adapter class and differ only in item
                            // layout; each list gets its own StaggeredGridLayoutManager because a
                            // layout manager can serve only one RecyclerView.
                            addedAdapter = new ControlTypeAdapter(R.layout.view_recycler_item_infrared_type_added);
                            addedAdapter.bindToRecyclerView((RecyclerView) binding.thirdView);

                            ((RecyclerView) binding.fourthView).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            notAddedAdapter = new ControlTypeAdapter(R.layout.view_recycler_item_infrared_type_not_added);
                            notAddedAdapter.bindToRecyclerView((RecyclerView) binding.fourthView);

                            // The same handler class serves both grids, and the integer argument
                            // is the only thing that distinguishes the two grids' click handling.
                            addedAdapter.setOnItemClickListener(new InfraredAddControlHandler(this, 0));
                            notAddedAdapter.setOnItemClickListener(new InfraredAddControlHandler(this, 1));

                            // device comes from AbstractDeviceActivity and must be set before this
                            // runs. AutoDispose ties the subscription to onDestroy, so a response
                            // arriving after destruction is not delivered; success goes to handler
                            // code 0 and failure to code 1.
                            Single<JsonNode> request = IrApi.getIrDeviceFuncType(device.deviceId);
                            AutoDisposeConverter<JsonNode> scope = AutoDisposeLifecycle.scopeOnDestroy(this);
                            scope.apply(request)
                                    .subscribe(new InfraredAddControlHandler(this, 0), new InfraredAddControlHandler(this, 1));

                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/name form, and the exception stops creation so the activity never runs
        // half-bound.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Kept as an inner class because convert calls the activity's getBaseContext(). It is
     * raw-typed and starts with no data, so every item must be an InfraredDeviceType or the cast
     * in convert throws ClassCastException.
     */
    public final class ControlTypeAdapter extends BaseQuickAdapter {

        public ControlTypeAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {

            InfraredDeviceType type = (InfraredDeviceType) item;

            TextView textView = helper.getView(R.id.text_name);
            textView.setText(type.getTitle());
            // The icon goes in the top drawable slot, above the title, sized to its intrinsic
            // bounds.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(getBaseContext(), type.getIcon()), null, null);

            ImageView imageView = helper.getView(R.id.image_view);

            // Both branches set visibility because holders are recycled. Without the VISIBLE
            // branch, a holder that once showed AC would keep the image hidden for other types.
            if (type == InfraredDeviceType.AC) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }

}
