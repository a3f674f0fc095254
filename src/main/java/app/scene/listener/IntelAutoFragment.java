/*
 * Shows the user's automations in a pull-to-refresh list and opens the detail screen to edit one
 * or add a new one. loadData sends the intel_mgr user_get_intel_auto_info ubus call on creation,
 * resume, unhide and pull to refresh. IntelAutoListConsumer sorts the reply and hands it to the
 * adapter, and IntelAutoRefreshListener ends the refresh spinner once the call finishes either
 * way. Each row shows the name, the first condition's text, a strip of condition and task icons,
 * and an enable switch. touchActive, set by onTouch and cleared on resume, makes the consumer post
 * new data instead of applying it at once.
 */
package app.scene.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.binding.PopupMenuBinding;
import app.binding.RefreshListBinding;
import app.device.type.AirConditionerSocketGatewayType;
import app.device.type.DeviceTypeRegistry;
import app.device2.ProgressFragment;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.jsonrpc.JsonRpcClient;
import app.ui.ClickActionListener;
import app.util.JsonUtil;
import views.ViewFinder;
import account.ui.DismissClickListener;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.EmptyViewBinding;

public class IntelAutoFragment extends ProgressFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, View.OnTouchListener {

    public static final int ZERO = 0;

    public RefreshListBinding binding;
    public SceneConditionAdapter adapter;

