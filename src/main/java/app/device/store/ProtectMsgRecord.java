/*
 * Plain holder for one protect message's status, time, text, address and read state.
 */
package app.device.store;

public final class ProtectMsgRecord {

    public int status;
    public long timestamp;
    public String msg;
    public String iEEEAddr;
    public boolean unread;
}
