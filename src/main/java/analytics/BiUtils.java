/*
 * Builds the field map reported with an API call from a "service.apiName" string, adding the app
 * package, a fixed base version and the current time; a null context, empty name or name without a
 * dot yields an empty map.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BiUtils {
    // Splits "service.apiName" and returns the fields reported with the call.
    public static Map<String, String> getMapForBi(Context context, String name) {
        HashMap hashMap = new HashMap();
        if (context != null && !TextUtils.isEmpty(name)) {
            // split takes a regex, so the dot is escaped; "a.b.c" gives three parts and only the
            // first two are used.
            String[] split = name.split("\\.");
            if (split.length >= 2) {
                String service = split[0];
                String apiName = split[1];
                hashMap.put("service", service);
                hashMap.put("apiName", apiName);
                hashMap.put("package", context.getPackageName());
                hashMap.put("baseVersion", "6.5.0.300");
                hashMap.put("callTime", String.valueOf(System.currentTimeMillis()));
            }
        }
        return hashMap;
    }
}
