/*
 * Handles taps on the boiler companion menu, and kind chooses the action. Kinds 0, 2 and 3 open a
 * confirm dialog whose OK button hands off to BoilerTimerClickListener with a different kind. Kind
 * 1 opens the query page. Kind 4 shows a bottom sheet whose two buttons send the linkage or manual
 * mode through DialogActionListener. Any other kind pushes false into the activity's powerSubject.
 */
package app.boiler.linkage;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class BoilerMenuClickListener implements View.OnClickListener {
    public final ActivityDeviceBoilerCompanionKP1C17 activity;
    /**
     * Set at construction. Values 0 to 4 pick the cases below, and any other value falls through
     * to the powerSubject push.
     */
    public final int kind;

    public BoilerMenuClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // 开关控制
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.text_power_control);
                String message = activity.getString(R.string.text_power_control_prompt_switch);
                builder.setMessage(message);
                // Cancel passes a null listener, so it only closes the dialog.
                builder.setNegativeButton(R.string.button_cancel, null);
                // OK goes to BoilerTimerClickListener kind 2, while the timed and delayed prompts
                // below use kinds 1 and 0, so each number stays matched to its message.
                builder.setPositiveButton(R.string.button_ok, new BoilerTimerClickListener(activity, 2));
                builder.show();
            }
            case 1 -> {
                // Opens the query page directly, with no confirmation.
                activity.openPageQuery();
            }
            case 2 -> {
                // 定时控制
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.text_power_control);
                String message = activity.getString(R.string.text_power_control_prompt_time);
                builder.setMessage(message);
                builder.setNegativeButton(R.string.button_cancel, null);
                builder.setPositiveButton(R.string.button_ok, new BoilerTimerClickListener(activity, 1));
                builder.show();
            }
            case 3 -> {
                // 延时关机
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.text_power_control);
                String message = activity.getString(R.string.text_power_control_prompt_delay);
                builder.setMessage(message);
                builder.setNegativeButton(R.string.button_cancel, null);
                builder.setPositiveButton(R.string.button_ok, new BoilerTimerClickListener(activity, 0));
                builder.show();
            }
            case 4 -> {
                // 设置模式
                LayoutInflater inflater = LayoutInflater.from(activity);
                @SuppressLint("InflateParams") View inflate = inflater.inflate(R.layout.view_pop_boiler_companion_kp1c17_set_mode,
                        null, false);
                // Tracks which ID to report if a lookup fails. It moves to the second button only
                // after the first one is found.
                int missingId = R.id.button_manual;
                Button modeManual = (Button) ViewFinder.findView(inflate, R.id.button_manual);
                if (modeManual != null) {
                    missingId = R.id.button_relation;
                    Button modeRelation = (Button) ViewFinder.findView(inflate, R.id.button_relation);
                    if (modeRelation != null) {
                        // The inflated root is cast to LinearLayout, so the layout's root must be
                        // one or this throws ClassCastException.
                        LinearLayout layout = (LinearLayout) inflate;
                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                        dialog.setContentView(layout);
                        dialog.makeSheetTransparent();
                        dialog.show();
                        // Listeners are attached after show. The relation button sends is_active
                        // true through kind 5 and the manual button sends is_active false through
                        // kind 6, and each dismisses the sheet.
                        modeRelation.setOnClickListener(new DialogActionListener(activity, dialog, 5));
                        modeManual.setOnClickListener(new DialogActionListener(activity, dialog, 6));
                        // Returning here keeps the success path from reaching the missing-view
                        // exception below.
                        return;
                    }
                }
                // Reached only when a button lookup returned null. The message names the resource
                // of the first button that was not found.
                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default -> {
                // Any kind not matched above, such as 5, emits false on powerSubject without
                // showing a dialog.
                activity.powerSubject.onNext(false);
            }
        }
    }
}
