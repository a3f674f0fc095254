/*
 * Holds the root and five child views of several layouts in one type, and the factories are the
 * only places in this class that check the children exist. Each factory inflates its layout, looks
 * up every child through requireView in a fixed order, casts the root to LinearLayout and stores
 * the variant number of the layout (0 time picker dialog, 22 door timer popup, 19 web socket
 * page). Callers then cast firstView to fifthView back to the widget type their variant puts
 * there.
 */
package app.config;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmedex.neutral.R;
import views.ViewFinder;

/**
 * Holds the root and five child views of one of several layouts in one type: the time picker dialog,
 * the web socket demo page, and every screen that builds it itself with the layout's five children.
 * `variant` records which layout filled the fields, so the same field holds a different widget
 * type from one layout to the next; callers cast it to what their layout has.
 */
public final class TimePickerDialogBinding {

    /**
     * Every factory casts the inflated root to LinearLayout, so a layout whose root is another
     * type throws a ClassCastException there.
     */
    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    /**
     * Set to 0, 22 or 19 by the factories here; screens that call the constructor directly choose
     * their own number.
     */
    public final int variant;

    /**
     * Stores the views as given, with no null checks, so the door timer's null fourthView is kept
     * as null.
     */
    public TimePickerDialogBinding(ViewGroup root, View firstView, View secondView, View thirdView, View fourthView, View fifthView, int variant) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.variant = variant;
    }

    public final ViewGroup getRoot() {
        return root;
    }

    /**
     * The time picker dialog: cancel and confirm buttons, the action picker, the time label and the
     * time picker, in that order. A missing view fails at once with a NullPointerException naming it.
     */
    public static TimePickerDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes, for
        // instance as a dialog's content.
        View rootView = inflater.inflate(R.layout.view_dialog_time_picker, null, false);
        Button cancelButton = requireView(rootView, R.id.button_cancel);
        Button confirmButton = requireView(rootView, R.id.button_confirm);
        NumberPicker actionPicker = requireView(rootView, R.id.picker_action);
        TextView timeText = requireView(rootView, R.id.text_time);
        TimePicker timePicker = requireView(rootView, R.id.time_picker);
        return new TimePickerDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, actionPicker, timeText, timePicker, 0);
    }

    /**
     * The door timer's bottom popup: cancel and confirm image buttons, the action picker and the
     * time picker. It has no time label, so fourthView stays null.
     */
    public static TimePickerDialogBinding inflateDoorTimer(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_popupwindow_door_timer, null, false);
        ImageButton cancelButton = requireView(rootView, R.id.image_cancel);
        ImageButton confirmButton = requireView(rootView, R.id.image_confirm);
        NumberPicker actionPicker = requireView(rootView, R.id.picker_action);
        TimePicker timePicker = requireView(rootView, R.id.time_picker);
        return new TimePickerDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, actionPicker, null, timePicker, 22);
    }

    /**
     * The web socket demo page: connect and send buttons, message and address inputs, and the status
     * label, in that order.
     */
    public static TimePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // The container is passed only to shape the root's layout parameters; with attachToRoot
        // false the view is not added, and the caller must attach it.
        View rootView = inflater.inflate(R.layout.fragment_demo_web_socket, container, false);
        Button connectButton = requireView(rootView, R.id.button_connect);
        Button sendButton = requireView(rootView, R.id.button_send);
        EditText messageInput = requireView(rootView, R.id.edit_message);
        EditText urlInput = requireView(rootView, R.id.edit_url);
        TextView statusText = requireView(rootView, R.id.text_status);
        return new TimePickerDialogBinding((LinearLayout) rootView, connectButton, sendButton, messageInput, urlInput, statusText, 19);
    }

    /**
     * T is inferred from the caller's variable, so a view of another type passes this check and
     * then throws a ClassCastException at the caller's assignment.
     */
    private static <T extends View> T requireView(View rootView, int id) {
        T view = ViewFinder.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full resource name of the id, in the form package:id/entry,
            // so the log shows which child is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
