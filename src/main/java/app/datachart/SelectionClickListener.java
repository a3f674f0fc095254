/*
 * Handles the confirm click of a bottom-sheet number picker for DataChartFragment by dismissing
 * the dialog and pushing the picked value into one of the fragment's subjects, whose subscriptions
 * then update the screen. Kind 0 publishes the typeList metric at that position to typeState; any
 * other kind publishes the raw index to selectedIndexState.
 */
package app.datachart;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import android.view.View;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class SelectionClickListener implements View.OnClickListener {
    public final DataChartFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final NumberPickerDialogBinding binding;
    public final int identifier;

    public SelectionClickListener(DataChartFragment fragment, TransparentBottomSheetDialog transparentBottomSheetDialog, NumberPickerDialogBinding binding, int id) {
        this.identifier = id;
        this.fragment = fragment;
        this.dialog = transparentBottomSheetDialog;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        DataChartFragment fragment = this.fragment;
        TransparentBottomSheetDialog dialog = this.dialog;
        NumberPickerDialogBinding binding = this.binding;
        switch (identifier){
            case 0 : {
                DataChartFragment fragmentRef1 = fragment;
                int defaultIndex1 = DataChartFragment.defaultIndex;
                dialog.dismiss();
                // The picker value is used as a typeList index, so 2 selects the EcoCo2Metric
                // entry; the value must be within the list.
                int selectedIndex = binding.numberPicker.getValue();
                BehaviorSubject typeSubject = fragmentRef1.typeState;
                Object selectedItem = fragmentRef1.typeList.get(selectedIndex);
                typeSubject.onNext(selectedItem);
                break;
            }
            default : {
                DataChartFragment fragmentRef2 = fragment;
                int flagConstant = DataChartFragment.defaultIndex;
                dialog.dismiss();
                BehaviorSubject stateSubjectRef2 = fragmentRef2.selectedIndexState;
                int selectedValue = binding.numberPicker.getValue();
                // 0 selects the ambient tab and other values the energy consumption tab, as
                // PickerFormatter labels them.
                stateSubjectRef2.onNext(Integer.valueOf(selectedValue));
                break;
            }
        }
    }
}
