/*
 * Consumer for the alarm message list response. On success (mode 0) it inserts each entry of the
 * response's "info" array into alarm_msg_kp1c6, tagged with the device sn and user id. It then
 * reads back every row for that pair, builds ProtectMsgRecord objects, sorts them and hands the
 * list to the adapter. The error mode logs the Throwable and shows its message in a toast.
 */
package velvitia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.app.user.AuthStore;

import app.callbacks.SortComparator;

import app.dialog.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.rxjava3.functions.Consumer;

import app.device.store.AlarmMsgDbHelper;
import app.device.store.ProtectMsgRecord;

public final class MsgListLoader implements Consumer {

    public final int mode;
    public final ActivityDeviceThermostatKP1C6Msg msg;

    public MsgListLoader(ActivityDeviceThermostatKP1C6Msg activityDeviceThermostatKP1C6Msg, int i) {
        mode = i;
        msg = activityDeviceThermostatKP1C6Msg;
    }

    @Override
    public final void accept(Object input) {
        int mode = this.mode;
        ActivityDeviceThermostatKP1C6Msg msg = this.msg;
        switch (mode) {
            case 0:
                // Stores the received alarm messages, then reloads the list for this device and user
                JsonNode jsonNode = (JsonNode) input;
                int loadDefault = ActivityDeviceThermostatKP1C6Msg.DEFAULT_VALUE;
                JsonNode infoNode = jsonNode.path("info");
                AlarmMsgDbHelper alarmMsgDbHelper = AlarmMsgDbHelper.getInstance(msg);
                String iEEEAddr = msg.device.sn;
                SQLiteDatabase database = alarmMsgDbHelper.getWritableDatabase();
                // Jackson's path() returns a missing node instead of null, so an absent "info" has
                // size 0 and only closes the database. The list is still reloaded from rows
                // already stored.
                if (infoNode == null || infoNode.size() == 0) {
                    database.close();
                } else {
                    // Each entry becomes a new row marked unread, with missing fields falling back
                    // to "" and 0. Rows are inserted without matching existing ones, so a repeated
                    // message gets its own row.
                    for (int index = 0; index < infoNode.size(); index++) {
                        JsonNode itemNode = infoNode.path(index);
                        String title = itemNode.path("title").asText("");
                        String content = itemNode.path("content").asText("");
                        long asLong = itemNode.path("t").asLong(0L);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("title", title);
                        contentValues.put("content", content);
                        contentValues.put("timestamp", Long.valueOf(asLong));
                        contentValues.put("sn", iEEEAddr);
                        contentValues.put("userId", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                        contentValues.put("unread", (Integer) 1);
                        database.insert("alarm_msg_kp1c6", null, contentValues);
                    }
                    database.close();
                }
                String sn = msg.device.sn;
                ArrayList<ProtectMsgRecord> arrayList = new ArrayList<>();
                // Selects rows for this device and user, ordered by timestamp ascending.
                Cursor query = AlarmMsgDbHelper.getInstance(msg).getReadableDatabase().query("alarm_msg_kp1c6", null, "sn=? and userId=?", new String[]{sn, AuthStore.AuthStoreHolder.INSTANCE.getUserId()}, null, null, "timestamp");
                while (query.moveToNext()) {
                    long timestamp = query.getLong(query.getColumnIndex("timestamp"));
                    String title = query.getString(query.getColumnIndex("title"));
                    String content = query.getString(query.getColumnIndex("content"));
                    boolean unread = query.getInt(query.getColumnIndex("unread")) == 1;
                    int id = query.getInt(query.getColumnIndex("id"));
                    ProtectMsgRecord protectMsgRecord = new ProtectMsgRecord();
                    protectMsgRecord.timestamp = timestamp;
                    // The record's fields are filled as they stand: title into iEEEAddr, content
                    // into msg and the row id into status.
                    protectMsgRecord.iEEEAddr = title;
                    protectMsgRecord.msg = content;
                    protectMsgRecord.unread = unread;
                    protectMsgRecord.status = id;
                    arrayList.add(protectMsgRecord);
                }
                // Collections.sort is stable, so the second sort by comparator 8 is the main order
                // and comparator 7 only breaks its ties.
                Collections.sort(arrayList, new SortComparator(7));
                Collections.sort(arrayList, new SortComparator(8));
                query.close();
                // The adapter gets the full rebuilt list, not just the new entries.
                msg.adapter.setNewData(arrayList);
                return;
            default:
                Throwable error = (Throwable) input;
                int errorDefault = ActivityDeviceThermostatKP1C6Msg.DEFAULT_VALUE;
                error.printStackTrace();
                ToastHelper.show(msg, error.getLocalizedMessage());
                return;
        }
    }
}
