/*
 * Routes one RxJava callback to one of many screens: the constructor fixes a kind, a target screen
 * object and an index, and accept casts both the target and the emitted value according to kind
 * before acting on them. Several kinds react to a finished request by removing the row at index
 * from the screen's adapter, or by making the house at index the current one. Others drive six-box
 * code entry from text-change events, build a house-and-room picker sheet, publish air-conditioner
 * state into the activity's subjects, or start a polling learning dialog. Each kind must be paired
 * with its matching target and emission type, since a mismatch fails with ClassCastException only
 * when accept runs.
 */
package app.callback;

import account.ui.CancelAccountFragment;
import account.ui.ShareDeviceAcceptFragment;
import account.ui.SwitchBinaryOperator;
import app.api.DeviceApi;
import app.binding.DialogLayoutBinding;
import app.binding.GifLayoutBinding;
import app.device2.DialogCancelClickListener;
import app.device2.DialogDismissClickListener;
import app.ui.CommonUtils;
import app.camera.ui.DeviceDetailFragment;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import event.TabEvent;
import io.reactivex.rxjava3.functions.Consumer;
import app.device.infrared.TvStbStudyCallback;
import app.boiler.linkage.DismissDialogListener;
import app.house.listener.ActionCallback;
import app.device.ui.DeviceInfoFragment;
import app.device.ui.GroupNameFormatter;
import app.device.ui.HouseGroupLabelListener;
import app.device.ui.HouseGroupPickerListener;
import app.device.ui.ParamDialogClickListener;
import app.device.ui.TemperatureFormatter;
import app.login.SmsInputCodeFragment;
import app.login.SmsTextMapper;
import app.ui.dialog.K5c12ValueMapper;
import app.device.option.PickerFormatter;
import app.infrared.listeners.DialogShowConsumer;
import app.scene.listener.IntelAutoFragment;
import app.device.store.DeviceRegistry;
import app.util.EventBus;
import views.ViewFinder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.neutral.R;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ActionConsumer implements Consumer {
    /**
     * Chooses the branch in accept; any value not listed as a case, negatives included, falls to
     * the SMS code-entry branch at the end.
     */
    public final int kind;
    /**
     * Screen object that the branch casts and acts on; the type it must have depends entirely on
     * kind.
     */
    public final Object target;
    /**
     * Its meaning depends on kind: a list row to remove or select, the position of a code box, a
     * packed air-conditioner setting, a flag, or a value passed on to dialog listeners.
     */
    public final int index;

    /**
     * Arguments arrive as index, kind, target, which is not the field order; swapping the two ints
     * still compiles but selects the wrong branch.
     */
    public ActionConsumer(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        int index = this.index;
        int kind = this.kind;
        // Fallback room label used by kinds 5 and 6 when the first house has no groups.
        String str = "未配置";
        Object target = this.target;
        // kind selects which screen this callback belongs to
        switch (kind) {
            case 0: {
                ActivityAppHome activityAppHome = (ActivityAppHome) target;
                JsonNode result = (JsonNode) obj;
                // houses.get throws if index is outside the activity's list. The chosen house is
                // then published three ways, in this order: to the currentHouse subject, as the
                // registry's default home, and as a TabEvent sent through postSticky.
                House house = activityAppHome.houses.get(index);
                activityAppHome.currentHouse.onNext(house);
                DeviceRegistry.HomeHolder.defaultHome = house;
                EventBus.INSTANCE.postSticky(new TabEvent(house));
                break;
            }
            case 1:
                // Handles one code box of the account-cancel screen, where index is that box's
                // position in codeInputs.
                CancelAccountFragment cancelAccountFragment = (CancelAccountFragment) target;
                TextViewTextChangeEvent event = (TextViewTextChangeEvent) obj;
                CharSequence charSequence = event.getText();
                // A pasted or multi-character input keeps only the newly typed character
                if (charSequence.length() > 1) {
                    // Example: pasting "123456" into an empty box gives start 0 and count 6, so
                    // min is min(1, 6) = 1, end is 1 and only "1" is kept. Typing "b" after "a"
                    // gives start 1 and count 1, so min and end are 2 and "b" is kept. The clamp
                    // to the text length keeps start + 1 from running past the end.
                    int start = event.getStart();
                    int min = Math.min(start + 1, event.getCount() + start);
                    int end = min >= charSequence.length() ? charSequence.length() : min;
                    CharSequence subSequence = charSequence.toString().subSequence(start, end);
                    if (!TextUtils.isEmpty(subSequence)) {
                        event.getView().setText(subSequence);
                    }
                }
                // Uses the text carried by the event, read before the setText above. Input made
                // only of whitespace leaves focus where it is.
                if (charSequence.toString().trim().length() != 0) {
                    ArrayList codeInputs = cancelAccountFragment.codeInputs;
                    // Focus moves to the next box and its contents are selected, so the next
                    // keystroke replaces them. On the last box nothing more happens here, unlike
                    // the SMS branch, which submits.
                    if (index < codeInputs.size() - 1) {
                        EditText editText = (EditText) codeInputs.get(index + 1);
                        editText.requestFocus();
                        editText.setSelection(0, editText.getText().toString().trim().length());
                    }
                }
                // The full code is rebuilt from every box on each change, so the confirm button
                // follows edits made in any box. An empty box list yields the empty string through
                // orElse, and the button is enabled only at exactly six characters.
                String code = (String) CommonUtils.mapWithIndex(3, cancelAccountFragment.codeInputs.stream()).reduce(new SwitchBinaryOperator(0)).orElse("");
                ((Button) cancelAccountFragment.binding.buttonConfirm).setEnabled(code.length() == 6);
                break;
            case 2: {
                ShareDeviceAcceptFragment shareDeviceAcceptFragment = (ShareDeviceAcceptFragment) target;
                JsonNode result = (JsonNode) obj;
                // Kinds 2, 3, 4, 9 and 11 share this shape: once the request emits, the row at
                // index is removed from the screen's adapter, so index must still point at the
                // same row by then.
                shareDeviceAcceptFragment.adapter.remove(index);
                break;
            }
            case 3: {
                ActivityHouseKeeping activityHouseKeeping = (ActivityHouseKeeping) target;
                JsonNode result = (JsonNode) obj;
                // Same row removal as kind 2, applied to the house list of the housekeeping
                // screen.
                activityHouseKeeping.houseAdapter.remove(index);
                break;
            }

            case 4:
                IntelAutoFragment intelAutoFragment = (IntelAutoFragment) target;
                JsonNode intelAutoResult = (JsonNode) obj;
                // Same row removal as kind 2, applied to the automation list.
                intelAutoFragment.adapter.remove(index);
                break;
            case 5: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) target;
                DeviceApi.HouseState houseState = (DeviceApi.HouseState) obj;
                List<House> houses = houseState.houseList;
                // A null house list is treated as empty, so the single size check below covers
                // both cases.
                if (houses == null) {
                    houses = new ArrayList<>();
                }
                // With no houses there is nothing to pick, so a toast shows the message of
                // InvalidParameterException and no sheet is built.
                if (houses.size() <= 0) {
                    String localizedMessage = new InvalidParameterException().getLocalizedMessage();
                    ToastHelper.showMessage(deviceInfoFragment.getView(), localizedMessage, -1);
                    break;
                } else {
                    // The sheet is shown first and filled in afterwards; both steps run within
                    // this one call.
                    DialogLayoutBinding binding = DialogLayoutBinding.inflateDelayShutdown(LayoutInflater.from(deviceInfoFragment.requireContext()));
                    Context context = deviceInfoFragment.requireContext();
                    TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(context);
                    bottomSheetDialog.setContentView(binding.root);
                    bottomSheetDialog.show();
                    ((TextView) binding.sixthView).setText(R.string.title_device_location);
                    ((TextView) binding.thirdView).setText(R.string.text_house);
                    ((TextView) binding.fourthView).setText(R.string.text_room);
                    // The starting label joins the first house's name with its first group's name,
                    // or with the str fallback. Example: a house "Home" with groups [Kitchen,
                    // Hall] reads "Home - Kitchen".
                    House house = houses.get(0);
                    String groupName = house.groups.size() > 0 ? house.groups.get(0).name : str;
                    ((TextView) binding.fifthView).setText(String.format("%s - %s", house.name, groupName));
                    NumberPicker numberPicker = (NumberPicker) binding.firstView;
                    // The house picker's upper bound is houses.size() - 1, so three houses give
                    // positions 0 to 2.
                    deviceInfoFragment.setupNumberPicker(numberPicker, houses.size() - 1, new PickerFormatter(8, houses));
                    ArrayList<Group> groups = house.groups;

                    View view = binding.secondView;
                    // With no groups, the room picker still gets the single position 0 together
                    // with TemperatureFormatter; otherwise it spans every group of the first
                    // house.
                    if (groups.size() <= 0) {
                        deviceInfoFragment.setupNumberPicker((NumberPicker) view, 0, new TemperatureFormatter(15));
                    } else {
                        deviceInfoFragment.setupNumberPicker((NumberPicker) view, groups.size() - 1, new GroupNameFormatter(1, groups));
                    }
                    // Both picker listeners and the confirm listener share the same houses list
                    // and binding, and index is handed on to the confirm listener. The trailing 0
                    // here, against 1 in kind 6, is the only argument difference between the two
                    // branches' listeners.
                    numberPicker.setOnValueChangedListener(new HouseGroupPickerListener(deviceInfoFragment, houses, binding, 0));
                    ((NumberPicker) view).setOnValueChangedListener(new HouseGroupLabelListener(houses, binding, 0));
                    ((Button) binding.firstButton).setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 23));
                    ((Button) binding.secondButton).setOnClickListener(new ParamDialogClickListener(deviceInfoFragment, bottomSheetDialog, houses, binding, index, 0));
                    // Both branches of kind 5 end in break, so control never falls through into
                    // kind 6.
                    break;
                }
            }
            case 6: {
                DeviceDetailFragment deviceDetailFragment = (DeviceDetailFragment) target;
                DeviceApi.HouseState houseState = (DeviceApi.HouseState) obj;
                // Mirrors kind 5 for DeviceDetailFragment, with the same empty-list toast and
                // sheet layout. The differences are that pickers go through configurePicker,
                // formatters get 9, 18 and 2 in place of 8, 15 and 1, and the cancel button gets a
                // DismissDialogListener.
                List<House> houses = houseState.houseList;
                if (houses == null) {
                    houses = new ArrayList<>();
                }
                if (houses.size() <= 0) {
                    String localizedMessage = new InvalidParameterException().getLocalizedMessage();
                    ToastHelper.showMessage(deviceDetailFragment.getView(), localizedMessage, -1);
                    break;
                } else {
                    DialogLayoutBinding binding = DialogLayoutBinding.inflateDelayShutdown(LayoutInflater.from(deviceDetailFragment.requireContext()));
                    Context context = deviceDetailFragment.requireContext();
                    TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(context);
                    bottomSheetDialog.setContentView(binding.root);
                    bottomSheetDialog.show();
                    ((TextView) binding.sixthView).setText(R.string.title_device_location);
                    ((TextView) binding.thirdView).setText(R.string.text_house);
                    ((TextView) binding.fourthView).setText(R.string.text_room);
                    House house = houses.get(0);
                    String groupName = house.groups.size() > 0 ? house.groups.get(0).name : str;
                    ((TextView) binding.fifthView).setText(String.format("%s - %s", house.name, groupName));
                    NumberPicker numberPicker = (NumberPicker) binding.firstView;
                    deviceDetailFragment.configurePicker(numberPicker, houses.size() - 1, new PickerFormatter(9, houses));
                    ArrayList<Group> groups = house.groups;

                    View view = binding.secondView;
                    if (groups.size() <= 0) {
                        deviceDetailFragment.configurePicker((NumberPicker) view, 0, new TemperatureFormatter(18));
                    } else {
                        deviceDetailFragment.configurePicker((NumberPicker) view, groups.size() - 1, new GroupNameFormatter(2, groups));
                    }
                    numberPicker.setOnValueChangedListener(new HouseGroupPickerListener(deviceDetailFragment, houses, binding, 1));
                    ((NumberPicker) view).setOnValueChangedListener(new HouseGroupLabelListener(houses, binding, 1));
                    ((Button) binding.firstButton).setOnClickListener(new DismissDialogListener(bottomSheetDialog, 7));
                    ((Button) binding.secondButton).setOnClickListener(new ParamDialogClickListener(deviceDetailFragment, bottomSheetDialog, houses, binding, index, 1));
                    break;
                }
            }
            case 7: {
                ActivityDeviceInfraredACRemoteLearning remoteLearningActivity = (ActivityDeviceInfraredACRemoteLearning) target;
                JsonNode result = (JsonNode) obj;
                // The status is applied on every call. Only when index is 1 does the learning
                // dialog activity also start, receiving the activity's device as the "device"
                // extra.
                remoteLearningActivity.updateStatus(result);
                if (index == 1) {
                    Intent intent = new Intent(remoteLearningActivity, ActivityDeviceInfraredACLearnDialog.class);
                    intent.putExtra("device", remoteLearningActivity.device);
                    remoteLearningActivity.startActivity(intent);
                    break;
                }
                break;
            }

            case 8: {
                K5C12LiteActivity k5C12LiteActivity = (K5C12LiteActivity) target;
                JsonNode state = (JsonNode) obj;
                // The raw state is pushed before the derived values, so stateSubject's subscribers
                // receive it ahead of the mode, temperature and fan updates.
                k5C12LiteActivity.stateSubject.onNext(state);
                // Power is only ever pushed as TRUE here; a reading whose first is false leaves
                // powerSubject's earlier value in place.
                if (k5C12LiteActivity.readPowerState().first) {
                    k5C12LiteActivity.powerSubject.onNext(Boolean.TRUE);
                }
                BehaviorSubject modeSubject = k5C12LiteActivity.modeSubject;
                // Bits 4-6 of index hold the mode, bits 9-11 the fan speed
                modeSubject.onNext(ActivityDeviceInfraredACK5C12.ACMode.fromIndex((index >> 4) & 7));
                // Example: index 560 (binary 1000110000) gives mode (560 >> 4) & 7 = 3 and fan
                // (560 >> 9) & 7 = 1. The chosen mode's key then selects that mode's entry in the
                // state JSON.
                String key = ((ActivityDeviceInfraredACK5C12.ACMode) modeSubject.getValue()).getKey();
                boolean has = state.has(key);
                k5C12LiteActivity.hasModeSubject.onNext(has);
                // path returns a missing node rather than null when the mode key or features is
                // absent, so the reads below fall back to their default of 0 instead of throwing.
                JsonNode features = state.path(key).path("features");
                // The min_temperature value (0 when absent) is passed to setAndReadInt along with
                // maxTempHolder, the features node and the max_temperature field name;
                // maxTempSubject receives the int it returns.
                int maxTemperature = CommonUtils.setAndReadInt(features.path("min_temperature").asInt(0), k5C12LiteActivity.maxTempHolder, features, "max_temperature", 0);
                k5C12LiteActivity.maxTempSubject.onNext(maxTemperature);
                k5C12LiteActivity.fanSubject.onNext((index >> 9) & 7);
                break;
            }
            case 9: {
                ActivityDeviceSelraRiaAndStbChannelList channelListActivity = (ActivityDeviceSelraRiaAndStbChannelList) target;
                JsonNode result = (JsonNode) obj;
                channelListActivity.adapter.remove(index);
                break;
            }

            case 10: {
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity = (ActivityDeviceSelraRiaAndStbCustomButton) target;
                JsonNode data = (JsonNode) obj;
                // Any earlier polling subscription is disposed and cleared before the dialog is
                // built, so a previous loop stops before a new one starts.
                Disposable apiResponse = customButtonActivity.helper;
                if (apiResponse != null && !apiResponse.isDisposed()) {
                    customButtonActivity.helper.dispose();
                    customButtonActivity.helper = null;
                }
                View root = LayoutInflater.from(customButtonActivity)
                        .inflate(R.layout.view_device_air_conditioner_socket_remote_learning_dialog, null, false);
                // id tracks the view being looked up, for the error message when one is missing
                int id = R.id.buttonFailLearning;
                // Each required child is looked up in turn, with id updated first. The first
                // lookup that returns null skips all later ones and leaves the nesting to reach
                // the throw below.
                Button buttonFailLearning = (Button) ViewFinder.findChildViewById(root, R.id.buttonFailLearning);
                if (buttonFailLearning != null) {
                    id = R.id.buttonFinishLearning;
                    MaterialButton buttonFinishLearning = (MaterialButton) ViewFinder.findChildViewById(root, R.id.buttonFinishLearning);
                    if (buttonFinishLearning != null) {
                        id = R.id.imageClose;
                        ImageView imageClose = (ImageView) ViewFinder.findChildViewById(root, R.id.imageClose);
                        if (imageClose != null) {
                            id = R.id.imageIsLearning;
                            GifImageView imageIsLearning = (GifImageView) ViewFinder.findChildViewById(root, R.id.imageIsLearning);
                            if (imageIsLearning != null) {
                                id = R.id.linearDialogLearning;
                                // This layout is only checked for presence; it is not passed into
                                // the binding.
                                if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.linearDialogLearning) != null) {
                                    id = R.id.relativeButton;
                                    RelativeLayout relativeButton = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.relativeButton);
                                    if (relativeButton != null) {
                                        id = R.id.textIsLearning;
                                        TextView textIsLearning = (TextView) ViewFinder.findChildViewById(root, R.id.textIsLearning);
                                        if (textIsLearning != null) {
                                            // The inflated root must be a LinearLayout, or this
                                            // cast throws.
                                            LinearLayout rootLayout = (LinearLayout) root;
                                            GifLayoutBinding bindGifView = new GifLayoutBinding(rootLayout, buttonFailLearning, buttonFinishLearning,
                                                    imageClose, imageIsLearning, relativeButton, textIsLearning, 1);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(customButtonActivity);
                                            AlertDialog.Builder params = builder;
                                            params.setView(rootLayout);
                                            // Because the dialog is not cancelable, back presses
                                            // and outside touches leave it open, and it relies on
                                            // the close image and finish button wired below.
                                            params.setCancelable(false);
                                            AlertDialog create = builder.create();
                                            textIsLearning.setText(R.string.text_custom_button_study_tips);
                                            imageClose.setOnClickListener(new DialogCancelClickListener(create, 6));
                                            buttonFinishLearning.setOnClickListener(new DialogCancelClickListener(create, 7));
                                            Disposable apiResponse1 = customButtonActivity.helper;
                                            if (apiResponse1 != null && !apiResponse1.isDisposed()) {
                                                customButtonActivity.helper.dispose();
                                                customButtonActivity.helper = null;
                                            }
                                            // Poll every 4 seconds while the learning dialog is shown
                                            Observable interval = Observable.interval(0L, 4L, TimeUnit.SECONDS);
                                            // DialogShowConsumer runs through doOnSubscribe, at
                                            // the moment the chain is subscribed.
                                            DialogShowConsumer dialogShowConsumer = new DialogShowConsumer(create, 1);
                                            Observable doOnError = interval.doOnSubscribe(dialogShowConsumer);
                                            TvStbStudyCallback studyCallback = new TvStbStudyCallback(customButtonActivity, 2);
                                            // concatMapSingle starts the request for a tick only
                                            // after the previous Single has finished, so slow
                                            // responses queue up in order instead of overlapping.
                                            Observable debounce = doOnError.concatMapSingle(studyCallback);
                                            K5c12ValueMapper firstMapper = new K5c12ValueMapper(27);
                                            Observable map = debounce.map(firstMapper);
                                            K5c12ValueMapper secondMapper = new K5c12ValueMapper(28);
                                            // takeUntil with a predicate passes the first matching
                                            // item downstream and then completes, which ends the
                                            // polling; filter then drops any item its predicate
                                            // rejects.
                                            Observable transformed = map.takeUntil(secondMapper);
                                            K5c12ValueMapper thirdMapper = new K5c12ValueMapper(29);
                                            var flatMap = transformed.filter(thirdMapper);
                                            // The chain goes through the transformer returned by
                                            // bindUntilDestroy before subscribing. Items go to
                                            // ActionCallback with the dialog binding and index,
                                            // errors go to TvStbStudyCallback kind 9, and the
                                            // Disposable is stored in helper so a later call can
                                            // dispose it.
                                            customButtonActivity.helper = customButtonActivity.bindUntilDestroy().apply(flatMap)
                                                    .subscribe(new ActionCallback(customButtonActivity, bindGifView, index, 2),
                                                            new TvStbStudyCallback(customButtonActivity, 9));
                                            // Only the path on which every required view was found
                                            // reaches this break.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // id holds whichever lookup failed, and getResourceName turns it into a readable
                // name for the exception message.
                String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
                throw new NullPointerException(message);
            }
            case 11: {
                ActivityDeviceSelraRiaAndStbMyCode myCodeActivity = (ActivityDeviceSelraRiaAndStbMyCode) target;
                JsonNode result = (JsonNode) obj;
                // Same row removal as kind 2, applied to the saved code list.
                myCodeActivity.adapter.remove(index);
                break;
            }
            case 12: {
                ActivityDeviceSocketKP03C0100EnergyDataStatistics statisticsActivity = (ActivityDeviceSocketKP03C0100EnergyDataStatistics) target;
                JsonNode result = (JsonNode) obj;
                // index serves as a flag here: any value above zero passes true, and zero or below
                // passes false.
                statisticsActivity.showStatisticsFragment(index > 0);
                break;
            }
            default:
                // Same code-entry handling as kind 1, for the SMS screen, with two differences:
                // filling the last box calls submitPinCheck, and the code is joined through
                // SmsTextMapper before the same six-character check.
                SmsInputCodeFragment smsInputCodeFragment = (SmsInputCodeFragment) target;
                TextViewTextChangeEvent smsEvent = (TextViewTextChangeEvent) obj;
                CharSequence smsText = smsEvent.getText();
                // A pasted or multi-character input keeps only the newly typed character
                if (smsText.length() > 1) {
                    int start = smsEvent.getStart();
                    int min = Math.min(start + 1, smsEvent.getCount() + start);
                    int end = min >= smsText.length() ? smsText.length() : min;
                    CharSequence subSequence = smsText.toString().subSequence(start, end);
                    if (!TextUtils.isEmpty(subSequence)) {
                        smsEvent.getView().setText(subSequence);
                    }
                }
                if (smsText.toString().trim().length() != 0) {
                    ArrayList editTexts = smsInputCodeFragment.editTexts;
                    if (index < editTexts.size() - 1) {
                        EditText editText = (EditText) editTexts.get(index + 1);
                        editText.requestFocus();
                        editText.setSelection(0, editText.getText().toString().trim().length());
                    } else {
                        // Submission fires on non-blank input in the last box even if earlier
                        // boxes are still empty; the six-character check below only governs the
                        // submit button.
                        smsInputCodeFragment.submitPinCheck();
                    }
                }
                // An empty box list yields the empty string, which keeps the submit button
                // disabled.
                String smsCode = (String) smsInputCodeFragment.editTexts.stream().map(new SmsTextMapper(0)).reduce(new SwitchBinaryOperator(19)).orElse("");
                ((Button) smsInputCodeFragment.binding.buttonSubmit).setEnabled(smsCode.length() == 6);
                break;
        }
    }
}
