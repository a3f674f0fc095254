/*
 * Turns a click on one K4C2 screen button into the action picked by the action code. The actions
 * are stepping the water set temperature, toggling power, opening a heat-mode or shower-mode
 * bottom sheet, or opening the timer screen. Temperature and power commands are one-field JSON
 * objects sent with activity.sendCommand. Each sheet is inflated from a layout resource, checked
 * view by view with requireChildView, shown, and then each of its buttons gets a
 * WaterHeaterK4C2ModeListener whose code picks the command to send. The timer screen receives the
 * device and the current timer_set value.
 */
package waterheater;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2SetTimer;
import com.fenmedex.neutral.R;

import views.ViewFinder;

/**
 * Click handler for the K4C2 screen buttons; {@code action} selects the button.
 */
public final class WaterHeaterK4C2ClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceWaterHeaterK4C2 activity;

    public WaterHeaterK4C2ClickListener(ActivityDeviceWaterHeaterK4C2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View viewButton) {
        switch (action) {
            case 0: {
                // The value falls back to 0 when temper_water_set is absent or not numeric, so 45
                // sends 44 but a missing field sends -1; no range check is applied.
                int value = activity.status.path("temper_water_set").asInt(0);
                activity.sendCommand(JsonUtil.newObjectNode().put("temper_water_set", value - 1));
            }
            break;
            case 1: {
                // Same double inversion as the K5C1 power toggle: k_close equals the current
                // selection of buttonMode.
                boolean koff = !((ImageButton) activity.binding.buttonMode).isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !koff));
            }
            break;
            case 2: {
                int value = activity.status.path("temper_water_set").asInt(0);
                activity.sendCommand(JsonUtil.newObjectNode().put("temper_water_set", value + 1));
            }
            break;
            case 3: {
                // Inflated with no parent and without attaching, so the view stays free to become
                // the dialog content.
                View layout = LayoutInflater.from(activity).inflate(R.layout.view_water_heater_k4c2_select_heat_mode, null, false);
                // Each lookup throws before any dialog exists, so a layout lacking one of these
                // IDs fails at once, naming the missing ID.
                Button button3DHeat = (Button) requireChildView(layout, R.id.button3DHeat);
                Button buttonModeAutumn = (Button) requireChildView(layout, R.id.buttonModeAutumn);
                Button buttonModeSpring = (Button) requireChildView(layout, R.id.buttonModeSpring);
                Button buttonModeSummer = (Button) requireChildView(layout, R.id.buttonModeSummer);
                Button buttonModeWinter = (Button) requireChildView(layout, R.id.buttonModeWinter);
                Button buttonSaveMode = (Button) requireChildView(layout, R.id.buttonSaveMode);
                Button buttonSmartMode = (Button) requireChildView(layout, R.id.buttonSmartMode);

                LinearLayout layoutMode1 = (LinearLayout) requireChildView(layout, R.id.layoutMode1);
                LinearLayout layoutMode2 = (LinearLayout) requireChildView(layout, R.id.layoutMode2);
                LinearLayout root = (LinearLayout) layout;

                // brand picks which row of mode buttons shows: 2 shows layoutMode2 and 1 shows
                // layoutMode1. Any other value, including a missing field read as 0, shows a toast
                // and returns before a dialog is created.
                int brandId = activity.status.path("brand").asInt(0);
                if (brandId == 2) {
                    layoutMode1.setVisibility(View.GONE);
                    layoutMode2.setVisibility(View.VISIBLE);
                } else if (brandId == 1) {
                    layoutMode1.setVisibility(View.VISIBLE);
                    layoutMode2.setVisibility(View.GONE);
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.text_brand_unknown));
                    return;
                }

                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(root);
                dialog.show();

                // All seven buttons get listeners whichever row is visible; codes 1 to 3 send
                // warm_mode 2, 1 and 3, and codes 4 to 7 send warm_mode 11 to 14.
                button3DHeat.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 1));
                buttonSaveMode.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 2));
                buttonSmartMode.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 3));

                buttonModeSpring.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 4));
                buttonModeSummer.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 5));
                buttonModeAutumn.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 6));
                buttonModeWinter.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 7));
            }
            break;
            case 4: {
                View layout = LayoutInflater.from(activity).inflate(R.layout.view_water_heater_k4c2_select_shower_mode, null, false);
                Button buttonAdultBathing = (Button) requireChildView(layout, R.id.buttonAdultBathing);
                Button buttonChildrenBathing = (Button) requireChildView(layout, R.id.buttonChildrenBathing);
                Button buttonOldManBathing = (Button) requireChildView(layout, R.id.buttonOldManBathing);
                LinearLayout root = (LinearLayout) layout;

                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(root);
                dialog.show();

                // Codes 8, 9 and 10 send bath_mode 2, 3 and 1, so the adult, old-man and children
                // buttons map to those values in that order.
                buttonAdultBathing.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 8));
                buttonOldManBathing.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 9));
                buttonChildrenBathing.setOnClickListener(new WaterHeaterK4C2ModeListener(activity, dialog, 10));
            }
            break;
            default: {
                // Reached by every code above 4; timer_set is copied under the same key,
                // defaulting to 0 when the status lacks it.
                Intent intent = new Intent(activity, ActivityDeviceWaterHeaterK4C2SetTimer.class);
                DeviceUtils.putIntExtraDefault(activity.status, "timer_set", 0, intent, "timer_set");
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
            }
            break;
        }
    }

    /**
     * Finds a child view that the layout must contain and fails with its resource name when it is missing.
     */
    private static View requireChildView(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            // getResourceName throws Resources.NotFoundException when the ID is unknown to the
            // resources, so the message is only built for a real resource ID.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
