/*
 * Builds in two ways. The public constructor takes views the caller has already found, plus a
 * variant number that picks which group of fields to fill. inflate builds dialog_learn_code itself
 * and finds its own views by id. Fields the chosen path does not fill stay null, so a reader must
 * know which layout the binding came from before touching a field. On both paths the root is cast
 * to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class SelfDefDialogViews {
    public final LinearLayout rootView;

    public Button buttonAdd;
    public MaterialButton buttonCancel;
    public MaterialButton buttonConfirm;
    public Button buttonOk;
    public TextView buttonRetry;
    public EditText editLocation;
    public EditText editName;
    public EditText editPassword;
    public EditText editSn;
    public EditText editTextCode;
    public ImageView imageClose;
    public LinearLayout layoutStudyFailed;
    public LinearLayout layoutStudySuccess;
    public LinearLayout layoutStudying;
    public LinearLayout lineArea;
    public LinearLayout lineSound;
    public LinearLayout lineVibrate;
    public LinearLayout lineXg;
    public LinearLayout retryViewGroup;
    public SwitchCompat switchMessage;
    public SwitchCompat switchSound;
    public SwitchCompat switchVibrate;
    public TextView textAreaDetail;
    public TextView textViewPhone;
    public TextView textViewTimer;

    /**
     * Which arguments are read depends on variant: 0 reads view1 to view4, view6 and view7; 1
     * reads view1 to view8; 2 reads view1 to view5; any other value sets only the root. Each cast
     * throws ClassCastException if the passed view has another type.
     */
    public SelfDefDialogViews(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, int variant) {
        this.rootView = (LinearLayout) rootView;
        switch (variant) {
            case 0: // activity_app_sms_input_code_page (ActivityAppSmsInputCodePage)
                buttonOk = (Button) view1;
                // buttonRetry is typed TextView, not Button, so any TextView passed in this
                // position fits.
                buttonRetry = (TextView) view2;
                editTextCode = (EditText) view3;
                retryViewGroup = (LinearLayout) view4;
                textViewPhone = (TextView) view6;
                textViewTimer = (TextView) view7;
                break;
            case 1: // fragment_app_settings (ActivityAPPSettings)
                lineArea = (LinearLayout) view1;
                lineSound = (LinearLayout) view2;
                lineVibrate = (LinearLayout) view3;
                lineXg = (LinearLayout) view4;
                // The three switches come from view5 to view7, after the four rows from view1 to
                // view4, so the caller's argument order must match this.
                switchMessage = (SwitchCompat) view5;
                switchSound = (SwitchCompat) view6;
                switchVibrate = (SwitchCompat) view7;
                textAreaDetail = (TextView) view8;
                break;
            case 2: // activity_app_device_add_camera (ActivityAppDeviceAddCamera)
                buttonAdd = (Button) view1;
                editLocation = (EditText) view2;
                editName = (EditText) view3;
                editPassword = (EditText) view4;
                editSn = (EditText) view5;
                break;
            default:
                break;
        }
    }

    /**
     * Used only by inflate; it sets just the root and leaves the fields for inflate to fill.
     */
    private SelfDefDialogViews(View rootView) {
        this.rootView = (LinearLayout) rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_learn_code, the remote code learning dialog.
     */
    public static SelfDefDialogViews inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches the view itself; the root element of
        // dialog_learn_code must be a LinearLayout for the constructor's cast.
        View root = inflater.inflate(R.layout.dialog_learn_code, null, false);
        SelfDefDialogViews binding = new SelfDefDialogViews(root);
        // Only the learn-code fields are set on this path; the fields the public constructor fills
        // per variant stay null.
        binding.layoutStudying = root.findViewById(R.id.layout_studying);
        binding.layoutStudySuccess = root.findViewById(R.id.layout_study_success);
        binding.layoutStudyFailed = root.findViewById(R.id.layout_study_failed);
        binding.imageClose = root.findViewById(R.id.image_close);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        return binding;
    }
}