    public boolean touchActive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_intel_auto, container, false);
        int id = R.id.recycler;
        // Views are looked up by hand; id tracks the view being checked, so the exception names
        // the first one that is missing.
        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recycler);
        if (recycler != null) {
            id = R.id.smartRefresh;
            SmartRefreshLayout refresh = (SmartRefreshLayout) ViewFinder.findChildViewById(root, R.id.smartRefresh);
            if (refresh != null) {
                ConstraintLayout rootLayout = (ConstraintLayout) root;
                // The binding holds the root, list and refresh layout, and every later method
                // reads views through it.
                binding = new RefreshListBinding(rootLayout, recycler, refresh, 1);
                return rootLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pull to refresh reloads through a fresh IntelAutoRefreshListener.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> new IntelAutoRefreshListener(this).onFinished());
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView = this.binding.recyclerView;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

        // Rows hold JsonNode entries; when the list is empty, the empty view shows a button with
        // the add-automation title.
        adapter = new SceneConditionAdapter(requireContext());
        adapter.bindToRecyclerView(binding.recyclerView);
        EmptyViewBinding emptyView = EmptyViewBinding.inflate(LayoutInflater.from(requireContext()));
        ((MaterialButton) emptyView.textMessage).setText(getString(R.string.smart_title_add_auto));
        ((MaterialButton) emptyView.textMessage).setOnClickListener(new ClickActionListener(this, 15));
        this.adapter.setEmptyView(emptyView.getRoot());
        this.adapter.setOnItemLongClickListener(this);
        this.adapter.setOnItemClickListener(this);
        loadData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared before reloading so the list from this load is applied directly rather than
        // posted.
        this.touchActive = false;
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads only when the fragment becomes visible again.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initData();
    }

    /** Lets the fragment put its scene menu in the toolbar (onCreateOptionsMenu below). */
    public final void initData() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever the menu already holds before inflating, so the toolbar shows only this
        // menu's items.
        menu.clear();
        inflater.inflate(R.menu.menu_app_scene_center, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here: it opens the detail screen with no extras, unlike
        // onItemClick, and returning false lets other items pass on.
        if (item.getItemId() == R.id.scene_select_add_op) {
            Intent intent = new Intent(requireContext(), IntelAutoDetailActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    public final void loadData() {
        // Request params: a fixed flavor string and the signed-in user's id.
        ObjectNode params = JsonUtil.newObjectNode();
        params.put("flavor", "Neutral");
        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        Single call = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_get_intel_auto_info", params);
        IntelAutoRefreshListener refreshListener = new IntelAutoRefreshListener(this);
        // doFinally runs the listener's run on success, on error or on disposal, so the spinner
        // stops in every case.
        Single finallyCall = call.doFinally(refreshListener);
        // Consumer type 0 handles the reply and type 1 the error.
        untilDestroy().apply(finallyCall).subscribe(
                new IntelAutoListConsumer(this, 0),
                new IntelAutoListConsumer(this, 1));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's full JSON is passed on as a string; intel_auto_id falls back to 0 when it is
        // missing.
        JsonNode data = ((JsonNode) this.adapter.getData().get(position));
        Intent intent = new Intent(requireActivity(), IntelAutoDetailActivity.class);
        intent.putExtra("intel_auto_id", data.path("intel_auto_id").asInt(ZERO));
        intent.putExtra("config", data.toString());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The sheet's first button acts on this row's position, and cancel dismisses the sheet.
        PopupMenuBinding binding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(requireContext()));
        TransparentBottomSheetDialog sheetDialog = new TransparentBottomSheetDialog(requireContext());
        sheetDialog.setContentView((View) binding.getRoot());
        sheetDialog.show();
        ViewActionListener act = new ViewActionListener(this, sheetDialog, position, 2);
        binding.firstActionButton.setOnClickListener(act);
        DismissClickListener act1 = new DismissClickListener(sheetDialog, 7);
        binding.cancelButton.setOnClickListener(act1);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move mark a gesture as active, while up and cancel end it. Returning false
        // leaves the event to be handled as usual.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                this.touchActive = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchActive = false;
                break;
        }
        return false;
    }

    /**
     * Binds one automation entry per row.
     */
    public final class SceneConditionAdapter extends BaseQuickAdapter {
        public final IntelAutoFragment owner = IntelAutoFragment.this;
        public SceneConditionAdapter(Context context) {
            super(R.layout.fragment_scene_condition_view_recycler_item, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object obj) {
            JsonNode data = (JsonNode) obj;
            ((TextView) helper.getView(R.id.text_name)).setText(data.path("intel_auto_name").asText(""));
            int position = helper.getBindingAdapterPosition();

            JsonNode conditions = data.path("condition_array");
            // The subtitle is the first condition's showstr; with no conditions, or an empty
            // string, it falls back to the not-configured text.
            String message = conditions.size() > 0
                    ? conditions.path(ZERO).path("showstr").asText("")
                    : "";
            if (TextUtils.isEmpty(message)) {
                message = IntelAutoFragment.this.getString(R.string.text_not_configured);
            }
            ((TextView) helper.getView(R.id.text_message)).setText(message);

            // Icon strip: up to three condition icons, an ellipsis if there are more, a separator
            // triangle, then up to three task icons and another ellipsis if there are more.
            // Example: 5 conditions and 2 tasks give 3 + 1 + 1 + 2 = 7 icons.
            ArrayList<Integer> conditionIcons = new ArrayList();
            for (int i = 0; i < Math.min(3, conditions.size()); i++) {
                JsonNode condition1 = conditions.path(i);
                // A condition whose sn equals this fixed value gets the timer icon. One with an
                // IEEE_addr field gets the air-conditioner socket gateway type's icon, and any
                // other uses the icon registered for its type.
                if (TextUtils.equals("000200000000", condition1.path("sn").asText())) {
                    conditionIcons.add(R.drawable.smart_auto_icon_timer);
                } else if (condition1.has("IEEE_addr")) {
                    conditionIcons.add(((AirConditionerSocketGatewayType) DeviceTypeRegistry.typesByClass
                            .get(AirConditionerSocketGatewayType.class)).getIconRes());
                } else {
                    conditionIcons.add(DeviceTypeRegistry.forType(condition1.path("type").asInt()).getIconRes());
                }
            }
            if (conditions.size() > 3) {
                conditionIcons.add(R.drawable.smart_auto_icon_ellipsis);
            }
            conditionIcons.add(R.drawable.smart_auto_icon_triangle);

            JsonNode actions = data.path("tasks");
            for (int i = 0; i < Math.min(3, actions.size()); i++) {
                JsonNode action = actions.path(i);
                int type = action.path("type").asInt();
                int subType = action.path("subtype").asInt();
                // Type 0 with subtype 1 or 3 maps to the delay or one-touch icon; any other task
                // uses the icon registered for its type.
                if (type == 0 && subType == 1) {
                    conditionIcons.add(R.drawable.smart_auto_icon_delay);
                } else if (type == 0 && subType == 3) {
                    conditionIcons.add(R.drawable.smart_auto_icon_one_touch);
                } else {
                    conditionIcons.add(DeviceTypeRegistry.forType(type).getIconRes());
                }
            }
            if (actions.size() > 3) {
                conditionIcons.add(R.drawable.smart_auto_icon_ellipsis);
            }

            RecyclerView recyclerView = ((RecyclerView) helper.getView(R.id.recycler_action));
            // Each bind creates a new layout manager and adapter for the row's inner icon list.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            ActionIconAdapter adapter = new ActionIconAdapter();
            adapter.bindToRecyclerView(recyclerView);
            recyclerView.setOnTouchListener(new TouchHandler(helper, ZERO));
            adapter.setNewData(conditionIcons);

            // enable defaults to false when it is missing.
            boolean checked = data.path("enable").asBoolean(false);
            SwitchCompat switchCompat1 = (SwitchCompat) helper.getView(R.id.switch_compat);
            switchCompat1.setChecked(checked);
            switchCompat1.setOnCheckedChangeListener(new CheckedChangeListener(this, data, position, 0));
        }
    }

    /**
     * Shows one drawable resource id per item.
     */
    public static final class ActionIconAdapter extends BaseQuickAdapter {
        public ActionIconAdapter() {
            super(R.layout.view_recycler_item_smart_auto_detail_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object obj) {
            Integer icon = (Integer) obj;
            ImageView image_view = (ImageView) helper.getView(R.id.image);
            ImageView imageView2 = image_view;
            imageView2.setImageResource(icon);
            // Level 2 affects only icons that react to drawable level.
            imageView2.setImageLevel(2);
        }
    }
}
