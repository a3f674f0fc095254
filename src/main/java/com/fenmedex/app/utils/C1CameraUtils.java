/*
 * Turns integer result codes from camera calls into typed exceptions with localised messages, and
 * builds timestamped names for saved photos and videos. Callers pass a code to checkResult or
 * throwIfError, which returns quietly on zero and otherwise throws a CameraException subclass.
 * getFileName wraps createFileName the same way.
 */
package com.fenmedex.app.utils;

import app.json.DeviceUtils;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import java.util.Calendar;

/**
 * @description 摄像头帮助类
 */
public final class C1CameraUtils {


    /**
     * A common base type, so callers can catch every camera failure with one clause.
     */
    public static class CameraException extends Exception {

        public CameraException(String message) {
            super(message);
        }

    }

    public static class InvalidPasswordException extends CameraException {
        public InvalidPasswordException() {
            // Messages come from App.instance resources, so the application instance must exist
            // before any of these exceptions is built.
            super(App.instance.getString(R.string.msg_common_passwd_error));
        }
    }

    public static class OfflineException extends CameraException {
        public OfflineException() {
            super(App.instance.getString(R.string.label_status_offline));
        }
    }

    public static class ExceedMaxConnectionException extends CameraException {
        public ExceedMaxConnectionException() {
            super(App.instance.getString(R.string.msg_error_exceed_connection_limit));
        }
    }

    public static class NetworkUnreachableException extends CameraException {
        public NetworkUnreachableException() {
            super(App.instance.getString(R.string.msg_error_notwork_not_up_to_reach));
        }
    }

    public static class NoLicenseException extends CameraException {
        public NoLicenseException() {
            super(App.instance.getString(R.string.msg_error_uid_is_not_authorized));
        }
    }


    public static void throwIfError(int errCode) throws CameraException {
        // Each recognised code maps to its own subclass. The checks run in order, and the first
        // match throws.
        if (errCode == -20009) {
            throw new InvalidPasswordException();
        }

        if (errCode == -90) {
            throw new OfflineException();
        }

        if (errCode == -48) {
            throw new ExceedMaxConnectionException();
        }

        if (errCode == -41) {
            throw new NetworkUnreachableException();
        }

        if (errCode == -10) {
            throw new NoLicenseException();
        }

        // Any other non-zero code falls back to the base type. Its message applies a pattern built
        // from the code by DeviceUtils.concatWithInt to the generic connection-failed message.
        if (errCode != 0) {
            throw new CameraException(String.format(DeviceUtils.concatWithInt("%s：", errCode), App.instance.getString(R.string.msg_error_connection_failed)));
        }
    }

    public static String createFileName(int remoteFileType) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);

        StringBuffer sb = new StringBuffer();
        sb.append("Neutral".toLowerCase() + "_");
        sb.append(year);
        // Each field after the year is zero-padded to two digits, giving a yyyyMMdd_HHmmss stamp;
        // for example, month 3 becomes 03.
        if (month < 10) {
            sb.append('0');
        }
        sb.append(month);
        if (day < 10) {
            sb.append('0');
        }
        sb.append(day);
        sb.append('_');
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour);
        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);
        if (second < 10) {
            sb.append('0');
        }
        sb.append(second);

        // Type 1 gets .jpg and type 0 gets .mp4; any other value leaves the name without an
        // extension.
        if (remoteFileType == 1) {
            sb.append(".jpg");
        } else if (remoteFileType == 0) {
            sb.append(".mp4");
        }
        return sb.toString();
    }

    public static void checkResult(int errCode) throws CameraException {
        throwIfError(errCode);
    }

    public static String getFileName(int remoteFileType) {
        return createFileName(remoteFileType);
    }
}
