/*
 * Shows the user's one-touch scenes in a pull-to-refresh list and lets the user open, add, start
 * or stop them, with a popup for ids above 4. loadData sends user_get_onetouch_info with the user
 * id, maps the reply through two MultiFunction steps and hands success and error to
 * ListLoadConsumer. The adapter expects each item to be a Pair whose second is the scene's
 * JsonNode. The status button sends a stop or set-now call depending on onetouch_now, and adding
 * or opening a scene starts the details screen with request code 161.
 */
package app.scene.listener;

import app.binding.PairViewBinding;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import account.ui.DismissClickListener;
import app.binding.PopupMenuBinding;
import app.callbacks.DispatchCallback;
import app.device2.ProgressFragment;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.jsonrpc.JsonRpcClient;
import app.transform.MultiFunction;
import app.ui.ClickActionListener;
import com.fenmedex.app.user.AuthStore;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;
import com.fenmedex.neutral.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.EmptyViewBinding;

/**
 * Lists the user's one-touch scenes. The list reloads when the fragment is shown again, on the
 * initial view, on resume when isVisible() is true, and after the details screen returns RESULT_OK.
 */
public class OneTouchFragment extends ProgressFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener {

    public PairViewBinding binding;
    public OneTouchFragment.OneTouchAdapter adapter;

    /**
     * True from a down or move event on the list until an up or cancel event or the next resume.
     */
    public boolean touching = false;

    public static final int DEFAULT_TAB = 0;
    public static final int DEFAULT_VALUE = DEFAULT_TAB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu or onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first leaves only this fragment's menu_app_scene_center items, whatever the
        // menu held before.
        menu.clear();
        inflater.inflate(R.menu.menu_app_scene_center, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_touch, container, false);
        // missingId always names the view looked up last, so the exception reports whichever
        // required child was absent.
        int missingId = R.id.recycler;
        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
        if (recycler != null) {
            missingId = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(view, R.id.smartRefresh);
            if (smartRefresh != null) {
                return (binding = new PairViewBinding((LinearLayout) view, recycler, smartRefresh, 16)).getRoot();
            }
        }
        // Reached only when the recycler or the refresh layout is missing from the inflated
        // layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.scene_select_add_op:
                Intent intent = new Intent();
                intent.setClass(requireActivity(), OneTouchDetailsActivity.class);
                // Uses the same request code 161 as opening an existing scene, so onActivityResult
                // reloads after either.
                startActivityForResult(intent, 161);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets touching, since a gesture cut off by pausing may never deliver its up or cancel
        // event here.
        this.touching = false;

