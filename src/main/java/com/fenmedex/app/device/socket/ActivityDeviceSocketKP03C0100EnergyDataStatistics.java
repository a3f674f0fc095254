/*
 * Shows a socket's energy statistics. It is opened with a device and an E_const value, and shows
 * the electricity data fragment when E_const is positive or a configuration panel otherwise. The
 * config menu item opens the power-setting screen with request code 161. When it returns OK,
 * onActivityResult sends the returned E_const, name and E_is_show to the device parameters through
 * DeviceApi. onCreate must set binding and device before any other method uses them.
 */
package com.fenmedex.app.device.socket;

import app.api.DeviceApi;
import app.callback.ActionConsumer;
import app.clicklistener.ClickDispatcher;
import app.config.TimePickerDialogBinding;
import app.device.mapping.EnergyStatisticsResultHandler;
import app.device.ui.CallbackDispatcher;
import app.device.ui.ElectricityDataFragment;
import app.util.JsonUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceSocketKP03C0100EnergyDataStatistics extends BaseActivity {

	public Device device;
	public TimePickerDialogBinding binding;

	/**
	 * The layout-fullscreen flags let content draw under the transparent status bar.
	 * fitsSystemWindows on the toolbar pads it below the bar on every API level, since the lines
	 * after the if run in both cases.
	 */
	@Override
	public final void onToolbarReady() {
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
			getToolbar().setFitsSystemWindows(true);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getToolbar().setFitsSystemWindows(true);
	}

	/**
	 * Showing the statistics swaps the config panel for the fragment container. Replacing, not
	 * adding, keeps one ElectricityDataFragment in the container across repeated calls, and the
	 * fragment gets the device under the "device" key. Hiding the statistics only swaps visibility
	 * and leaves any fragment already attached in place.
	 */
	public final void showStatisticsFragment(boolean visible) {
		binding.thirdView.setBackgroundColor(visible ? Color.parseColor("#dff3ff") : getResources().getColor(R.color.window_background));
		if (visible) {
			binding.fourthView.setVisibility(View.GONE);
			binding.secondView.setVisibility(View.VISIBLE);

			Bundle bundle = new Bundle();
			bundle.putParcelable("device", device);
			final Fragment fragment = new ElectricityDataFragment();
			fragment.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, fragment, null);
			transaction.commit();
		} else {
			binding.fourthView.setVisibility(View.VISIBLE);
			binding.secondView.setVisibility(View.GONE);
		}
	}

	/**
	 * 161 is the request code this screen passes when it opens the power-setting screen. Cancelled
	 * results and results without data are ignored.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {

			if (requestCode == 161) {
				// Extras missing from the result fall back to 0, null and false, and are sent to
				// the device as such.
				int power_too = data.getIntExtra("power", 0);
				String device_name = data.getStringExtra("dev_name");
				boolean E_is_show = data.getBooleanExtra("E_is_show", false);
				ObjectNode reobjectNode = JsonUtil.newObjectNode();
				reobjectNode.put("E_const", power_too);
				reobjectNode.put("dev_name", device_name);
				reobjectNode.put("E_is_show", E_is_show);
				// doOnSubscribe runs handler mode 0 when the request starts. doFinally runs
				// CallbackDispatcher 25 after success, error or disposal. On success
				// ActionConsumer receives the new E_const value, and errors go to handler mode 1.
				Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, reobjectNode);
				request = request.doOnSubscribe(new EnergyStatisticsResultHandler(this, 0));
				Single wrapped = request.doFinally(new CallbackDispatcher(this, 25));
				bindUntilDestroy().apply(wrapped)
						.subscribe(new ActionConsumer(power_too, 12,this), new EnergyStatisticsResultHandler(this, 1));
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0100_energy_data_statistics, null, false);
		// missingId tracks the view being looked up, so the exception after the nested checks
		// names the one that was absent.
		int missingId = R.id.button_config;
		Button configButton = (Button) ViewBindings.findChildViewById(view, R.id.button_config);
		if (configButton != null) {
			missingId = R.id.fragment_container;
			FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
			if (fragmentContainer != null) {
				LinearLayout rootLayout = (LinearLayout) view;
				missingId = R.id.layout_config;
				LinearLayout configLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_config);
				if (configLayout != null) {
					missingId = R.id.toolbar;
					MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
					if (toolbar != null) {
						binding = new TimePickerDialogBinding(rootLayout, configButton, fragmentContainer, rootLayout, configLayout, toolbar, 13);
						setContentView(binding.getRoot());
						binding.firstView.setOnClickListener(new ClickDispatcher(this, 17));

						// The device is read from the intent only after setContentView. A missing
						// E_const counts as 0, which opens on the config panel instead of the
						// chart.
						final Intent intent = getIntent();
						device = (Device) intent.getParcelableExtra("device");
						int powerToo = intent.getIntExtra("E_const", 0);
						showStatisticsFragment(powerToo > 0);
						return;
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_config, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * The result of the setting screen comes back in onActivityResult under the same request code,
	 * 161.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_config) {
			Intent i = new Intent(this, ActivityDeviceSocketKP03C0100PowerSet.class);
			i.putExtra("device", device);
			startActivityForResult(i, 161);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
