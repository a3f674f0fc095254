/*
 * Plain holder with no logic; a status left unset reads 0, which by the mapping above also means
 * connected.
 */
package app.blufi.response;

/**
 * The device's BluFi status reply (the SDK's BlufiStatusResponse): status is the station connection
 * status (0 connected, 1 wrong password, 2 router not found, 3 connection failed; see
 * CallbackTask kind 3), with the op mode and the soft AP connection count.
 */
public class StatusResponse {
    public int status;
    public int opMode;
    public int softApConnectionCount;
}
