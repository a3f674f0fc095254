/*
 * Region picker used either as the first startup step or from settings, told apart by the
 * isStartUpSetArea extra, which defaults to true. At startup it jumps straight to login when a
 * region was already saved or the resource flag disables changing it. Otherwise it shows
 * CountryRegistry's country names in a searchable single-choice list, and the notice dialog at
 * startup. The startUpSetArea flag decides the preselection, the up button, the dialog and what
 * Back does.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.neutral.R;

import app.device.AppSettings;
import app.device2.CountryRegistry;
import databinding.ActivityTimeListBinding;
import app.ui.ClickActionListener;
import app.ui.MultiClickListener;
import views.ViewFinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

public class ActivityAppSettingsGuide extends BaseActivity implements SearchView.OnQueryTextListener {

    public ActivityTimeListBinding binding;

    /**
     * Loaded in onCreate; listNames() feeds the adapter and getName() maps the saved server area
     * to a list entry.
     */
    public CountryRegistry regionManager;

    //运行时状态
    public boolean startUpSetArea;    //是否是起始页


    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag only exists from API 23, so older versions get a
        // half-transparent colour instead; setSystemUiVisibility replaces the whole flag set with
        // this one flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    public final void showRegionNoticeDialog() {
        // The country comes from the device's default locale, not from the saved server area; OK
        // passes that name to MultiClickListener, and Cancel only dismisses the dialog.
        String countryName = Locale.getDefault().getDisplayCountry();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tips);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.msg_settings_notice_region, countryName));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new MultiClickListener(0, this, countryName));
        builder.show();
    }

    @Override
    public final void onSetupHook() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startUpSetArea = getIntent().getBooleanExtra("isStartUpSetArea", true);

        if (startUpSetArea) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isSetArea = preference.getBoolean("settings_server_set", false);
            // Leaving before inflation means binding is never set on this path.
            if (isSetArea || !getResources().getBoolean(R.bool.is_change_area_enabled)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            }
        }

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_settings_guide, null, false);
        // 记录正在查找的控件 ID，缺失时用于报错
        int missingId = R.id.buttonDone;
        Button buttonDone = (Button) ViewFinder.findChildViewById(view, R.id.buttonDone);
        if (buttonDone != null) {
            missingId = R.id.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
            if (listView != null) {
                missingId = R.id.searchView;
                SearchView searchView = (SearchView) ViewFinder.findChildViewById(view, R.id.searchView);
                if (searchView != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityTimeListBinding((LinearLayout) view, buttonDone, listView, searchView, toolbar, 8);
                        setContentView(binding.getRoot());
                        binding.buttonDone.setOnClickListener(new ClickActionListener(this, 1));

                        binding.searchView.setOnQueryTextListener(this);
                        Class<? extends SearchView> clazz = binding.searchView.getClass();
                        try {
                            // mSearchPlate is a private SearchView field reached by reflection to
                            // make its background transparent; any failure is only printed and the
                            // search view keeps its default look.
                            Field field = clazz.getDeclaredField("mSearchPlate");
                            field.setAccessible(true);
                            View mSearchPlate = (View) field.get(binding.searchView);
                            mSearchPlate.setBackgroundResource(android.R.color.transparent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        regionManager = CountryRegistry.load();

                        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        ArrayAdapter<String> spotsAdapter = new ArrayAdapter<>(this, R.layout.view_list_item_single_choice, regionManager.listNames());
                        binding.listView.setAdapter(spotsAdapter);

                        if (!startUpSetArea) {
                            ArrayList<String> countryList = regionManager.listNames();
                            String region = AppSettings.getServerArea();
                            String countryName = regionManager.getName(region);
                            // Only when opened from settings is the current region preselected; an
                            // area whose name isn't in the list gives -1 from indexOf and falls
                            // back to position 0.
                            int position = countryList.indexOf(countryName);
                            if (position < 0) {
                                position = 0;
                            }
                            binding.listView.setItemChecked(position, true);
                            binding.listView.setSelection(position);
                        }

                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(!startUpSetArea);
                        }

                        if (startUpSetArea) {
                            showRegionNoticeDialog();
                        }
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onQueryTextSubmit(String query) { return false; }

    @Override
    public final boolean onQueryTextChange(String query) {
        // ListView keeps checked state by position and filtering moves entries to other positions,
        // so choices are cleared first to stop a stale row from showing as checked.
        binding.listView.clearChoices();
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) binding.listView.getAdapter();
        adapter.getFilter().filter(query);
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_settings_guide, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_detect) {
            SearchView searchView = binding.searchView;
            // query is always null here, so setQuery clears the text without submitting; then
            // focus and the selection are cleared and the region notice is shown again.
            String query = null;
            searchView.setQuery(query, false);
            boolean isEmpty = TextUtils.isEmpty(query);
            if (!isEmpty) {
                searchView.setQuery(query, true);
            }
            binding.searchView.clearFocus();
            binding.listView.clearChoices();
            showRegionNoticeDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        if (startUpSetArea) {
            //退出程序
            moveTaskToBack(false);
        } else {
            super.onBackPressed();
        }
    }
}
