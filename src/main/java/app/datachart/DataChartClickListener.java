/*
 * Handles the fragment's clicks, one instance per kind. The date, type and page buttons each open
 * a bottom sheet picker whose starting value comes from the fragment's current state. The confirm
 * buttons hand the result to DialogActionClickListener or SelectionClickListener, which write it
 * back; cancel only dismisses. The default branch, kind 4 or any unknown kind, turns editing off.
 */
package app.datachart;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;

import account.ui.DialogActionClickListener;
import account.ui.DismissClickListener;
import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;

/**
 * Clicks of DataChartFragment. kind 0 is the toolbar's navigation, 1 the date button, 2 the metric
 * type button, 3 the page (ambient or energy) button and 4 the cancel button of editing.
 */
public final class DataChartClickListener implements View.OnClickListener {
    public final DataChartFragment fragment;
    public final int kind;

    public DataChartClickListener(DataChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The host opens its navigation; a fragment without a host ignores the click.
                if (fragment.listener != null) {
                    fragment.listener.onInteraction();
                }
                return;
            }
            case 1: {
                DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                // DeviceUtils.showDialogContent puts the binding into the dialog before the picker
                // is configured, unlike the picker branch below, which sets the content and shows
                // the dialog itself.
                DeviceUtils.showDialogContent(binding, dialog);
                Calendar calendar = (Calendar) fragment.dateState.getValue();
                DatePicker datePicker = binding.datePicker;
                // Setting the maximum date to now keeps future days out of reach.
                datePicker.setMaxDate(System.currentTimeMillis());
                // Calendar.MONTH and DatePicker both count months from 0, so the month is passed
                // straight through.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                        new DateChangedListener(fragment, binding, 0));
                // A second listener is called once by hand with the starting date, so whatever it
                // writes into the dialog matches the date before the first turn.
                new DateChangedListener(fragment, binding, 0).onDateChanged(datePicker, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                binding.buttonCancel.setOnClickListener(new DismissClickListener(dialog, 1));
                binding.buttonConfirm.setOnClickListener(new DialogActionClickListener(fragment, dialog, binding, 1));
                return;
            }
            case 2:
            case 3: {
                // 2 picks from typeList, 3 picks the page; SelectionClickListener 0 / 1 stores it.
                boolean type = kind == 2;
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                NumberPicker picker = binding.numberPicker;
                picker.setMinValue(0);
                // The type picker runs from 0 to typeList.size() - 1, so an empty typeList gives
                // -1, which NumberPicker rejects with an IllegalArgumentException; the page picker
                // is always 0 to 1.
                picker.setMaxValue(type ? fragment.typeList.size() - 1 : 1);
                picker.setFormatter(new PickerFormatter(fragment, type ? 0 : 1));
                // indexOf returns -1 when the current type is not in the list, and Math.max turns
                // that into 0. The page index is used as it stands, so it must already be 0 or 1.
                picker.setValue(type ? Math.max(0, fragment.typeList.indexOf(fragment.typeState.getValue()))
                        : (Integer) fragment.selectedIndexState.getValue());
                // With wrapping off, the wheel stops at both ends instead of cycling around.
                picker.setWrapSelectorWheel(false);
                binding.buttonCancel.setOnClickListener(new DismissClickListener(dialog, type ? 2 : 3));
                binding.buttonConfirm.setOnClickListener(new SelectionClickListener(fragment, dialog, binding, type ? 0 : 1));
                dialog.setContentView(binding.getRoot());
                dialog.show();
                return;
            }
            default:
                // Cancelling editing only pushes false into editingState; the handlers subscribed
                // to it restore the toolbar and the tips.
                fragment.editingState.onNext(Boolean.FALSE);
        }
    }
}
