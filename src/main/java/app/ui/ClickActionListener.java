/*
 * Handles clicks for many unrelated screens: the int fixed at construction selects a switch
 * branch, which casts the stored target to its screen type and acts on it at click time. A branch
 * does one of four things: start another activity, hand a result Intent back and finish, open a
 * dialog or bottom sheet, or send a network request. Network requests go through the screen's
 * bindUntilDestroy transformer, with handler objects for start, finish, success and error. Clicks
 * share no state beyond the two final fields, so one instance can serve repeated clicks on the
 * same view.
 */
package app.ui;

import io.reactivex.rxjava3.core.Single;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import account.ui.CancelAccountDescriptionFragment;
import account.ui.CancelAccountFragment;
import account.ui.ChangePasswordFragment;
import account.ui.DialogActionClickListener;
import account.ui.DialogClickListener;
import account.ui.DialogDismissListener;
import account.ui.DismissClickListener;

import app.callbacks.DispatchCallback;
import app.api.DeviceApi;
import app.callback.AddSharedDevicesHandler;
import app.datachart.DateChangedListener;
import app.device2.CountryRegistry;
import app.device2.DialogDismissClickListener;
import app.device2.WebViewFragment;
import app.http.TemplateRenderer;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.device.AppSettings;
import app.device.store.DeviceRegistry;
import app.scene.listener.IntelAutoFragment;
import app.scene.listener.OneTouchFragment;
import app.scene.listener.SmartFragment;
import app.scene.listener.SwitchFormatter;
import app.device.ui.AlarmClearDialogListener;
import app.device.ui.ElectricityDataFragment;
import app.device.ui.HeatingRunTimeChartFragment;
import app.device.ui.StartUpTimeBarChartFragment;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.util.ViewUtils;
import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.activity.FeedbackWebActivity;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.WelcomeActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityDeviceConfigHelp;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2Detail;
import com.fenmedex.app.device.ActivityDeviceTimerDetail;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.fragment.BluetoothConfigWarningFragment;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.widget.MyWebView;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.core.Observable;

/**
 * One click listener shared by many screens. actionId picks the branch, and target must be the
 * exact type that branch casts to, or onClick throws ClassCastException. Any id not listed below
 * goes to the default branch, which expects ActivityDeviceMelnoNorSystemStrainer.
 */
public final class ClickActionListener implements View.OnClickListener {

	/**
	 * Fixed per view; 0 to 28 have their own branch and every other value runs the default branch.
	 */
	public final int actionId;
	/**
	 * The screen or fragment the chosen branch reads and drives; its fields are read fresh on each
	 * click.
	 */
	public final Object target;

	public ClickActionListener(Object target, int actionId) {
		this.actionId = actionId;
		this.target = target;
	}

