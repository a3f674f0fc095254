/*
 * Builds a list screen whose rows come from an ApiClient request. It inflates the layout, looks up
 * the list and toolbar views, and wraps them in a PairViewBinding. The empty `datas` list and its
 * SimpleAdapter are shared with UpgradeProgressListener, which receives the request result, and
 * with ItemClickListener, which also gets the "position" extra. If a required view is absent,
 * onCreate throws instead of showing a partial screen.
 */
package com.fenmedex.app.activity;

import callbacks.ItemClickListener;
import callbacks.ResultCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;
import app.binding.PairViewBinding;

import actions.ErrorMapper;
import api.ApiClient;

import com.fenmedex.app.UpgradeProgressListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import ui.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntelAutoSelectOneTouchActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public PairViewBinding binding;

    @Override
    public void onSetup() {
        ActivityHelper.setup(this, DEFAULT_CODE, getToolbarView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 手动绑定视图，缺少视图时抛出异常
        View view = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_select_one_touch, null, false);
        // `missingId` is set to each view's ID before that view is looked up, so the exception at
        // the end names the first view not found.
        int missingId = R.id.listView;
        ListView listView = (ListView) e.a_2.f(view, R.id.listView);
        if (listView != null) {
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) e.a_2.f(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new PairViewBinding((LinearLayout) view, listView, toolbar);
                setContentView(binding.e());

                // -1 is what ItemClickListener gets when the launching intent carries no
                // "position" extra.
                int oneIndex = getIntent().getIntExtra("position", -1);

                // The list starts empty; each row map's "name" value is shown in text1 of the
                // platform's one-line item layout.
                List<HashMap<String, String>> datas = new ArrayList<>();
                SimpleAdapter adapter = new SimpleAdapter(
                        IntelAutoSelectOneTouchActivity.this,
                        datas,
                        android.R.layout.simple_list_item_1,
                        new String[]{"name"},
                        new int[]{android.R.id.text1}
                );

                ((ListView) binding.c).setAdapter(adapter);
                ((ListView) binding.c).setOnItemClickListener(new ItemClickListener(this, datas, oneIndex));

                // UpgradeProgressListener gets the same `datas` and `adapter` the ListView uses,
                // so it can fill the visible list. ErrorMapper and ResultCallback modes 0 and 1
                // are attached at the other stages, and bindToLifecycle links the chain to this
                // activity.
                ApiClient.create()
                        .l(new ResultCallback(this, 0))
                        .j(new ErrorMapper(this))
                        .v(bindToLifecycle())
                        .e(new UpgradeProgressListener(datas, adapter), new ResultCallback(this, 1));
                // Returning here skips the throw; the code below runs only when a view lookup
                // returned null.
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
