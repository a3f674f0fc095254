/*
 * Consumer for the two outcomes of a delete request on the message detail screen. On success (mode
 * 0) it deletes this device's alarm rows for the current user from the local alarm_msg_kp1c6
 * table, then finishes with RESULT_OK. On error (any other mode) it logs the Throwable and shows
 * its message in a toast.
 */
package velvitia;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import com.fenmedex.app.user.AuthStore;

import app.dialog.ToastHelper;

import io.reactivex.rxjava3.functions.Consumer;

import app.device.store.AlarmMsgDbHelper;

public final class MsgDeleter implements Consumer {

    public final int mode;
    public final ActivityDeviceThermostatKP1C6MsgDetail msgDetail;

    public MsgDeleter(ActivityDeviceThermostatKP1C6MsgDetail activityDeviceThermostatKP1C6MsgDetail, int i) {
        mode = i;
        msgDetail = activityDeviceThermostatKP1C6MsgDetail;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ActivityDeviceThermostatKP1C6MsgDetail msgDetail = this.msgDetail;
        switch (mode) {
            case 0:
                // Deletes all stored alarm messages of this device for the current user
                JsonNode response = (JsonNode) obj;
                SQLiteDatabase database = AlarmMsgDbHelper.getInstance(msgDetail).getWritableDatabase();
                // The arguments bind in order: sn to the first placeholder and the user id from
                // AuthStore to the second. Only rows matching both are removed.
                database.delete("alarm_msg_kp1c6", "sn = ? and userId=?", new String[]{msgDetail.device.sn, AuthStore.AuthStoreHolder.INSTANCE.getUserId()});
                // The writable database is closed right after the delete, before the activity
                // finishes.
                database.close();
                // RESULT_OK is returned without data.
                msgDetail.setResult(Activity.RESULT_OK);
                msgDetail.finish();
                return;
            default:
                Throwable error = (Throwable) obj;
                int defaultValue = ActivityDeviceThermostatKP1C6MsgDetail.DEFAULT;
                error.printStackTrace();
                // The activity is not finished on error and no result is set.
                ToastHelper.show(msgDetail, error.getLocalizedMessage());
                return;
        }
    }
}