	/**
	 * Android calls this on the main thread, so dialogs and activities can be started directly
	 * from any branch.
	 */
	@Override
	public final void onClick(View view) {
		// Every branch casts first, so a target of the wrong type fails before any side effect
		// happens.
		switch (actionId) {
			case 0: {
				ActivityAppDeviceModify fragment = (ActivityAppDeviceModify) target;

				// The name is read before the existence check but used only once DeviceRegistry
				// still knows the device id.
				String name = DeviceUtils.getTrimmedText((EditText) fragment.binding.nameEdit);
				// An unknown device id only shows a toast, and no rename request is sent.
				if (!DeviceRegistry.contains(fragment.deviceId)) {
					ToastHelper.show(fragment, fragment.getString(R.string.msg_device_not_existed));
					return;
				}

				// With the name field hidden, the click does nothing at all.
				if (((EditText) fragment.binding.nameEdit).getVisibility() == View.VISIBLE) {
					// An empty name puts an error on the field and focuses it instead of sending a
					// request.
					if (TextUtils.isEmpty(name)) {
						((EditText) fragment.binding.nameEdit).setError(fragment.getString(R.string.msg_error_name_too_short));
						((EditText) fragment.binding.nameEdit).requestFocus();
					} else {
						// The rename request has a hook for when it starts (DeviceModifyHandler
						// mode 1) and one for when it ends (DispatchCallback). doFinally runs
						// after success, after error, or on disposal.
						Single request = DeviceApi.changeNickname(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), fragment.deviceId, name);
						DeviceModifyHandler onSubscribe = new DeviceModifyHandler(fragment, 1);
						Single peek = request.doOnSubscribe(onSubscribe);
						DispatchCallback onFinally = new DispatchCallback(fragment, 1);
						Single guarded = peek.doFinally(onFinally);
						// Success goes to TaggedDispatcher with the new name, so the screen can
						// show it; errors go to DeviceModifyHandler mode 2.
						fragment.bindUntilDestroy().apply(guarded)
								.subscribe(new TaggedDispatcher(0, fragment, name), new DeviceModifyHandler(fragment, 2));
					}
				}
			}
			break;

			//切换服务器
			case 1: {
				ActivityAppSettingsGuide activityAppSettingsGuide = (ActivityAppSettingsGuide) target;
				// A negative position means no server row is checked; the user gets a toast and
				// stays on this screen.
				int position = ((ListView) activityAppSettingsGuide.binding.serverList).getCheckedItemPosition();
				if (position < 0) {
					ToastHelper.show(activityAppSettingsGuide, activityAppSettingsGuide.getString(R.string.msg_settings_require_server));
				} else {
					CountryRegistry countryRegistry = activityAppSettingsGuide.regionManager;
					String text = ((ListView) activityAppSettingsGuide.binding.serverList).getItemAtPosition(position).toString();
					// The shown text is looked up first as a name in nameToCode. If that fails, it
					// is compared with each value of extraEntries, and a match yields that entry's
					// key.
					String key = countryRegistry.nameToCode.get(text);

					if (key == null) {
						Iterator<Map.Entry<String, String>> iterator = countryRegistry.extraEntries.iterator();
						while (true) {
							if (!iterator.hasNext()) {
								break;
							}
							Map.Entry<String, String> entry = iterator.next();
							if (text.equals(entry.getValue())) {
								key = entry.getKey();
								break;
							}
						}
					}
					// A null or empty key becomes "Auto", so settings_server is always written
					// with a non-empty value.
					if (TextUtils.isEmpty(key)) {
						key = "Auto";
					}

					// The server key and the "server set" flag go to two different preference
					// stores; apply() writes in the background, but the new values are readable at
					// once.
					SharedPreferences.Editor editor = AppSettings.PREFS_SETTINGS.edit();
					editor.putString("settings_server", key).apply();
					SharedPreferences.Editor editorx = PreferenceManager.getDefaultSharedPreferences(activityAppSettingsGuide).edit();
					editorx.putBoolean("settings_server_set", true);
					editorx.apply();

					// Login replaces this screen, and finish removes the guide from the back
					// stack.
					activityAppSettingsGuide.startActivity(new Intent(activityAppSettingsGuide, LoginActivity.class));
					activityAppSettingsGuide.finish();
				}
			}
			break;

			case 2: {
				SetPasswordFragment fragment = (SetPasswordFragment) target;
				fragment.submitPassword();
			}
			break;

			case 3: {
				ActivityAppHome fragment = (ActivityAppHome) target;
				// Copying the houses into an ArrayList lets them go into the Intent as a
				// Serializable extra.
				ArrayList list = new ArrayList<>(fragment.houses);
				Intent intent = new Intent(fragment, ActivityHouseKeeping.class);
				intent.putExtra("houseList", list);
				fragment.startActivity(intent);
			}
			break;

			case 4: {
				AddSharedDevicesActivity fragment = (AddSharedDevicesActivity) target;
				String userId = AuthStore.AuthStoreHolder.INSTANCE.getUserId();
				// The call's parameters are the screen's auth code and the current user id.
				ObjectNode params = DeviceUtils.createObjectNode("auth_code", fragment.authCode, "user_id", userId);
				Single request = JsonRpcClient.INSTANCE.ubusCall("device_auth_mgr", "add_auth_device", params);
				AddSharedDevicesHandler onSubscribe = new AddSharedDevicesHandler(fragment, 2);
				// This is the same chain as the rename: AddSharedDevicesHandler modes 2 and 1 run
				// on start and finish, and modes 3 and 4 run on success and error.
				Single peek = request.doOnSubscribe(onSubscribe);
				AddSharedDevicesHandler onFinally = new AddSharedDevicesHandler(fragment, 1);
				Single guarded = peek.doFinally(onFinally);
				fragment.bindUntilDestroy().apply(guarded)
						.subscribe(new AddSharedDevicesHandler(fragment, 3), new AddSharedDevicesHandler(fragment, 4));
			}
			break;

			case 5: {
				Activity fragment = (FeedbackWebActivity) target;
				fragment.finish();
			}
			break;

			case 6: {
				WelcomeActivity fragment = (WelcomeActivity) target;
				fragment.startActivity(new Intent(fragment, ActivityAppSettingsGuide.class));
				fragment.finish();
				// The transition is set right after finish, so the swap to the settings guide
				// fades instead of sliding.
				fragment.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;

			case 7: {
				ActivityAppShareDevice fragment = (ActivityAppShareDevice) target;
				// Nothing happens until the share list fragment has been created.
				if (fragment.shareListFragment != null) {
					((ShareDeviceFragment) fragment.shareListFragment).showSelectionPopup();
				}
			}
			break;

			case 8: {
				ActivityAppShareDeviceInfo fragment = (ActivityAppShareDeviceInfo) target;
				// This acts only when the clicked view is the add button; other views sharing this
				// action are ignored.
				AddShareDeviceClick(view, fragment);
			}
			break;

			case 9: {
				Fragment fragment = (CancelAccountDescriptionFragment) target;
				Context context = fragment.requireContext();
				Intent intent = SimpleContainerActivity.createIntent(context, CancelAccountFragment.class, null,
						context.getString(R.string.title_input_code));
				// This asks the container for a light toolbar; case 12 sets the same extra.
				intent.putExtra("is_light_toolbar", true);
				fragment.startActivity(intent);
			}
			break;

			case 10: {
				ShareDeviceFragment fragment = (ShareDeviceFragment) target;
				// The selection holds ids as strings, matched per device against extraData when it
				// is set and against deviceId otherwise.
				ArrayList list = fragment.selectedDevices;
				if (list.size() != 0) {
					for (int i = 0; i < fragment.deviceAdapter.getData().size(); i++) {
						Device device = fragment.deviceAdapter.getData().get(i);
						String id = device.deviceId;
						if (!TextUtils.isEmpty(device.extraData)) {
							id = device.extraData;
						}
						// If any one selected device has status 1, a dialog appears and the whole
						// share stops, so nothing is started.
						if (list.contains(id) && device.status == 1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
							builder.setTitle(R.string.menu_discover_share_device);
							builder.setMessage(R.string.cannot_share_the_devices);
							builder.setPositiveButton(R.string.button_ok, new DialogDismissListener(0));
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
							return;
						}
					}

					// The ids are copied into a String array for the "devices" extra, the same key
					// AddShareDeviceClick fills with a single serial.
					String[] strings = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						strings[i] = (String) list.get(i);
					}
					Intent intent = new Intent(fragment.requireContext(), ActivityDiscoverShareDevice.class);
					intent.putExtra("devices", strings);
					fragment.startActivity(intent);
				} else {
					// An empty selection only shows a toast.
					Toast.makeText(fragment.getContext(), fragment.getString(R.string.select_the_device_you_want_to_share), Toast.LENGTH_SHORT).show();
				}
			}
			break;

			case 11: {
				ChangePasswordFragment fragment = (ChangePasswordFragment) target;
				fragment.submit();
			}
			break;

			case 12: {
				BluetoothScanFragment fragment = (BluetoothScanFragment) target;
				Intent intent = SimpleContainerActivity.createIntent(fragment.requireContext(), BluetoothConfigWarningFragment.class, null, "扫描不到设备怎么办？");
				intent.putExtra("is_light_toolbar", true);
				fragment.startActivity(intent);
			}
			break;

			case 13: {
				ActivityAPConfigDevice activityAPConfigDevice = (ActivityAPConfigDevice) target;
				activityAPConfigDevice.showCancelDialog();
			}
			break;

			case 14: {
				Context context = (ActivityDeviceConfigHelp) target;
				// These key/value pairs go through TemplateRenderer to build the feedback page address.
				// That page then opens in FeedbackWebActivity as the intent data.
				HashMap<String, Object> map = new HashMap<>();
				map.put("openid", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
				UserInfoStore userInfo = UserInfoStore.UserInfoStoreHolder.INSTANCE;
				map.put("nickname", userInfo.getDisplayName());
				map.put("avatar", userInfo.getAvatar());
				map.put("clientInfo", "Neutral");
				map.put("clientVersion", "4.3.9");
				// The OS entry joins brand, model and build display id with single spaces.
				map.put("os", String.format("%s %s %s", Build.BRAND, Build.MODEL, Build.DISPLAY));
				map.put("osVersion", Build.VERSION.RELEASE);
				map.put("customInfo", context.getString(R.string.app_name));
				map.put("d-wx-push", 1);
				String url = TemplateRenderer.buildUrl("https://support.qq.com/product/PRODUCT_ID", map);
				Intent intent = new Intent(context, FeedbackWebActivity.class);
				intent.setData(Uri.parse(url));
				// The feedback screen gets its page address as the Intent data and its title as an
				// extra.
				intent.putExtra("title", context.getString(R.string.title_problem_feedback));
				context.startActivity(intent);
			}
			break;

			case 15: {
				IntelAutoFragment fragment = (IntelAutoFragment) target;
				fragment.startActivity(new Intent(fragment.requireContext(), IntelAutoDetailActivity.class));
			}
			break;

			case 16: {
				OneTouchFragment fragment = (OneTouchFragment) target;
				fragment.startActivity(new Intent(fragment.requireContext(), OneTouchDetailsActivity.class));
			}
			break;

			case 17: {
				SmartFragment smartFragment = (SmartFragment) target;
				// A bottom sheet with a two-value picker (0 or 1), labelled by SwitchFormatter,
				// starts at the fragment's current selectedType.
				NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(smartFragment.requireContext()));
				TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(smartFragment.requireContext());
				dialog.setContentView(binding.root);
				dialog.show();

				binding.titleText.setText("切换");
				NumberPicker numberPicker = binding.numberPicker;
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(1);
				numberPicker.setValue((Integer) smartFragment.selectedType.getValue());
				numberPicker.setFormatter(new SwitchFormatter(smartFragment, 0));
				// Blocking descendant focus stops the picker's inner text field from taking focus,
				// so the value changes only by scrolling.
				numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				ViewUtils.removeFilters(numberPicker);

				// Close only dismisses the sheet; OK passes the fragment, dialog and binding to
				// DialogActionClickListener action 6, which reads the chosen value.
				binding.closeButton.setOnClickListener(new DismissClickListener(dialog, 9));
				binding.okButton.setOnClickListener(new DialogActionClickListener(smartFragment, dialog, binding, 6));
			}
			break;

			case 18: {
				SmartSelectDeviceActionActivity activity = (SmartSelectDeviceActionActivity) target;
				StringBuilder builder = new StringBuilder();
				List<JsonNode> list = activity.adapter.getData();
				for (int i = 0; i < list.size(); i++) {
					// path(...).asText("") returns "" for a missing default_value, so a row
					// without it adds no text and does not throw.
					builder.append(list.get(i).path("default_value").asText(""));
					builder.append(" ");
				}
				// Example: values "1", "0", "1" build "1 0 1 ", which is trimmed and becomes
				// "1,0,1"; a space inside a value would also turn into a comma.
				String swtichStatus = builder.toString().trim().replace(" ", ",");
				// For a sub-device, the keyword sits between the device name and the status list.
				String showStr = !activity.subDevice ? activity.device.name + " " + swtichStatus : activity.device.name + " " + activity.keyword + " " + swtichStatus;

				// The display string is stored in the action config before it is turned into text,
				// so the returned action carries it.
				activity.actionConfig.put("showstr", showStr);

				Intent result = new Intent();
				result.putExtra("action", activity.actionConfig.toString());
				result.putExtra("isSelectCondition", activity.selectCondition);
				// The list position the caller passed in is echoed back, or -1 if the caller sent
				// none.
				result.putExtra("position", activity.getIntent().getIntExtra("position", -1));
				activity.setResult(Activity.RESULT_OK, result);
				activity.finish();
			}
			break;

			case 19: {
				WebViewFragment fragment = (WebViewFragment) target;
				((MyWebView) fragment.binding.webView).reload();
			}
			break;

			case 20: {
				ActivityDeviceAlarmMsg fragment = (ActivityDeviceAlarmMsg) target;
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
				builder.setTitle(R.string.text_warm_prompt);
				builder.setMessage(R.string.text_yes_or_no_delete_alarm_msg);
				builder.setPositiveButton(R.string.text_yes, new AlarmClearDialogListener(fragment, 0));
				builder.setNegativeButton(R.string.text_no, new AlarmClearDialogListener(fragment, 1));
				builder.show();
			}
			break;

			//确定
			case 21: {
				ActivityDeviceAlarmSetting fragment = (ActivityDeviceAlarmSetting) target;
				// Slots 0 to 2 are always overwritten from their inputs, and each must hold
				// whole-number text.
				fragment.alarmData[0] = Integer.parseInt(((EditText) fragment.binding.maxTempInput).getText().toString());
				fragment.alarmData[1] = Integer.parseInt(((EditText) fragment.binding.minTempInput).getText().toString());
				fragment.alarmData[2] = Integer.parseInt(((EditText) fragment.binding.maxCurrentInput).getText().toString());
				// A -1 in slot 3 marks the power limit as unused, so it is returned unchanged and
				// its input is not read.
				if (fragment.alarmData[3] != -1) {
					fragment.alarmData[3] = Integer.parseInt(((EditText) fragment.binding.maxPowerInput).getText().toString());
				}
				Intent result = new Intent();
				result.putExtra("data", fragment.alarmData);
				fragment.setResult(Activity.RESULT_OK, result);
				fragment.finish();
			}
			break;

			case 22: {
				ActivityDeviceSmartConfigV2 fragment = (ActivityDeviceSmartConfigV2) target;
				Intent result = new Intent();
				result.putExtra("args", fragment.timerConfig.toString());
				fragment.setResult(Activity.RESULT_OK, result);
				fragment.finish();
			}
			break;

			case 23: {
				ActivityDeviceSmartConfigV2Detail fragment = (ActivityDeviceSmartConfigV2Detail) target;

				// Each hour spans two half-hour slots, so index = hour * 2 + half (0 or 1), giving
				// 0 to 47 over a day; e.g. 08:30 with half 1 gives 17.
				int startIndex = ((NumberPicker) fragment.binding.startHourPicker).getValue() * 2 + ((NumberPicker) fragment.binding.startHalfPicker).getValue() % 2;
				int endIndex = ((NumberPicker) fragment.binding.endHourPicker).getValue() * 2 + ((NumberPicker) fragment.binding.endHalfPicker).getValue() % 2;
				// An end of 00:00 means the end of the day, slot 48, so a range can run up to
				// midnight.
				if (endIndex == 0) {
					endIndex = 48;
				}

				int value = -1;
				// Equal start and end are accepted; only a start after the end is refused.
				if (startIndex > endIndex) {
					ToastHelper.show(fragment, fragment.getString(R.string.msg_smart_set_time_value_limit));
				} else {
					// pack end index, start index and temperature into one value, one byte each
					value = endIndex;
					value = value << 8;
					value = value | startIndex;
					value = value << 8;
					// Example: end 36, start 17, temperature 25 give ((36 << 8 | 17) << 8) | 25 =
					// 2363673, which reads back one byte at a time.
					value = value | fragment.temperature;
				}
				Intent result = new Intent();
				// -1 marks the refused case, so the screen stays open with no result set.
				if (value != -1) {
					result.putExtra("value", value);
					result.putExtra("position", fragment.position);
					fragment.setResult(Activity.RESULT_OK, result);
					fragment.finish();
				}
			}
			break;

			case 24: {
				ActivityDeviceTimerDetail fragment = (ActivityDeviceTimerDetail) target;
				// TimePicker reports hours from 0 to 23 whatever display mode it uses, so the
				// result is always in 24-hour terms.
				int hour = fragment.binding.timePicker.getCurrentHour();
				int minute = fragment.binding.timePicker.getCurrentMinute();
				Intent result = new Intent();
				result.putExtra("hour", hour);
				result.putExtra("minute", minute);
				result.putExtra("day", fragment.days);
				fragment.setResult(Activity.RESULT_OK, result);
				fragment.finish();
			}
			break;

			case 25: {
				ElectricityDataFragment fragment = (ElectricityDataFragment) target;
				DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
				TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());

				DeviceUtils.showDialogContent(binding, dialog);

				DatePicker datePicker = binding.datePicker;
				// The platform's day spinner is found by its system id and hidden, so only the
				// year and month can be picked.
				datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
				Calendar calendar = (Calendar) fragment.dateSelector.getValue();
				// The title shows the year and abbreviated month of the current selection, with no
				// day.
				binding.titleText.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH));
				// DateChangedListener mode 2 handles later picker changes for this fragment; cases
				// 26 and 27 use modes 3 and 4.
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DateChangedListener(fragment, binding, 2));
				// Cancel and OK get their own action ids, 22 and 24 here; cases 26 and 27 repeat
				// this with other ids.
				binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 22));
				((Button) binding.okButton).setOnClickListener(new DialogActionClickListener(fragment, dialog, binding, 24));
			}
			break;

			case 26: {
				StartUpTimeBarChartFragment fragment = (StartUpTimeBarChartFragment) target;
				DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
				TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());

				DeviceUtils.showDialogContent(binding, dialog);

				DatePicker datePicker = binding.datePicker;
				// This is the same month-only picker as case 25, seeded from this fragment's
				// calendar value.
				datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
				Calendar calendar = (Calendar) fragment.calendar.getValue();
				binding.titleText.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH));
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DateChangedListener(fragment, binding, 3));
				binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 24));
				((Button) binding.okButton).setOnClickListener(new DialogActionClickListener(fragment, dialog, binding, 26));
			}
			break;

			case 27: {
				HeatingRunTimeChartFragment fragment = (HeatingRunTimeChartFragment) target;
				DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
				TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());

				DeviceUtils.showDialogContent(binding, dialog);

				DatePicker datePicker = binding.datePicker;
				// This is the same month-only picker again, seeded from selectedDate, with
				// listener mode 4 and action ids 25 and 27.
				datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
				Calendar calendar = (Calendar) fragment.selectedDate.getValue();
				binding.titleText.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH));
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DateChangedListener(fragment, binding, 4));
				binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 25));
				((Button) binding.okButton).setOnClickListener(new DialogActionClickListener(fragment, dialog, binding, 27));
			}
			break;

			case 28: {
				ActivityScanCodeConfigNet activity = (ActivityScanCodeConfigNet) target;
				Intent intent1 = new Intent();
				// Opens the home screen and finishes the scan screen, so Back does not return to
				// it.
				intent1.setClass(activity, ActivityAppHome.class);
				activity.startActivity(intent1);
				activity.finish();
			}
			break;

			default: {
				ActivityDeviceMelnoNorSystemStrainer activityDeviceMelnoNorSystemStrainer = (ActivityDeviceMelnoNorSystemStrainer) target;
				// While stopWork is set, the reset is refused with a toast and no dialog opens.
				if (activityDeviceMelnoNorSystemStrainer.stopWork) {
					ToastHelper.show(activityDeviceMelnoNorSystemStrainer, activityDeviceMelnoNorSystemStrainer.getString(R.string.text_apps_not_allowed_to_reset_filter_usage_time));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceMelnoNorSystemStrainer);
					String title = activityDeviceMelnoNorSystemStrainer.getString(R.string.common_title_notice);
					builder.setTitle(title);
					builder.setMessage(R.string.text_clear_strainer_time_tips);
					// A null listener lets Cancel simply close the dialog.
					builder.setNegativeButton(R.string.common_button_cancel, null);
					// Only OK goes ahead, through DialogClickListener mode 7 on the same activity.
					builder.setPositiveButton(R.string.common_button_ok, new DialogClickListener(activityDeviceMelnoNorSystemStrainer, 7));
					builder.show();
				}
			}
			break;
		}
	}

	/**
	 * Opens the share flow for this screen's single device, passed as a one-element "devices"
	 * array, only when the clicked view is the add button; any other view id does nothing.
	 */
	private void AddShareDeviceClick(View v, ActivityAppShareDeviceInfo fragment) {
		int i = v.getId();
		if (i == R.id.AddShareDevice) {
			Intent intent = new Intent(fragment, ActivityDiscoverShareDevice.class);
			String[] deviceList = new String[1];
			deviceList[0] = fragment.deviceSn;
			intent.putExtra("devices", deviceList);
			fragment.startActivity(intent);
		}
	}
}
