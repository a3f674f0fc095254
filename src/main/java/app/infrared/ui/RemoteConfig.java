/*
 * A mutable settings record; extra starts as an empty JSON object and note as empty text.
 */
package app.infrared.ui;

import org.json.JSONObject;

public final class RemoteConfig {
    public String remark;
    public String name;
    public String extra = new JSONObject().toString();
    public String note = "";
    public DeviceType category;
    public int index;
    public boolean enabled;
    public int count;
}
