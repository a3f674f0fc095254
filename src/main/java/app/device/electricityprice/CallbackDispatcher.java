/*
 * Bundles several unrelated callbacks into one object: the constructor stores a target object and
 * a kind, and each interface method casts targetObject to the type it expects. Only run() and the
 * two-argument apply read kind. The other methods ignore it, so the target's type must match the
 * interface the instance is called through, or the cast throws ClassCastException. The callbacks
 * cover a long-press repeat stream, day and hour text, threshold checks, a fresh request map,
 * alarm-message clicks, applying remote config, hiding loading indicators and camera search
 * results.
 */
package app.device.electricityprice;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.fenmedex.app.activity.deviceConfig.RequestParamsMap;
import app.device.store.AlarmMsgDbHelper;
import app.device.store.ProtectMsgRecord;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import app.device2.ProgressFragment;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYears;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import dialogs.LoadingDialog;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import androidx.core.util.Supplier;
import tasks.OnSuccessListener;

import java.io.IOException;
import java.io.InputStream;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * The instance holds no mutable state, so one object can be reused for repeated calls of the same
 * interface.
 */
public final class CallbackDispatcher implements Action, Function, BiFunction, Function3, BaseQuickAdapter.OnItemClickListener, OnSuccessListener, Supplier, Camera.searchDeviceInfoCallback, FlowableOnSubscribe {
    /**
     * Selects the branch in run() and in the two-argument apply; values without a case there fall
     * to that method's default branch.
     */
    public final int kind;
    /**
     * Receiver of every callback; its runtime type must match the cast in the method that will be
     * called.
     */
    public final Object targetObject;
    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.targetObject = obj;
    }

    /** Emits a growing counter while the view stays pressed, repeating faster the longer it is held. */
    @Override
    public final void subscribe(FlowableEmitter entry) {
        View view = (View) this.targetObject;
        int longPressedCount = 0;
        // Waits one second before the first emission, so a tap released in under a second emits
        // nothing and only completes.
        SystemClock.sleep(1000);
        // Pressed state and cancellation are checked again on every tick, so a release or a
        // dispose ends the stream within one delay. The sleeps block whichever thread runs
        // subscribe.
        while (view.isPressed() && !entry.isCancelled()) {
            longPressedCount++;
            entry.onNext(Integer.valueOf(longPressedCount));
            long delay;
            // The delay shrinks in steps: counts 1 to 10 wait 200 ms, 11 to 20 wait 150 ms, 21 to
            // 30 wait 100 ms and 31 onward 50 ms. For example, the 15th value is followed by a 150
            // ms pause.
            if (longPressedCount > 30) {
                delay = 50;
            } else if (longPressedCount > 20) {
                delay = 100;
            } else if (longPressedCount > 10) {
                delay =  150;
            } else {
                delay = 200;
            }
            SystemClock.sleep(delay);
        }
        // Sent once the loop ends, whether it ended by release or by cancellation.
        entry.onComplete();
    }

    /**
     * Turns a count of hours into day and hour text. Integer division by 24 gives the days and the
     * remainder gives the hours; each part picks its plural form and fills its placeholder. For 50
     * hours, text_day and text_hour both get quantity 2, and the two are joined by one space.
     */
    @Override
    public final Object apply(Object obj) {
         ActivityDeviceThermostatKP1C6HolidayConfig kd5p6012TimeConfig = (ActivityDeviceThermostatKP1C6HolidayConfig) this.targetObject;
        Object[] objArr = new Object[2];
        objArr[0] =  kd5p6012TimeConfig.getResources().getQuantityString(R.plurals.text_day, ((Integer) obj).intValue() / 24, new Object[]{Integer.valueOf(((Integer) obj).intValue() / 24)});
        objArr[1] =  kd5p6012TimeConfig.getResources().getQuantityString(R.plurals.text_hour, ((Integer) obj).intValue() % 24, new Object[]{Integer.valueOf(((Integer) obj).intValue() % 24)});
        return String.format("%s %s", objArr);
    }

    /**
     * Gives true only when the flag in obj is set, the integer in obj2 is below 35 and the mode
     * code in obj3 is not AC_AERATION. For example, (true, 34, that code) gives false and (true,
     * 34, any other code) gives true.
     */
    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        boolean z = false;
        if (((Boolean) obj).booleanValue() && ((Integer) obj2).intValue() < 35 &&  ((Integer) obj3).intValue() != KP01C1501Activity.Mode.AC_AERATION.code) {
            z = true;
        }
        return Boolean.valueOf(z);
    }

    /**
     * Creates a new RequestParamsMap on every call, so no map is shared between callers.
     */
    @Override
    public final Object get() {
        return new RequestParamsMap();
    }

    /**
     * Marks the tapped alarm message read in memory, in the adapter and in the alarm_msg_kp1c6
     * table, then opens its detail screen.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityDeviceThermostatKP1C6Msg msgActivity = (ActivityDeviceThermostatKP1C6Msg) this.targetObject;
        ProtectMsgRecord item = msgActivity.adapter.getData().get(position);
        item.unread = false;
        msgActivity.adapter.notifyItemChanged(position);
        // The table row is matched on the message's status field, which is used here as the row
        // id.
        int id = item.status;
        SQLiteDatabase writableDatabase = AlarmMsgDbHelper.getInstance(msgActivity).getReadableDatabase();
        String[] objArr = new String[1];
        objArr[0] = String.valueOf(id);
        ContentValues contentValues = new ContentValues();
        contentValues.put("unread", Integer.valueOf(0));
        writableDatabase.update("alarm_msg_kp1c6", contentValues, "id=?", objArr);
        // The database is closed right after the single update, so each click opens and closes its
        // own handle.
        writableDatabase.close();
        Intent intent = new Intent();
        intent.setClass(msgActivity, ActivityDeviceThermostatKP1C6MsgDetail.class);
        intent.putExtra("title",  item.iEEEAddr);
        intent.putExtra("content",  item.msg);
        intent.putExtra("t",  item.timestamp);
        intent.putExtra("device",  msgActivity.device);
        // Request code 177 identifies this detail screen's result when it comes back to the
        // activity.
        msgActivity.startActivityForResult(intent, 177);
    }

    /**
     * Success callback of a remote-config fetch: the result is cast to ConfigValues and handed to
     * the target AGConnectConfig.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((AGConnectConfig) this.targetObject).apply((ConfigValues) obj);
    }

    /**
     * Hides the loading indicator of the screen that kind names. Kinds 0, 1 and 6 call
     * dismissLoading on an activity, 9 to 14 call hideProgress on a chart fragment, 15 closes a
     * stream and 17 handles the password dialog. Every other value, including 2 to 5, 7, 8 and 16,
     * reaches default and casts the target to LoadingDialog.Callback.
     */
    @Override
    public final void run() throws IOException {
        int action = this.kind;
        Object obj = this.targetObject;
        switch (action) {
            case 0:
                ((ActivityDeviceThermostatKD5P601TimeList) obj).dismissLoading();
                break;
            case 1:
                ((ActivityDeviceThermostatKP01C5610Param) obj).dismissLoading();
                break;

            case 6:
                ((ActivityDeviceThermostatSocketKP2C4) obj).dismissLoading();
                break;
            case 9:
                // Each chart fragment is assigned to a ProgressFragment variable, so hideProgress
                // comes from that shared base type.
                ProgressFragment fragment = (FragmentDeviceElectricityDataBarChartMonth) obj;
                fragment.hideProgress();
                break;
            case 10:
                fragment = (FragmentDeviceElectricityDataBarChartYear) obj;
                fragment.hideProgress();
                break;
            case 11:
                fragment = (FragmentDeviceElectricityDataBarChartYears) obj;
                fragment.hideProgress();
                break;



            case 12:
                fragment = (FragmentDeviceThermostatTimeBarChartMonth) obj;
                fragment.hideProgress();
                break;
            case 13:
                fragment = (FragmentDeviceThermostatTimeBarChartYear) obj;
                fragment.hideProgress();
                break;
            case 14:
                fragment = (FragmentDeviceThermostatTimeBarChartYears) obj;
                fragment.hideProgress();
                break;



            case 15:
                // Closing can throw IOException, which run() passes to its caller instead of
                // catching.
                InputStream inputStream = (InputStream) obj;
                inputStream.close();
                break;


            case 17: {
                // The password dialog's change request ended: its HUD closes, and so does the
                // dialog while it shows.
                app.device.PasswordErrorDialog passwordDialog = (app.device.PasswordErrorDialog) obj;
                passwordDialog.progressHud.dismiss();
                if (passwordDialog.getDialog() != null && passwordDialog.getDialog().isShowing()) {
                    passwordDialog.dismissAllowingStateLoss();
                }
                break;
            }
            default:
                // The progress HUD is dismissed unconditionally. The confirm dialog is dismissed
                // only while it is showing.
                LoadingDialog.Callback callback = (LoadingDialog.Callback) obj;
                callback.dialog.progressHud.dismiss();
                if (callback.dialog.confirmDialog.isShowing()) {
                    callback.dialog.confirmDialog.dismiss();
                    break;
                }
        }
    }

    /**
     * Bridges the camera search callback into an Observable: the target emitter receives exactly
     * one array and then completes.
     */
    @Override
    public final void searchDeviceInfo(Camera.searchDeviceInfo[] searchDeviceInfoArr) {
        ObservableEmitter emitter = (ObservableEmitter) this.targetObject;
        // A null result becomes an empty array because RxJava rejects null items, so subscribers
        // always get an array, possibly of length 0.
        if (searchDeviceInfoArr == null) {
            searchDeviceInfoArr = new Camera.searchDeviceInfo[0];
        }
        emitter.onNext(searchDeviceInfoArr);
        emitter.onComplete();
    }

    /**
     * Cases 3, 4 and default run the same test: the result is true only when the flag in obj is
     * set and the integer in obj2 is below 35. A false flag breaks out of the switch and reaches
     * the final false. So (false, 10) and (true, 35) give false, while (true, 34) gives true.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        boolean z = false;


        switch (this.kind) {
            case 3:
                if (((Boolean) obj).booleanValue()) {
                    if (((Integer) obj2).intValue() < 35) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                }
                break;
            case 4:
                if (((Boolean) obj).booleanValue()) {
                    if (((Integer) obj2).intValue() < 35) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                }
                break;
            default:
                if (((Boolean) obj).booleanValue()) {
                    if (((Integer) obj2).intValue() < 35) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                }
                break;
        }

        return Boolean.valueOf(false);
    }
}
