/*
 * Device identifier record that writes its seven identifier fields, including the inherited
 * androidId, into one flat JSONObject.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends AbstractDeviceInfo {
    public String oaid;
    public String imei = "";
    public String sn = "";
    public String udid = "";
    public String upid = "";
    public String uuid = "";

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("androidid", androidId);
        // oaid has no default value, and JSONObject.put with a null value removes the key rather
        // than storing it.
        json.put("oaid", oaid);
        json.put("uuid", uuid);
        json.put("upid", upid);
        json.put("imei", imei);
        json.put("sn", sn);
        json.put("udid", udid);
        return json;
    }
}
