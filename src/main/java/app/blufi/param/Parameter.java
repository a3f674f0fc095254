/*
 * Plain mutable holder with no logic: every field starts at Java's default of 0 or null until the
 * caller sets it, and the station SSID is raw bytes while the passwords are Strings.
 */
package app.blufi.param;

/**
 * BluFi configure parameters (the Espressif BluFi SDK's BlufiConfigureParams, not served): type is
 * the op mode (0 none, 1 station, 2 soft AP, 3 both; see NegotiateSecurityTask), the station
 * fields are sent for 1 and 3, the soft AP fields for 2 and 3.
 */
public class Parameter {
    public int type;
    public byte[] staSsid;
    public String staPassword;
    public int softApSecurity;
    public String softApSsid;
    public String softApPassword;
    public int softApChannel;
    public int softApMaxConnection;
}
