/*
 * Edits four alarm limits for a device: current, voltage, power and temperature. onCreate checks
 * every required view, builds a DialogBinding and calls fillViews. fillViews wires the OK button
 * and subscribes an AlarmInputFilter (indices 0 to 3) to text changes in each edit field until
 * destroy. It then loads the "data" int array, copies its first four values into the fields and
 * writes labels showing each allowed range. In that array, index 0 fills the current field, 1
 * voltage, 2 power and 3 temperature (or -1), while index 4 selects the higher current and power
 * maxima when it equals 2.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import app.ui.ClickActionListener;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.binding.DialogBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.neutral.R;

import app.device.ui.AlarmFocusListener;
import app.device.ui.AlarmInputFilter;


import java.util.Locale;


import app.dialog.ToastHelper;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityDeviceAlarmSetting extends BaseActivity {
    
    public static final int DEFAULT_FLAG;
    /**
     * Upper end shown in the voltage label, which reads "(0~250)"; it never changes.
     */
    public final int minVoltage = 250;
    /**
     * Together with minTemp, gives the temperature label its range "(65~85)".
     */
    public final int maxTemp = 85;
    public final int minTemp = 65;
    public DialogBinding binding;
    /**
     * Starts as five zeros but is replaced in fillViews by the intent array, which may be null.
     */
    public int[] alarmData = new int[5];
    /**
     * Defaults used in the labels, giving "(0~10)" for current and "(0~2200)" for power; fillViews
     * raises them to 16 and 3500 when the data array's index 4 is 2.
     */
    public int maxCurrent = 10;
    public int maxPower = 2200;
    
    @Override
    public final void onToolbarReady() {
        int i;
        // The light status bar flag needs API 23 or later; older devices get a half-translucent
        // colour instead.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Resources res = getResources();
            i = R.color.color_translate_half;
            getWindow().setStatusBarColor(res.getColor(i));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.activity_device_alarm_setting, null, false);
        LinearLayout layout = (LinearLayout) layoutView;
        // id of the view being looked up, reported if it is missing
        int id = R.id.buttonOk;
        // id always holds the view being searched for, so the exception after the nested checks
        // names the first missing view.
        Button buttonOkView = (Button) ViewFinder.findChildViewById(layoutView, R.id.buttonOk);
        if (buttonOkView != null) {
            id = R.id.editI;
            EditText editIView = (EditText) ViewFinder.findChildViewById(layoutView, R.id.editI);
            if (editIView != null) {
                id = R.id.editP;
                EditText editPView = (EditText) ViewFinder.findChildViewById(layoutView, R.id.editP);
                if (editPView != null) {
                    id = R.id.editTemp;
                    EditText editTempView = (EditText) ViewFinder.findChildViewById(layoutView, R.id.editTemp);
                    if (editTempView != null) {
                        id = R.id.editV;
                        EditText editVView = (EditText) ViewFinder.findChildViewById(layoutView, R.id.editV);
                        if (editVView != null) {
                            id = R.id.tableRowTempEdit;
                            TableRow rowTempEdit = (TableRow) ViewFinder.findChildViewById(layoutView, R.id.tableRowTempEdit);
                            if (rowTempEdit != null) {
                                id = R.id.tableRowTempText;
                                TableRow rowTempText = (TableRow) ViewFinder.findChildViewById(layoutView, R.id.tableRowTempText);
                                if (rowTempText != null) {
                                    id = R.id.textI;
                                    TextView textIView = (TextView) ViewFinder.findChildViewById(layoutView, R.id.textI);
                                    if (textIView != null) {
                                        id = R.id.textP;
                                        TextView textPView = (TextView) ViewFinder.findChildViewById(layoutView, R.id.textP);
                                        if (textPView != null) {
                                            id = R.id.textTemp;
                                            TextView textTempView = (TextView) ViewFinder.findChildViewById(layoutView, R.id.textTemp);
                                            if (textTempView != null) {
                                                id = R.id.textV;
                                                TextView textVView = (TextView) ViewFinder.findChildViewById(layoutView, R.id.textV);
                                                if (textVView != null) {
                                                    id = R.id.toolbar;
                                                    // The toolbar is only checked for presence; it is
                                                    // not passed into the binding.
                                                    if ((MaterialToolbar) ViewFinder.findChildViewById(layoutView, R.id.toolbar) != null) {
                                                        this.binding = new DialogBinding(layout, layout, buttonOkView,
                                                                editIView, editPView, editTempView, editVView,
                                                                rowTempEdit, rowTempText, textIView, textPView,
                                                                textTempView, textVView);
                                                        this.setContentView(layout);
                                                        // Must run after binding is assigned, because
                                                        // fillViews reads every view through it.
                                                        fillViews();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = layoutView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void fillViews() {
        binding.buttonOk.setOnClickListener(new ClickActionListener(this, 21));
        View editI = (binding.editI);
        // An InitialValueObservable emits the field's current text as soon as it is subscribed.
        // Because these subscriptions are made before setText is called below, the initial values
        // loaded from the intent also pass through each filter.
        InitialValueObservable apiRequest = RxTextView.afterTextChangeEvents((EditText)editI);
        AutoDisposeConverter<Object> exec = bindUntilDestroy();
        AlarmInputFilter successCallback = new AlarmInputFilter(this,0);
        ActionDispatcher dispatchScheduler = new ActionDispatcher(24);
        // bindUntilDestroy ends the subscription when the activity is destroyed; errors go to the
        // ActionDispatcher rather than being thrown.
        exec.apply(apiRequest).subscribe(successCallback, dispatchScheduler);
        View editV = (binding.editV);
        InitialValueObservable apiRequest2 = RxTextView.afterTextChangeEvents((EditText)editV);
        AutoDisposeConverter<Object> exec2 = bindUntilDestroy();
        AlarmInputFilter successCallback2 = new AlarmInputFilter(this,1);
        ActionDispatcher dispatchScheduler2 = new ActionDispatcher(25);
        exec2.apply(apiRequest2).subscribe(successCallback2, dispatchScheduler2);
        View editP = (binding.editP);
        InitialValueObservable apiRequest3 = RxTextView.afterTextChangeEvents((EditText)editP);
        AutoDisposeConverter<Object> exec3 = bindUntilDestroy();
        AlarmInputFilter successCallback3 = new AlarmInputFilter(this,2);
        ActionDispatcher dispatchScheduler3 = new ActionDispatcher(26);
        exec3.apply(apiRequest3).subscribe(successCallback3, dispatchScheduler3);
        View editTemp = (binding.editTemp);
        InitialValueObservable observable = RxTextView.afterTextChangeEvents((EditText)editTemp);
        AutoDisposeConverter<Object> executor = bindUntilDestroy();
        AlarmInputFilter onSuccess = new AlarmInputFilter(this,3);
        ActionDispatcher onError = new ActionDispatcher(27);
        executor.apply(observable).subscribe(onSuccess, onError);
        // Only the temperature field gets a focus listener; the other three fields rely on their
        // text filters alone.
        binding.editTemp.setOnFocusChangeListener(new AlarmFocusListener(this));
        int[] dataList = getIntent().getIntArrayExtra("data");
        this.alarmData = dataList;
        // With no "data" extra, a toast shows the InternalErrorException message and the method
        // returns early. The fields stay empty, the labels keep their layout text, and alarmData
        // is left null.
        if (dataList == null) {
            Exception e = new InternalErrorException();
            ToastHelper.show(this, e.getLocalizedMessage());
            return;
        }
        // The array must have at least five elements, or this read throws
        // ArrayIndexOutOfBoundsException. When the value is 2, the current label becomes "(0~16)"
        // and the power label "(0~3500)".
        if (dataList[4] == 2) {
            maxCurrent = 16;
            maxPower = 3500;
        }
        View editI1 = binding.editI;
        // dataList and alarmData are the same array at this point, so reading from either gives
        // the same values.
        String valueOf = String.valueOf(dataList[0]);
        ((EditText)editI1).setText(valueOf);
        View editV1 = binding.editV;
        String valueOf1 = String.valueOf(alarmData[1]);
        ((EditText)editV1).setText(valueOf1);
        View editP1 = binding.editP;
        String valueOf2 = String.valueOf(alarmData[2]);
        ((EditText)editP1).setText(valueOf2);
        int value = alarmData[3];
        View editTemp1 = binding.editTemp;
        // -1 means the device has no temperature limit, so its rows are hidden
        if (value == -1) {
            View tableRowTempEdit = binding.tableRowTempEdit;
            ((TableRow)tableRowTempEdit).setVisibility(View.GONE);
            View tableRowTempText = binding.tableRowTempText;
            ((TableRow)tableRowTempText).setVisibility(View.GONE);
        } else {
            // Any value other than -1 is shown as is, including values outside 65 to 85.
            String valueOf5 = String.valueOf(value);
            ((EditText)editTemp1).setText(valueOf5);
        }
        TextView textI = binding.textI;
        String str = getString(R.string.text_max_current_limit);
        Object[] args = new Object[2];
        args[0] = str;
        args[1] = Integer.valueOf(maxCurrent);
        // Formatting with the default locale lets %d use that locale's digits. With maxCurrent 10
        // the result is the label text followed by " (0~10)".
        String formatStr = String.format(Locale.getDefault(), "%s (0~%d)", args);
        textI.setText(formatStr);
        TextView textV = (TextView) binding.textV;
        String str2 = getString(R.string.text_min_voltage_limit);
        Object[] args2 = new Object[2];
        args2[0] = str2;
        args2[1] = Integer.valueOf(minVoltage);
        String formatStr2 = String.format(Locale.getDefault(),"%s (0~%d)", args2);
        textV.setText(formatStr2);
        TextView textP = binding.textP;
        String str3 = getString(R.string.text_max_power_limit);
        Object[] args3 = new Object[2];
        args3[0] = str3;
        args3[1] = Integer.valueOf(maxPower);
        String formatStr3 = String.format(Locale.getDefault(),"%s (0~%d)", args3);
        textP.setText(formatStr3);
        TextView textTemp = binding.textTemp;
        String str4 = getString(R.string.text_max_min_temp_limit);
        Object[] args4 = new Object[3];
        args4[0] = str4;
        args4[1] = Integer.valueOf(minTemp);
        args4[2] = Integer.valueOf(maxTemp);
        // Three arguments fill the two %d slots in order, giving the label text followed by "
        // (65~85)".
        String formatStr4 = String.format(Locale.getDefault(), "%s (%d~%d)", args4);
        textTemp.setText(formatStr4);
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