        if (isVisible()) {
            this.loadData();
        }
    }

    /**
     * The adapter is bound to the recycler before loadData runs at the end, so results have a list
     * to fill; the refresh listener hands off to a DispatchCallback built with this fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((SmartRefreshLayout) binding.d).setOnRefreshListener(refreshLayout -> new DispatchCallback(this, 21).onFinished());

        ((RecyclerView) binding.c).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) binding.c).setHasFixedSize(true);
        ((RecyclerView) binding.c).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.c).setOnTouchListener(this);

        adapter = new OneTouchAdapter();
        adapter.bindToRecyclerView((RecyclerView) binding.c);
        EmptyViewBinding emptyBinding = EmptyViewBinding.inflate(LayoutInflater.from(requireContext()));
        ((MaterialButton) emptyBinding.textMessage).setText(R.string.smart_title_add_one_touch);
        ((MaterialButton) emptyBinding.textMessage).setOnClickListener(new ClickActionListener(this, 16));
        // The empty view, with its add button, takes the place of rows whenever the data list is
        // empty.
        adapter.setEmptyView(emptyBinding.getRoot());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);

        loadData();
    }

    public void loadData() {

        ObjectNode params = JsonUtil.newObjectNode()
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        // The request carries only user_id; the reply is mapped, then flat-mapped, before reaching
        // the consumer built with 2, while errors go to the one built with 3.
        Single request = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_get_onetouch_info", params);
        MultiFunction firstMapper = new MultiFunction(25);
        Single mapped = request.map(firstMapper);
        MultiFunction secondMapper = new MultiFunction(26);
        Single call = mapped.flatMap(secondMapper);
        // Subscribed through the AutoDispose converter from untilDestroy(), tying the request to
        // this fragment's lifecycle.
        untilDestroy().apply(call)
                .subscribe(new ListLoadConsumer(this, 2), new ListLoadConsumer(this, 3));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only clicks on the status button, registered in convert, are handled; other child views
        // are ignored.
        if (view.getId() == R.id.button_status) {
            // position indexes the adapter's data, whose items are Pairs holding the scene JSON as
            // second.
            JsonNode childData = (JsonNode) ((Pair) this.adapter.getData().get(position)).second;
            // A missing onetouch_id reads as 0 and a missing onetouch_now as false, which takes
            // the set-now branch.
            int onetouch_id = childData.path("onetouch_id").asInt(0);
            boolean state = childData.path("onetouch_now").asBoolean(false);

            // A running scene is stopped with a call that carries only the user id, not the scene
            // id; an idle one is made current by sending its id as onetouch_now_id.
            if (state) {
                ObjectNode params = JsonUtil.newObjectNode()
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single request = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_stop_onetouch_act", params);
                AutoDisposeConverter<Object> executor = untilDestroy();
                executor.apply(request).subscribe(new ListLoadConsumer(this, 0), new ListLoadConsumer(this, 1));
            } else {
                ObjectNode params = JsonUtil.newObjectNode()
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                        .put("onetouch_now_id", onetouch_id);
                Single request = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_set_onetouch_now", params);
                AutoDisposeConverter<Object> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
                executor.apply(request).subscribe(new ListLoadConsumer(this, 4), new ListLoadConsumer(this, 5));
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opens the details screen for the tapped scene; id 0 and an empty name are sent when
        // those fields are missing.
        JsonNode childData = (JsonNode) ((Pair) this.adapter.getData().get(position)).second;
        int onetouch_id = childData.path("onetouch_id").asInt(0);
        String onetouch_name = childData.path("onetouch_name").asText("");

        Intent intent = new Intent();
        intent.setClass(requireActivity(), OneTouchDetailsActivity.class);
        intent.putExtra("oneTouchId", onetouch_id);
        intent.putExtra("oneTouchName", onetouch_name);
        startActivityForResult(intent, 161);
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        JsonNode childData = (JsonNode) ((Pair) this.adapter.getData().get(position)).second;
        int id = childData.path("onetouch_id").asInt(0);

        // Ids 1 to 4 are the built-in scenes; only the others get the popup menu
        if (id > 4) {
            // Its first button gets a ViewActionListener bound to this fragment, the scene id and
            // the dialog, and its cancel button a DismissClickListener on the same dialog.
            PopupMenuBinding popupMenuBinding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(requireContext()));

            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(requireContext());
            bottomSheetDialog.setContentView(popupMenuBinding.getRoot());
            bottomSheetDialog.show();
            ViewActionListener conditionListener = new ViewActionListener(this, id, bottomSheetDialog, 3);
            popupMenuBinding.firstActionButton.setOnClickListener(conditionListener);
            DismissClickListener dismissClickListener = new DismissClickListener(bottomSheetDialog, 8);
            popupMenuBinding.cancelButton.setOnClickListener(dismissClickListener);

        }

        // The long press is reported as consumed only when the popup is shown.
        return id > 4;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getActionMasked strips the pointer index bits; secondary-pointer events match no case
        // and leave touching as it was.
        int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        // Returning false lets the RecyclerView still handle the event itself.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other non-OK results never reload, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 161, used by both the add menu item and item taps, triggers a reload.
        switch (requestCode) {
            case 161:
                loadData();
                break;
        }
    }

    /**
     * Binds each Pair item, whose second is a scene JsonNode, to one fragment_myscene_item row; it
     * starts with no data.
     */
    public final class OneTouchAdapter extends BaseQuickAdapter {

        public OneTouchAdapter() {
            super(R.layout.fragment_myscene_item, null);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, Object item) {
            Pair pair = (Pair) item;
            // Registering the status button routes its clicks to onItemChildClick instead of
            // onItemClick.
            helper.addOnClickListener(R.id.button_status);

            TextView name = helper.getView(R.id.text_name);
            ImageView image = helper.getView(R.id.image_style);
            int onetouch_id = ((JsonNode) pair.second).path("onetouch_id").asInt(0);
            // Ids 1 to 4 get their own icons; any other id, including the 0 that a missing field
            // reads as, gets the custom icon.
            switch (onetouch_id) {
                case 1:
                    image.setImageResource(R.drawable.one_touch_icon_home);
                    break;
                case 2:
                    image.setImageResource(R.drawable.one_touch_icon_out);
                    break;
                case 3:
                    image.setImageResource(R.drawable.one_touch_icon_sleep);
                    break;
                case 4:
                    image.setImageResource(R.drawable.one_touch_icon_get_up);
                    break;
                default:
                    image.setImageResource(R.drawable.one_touch_icon_custom);
                    break;
            }
            name.setText(((JsonNode) pair.second).path("onetouch_name").asText(""));
            String message = ((JsonNode) pair.second).path("showstr").asText("");
            // An empty or missing showstr shows the not-configured text instead.
            if (TextUtils.isEmpty(message)) {
                message = OneTouchFragment.this.getString(R.string.text_not_configured);
            }
            TextView messageLabel = helper.getView(R.id.text_message);
            messageLabel.setText(message);


            ImageButton imageButton = helper.getView(R.id.button_status);
            // The selected state mirrors onetouch_now, the same field onItemChildClick reads to
            // choose stop or start.
            imageButton.setSelected(((JsonNode) pair.second).path("onetouch_now").asBoolean(false));
        }
    }

}
