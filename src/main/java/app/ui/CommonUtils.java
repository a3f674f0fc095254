/*
 * Gathers static helpers used across screens: toasts, JSON reads into intents and counters, name
 * tables for small integer codes, HTTP method parsing, slf4j level checks, colour and calendar
 * arithmetic, and stream mapping chosen by an integer kind. The lower part of the class is aliases
 * that forward to these helpers or to app.json.DeviceUtils without logic of their own, so a change
 * to a core helper changes every alias that calls it. No method keeps state between calls.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.datachart.SwitchPredicate;
import app.device.base.TypedDeviceOptions;
import app.device.option.DeviceOptionSource;
import app.device.type.DeviceType;
import app.device.ui.DeviceInfoFragment;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import sensor.metric.SensorMetric;

import ch.qos.logback.classic.db.names.ColumnName;
import ch.qos.logback.classic.db.names.DBNameResolver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.neutral.R;

import java.util.Optional;
import java.util.stream.Stream;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.data.LineDataSet;

public final class CommonUtils {
    public static void showErrorMessage(FragmentActivity fragmentActivity) {
        // The text comes from a newly created InvalidParameterException, so every caller of this
        // method shows the same message whatever went wrong.
        ToastHelper.show(fragmentActivity, new InvalidParameterException().getLocalizedMessage());
    }

    public static void appendColumnName(DBNameResolver resolver, ColumnName columnName, StringBuilder stringBuilder, String str) {
        // The resolver decides the column's name, and str is appended straight after it, for
        // example a separator such as ", ".
        stringBuilder.append(resolver.getColumnName(columnName));
        stringBuilder.append(str);
    }

    public static void putNodeExtra(JsonNode node, String str, Intent intent, String str2) {
        // The extra holds the child's JSON text, so a string child keeps its quotes: for
        // {"name":"a"} and str "name", the stored value is "a" with the quote characters included.
        intent.putExtra(str2, node.path(str).toString());
    }

    public static void unsupported(Object value) {
        throw null;
    }

    public static void unsupportedWithArgs(Object value, int i, int i2, int i3) {
        throw null;
    }

    public static void applyParsedColor(String str, LineDataSet dataSet) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few colour names and throws
        // IllegalArgumentException for anything else.
        dataSet.setColor(Color.parseColor(str));
        // The circle colour is read back from the data set after setColor, so the points always
        // match the line; reversing these two lines would copy the old colour.
        dataSet.setCircleColor(dataSet.getColor());
    }

    public static Integer remainderOf(Integer value, int i) {
        // Java's % keeps the sign of the dividend, so -7 with i = 3 gives -1; i = 0 throws
        // ArithmeticException, and a null value fails on unboxing.
        return value.intValue() % i;
    }

    /**
     * Maps codes 1 to 10 to token names; any other code returns the four-letter text "null", not a
     * null reference.
     */
    public static String jsonTokenName(int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        if (i == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Codes 1 to 3 have names; anything else returns the text "null".
     */
    public static String runStageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (i == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * Codes 1 to 6 run through the stages in order; anything else returns the text "null".
     */
    public static String loadStageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        if (i == 6) {
            return "FINISHED";
        }
        return "null";
    }

    /**
     * Returns 1 to 16 in the order of the checks below, for example "POST" gives 3. Matching is
     * case-sensitive, so "post" throws IllegalArgumentException, and a null name throws
     * NullPointerException.
     */
    public static int parseHttpMethod(String str) {
        if (str != null) {
            // Every branch below either assigns i or throws, so the starting 0 is never returned.
            int i = 0;
            if (str.equals("GET")) {
                i = 1;
            } else if (str.equals("PUT")) {
                i = 2;
            } else if (str.equals("POST")) {
                i = 3;
            } else if (str.equals("DELETE")) {
                i = 4;
            } else if (str.equals("HEAD")) {
                i = 5;
            } else if (str.equals("OPTIONS")) {
                i = 6;
            } else if (str.equals("TRACE")) {
                i = 7;
            } else if (str.equals("CONNECT")) {
                i = 8;
            } else if (str.equals("PATCH")) {
                i = 9;
            } else if (str.equals("PROPFIND")) {
                i = 10;
            } else if (str.equals("PROPPATCH")) {
                i = 11;
            } else if (str.equals("MKCOL")) {
                i = 12;
            } else if (str.equals("MOVE")) {
                i = 13;
            } else if (str.equals("COPY")) {
                i = 14;
            } else if (str.equals("LOCK")) {
                i = 15;
            } else if (str.equals("UNLOCK")) {
                i = 16;
            } else {
                throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.".concat(str));
            }
            return i;
        }
        throw new NullPointerException("Name is null");
    }

    public static TypedDeviceOptions newDeviceRequest(Device device) {
        return new TypedDeviceOptions(0, device);
    }

    public static Intent deviceInfoIntent(Context context, Bundle bundle) {
        int flag = SimpleContainerActivity.DEFAULT_FLAG;
        // Opens DeviceInfoFragment inside SimpleContainerActivity with the bundle as its arguments
        // and the device-info title from resources.
        return SimpleContainerActivity.createIntent(context, DeviceInfoFragment.class, bundle, context.getString(R.string.title_device_info));
    }

    public static int primaryColor(Context context) {
        // ContextCompat resolves the colour against the context's theme; primaryColor2 and
        // primaryColor3 return the same value.
        return androidx.core.content.ContextCompat.getColor(context, R.color.theme_color_primary);
    }

    public static int primaryColor2(Context context) {
        return androidx.core.content.ContextCompat.getColor(context, R.color.theme_color_primary);
    }

    public static int primaryColor3(Context context) {
        return androidx.core.content.ContextCompat.getColor(context, R.color.theme_color_primary);
    }

    public static DeviceOptionSource newDeviceItem(Device device) {
        return new DeviceOptionSource(0, device);
    }

    public static boolean isLevelEnabled(org.slf4j.Logger logger, org.slf4j.event.Level level) {
        // slf4j gives its levels the ints 0, 10, 20, 30 and 40 for TRACE through ERROR; any other
        // value throws IllegalArgumentException.
        switch (level.toInt()) {
            case 0:
                return logger.isTraceEnabled();
            case 10:
                return logger.isDebugEnabled();
            case 20:
                return logger.isInfoEnabled();
            case 30:
                return logger.isWarnEnabled();
            case 40:
                return logger.isErrorEnabled();
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }

    public static boolean hasMatchingItem(DeviceType deviceType, SensorMetric sensorMetric, int i, JsonNode node) {
        // An absent sensor list becomes an empty one, giving false. Otherwise every item is tested
        // and counted, for example three sensors with one match give a count of 1 and true.
        return ((List) orElseEmptyList(deviceType.getSensors(i, node))).stream().filter(new SwitchPredicate(sensorMetric, 4)).count() > 0L;
    }

    public static String statusText(DeviceType deviceType, Context context, JsonNode node) {
        // Status 0 is offline, 2 is off and 1 is on; any other status gives an empty string.
        int status = deviceType.getStatus(node);
        if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (status == 2) {
            return context.getString(R.string.label_status_off);
        }
        return status == 1 ? context.getString(R.string.label_status_on) : "";
    }

    /**
     * Returns 0 for null or an unknown name such as "get"; because parseHttpMethod's codes start
     * at 1, a 0 always means no match.
     */
    public static int parseHttpMethodOrDefault(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return parseHttpMethod(str);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        // Shifts f by f2, scales and adds f4: f = 25, f2 = 20, f3 = 2 and f4 = 1 give (25 - 20) *
        // 2 + 1 = 11.
        return ((f - f2) * f3) + f4;
    }

    public static float parseFloatAt(JsonNode node, int i) {
        // A missing index reads as an empty string, which makes parseFloat throw
        // NumberFormatException; ["1.5"] at index 0 gives 1.5.
        return Float.parseFloat(node.path(i).asText());
    }

    /**
     * target.onNext(value) is called before reading. The read returns defaultValue when the field is missing or not
     * convertible to an int.
     */
    public static int setAndReadInt(int value, BehaviorSubject target, JsonNode node, String key, int defaultValue) {
        target.onNext(value);
        // Textual numbers are converted too: {"speed":"3"} with key "speed" gives 3, while
        // {"speed":"x"} gives defaultValue.
        return node.path(key).asInt(defaultValue);
    }

    public static int addAndSum(int i, List arrayList, int i2, int i3) {
        // Adds the decimal text of i to the list; the returned sum has nothing to do with i and
        // wraps on int overflow.
        arrayList.add(String.valueOf(i));
        return i2 + i3;
    }

    public static long formatIntoView(Locale locale, String str, Object[] objArr, TextView textView, Calendar calendar, long j) {
        textView.setText(String.format(locale, str, objArr));
        // The text is set first; the return is the calendar's milliseconds divided by j, for
        // example seconds when j is 1000. A j of 0 throws ArithmeticException.
        return calendar.getTimeInMillis() / j;
    }

    public static Integer readInteger(JsonNode node, String str, int i) {
        return node.path(str).asInt(i);
    }

    public static Integer quotientOf(Integer value, int i) {
        // Integer division truncates toward zero, so -7 with i = 2 gives -3; i = 0 throws
        // ArithmeticException.
        return value.intValue() / i;
    }

    public static Integer calendarFieldPlus(Calendar calendar, int i, int i2) {
        // Handy for zero-based fields: Calendar.MONTH with i2 = 1 turns January's 0 into 1.
        return calendar.get(i) + i2;
    }

    public static <T> List<T> orElseEmptyList(Optional<? extends List<T>> optional) {
        // A present list is returned as the same instance; only the empty case makes a new,
        // mutable ArrayList.
        return optional.isPresent() ? optional.get() : new ArrayList<>();
    }

    public static String appendIntAndText(StringBuilder stringBuilder, int i, String str) {
        stringBuilder.append(i);
        stringBuilder.append(str);
        // The caller's builder is changed, so the result also holds whatever it held before.
        return stringBuilder.toString();
    }

    public static Calendar calendarShifted(int i, int i2) {
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        // add carries into larger fields, so DAY_OF_MONTH with -1 on the first of a month gives
        // the last day of the month before.
        instance.add(i, i2);
        return instance;
    }

    /**
     * Builds a two-entry map under the keys "name" and "uri". A null name or uri throws
     * NullPointerException, and the returned map rejects changes with
     * UnsupportedOperationException.
     */
    public static Map nameUriMap(String name, Uri uri) {
        Map.Entry[] entryArr = new Map.Entry[2];
        entryArr[0] = new AbstractMap.SimpleEntry("name", name);
        entryArr[1] = new AbstractMap.SimpleEntry("uri", uri);
        HashMap hashMap = new HashMap(2);
        int i = 0;
        while (i < 2) {
            Map.Entry entry = entryArr[i];
            Object key = Objects.requireNonNull(entry.getKey());
            Object value = Objects.requireNonNull(entry.getValue());
            if (hashMap.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
            i++;
        }
        return Collections.unmodifiableMap(hashMap);
    }

    public static Stream mapWithIndex(int i, Stream stream) {
        // itemMapper runs now, so an unknown kind throws when this method is called, before the
        // stream is used; the element casts only run once the stream is consumed.
        return stream.map(itemMapper(i));
    }

    /**
     * The item mapping each mapWithIndex kind stands for, named by the callers that pass it.
     */
    private static java.util.function.Function itemMapper(int kind) {
        // Each lambda casts its element, so a stream of the wrong type fails with
        // ClassCastException during consumption. Kinds not listed, such as 1, 7 or 9, reach the
        // default.
        switch (kind) {
            case 2: // nearby devices -> their ids
            case 29: // registered devices -> their ids
                return o -> ((Device) o).deviceId;
            case 3: // cancel-account code fields -> their text
            case 4:
                return o -> ((TextView) o).getText().toString().trim();
            case 5: // chart items -> their device ids
            case 6:
                return o -> ((app.datachart.EnvironmentalDataFragment.ChartItem) o).deviceId;
            case 8: { // a house's rooms -> list rows: their id and name (camera add)
                return o -> {
                    com.fenmedex.app.adapter.Group group = (com.fenmedex.app.adapter.Group) o;
                    // The "id" entry is filled from the group's type field.
                    java.util.HashMap<String, Object> room = new java.util.HashMap<>();
                    room.put("id", group.type);
                    room.put("name", group.name);
                    return room;
                };
            }
            case 11: // custom IR buttons "01".."12"
                // The button string serves as both the first and the second constructor argument.
                return o -> new app.infrared.ui.ListItem((String) o, (String) o, R.drawable.infrared_type_icon_custom);
            case 13: // KP04C0400 schedule entries -> their switch names
            case 14:
            case 15:
                return o -> ((com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400.ScheduleItem) o).name;
            case 16: {
                return o -> {
                    com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6.ThermostatMode mode =
                            (com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6.ThermostatMode) o;
                    return new app.device.option.ModeOption(mode.code, mode.label);
                };
            }
            case 21: {
                return o -> {
                    com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610.Mode mode =
                            (com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610.Mode) o;
                    return new app.device.option.ModeOption(mode.value, mode.label);
                };
            }
            case 22: // KP01C1501 function options (device info) and 24 KP01C1510 mode profile: base ModeOption
            case 24: {
                // The shared lambda branches on the captured kind each time it runs: 22 reads code
                // from a KP01C1501 Mode, and 24 reads value from a KP01C1510 AcMode.
                return o -> kind == 22
                        ? new app.device.base.ModeOption(((com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity.Mode) o).code, ((com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity.Mode) o).label)
                        : new app.device.base.ModeOption(((com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity.AcMode) o).value, ((com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity.AcMode) o).label);
            }
            case 23: // KP01C1501 setting spec (controller) and 25 KP01C1510 schedule profile: option ModeOption
            case 25: {
                // The same split as cases 22 and 24, but building the option package's ModeOption.
                return o -> kind == 23
                        ? new app.device.option.ModeOption(((com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity.Mode) o).code, ((com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity.Mode) o).label)
                        : new app.device.option.ModeOption(((com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity.AcMode) o).value, ((com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity.AcMode) o).label);
            }
            default:
                throw new IllegalArgumentException("mapWithIndex kind " + kind);
        }
    }

    public static void unsupportedClass(int i, int i2, Class cls) {
        throw null;
    }

    /**
     * target.onNext(value) runs before the dismiss.
     */
    public static void dismissAfterSet(int value, BehaviorSubject target, TransparentBottomSheetDialog transparentBottomSheetDialog) {
        // A BehaviorSubject calls its observers synchronously inside onNext, so they see the value
        // before the dialog starts to close.
        target.onNext(value);
        transparentBottomSheetDialog.dismiss();
    }

    /**
     * This and the one-line methods down to map forward unchanged to the helpers above under other
     * names.
     */
    public static void applyPickerValue(int i, BehaviorSubject target, TransparentBottomSheetDialog transparentBottomSheetDialog) {
        dismissAfterSet(i, target, transparentBottomSheetDialog);
    }

    /**
     * The index must already exist in the array, or set throws
     * IndexOutOfBoundsException.
     */
    public static void setNodeValue(int value, ArrayNode arrayNode, int index) {
        arrayNode.set(index, JsonUtil.toTree(Integer.valueOf(value)));
    }

    /**
     * showNoData, showDataError and showDataMismatch all show the same toast as showErrorMessage;
     * the name does not change the text.
     */
    public static void showNoData(FragmentActivity fragmentActivity) {
        showErrorMessage(fragmentActivity);
    }

    public static void showDataError(FragmentActivity fragmentActivity) {
        showErrorMessage(fragmentActivity);
    }

    public static void showDataMismatch(FragmentActivity fragmentActivity) {
        showErrorMessage(fragmentActivity);
    }

    public static long setTimeText(Locale locale, String str, Object[] objArr, TextView textView, Calendar calendar, long j) {
        return formatIntoView(locale, str, objArr, textView, calendar, j);
    }

    public static Calendar nowPlus(int i, int i2) {
        return calendarShifted(i, i2);
    }

    public static Integer quotient(Integer value, int i) {
        return quotientOf(value, i);
    }

    public static Integer remainder(Integer value, int i) {
        return remainderOf(value, i);
    }

    public static float getFloat(JsonNode node, int i) {
        return parseFloatAt(node, i);
    }

    public static void applyDataSetColor(String str, LineDataSet dataSet) {
        applyParsedColor(str, dataSet);
    }

    public static Integer getField(Calendar calendar, int i, int i2) {
        return calendarFieldPlus(calendar, i, i2);
    }

    public static Stream map(int i, Stream stream) {
        return mapWithIndex(i, stream);
    }

    /*
     * The names some screens call the helpers above (and app.json.DeviceUtils') by.
     */

    public static Intent createIntent(Context context, Bundle bundle) {
        return deviceInfoIntent(context, bundle);
    }

    public static void putIntExtra(JsonNode node, String str, int i, Intent intent, String str2) {
        app.json.DeviceUtils.putIntExtraDefault(node, str, i, intent, str2);
    }

    public static void putBooleanExtra(JsonNode node, String str, boolean z, Intent intent, String str2) {
        app.json.DeviceUtils.putBooleanExtra(node, str, z, intent, str2);
    }

    public static void putJsonExtra(JsonNode node, String str, Intent intent, String str2) {
        putNodeExtra(node, str, intent, str2);
    }

    public static int setAndGetInt(int i, BehaviorSubject target, JsonNode node, String str, int i2) {
        return setAndReadInt(i, target, node, str, i2);
    }

    public static int setAndGetInt(boolean z, BehaviorSubject target, JsonNode node, String str, int i2) {
        // Overloading picks this version only when the first argument is a boolean; an int first
        // argument goes to setAndReadInt.
        return app.json.DeviceUtils.setAndGetIntDefault(z, target, node, str, i2);
    }

    public static int setIntReadInt(int i, BehaviorSubject target, JsonNode node, String str, int i2) {
        return setAndReadInt(i, target, node, str, i2);
    }

    public static int setIntAndGetInt(int i, BehaviorSubject target, JsonNode node, String str, int i2) {
        return setAndReadInt(i, target, node, str, i2);
    }

    public static int readInt(int i, BehaviorSubject target, JsonNode node, String str, int i2) {
        return setAndReadInt(i, target, node, str, i2);
    }

    /**
     * Unlike the five-argument readInt, this one only reads and emits nothing to a subject.
     */
    public static Integer readInt(JsonNode node, String str, int i) {
        return readInteger(node, str, i);
    }

    public static Integer plus(Calendar calendar, int i, int i2) {
        return calendarFieldPlus(calendar, i, i2);
    }

    public static Integer getFieldWithOffset(Calendar calendar, int i, int i2) {
        return calendarFieldPlus(calendar, i, i2);
    }

    public static Integer getCalendarField(Calendar calendar, int i, int i2) {
        return calendarFieldPlus(calendar, i, i2);
    }

    public static void setArrayValue(int i, ArrayNode arrayNode, int i2) {
        setNodeValue(i, arrayNode, i2);
    }

    public static Stream mapByIndex(int i, Stream stream) {
        return mapWithIndex(i, stream);
    }

    public static int appendAndAdvance(int i, ArrayList arrayList, int i2, int i3) {
        return addAndSum(i, arrayList, i2, i3);
    }

    public static int appendAndStep(int i, ArrayList arrayList, int i2, int i3) {
        return addAndSum(i, arrayList, i2, i3);
    }
}
