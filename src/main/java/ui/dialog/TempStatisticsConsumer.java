/*
 * RxJava consumer for the thermostat temperature statistics activity, with kind choosing the role.
 * Kind 0 turns tab selection events into fragment swaps. Kind 1 writes max, min and average
 * temperatures from a JsonNode into the binding's text views. Kind 2 and any other value toast an
 * error message. The swapped-in hour, day, month or year fragment receives the activity's device
 * and three show flags through its arguments Bundle, and it replaces whatever occupies
 * fragmentContainer.
 */
package ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.ui.ThermostatHourFragment;
import app.ui.ThermostatTempDayFragment;
import app.ui.ThermostatTempMonthFragment;
import app.ui.ThermostatYearDataFragment;
import io.reactivex.rxjava3.functions.Consumer;

public final class TempStatisticsConsumer implements Consumer {
    public final int kind;

    public final ActivityDeviceThermostatTempDataStatistics statistics;

    public TempStatisticsConsumer(ActivityDeviceThermostatTempDataStatistics activityDeviceThermostatTempDataStatistics, int kind) {
        super();
        this.kind = kind;
        this.statistics = activityDeviceThermostatTempDataStatistics;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                com.jakewharton.rxbinding4.material.TabLayoutSelectionEvent selectionEvent = (com.jakewharton.rxbinding4.material.TabLayoutSelectionEvent) obj;
                this.statistics.getClass();
                // Tab positions 0 to 3 map to hour, day, month and year. Any other position leaves
                // targetFragment null, so no transaction runs.
                int selectedTab = selectionEvent.getTab().getPosition();
                // A new Bundle is built on every selection, and every fragment gets the same flags
                // asking for average, max and min.
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", this.statistics.device);
                bundle.putBoolean("show_average", true);
                bundle.putBoolean("show_max", true);
                bundle.putBoolean("show_min", true);
                Fragment targetFragment = null;
                switch (selectedTab) {
                    case 0:
                        ThermostatHourFragment thermostatHourFragment = new ThermostatHourFragment();
                        thermostatHourFragment.setArguments(bundle);
                        targetFragment = thermostatHourFragment;
                        break;
                    case 1:
                        ThermostatTempDayFragment thermostatTempDayFragment = new ThermostatTempDayFragment();
                        thermostatTempDayFragment.setArguments(bundle);
                        targetFragment = thermostatTempDayFragment;
                        break;
                    case 2:
                        ThermostatTempMonthFragment thermostatDataMonthFragment = new ThermostatTempMonthFragment();
                        thermostatDataMonthFragment.setArguments(bundle);
                        targetFragment = thermostatDataMonthFragment;
                        break;
                    case 3:
                        ThermostatYearDataFragment thermostatYearDataFragment = new ThermostatYearDataFragment();
                        thermostatYearDataFragment.setArguments(bundle);
                        targetFragment = thermostatYearDataFragment;
                }
                if (targetFragment != null) {
                    FragmentManager fragmentManager = this.statistics.getSupportFragmentManager();
                    fragmentManager.getClass();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace removes the fragment currently in the container, so only one period
                    // view is shown. commit schedules the change instead of applying it
                    // immediately.
                    transaction.replace(R.id.fragmentContainer, targetFragment, null);
                    transaction.commit();
                }
                return;
            case 1:
                JsonNode jsonNode = (JsonNode)obj;
                this.statistics.getClass();
                // asInt(0) makes a missing temperature field read as 0.
                int maxTemp = jsonNode.path("temp_max").asInt(0);
                int minTemp = jsonNode.path("temp_min").asInt(0);
                this.statistics.binding.textTempMax.setText(String.valueOf(maxTemp));
                this.statistics.binding.textTempMin.setText(String.valueOf(minTemp));
                // This is the midpoint of max and min, not a mean of samples. For max 25 and min
                // 18 it computes 43 / 2.0 = 21.5, shown as "21.5"; for 20 and 20 it shows "20.0".
                this.statistics.binding.textTempAverage.setText(String.valueOf(((double)(maxTemp + minTemp) / 2.0)));
                return;

            case 2:
                // Kind 2 shows the failure's localized message as a toast on the statistics
                // activity.
                Throwable throwable = (Throwable)obj;
                this.statistics.getClass();
                ToastHelper.show(this.statistics, throwable.getLocalizedMessage());
                return;
            default:
                Throwable throwable2 = (Throwable)obj;
                this.statistics.getClass();
                ToastHelper.show(this.statistics, throwable2.getLocalizedMessage());
        }
    }
}
