/*
 * Shows the devices listed in the authfrom array returned by DeviceAuthApi.getUserAuthDevices.
 * Each card shows the device type image, its nickname, a "sharing from" line and an unbind icon.
 * onCreateView inflates the layout and stores the binding, and onViewCreated then wires the
 * recycler, adapter, empty view and child-click handling. After that it subscribes to the request.
 * ShareDeviceCallback 0 shows progress on subscribe, 1 fills the adapter, and 2 toasts errors.
 * UnbindClickListener serves both as the item child-click handler and as the doFinally action. The
 * subscription is disposed when the fragment is destroyed.
 */
package account.ui;

import app.api.DeviceAuthApi;
import app.binding.DeviceInfoBinding;
import app.device.type.DeviceTypeRegistry;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;
import app.binding.EmptyViewBinding;

public class ShareDeviceAcceptFragment extends ProgressFragment {
    public static final int TYPE_ALL = 0;
    public DeviceInfoBinding binding;
    public ShareDeviceAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_accept, container, false);
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycle);
        // Fails at once with the resource name if the layout lacks the recycler view, rather than
        // failing later on a null binding field.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycle)));
        }
        LinearLayout root = (LinearLayout) view;
        binding = new DeviceInfoBinding(root, recyclerView, 1);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // binding is assigned in onCreateView, which the fragment lifecycle runs before
        // onViewCreated.
        RecyclerView recyclerView = binding.recyclerView;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        ShareDeviceAdapter newAdapter = new ShareDeviceAdapter();
        adapter = newAdapter;
        // The adapter is stored in the field before the request starts, because
        // ShareDeviceCallback 1 writes its results through fragment.adapter.
        newAdapter.bindToRecyclerView(this.binding.recyclerView);
        EmptyViewBinding emptyView = EmptyViewBinding.inflate(LayoutInflater.from(requireContext()));
        emptyView.textMessage.setText(getString(R.string.NoAccept));
        // When the list has no items, the empty view shows the NoAccept message instead of a blank
        // list.
        adapter.setEmptyView(emptyView.getRoot());
        adapter.setOnItemChildClickListener(new UnbindClickListener(this));
        // ShareDeviceCallback 1 is the success consumer and 2 the error consumer. Scoping to
        // onDestroy disposes the request if the fragment is destroyed first. doFinally then still
        // runs on dispose, on error or on success.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(DeviceAuthApi.getUserAuthDevices(null).doOnSubscribe(new ShareDeviceCallback(this, 0)).doFinally(new UnbindClickListener(this))).subscribe(new ShareDeviceCallback(this, 1), new ShareDeviceCallback(this, 2));
    }

    /**
     * Each item is a JsonNode taken from the authfrom array.
     */
    public final class ShareDeviceAdapter extends BaseQuickAdapter {

        public ShareDeviceAdapter() {
            super(R.layout.view_app_list_sharedevice_card, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object obj) {
            JsonNode item = (JsonNode) obj;
            // The unbind icon must be registered here, or the child-click listener set in
            // onViewCreated never fires for it.
            helper.addOnClickListener(R.id.image_unbind);
            // A missing type field reads as 0, which is then looked up in DeviceTypeRegistry like
            // any other type.
            int devType = item.path("type").asInt();
            ((ImageView) helper.getView(R.id.scen_devImage)).setImageResource(DeviceTypeRegistry.forType(devType).getImageRes());
            ((ImageView) helper.getView(R.id.scen_devImage)).setImageLevel(1);
            helper.setText(R.id.scen_devName, item.path("nickname").asText(""));
            String str = "";
            // user_type decides who the card names as the sharer. For example, 2 gives the phone
            // field, and 3 gives the text_qq_users string. A missing or unlisted value keeps the
            // empty string, so the line reads "sharing from" with a blank name.
            switch (item.path("user_type").asInt(0)) {
                case 2:
                    // If the phone field is missing, asText falls back to the current empty
                    // string.
                    str = item.path("phone").asText(str);
                    break;
                case 3:
                    str = App.instance.getString(R.string.text_qq_users);
                    break;
                case 5:
                    str = App.instance.getString(R.string.text_tourist);
                    break;
                case 7:
                    str = App.instance.getString(R.string.text_wechat_users);
                    break;
            }
            helper.setText(R.id.scen_devStatus, ShareDeviceAcceptFragment.this.getString(R.string.sharing_from_s, str));
            ((ImageView) helper.getView(R.id.image_unbind)).setImageResource(R.drawable.share_device_unbund_img);
            ((ImageView) helper.getView(R.id.image_unbind)).setVisibility(View.VISIBLE);
        }
    }
}
