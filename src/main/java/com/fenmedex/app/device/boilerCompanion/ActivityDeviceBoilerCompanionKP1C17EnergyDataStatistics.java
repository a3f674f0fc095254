/*
 * Shows energy statistics for a device in tabs. onCreate checks the layout, reads the device
 * parcel from the intent and adds a start-up time tab, plus an electricity tab unless
 * is_show_only_heat_timer is set. tabListener reacts to each selection by building the matching
 * fragment with the device in its arguments and replacing the content of fragment_container.
 */
package com.fenmedex.app.device.boilerCompanion;

import app.binding.TabBarBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.device.ui.ElectricityDataFragment;
import app.device.ui.StartUpTimeBarChartFragment;

import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

@SuppressWarnings("rawtypes")
public class ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics extends BaseActivity {

	/**
	 * Read from the device extra in onCreate and put into the arguments of each fragment the tabs
	 * create.
	 */
	public Device device;
	public TabBarBinding binding;

	@Override
	public final boolean shouldDisplayShowHome() {
		return false;
	}

	@Override
	public final void onToolbarReady() {
		// The status bar colour is set on every API level, while dark icons are requested only
		// from API 23, where the flag exists.
		getWindow().setStatusBarColor(Color.parseColor("#dff3ff"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		getToolbar().setFitsSystemWindows(true);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(this)
				.inflate(R.layout.activity_device_boiler_companion_kp1c17_energy_data_statistics, null, false);
		// 依次查找布局中的控件，缺少时抛出异常
		int missingId = R.id.fragment_container;
		// The container is only checked for presence here; fragments are later placed into it by
		// id.
		if ((FrameLayout) ViewFinder.findChildView(view, R.id.fragment_container) != null) {
			missingId = R.id.tab_layout;
			TabLayout tabLayout = (TabLayout) ViewFinder.findChildView(view, R.id.tab_layout);
			if (tabLayout != null) {
				missingId = R.id.toolbar;
				if ((MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar) != null) {
					LinearLayout rootLayout = (LinearLayout) view;
					binding = new TabBarBinding(rootLayout, tabLayout, 0);
					setContentView(rootLayout);

					Intent intent = getIntent();
					device = intent.getParcelableExtra("device");

					// The listener is attached before any tab is added, so adding the first tab as
					// selected fires onTabSelected and loads the start-up time fragment at once.
					// tabListener is set by a field initializer, so it is already non-null when
					// onCreate runs.
					binding.tabLayout.addOnTabSelectedListener(tabListener);
					TabLayout.Tab tab = binding.tabLayout.newTab();
					tab.setText(R.string.text_start_up_time);
					binding.tabLayout.addTab(tab, true);
					// When the flag is absent or false, a second, unselected electricity tab is
					// added.
					if (!intent.getBooleanExtra("is_show_only_heat_timer", false)) {
						TabLayout.Tab tab2 = binding.tabLayout.newTab();
						tab2.setText(R.string.text_electricity);
						binding.tabLayout.addTab(tab2, false);
					}
					return;
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Tab positions map to fragments: 0 is the start-up time chart and 1 the electricity data. Any
	 * other position leaves fragment null and changes nothing.
	 */
	public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			int position = tab.getPosition();
			Bundle bundle = new Bundle();
			bundle.putParcelable("device", device);
			Fragment fragment = null;
			switch (position) {
				case 0:
					// The chart title adds an hours unit, giving the start-up time label followed
					// by " (h)".
					bundle.putString("low_title", String.format("%s (h)", getString(R.string.text_start_up_time)));
					fragment = new StartUpTimeBarChartFragment();
					fragment.setArguments(bundle);
					break;
				case 1:
					fragment = new ElectricityDataFragment();
					fragment.setArguments(bundle);
					break;
			}
			if (fragment != null) {
				// replace removes whatever fragment the container held, so only the selected tab's
				// fragment is shown. Reselecting a tab reloads nothing, since onTabReselected is
				// empty.
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	@Override
	public final void onBackPressed() {
		// Back finishes the activity directly.
		finish();
	}
}
