/*
 * Activity that asks the server for a share code's devices and lists them. onCreate sends a
 * JSON-RPC ubus call with the code and the current user id, and maps the reply through
 * ApiResultMapper kind 19. It then hands the result and the adapter to TaggedDispatcher kind 5;
 * errors go to AddSharedDevicesHandler kind 1. The add button is wired separately and acts through
 * ClickActionListener kind 4.
 */
package com.fenmedex.app.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.List;
import java.util.Map;

import app.callback.AddSharedDevicesHandler;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.scene.listener.ApiResultMapper;
import app.ui.ClickActionListener;
import app.ui.TaggedDispatcher;
import io.reactivex.rxjava3.core.Single;

/**
 * Shows the devices behind a share code (the "code" extra), grouped into already added and new
 * ones, and adds them to the account with the add button (ClickActionListener case 4).
 */
public class AddSharedDevicesActivity extends BaseActivity {

    public static final int SHARED_FLAG = 0;

    public String authCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shared_devices);
        // Read once from the intent; this value is what the request below sends as auth_code.
        authCode = getIntent().getStringExtra("code");
        SharedDevicesAdapter adapter = new SharedDevicesAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binding before the request is made ensures the adapter already has its RecyclerView when
        // a result arrives.
        adapter.bindToRecyclerView(recyclerView);
        findViewById(R.id.button_add).setOnClickListener(new ClickActionListener(this, 4));

        Single<JsonNode> request = JsonRpcClient.INSTANCE.ubusCall("device_auth_mgr", "get_auth_code_info",
                DeviceUtils.createObjectNode("auth_code", authCode, "user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId()));
        // The same kind-0 handler runs when the request starts and again when it ends, whether in
        // success, error or disposal.
        Single<Object> list = request.map(new ApiResultMapper(19))
                .doOnSubscribe(new AddSharedDevicesHandler(this, 0))
                .doFinally(new AddSharedDevicesHandler(this, 0));
        list.to(bindUntilDestroy())
                .subscribe(new TaggedDispatcher(5, this, adapter), new AddSharedDevicesHandler(this, 1));
    }

    /**
     * Rows are maps with "sn", "name", "type" and "group"; a group's title shows above its first
     * row.
     */
    public static final class SharedDevicesAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public SharedDevicesAdapter() {
            // No initial rows; the list stays empty until the request's result is applied.
            super(R.layout.view_recycler_item_shared_device, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            List<Map> rows = getData();
            // The row's position is found with indexOf, which compares maps by their contents.
            int index = rows.indexOf(item);
            Object group = item.get("group");
            // A title shows on the first row and wherever the group differs from the row above;
            // TextUtils.equals treats two null groups as equal. For groups A, A, B, titles show on
            // rows 0 and 2.
            boolean first = index <= 0 || !TextUtils.equals((CharSequence) rows.get(index - 1).get("group"), (CharSequence) group);
            helper.setText(R.id.text_group, (CharSequence) group);
            // setGone takes a visibility flag here: true shows the title and false removes it from
            // the layout.
            helper.setGone(R.id.text_group, first);
            helper.setText(R.id.text_name, (CharSequence) item.get("name"));
            helper.setText(R.id.text_sn, (CharSequence) item.get("sn"));
        }
    }
}
