/*
 * Handles taps on the safety monitor settings screen, and the action code fixed at construction
 * picks one branch for each instance. Codes 0 and 1 leave the screen, the first through back
 * handling and the second through saveResultAndFinish. Codes 2 to 5 open a text-input dialog for
 * the low voltage alert, high voltage alert, power alert and temperature alert, and any other code
 * opens a bottom-sheet picker for safeguardEnabled. Each input dialog is built in the same order:
 * inflate a fresh input layout, subscribe to its text changes, fill in the current value and unit,
 * then show an AlertDialog whose OK button hands the layout to SafetyMonitorInputListener.
 */
package app.device.mapping;

import app.binding.PairViewBinding;
import app.binding.NumberPickerDialogBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import app.boiler.linkage.DeviceCallbacks;
import app.listeners.DelayFormatter;
import app.listeners.DialogDismissListener;
import app.util.ViewUtils;
import com.fenmedex.neutral.R;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * 配置页面
 */
public final class SafetyMonitorSettingClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each instance always takes the same branch of onClick.
     */
    public final int action;
    /**
     * The activity whose alert values are read and whose methods the branches call, and also the
     * Context used to inflate layouts and build dialogs.
     */
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorSettingClickListener(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, int action) {
        this.action = action;
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View view) {
        switch (action){

            case 0:
                monitor.onBackPressed();
                break;

            case 1:
                monitor.saveResultAndFinish();
                break;
            case 2:
                {

                    // Each opening inflates a new input layout, so text typed in an earlier dialog
                    // does not carry over.
                    final PairViewBinding inputBinding = PairViewBinding.inflateInputWithUnit(LayoutInflater.from(monitor));
                    final EditText edt = ((EditText) inputBinding.c);
                    // afterTextChangeEvents returns an InitialValueObservable, so a subscriber
                    // also gets the field's current, still empty state as soon as it subscribes.
                    InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(edt);
                    // The stream passes through the monitor's bindUntilDestroy transformer before
                    // subscribing. SafetyMonitorBinder code 11 takes each event and
                    // DeviceCallbacks code 5 takes errors. Because the subscription is made before
                    // setText below, the binder also sees the change caused by filling in the
                    // initial value.
                    monitor.bindUntilDestroy().apply(textChanges).subscribe(new SafetyMonitorBinder(monitor, 11), new DeviceCallbacks(5));

                    //设置初始值
                    edt.setText(String.valueOf(monitor.lowerVoltageAlert.getValue()));

                    //设置单位
                    ((TextView) inputBinding.d).setText("V");

                    //弹出对话框
                    androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(monitor);
                    builder1.setTitle(R.string.text_low_voltage_alarm);
                    builder1.setMessage(R.string.text_voltage_input_range);
                    ConstraintLayout layout1 = inputBinding.getRoot();
                    builder1.setView(layout1);
                    // A null Cancel listener still closes the dialog, since AlertDialog buttons
                    // dismiss it on their own.
                    builder1.setNegativeButton(R.string.common_button_cancel, null);
                    // OK passes the whole binding to SafetyMonitorInputListener with code 2, which
                    // is not the case number. The four input cases pair listener codes 2, 0, 3 and
                    // 1 with binder codes 11, 9, 12 and 10 and error codes 5, 3, 6 and 4, so
                    // editing one case means keeping its three codes together.
                    builder1.setPositiveButton(R.string.common_button_ok, new SafetyMonitorInputListener(monitor, inputBinding, 2));
                    builder1.show();
                }
                break;
            case 3:
                {
                    final PairViewBinding inputBinding = PairViewBinding.inflateInputWithUnit(LayoutInflater.from(monitor));
                    final EditText edt = ((EditText) inputBinding.c);

                    InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(edt);
                    // High voltage variant, which uses binder code 9 and error handler code 3 and
                    // is otherwise built like the low voltage dialog.
                    monitor.bindUntilDestroy().apply(textChanges).subscribe(new SafetyMonitorBinder(monitor, 9), new DeviceCallbacks(3));

                    edt.setText(String.valueOf(monitor.higherVoltageAlert.getValue()));
                    ((TextView) inputBinding.d).setText("V");


                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(monitor);
                    builder2.setTitle(R.string.text_high_voltage_alarm);
                    builder2.setMessage(R.string.text_voltage_input_range);
                    ConstraintLayout layout2 = inputBinding.getRoot();
                    builder2.setView(layout2);
                    builder2.setNegativeButton(R.string.common_button_cancel, null);
                    // Listener code 0 receives the high voltage input.
                    builder2.setPositiveButton(R.string.common_button_ok, new SafetyMonitorInputListener(monitor, inputBinding, 0));

                    builder2.show();
                }

                break;
            case 4:
                {

                    final PairViewBinding inputBinding = PairViewBinding.inflateInputWithUnit(LayoutInflater.from(monitor));
                    final EditText edt = ((EditText) inputBinding.c);

                    InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(edt);
                    // Power alert variant, which uses binder code 12 and error handler code 6 and
                    // shows W as its unit.
                    monitor.bindUntilDestroy().apply(textChanges).subscribe(new SafetyMonitorBinder(monitor, 12), new DeviceCallbacks(6));

                    edt.setText(String.valueOf(monitor.powerAlert.getValue()));
                    ((TextView) inputBinding.d).setText("W");

                    androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(monitor);
                    builder3.setTitle(R.string.text_overload_protection);
                    builder3.setMessage(R.string.text_power_input_range);
                    ConstraintLayout layout3 = inputBinding.getRoot();
                    builder3.setView(layout3);
                    builder3.setNegativeButton(R.string.common_button_cancel, null);
                    // Listener code 3 receives the power input.
                    builder3.setPositiveButton(R.string.common_button_ok, new SafetyMonitorInputListener(monitor, inputBinding, 3));
                    builder3.show();


                }
                break;
            case 5:
                {
                    final PairViewBinding inputBinding = PairViewBinding.inflateInputWithUnit(LayoutInflater.from(monitor));
                    final EditText edt = ((EditText) inputBinding.c);

                    InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(edt);
                    // Temperature variant, which uses binder code 10 and error handler code 4 and
                    // shows a Celsius unit.
                    monitor.bindUntilDestroy().apply(textChanges).subscribe(new SafetyMonitorBinder(monitor, 10), new DeviceCallbacks(4));

                    edt.setText(String.valueOf(monitor.tempAlert.getValue()));
                    ((TextView) inputBinding.d).setText("℃");

                    androidx.appcompat.app.AlertDialog.Builder builder4 = new androidx.appcompat.app.AlertDialog.Builder(monitor);
                    builder4.setTitle(R.string.overheat_protection);
                    builder4.setMessage(R.string.text_temp_input_range);
                    ConstraintLayout layout4 = inputBinding.getRoot();
                    builder4.setView(layout4);
                    builder4.setNegativeButton(R.string.common_button_cancel, null);
                    // Listener code 1 receives the temperature input.
                    builder4.setPositiveButton(R.string.common_button_ok, new SafetyMonitorInputListener(monitor, inputBinding, 1));
                    builder4.show();
                }
                break;

            default:

                {
                    // Any other action opens a bottom sheet with a two-position picker for
                    // safeguardEnabled instead of an AlertDialog.
                    final NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(monitor));
                    final TransparentBottomSheetDialog dlg = new TransparentBottomSheetDialog(monitor);
                    dlg.setContentView(binding.root);
                    dlg.show();

                    binding.titleText.setText(R.string.text_safeguards);

                    // The stored value is cast to Integer and unboxed to preselect the wheel.
                    int val = (Integer) monitor.safeguardEnabled.getValue();

                    NumberPicker picker = binding.numberPicker;
                    picker.setMinValue(0);
                    // A range of 0 to 1 gives exactly two positions, one for each stored value.
                    picker.setMaxValue(1);

                    picker.setValue(val);

                    // DelayFormatter code 8 supplies the text shown for positions 0 and 1 in place
                    // of the bare numbers.
                    NumberPicker.Formatter formatter = new DelayFormatter(monitor, 8);

                    picker.setFormatter(formatter);

                    // Blocking descendant focus keeps the picker's inner text field from taking
                    // focus, so the wheel cannot be typed into and no soft keyboard opens.
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                    ViewUtils.removeFilters(picker);
                    // Close only dismisses the sheet, while OK goes to DialogClickListener code 2,
                    // which receives the binding and the sheet.
                    binding.closeButton.setOnClickListener(new DialogDismissListener(dlg, 22));

                    binding.okButton.setOnClickListener(new DialogClickListener(monitor, binding, dlg, 2));

                }
                break;
        }
    }
}
