/*
 * Lists name/value rows of device information, each with an optional icon and a trailing
 * indicator. Rows are DeviceInfoItem objects. Only the name, value, icon and the two visibility
 * flags reach the view; title and callback are not read here.
 */
package com.fenmedex.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.neutral.R;

public class DeviceInfoAdapter extends BaseQuickAdapter<DeviceInfoAdapter.DeviceInfoItem, BaseViewHolder> {

    public DeviceInfoAdapter() {
        super(R.layout.view_list_item_device_info, null);
    }

    @Override
    public final void convert(BaseViewHolder helper, DeviceInfoAdapter.DeviceInfoItem item) {
        helper.setText(R.id.textName, item.name);
        helper.setText(R.id.textValue, item.value);

        ImageView imageView = helper.getView(R.id.image);
        // An item with no icon resource hides the image whatever iconVisible says.
        if (item.iconRes != null) {
            imageView.setImageResource(item.iconRes.intValue());
            imageView.setVisibility(item.iconVisible ? View.VISIBLE : View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the indicator keeps its space in the layout even when
        // hidden.
        helper.getView(R.id.image_callback).setVisibility(item.callbackVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public interface ItemCallback {
        void onCallback(int position);

        // The name DeviceCallbacks' row click calls it by.
        default void accept2(int position) {
            onCallback(position);
        }
    }

    public static final class DeviceInfoItem {
        public final String title;
        public final String name;
        public String value;
        public final boolean callbackVisible;
        public final Integer iconRes;
        public boolean iconVisible;
        public final ItemCallback callback;

        public DeviceInfoItem(String title, String name, String value, boolean callbackVisible,
                              Integer iconRes, boolean iconVisible, ItemCallback callback) {
            this.title = title;
            this.name = name;
            this.value = value;
            this.callbackVisible = callbackVisible;
            this.iconRes = iconRes;
            this.iconVisible = iconVisible;
            this.callback = callback;
        }
    }

}
