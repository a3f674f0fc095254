/*
 * Shows a device's details as a list of rows and checks whether its firmware can be upgraded.
 * onCreate reads a Device parcel from the "device" extra, builds the sn, name and type rows in
 * that order and hands them to DeviceInfoAdapter. It then calls DeviceApi.checkUpgrades for the
 * current user; subscription, completion and result go to DeviceInfoConsumer and
 * DeviceInfoCallback variants, and the call is disposed on destroy. onActivityResult later patches
 * rows in place: the name row after request 3, and the row keyed "fw" after request 161.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.RecyclerToolbarBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import handlers.DeviceInfoCallback;
import handlers.DeviceInfoConsumer;

import app.util.AutoDisposeLifecycle;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.DeviceApi;
import com.fenmedex.app.user.AuthStore;

import app.device.type.DeviceTypeRegistry;

public class ActivityDeviceInfo extends BaseActivity {

    public RecyclerToolbarBinding binding;

    /**
     * Set once in onCreate from the intent; onCreate and onActivityResult dereference it, so the
     * "device" extra must be present.
     */
    public Device device;

    public DeviceInfoAdapter adapter;

    public List<InfoItem> items;

    @Override
    public void setupToolbar() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    public final void setupPicker(NumberPicker picker, int max, NumberPicker.Formatter formatter) {
        // Negative maximums are clamped to 0, so the range from 0 to max is never inverted.
        max = Math.max(0, max);

        // The formatter is cleared while the value and range change and is set again afterwards;
        // the value is reset to 0 first, which lies inside any clamped range.
        picker.setFormatter(null);
        picker.setValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(0);
        picker.setFormatter(formatter);
        // Blocks focus on the picker's children, so its inner text field cannot be focused for
        // typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeFilters(picker);
    }

    public static class DeviceInfoAdapter extends BaseQuickAdapter<InfoItem, BaseViewHolder> {

        public DeviceInfoAdapter() {
            super(R.layout.view_list_item_device_info, null);
        }

        @Override
        public void convert(BaseViewHolder helper, InfoItem item) {
            helper.setText(R.id.textName, item.title);
            helper.setText(R.id.textValue, item.value);
            ImageView imageView = helper.getView(R.id.image);

            // A null icon always hides the image; a set icon is shown only when iconEnabled is
            // true.
            if (item.icon != null) {
                imageView.setImageResource(item.icon);
                imageView.setVisibility(item.iconEnabled ? View.VISIBLE : View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // INVISIBLE, unlike GONE, keeps the indicator's space reserved on rows that are not
            // enabled.
            helper.getView(R.id.image_callback).setVisibility(item.enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results without data, or with a code other than RESULT_OK, are ignored.
        if (intent == null) {
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 3) {

            device.name = intent.getStringExtra("name");
            // Index 1 is the name row because onCreate adds sn, name and type in that order;
            // inserting a row before it would make this update the wrong row.
            InfoItem item = adapter.getData().get(1);
            item.value = device.name;
            adapter.notifyItemChanged(1, item);

            // The new name and the sn are returned to whoever opened this screen.
            Intent it = new Intent();
            it.putExtra("name", device.name);
            it.putExtra("sn", device.sn);

            setResult(RESULT_OK, it);

        } else if (requestCode == 161) {
            String version = intent.getStringExtra("version");
            // 更新版本号
            List<InfoItem> items = adapter.getData();
            // Updates only the first row keyed "fw", if there is one, and hides its icon once the
            // new version is shown.
            for (int i = 0; i < items.size(); i++) {
                InfoItem item = items.get(i);
                if ("fw".equals(item.key)) {
                    item.value = version;
                    item.iconEnabled = false;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_info, null, false);
        int id = R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new RecyclerToolbarBinding((LinearLayout) view, recyclerView, toolbar, 0);

                setContentView(binding.getRoot());

                device = (Device) this.getIntent().getParcelableExtra("device");


                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

                adapter = new DeviceInfoAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                // Row clicks go to a DeviceInfoCallback with code 3; each row also carries its own
                // callback (codes 0 and 1), or none for the type row.
                adapter.setOnItemClickListener(new DeviceInfoCallback(this, 3));

                items = new ArrayList<>();
                items.add(new InfoItem("sn", getString(R.string.text_device_id),
                        device.sn, false, null, false, new DeviceInfoCallback(this, 0)));

                items.add(new InfoItem("name", getString(R.string.text_device_name),
                        device.name, true, null, false, new DeviceInfoCallback(this, 1)));

                // The type title comes from DeviceTypeRegistry for device.type.
                String typeName = DeviceTypeRegistry.forType(device.type).getTitle(this);
                items.add(new InfoItem("type", getString(R.string.text_device_type),
                        typeName, false, null, false, null));

                adapter.setNewData(items);


                // Devices of type 0x40 are checked by their extraData instead of their serial
                // number.
                final String devId = device.type == 0x40 ? device.extraData : device.sn;

                ((io.reactivex.rxjava3.core.Single<Object>) DeviceApi.checkUpgrades(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), new String[]{devId}))
                        .doOnSubscribe(new DeviceInfoConsumer(this,0))
                        .doFinally(new DeviceInfoCallback(this,2))
                        .to(AutoDisposeLifecycle.scopeOnDestroy(this))
                        .subscribe(new DeviceInfoConsumer(this,1), new DeviceInfoConsumer(this,2));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static class InfoItem {

        /**
         * Stable identifier used to find a row, as onActivityResult does with "fw".
         */
        public final String key;

        public String title;

        public String value;

        public boolean enabled;

        public InfoAction action;

        /**
         * Drawable resource id, or null for rows without an image.
         */
        public Integer icon;

        public boolean iconEnabled;

        public InfoItem(String id, String title, String value, boolean enabled, Integer icon, boolean iconEnabled, InfoAction action) {
            this.key = id;
            this.title = title;
            this.value = value;
            this.enabled = enabled;
            this.icon = icon;
            this.iconEnabled = iconEnabled;
            this.action = action;
        }
    }

    public interface InfoAction {
        void onAction();

    }
}
