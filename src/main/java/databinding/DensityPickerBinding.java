package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.fenmedex.neutral.R;

/**
 * View binding shared by several layouts. The constructor binds the K5C6 argument layout (variant 2, its one
 * caller), whose views the caller looks up and hands over; inflate() binds the image number picker dialog.
 * Fields that a layout lacks stay null.
 */
public final class DensityPickerBinding {
    public final LinearLayout rootView;

    public Button buttonCancel;
    public Button buttonOk;
    public View imageCancel;
    public View imageConfirm;
    public LinearLayout layoutTempMax;
    public LinearLayout layoutTimeZone;
    public NumberPicker numberPicker;
    public TextView textMaxTemp;
    public TextView textTempMax;
    public TextView textTimeZone;
    public TextView textTitle;

    public DensityPickerBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int variant) {
        this.rootView = (LinearLayout) rootView;
        // activity_device_thermostat_k5c6_argment (ActivityDeviceThermostatK5C6Argument)
        buttonCancel = (Button) view1;
        buttonOk = (Button) view2;
        layoutTempMax = (LinearLayout) view3;
        layoutTimeZone = (LinearLayout) view4;
        textTempMax = (TextView) view5;
        textMaxTemp = (TextView) view5;
        textTimeZone = (TextView) view6;
    }

    private DensityPickerBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_image_number_picker, the number picker dialog with image buttons.
     */
    public static DensityPickerBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_image_number_picker, null, false);
        DensityPickerBinding binding = new DensityPickerBinding(root);
        binding.numberPicker = root.findViewById(R.id.number_picker);
        binding.textTitle = root.findViewById(R.id.text_title);
        binding.imageCancel = root.findViewById(R.id.image_cancel);
        binding.imageConfirm = root.findViewById(R.id.image_confirm);
        return binding;
    }
}
