/*
 * Resolves the server address for a region from a JSON object read once from a raw resource.
 * `getServer` takes the saved area setting and, when it is "Auto", uses the device locale's
 * country code instead. `getServerForArea` looks that key up, falls back to the "default" entry,
 * and throws when no usable text results.
 */
package app.server;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Locale;

import app.device.AppSettings;

public final class ServerAreaConfig {

    public static final JsonNode serverConfig;

    static {
        // This runs on first use of the class. An IOException becomes an unchecked exception here,
        // so the class fails to initialize rather than holding a null config.
        try {
            serverConfig = new ObjectMapper().readTree(App.instance.getResources().openRawResource(R.raw.server));
        } catch (IOException e) {
            throw new InvalidParameterException(e.getLocalizedMessage());
        }
    }

    public static String getServer() {
        String countryCode = AppSettings.getServerArea();

        if (countryCode.equals("Auto")) {
            countryCode = Locale.getDefault().getCountry();
            Log.i("Current CountryCode", countryCode);
        }

        return getServerForArea(countryCode);
    }

    public static String getServerForArea(String area) {

        String result;

        // For example, area "DE" with no "DE" key uses the "default" entry. If "default" is also
        // absent, Jackson's missing node gives "" and the check below throws.
        if (serverConfig.has(area)) {
            result = serverConfig.path(area).asText();
        } else {
            result = serverConfig.path("default").asText();
        }

        if (TextUtils.isEmpty(result)) {
            throw new InvalidParameterException(App.instance.getString(R.string.server_area_configuration_error));
        }

        return result;
    }
}
