/*
 * Describes the infrared air-conditioner controller device type for the app. @AutoService
 * registers it as a DeviceType provider. Each method answers one question the app asks about this
 * kind of device. Status JSON flows through getStatus and getStatusText, both starting from
 * DeviceStatusParser.parseState. getSensors picks sensor metrics from the method argument and the
 * keys present in the status. Screens come from createIntent, getDetailIntent and getLiteIntent,
 * and the option and info providers come from CommonUtils helpers. The class has no fields, so no
 * state is kept between calls.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c9.KP5C9LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.HumidityMetric;
import sensor.metric.Ch2oMetric;
import sensor.metric.EcoCo2Metric;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import sensor.metric.TvocMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class InfraredAcKp5c9Profile implements DeviceType {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_smart_contral_partner);
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode root) {
        return DeviceStatusParser.parseState(root);
    }

    /**
     * Builds a new list on every call. Method 0 gives TVOC, temperature, eCO2 and humidity, plus
     * formaldehyde only when the status has a ch2o key. Any other method gives formaldehyde,
     * temperature and humidity, plus TVOC only when a tvoc key exists. For example, method 1 with
     * status {"tvoc":12} yields four metrics, the last being TVOC.
     */
    @Override
    public Optional<List<SensorMetric>> getSensors(int method, JsonNode status) {
        List<SensorMetric> list = new ArrayList<>();

        if (method == 0) {
            list.add(MetricRegistry.getByClass(TvocMetric.class));
            list.add(MetricRegistry.getByClass(TemperatureMetric.class));
            list.add(MetricRegistry.getByClass(EcoCo2Metric.class));
            list.add(MetricRegistry.getByClass(HumidityMetric.class));

            if (status.has("ch2o")) {
                list.add(MetricRegistry.getByClass(Ch2oMetric.class));
            }
        } else {
            list.add(MetricRegistry.getByClass(Ch2oMetric.class));
            list.add(MetricRegistry.getByClass(TemperatureMetric.class));
            list.add(MetricRegistry.getByClass(HumidityMetric.class));

            if (status.has("tvoc")) {
                list.add(MetricRegistry.getByClass(TvocMetric.class));
            }
        }

        return Optional.of(list);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_conditioner_socket;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public int getType() {
        return 0x55;
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        int state = DeviceStatusParser.parseState(status);

        // A state of -1 yields empty text and 0 yields the offline label, both before any other
        // field is read. Every later step therefore only sees other states.
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Each ambient key that is present becomes one item, in the order formaldehyde, TVOC,
        // temperature, humidity. Absent keys are skipped.
        List<String> sensorText = new ArrayList<>();

        if (status.has("ch2o")) {
            sensorText.add(String.format(Locale.getDefault(), "%dug/m³", CommonUtils.readInteger(status, "ch2o", 0)));
        }

        if (status.has("tvoc")) {
            sensorText.add(String.format(Locale.getDefault(), "%dppb", CommonUtils.readInteger(status, "tvoc", 0)));
        }

        if (status.has("temp")) {
            sensorText.add(String.format(Locale.getDefault(), "%d℃", CommonUtils.readInteger(status, "temp", 0)));
        }

        if (status.has("hum")) {
            // %% is the format escape for a literal percent sign, so a humidity of 55 renders as
            // 55%.
            sensorText.add(String.format(Locale.getDefault(), "%d%%", CommonUtils.readInteger(status, "hum", 0)));
        }

        // The ambient label is put at the front only when at least one reading exists, so a status
        // without sensor keys adds nothing here.
        if (sensorText.size() > 0) {
            sensorText.add(0, context.getString(R.string.text_ambient));
        }

        List<String> statusText = new ArrayList<>();

        if (status.has("mode")) {
            // mode packs two fields: the low four bits plus 16 give the temperature, and bits 4 to
            // 6 give the mode. For mode 0x23 (35), the temperature is 3 + 16 = 19℃ and the mode
            // field is (0x23 >> 4) & 7 = 2, the dehumidification label.
            int temperature = (status.path("mode").asInt(0) & 0x0F) + 16;

            String temperatureState = String.format(Locale.getDefault(), "%d℃", temperature);
            String modeText;

            // The shift runs before the mask because >> binds tighter than & in Java. Mode values
            // 5 to 7 fall to the empty label.
            int mode = status.path("mode").asInt(0) >> 4 & 0x07;
            if (mode == 0) {
                modeText = context.getString(R.string.text_power_level_automatic);
            } else if (mode == 1) {
                modeText = context.getString(R.string.text_refrigeration);
            } else if (mode == 2) {
                modeText = context.getString(R.string.text_dehumidification);
            } else if (mode == 3) {
                modeText = context.getString(R.string.text_air_supply);
            } else if (mode == 4) {
                modeText = context.getString(R.string.text_hot);
            } else {
                modeText = "";
            }

            // Mode and temperature are worked out whenever the key exists, but they are shown only
            // when state is 1.
            if (state == 1) {
                statusText.add(modeText);
                statusText.add(temperatureState);
            }
        }

        if (state == 2) {
            statusText.add(context.getString(R.string.label_status_off));
        }

        // The key_P reading is appended for every state that got past the early returns, as an
        // integer followed by W.
        if (status.has("key_P")) {
            statusText.add(String.format(Locale.getDefault(), "%dW", CommonUtils.readInteger(status, "key_P", 0)));
        }

        // The device label leads the status part only when that part has at least one item.
        if (statusText.size() > 0) {
            statusText.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        // sensors is a view over the first four entries of sensorText. With all four readings
        // present (label plus four values) the humidity entry falls outside it. addAll inserts the
        // status items into sensorText right after the view, and the view grows to include them.
        // The join then reads, for example: ambient label, formaldehyde, TVOC, temperature, device
        // label and so on.
        List<String> sensors = sensorText.subList(0, Math.min(4, sensorText.size()));

        sensors.addAll(statusText);

        return TextUtils.join(" ", sensors);
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int method, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, method, status);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACKP5C9ControlType.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP5C9LiteActivity.class);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
