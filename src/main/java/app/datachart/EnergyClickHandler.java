/*
 * Routes clicks for the fragment's date button and its three selection cards, choosing the action
 * by the kind fixed at construction. Kind 0 builds a bottom-sheet dialog with a DatePicker whose
 * day column is hidden. The dialog's text and picker start from the owner's selectedDate, and its
 * date-change, cancel and confirm events go to separate listeners. Every other kind flips one
 * Boolean BehaviorSubject on the owner. The subscribers that EnergyDataFragment.onViewCreated
 * attaches to those subjects then react to the new value.
 */
package app.datachart;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

import account.ui.DialogActionClickListener;
import account.ui.DismissClickListener;
import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Click handler for the date button and the selection cards of EnergyDataFragment.
 */
public final class EnergyClickHandler implements View.OnClickListener {

    /**
     * Picks the branch: 0 opens the date dialog, 1 toggles allSelected, 2 toggles weekSelected,
     * and any other value toggles yesterdaySelected. onViewCreated only passes 0 to 3.
     */
    public final int kind;
    public final EnergyDataFragment owner;

    public EnergyClickHandler(EnergyDataFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EnergyDataFragment fragment = this.owner;
                int i = EnergyDataFragment.MODE_DEFAULT;
                DatePickerDialogBinding inflate = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(fragment.requireContext());
                DeviceUtils.showDialogContent(inflate, transparentBottomSheetDialog);
                DatePicker datePicker = inflate.datePicker;
                // Hide the day column so only year and month can be picked.
                datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                // selectedDate is created with Calendar.getInstance() as its default, so
                // getValue() is non-null here and the cast cannot see an empty subject.
                Calendar calendar = (Calendar) fragment.selectedDate.getValue();
                inflate.textDate.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572));
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the picker opens
                // on the stored date even though the day column is hidden.
                datePicker.init(calendar.get(1), calendar.get(2), calendar.get(5),
                        new DateChangedListener(fragment, inflate, 1));
                // Cancel only closes the sheet. Confirm hands the fragment, the dialog and the
                // binding to DialogActionClickListener kind 2.
                inflate.buttonCancel.setOnClickListener(new DismissClickListener(transparentBottomSheetDialog, 4));
                ((Button) inflate.buttonConfirm).setOnClickListener(
                        new DialogActionClickListener(fragment, transparentBottomSheetDialog, inflate, 2));
                return;
            }
            // Each toggle reads the current Boolean through getValue() and passes its negation to onNext(), so
            // a second click restores the previous value.
            case 1: {
                BehaviorSubject state = this.owner.allSelected;
                // The unboxing cannot fail because each toggle subject starts at Boolean.FALSE and
                // only ever receives a negated Boolean.
                state.onNext(!((Boolean) state.getValue()).booleanValue());
                return;
            }
            case 2: {
                BehaviorSubject state = this.owner.weekSelected;
                state.onNext(!((Boolean) state.getValue()).booleanValue());
                return;
            }
            default: {
                BehaviorSubject state = this.owner.yesterdaySelected;
                state.onNext(!((Boolean) state.getValue()).booleanValue());
                return;
            }
        }
    }
}
