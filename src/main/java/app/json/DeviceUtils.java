/*
 * Static helpers used by the device screens for reading values out of Jackson JSON nodes, pushing
 * values into RxJava BehaviorSubjects, building strings and Intents, and turning small int codes
 * into names or view changes. Each JSON read goes through path(), which returns a missing node
 * rather than null, so an absent key falls back to the given default (or to 0/false). The
 * "setAndGet" helpers emit a value to a subject first and only then read from JSON. The visibility
 * helpers share one code: 1 removed, 2 visible, 3 gone, 4 invisible.
 */
package app.json;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DatePickerDialogBinding;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import com.orhanobut.logger.Logger;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;

import java.util.HashSet;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class DeviceUtils {

    /**
     * Emits the int to the subject, then reads the key as a boolean. Jackson treats a non-zero
     * number or the text "true" as true, so {"k":1} with key "k" returns true, and a missing key
     * returns defaultValue.
     */
    public static boolean setAndGetBooleanFromInt(int intValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey, boolean defaultValue) {
        subject.onNext(intValue);
        return jsonNode.path(dataKey).asBoolean(defaultValue);
    }

    /**
     * Writes into the caller's builder, so the result also holds whatever sb already contained,
     * and the builder stays changed after the call.
     */
    public static String appendTwo(StringBuilder sb, String firstValue, String secondValue) {
        sb.append(firstValue);
        sb.append(secondValue);
        return sb.toString();
    }

    /**
     * A missing or non-numeric value puts defaultValue into the Intent; numeric text such as "12"
     * is parsed to 12.
     */
    public static void putIntExtraDefault(JsonNode jsonNode, String dataKey, int defaultValue, Intent intent, String intentKey) {
        intent.putExtra(intentKey, jsonNode.path(dataKey).asInt(defaultValue));
    }

    /**
     * Same order as the boolean variant: the boolean goes to the subject before the int is read
     * from JSON.
     */
    public static int setAndGetIntDefault(boolean savedValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey, int defaultValue) {
        subject.onNext(savedValue);
        return jsonNode.path(dataKey).asInt(defaultValue);
    }

    /**
     * sb must already hold the log prefix, because only the exception message is appended; a null
     * message is appended as the text "null".
     */
    public static void logError(Exception exception, StringBuilder sb, String tag) {
        sb.append(exception.getMessage());
        com.tencent.mm.opensdk.utils.Log.e(tag, sb.toString());
    }

    /**
     * The toast text comes from a new InternalErrorException, so it shows that exception's default
     * localized message rather than any real failure detail.
     */
    public static void showInternalError(FragmentActivity fragmentActivity) {
        ToastHelper.show(fragmentActivity, new InternalErrorException().getLocalizedMessage());
    }

    /**
     * Unknown codes, including 0, return the four-letter string "null", not a null reference.
     */
    public static String getStateName(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i == 3) {
            return "REMOVING";
        }
        return "null";
    }

    /**
     * Logs the prefix followed by the whole JSON node before reading the key, so large nodes
     * produce large debug lines.
     */
    public static boolean getLoggedBoolean(String prefix, JsonNode jsonNode, String dataKey, boolean defaultValue) {
        Logger.d(new StringBuilder(prefix).append(jsonNode).toString());
        return jsonNode.path(dataKey).asBoolean(defaultValue);
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Output starts with a space and then lists the view, its adapter, layout manager and context
     * by toString(); an unset adapter or layout manager shows as "null".
     */
    public static String appendViewSummary(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(' ').append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    /**
     * An index past the end of the array, or a non-numeric element, yields defaultValue, boxed to
     * Integer.
     */
    public static Integer getIntegerAt(ArrayNode arrayNode, int index, int defaultValue) {
        return arrayNode.path(index).asInt(defaultValue);
    }

    public static boolean setAndGetBoolean(boolean savedValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey, boolean defaultValue) {
        subject.onNext(savedValue);
        return jsonNode.path(dataKey).asBoolean(defaultValue);
    }

    /**
     * Int overload that hands off to setAndGetBooleanFromInt, so both boolean readers behave the
     * same apart from the type pushed to the subject.
     */
    public static boolean setAndGetBoolean(int savedValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey, boolean defaultValue) {
        return setAndGetBooleanFromInt(savedValue, subject, jsonNode, dataKey, defaultValue);
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /**
     * Like appendTwo, this mutates sb and returns its full contents, with the class name ahead of
     * the message.
     */
    public static String appendClassName(Class cls, StringBuilder sb, String message) {
        sb.append(cls.getName());
        sb.append(message);
        return sb.toString();
    }

    /**
     * These names match the codes applyFinalState acts on and that convertVisibility produces,
     * e.g. View.GONE becomes 3, which names as "GONE".
     */
    public static String getVisibilityName(int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static StringBuilder newBuilder(String part1, String part2, String part3) {
        return new StringBuilder(part1).append(part2).append(part3);
    }

    /**
     * Codes 1 to 5 map to names; anything else gives the string "null".
     */
    public static String getChangeTypeName(int i) {
        if (i == 1) {
            return "MERGE";
        }
        if (i == 2) {
            return "ADD";
        }
        if (i == 3) {
            return "SUBTRACT";
        }
        if (i == 4) {
            return "INTERSECT";
        }
        if (i == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }

    /**
     * Codes 1 to 7 map to layer type names, and all other values return the string "null".
     */
    public static String getLayerTypeName(int i) {
        switch (i) {
            case 1:
                return "PRE_COMP";
            case 2:
                return "SOLID";
            case 3:
                return "IMAGE";
            case 4:
                return "NULL";
            case 5:
                return "SHAPE";
            case 6:
                return "TEXT";
            case 7:
                return "UNKNOWN";
            default:
                return "null";
        }
    }

    /**
     * The code is shifted down by one so the checks run from 0: code 1 gives ordinal 0 (remove
     * from parent), 2 gives VISIBLE, 3 GONE, 4 INVISIBLE, and codes above 4 leave the view
     * untouched. Each verbose log is guarded by Log.isLoggable at level 2 (VERBOSE) so the message
     * string is only built when that tag is enabled.
     */
    public static final void applyFinalState(int i, View view) {
        if (i == 0) {
            throw null;
        }
        int ordinal = i - 1;
        if (ordinal == 0) {
            // A view that is already detached has no parent, so removal is skipped rather than
            // failing.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        if (ordinal == 1) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        if (ordinal == 2) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(View.GONE);
            return;
        }
        if (ordinal != 3) {
            return;
        }
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
        }
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Codes 1 to 3 give false and codes 4 and 5 give true.
     */
    public static boolean shouldRunEffect(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Maps Android visibility constants onto the shared codes: VISIBLE (0) to 2, INVISIBLE (4) to
     * 4, GONE (8) to 3. Any other value throws, e.g. 3 gives "Unknown visibility 3".
     */
    public static int convertVisibility(int i) {
        if (i != 0) {
            if (i != 4) {
                if (i == 8) {
                    return 3;
                }
                throw new IllegalArgumentException(concatWithInt("Unknown visibility ", i));
            }
            return 4;
        }
        return 2;
    }

    public static int normalizeState(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        throw null;
    }

    /**
     * A view that is VISIBLE but has alpha 0 cannot be seen, so it is reported as 4 (invisible)
     * instead of 2; every other view goes through convertVisibility.
     */
    public static int getViewState(View view) {
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return convertVisibility(view.getVisibility());
    }

    /**
     * With no default, Jackson's asInt() returns 0 for a missing or non-numeric key.
     */
    public static int setAndGetInt(int intValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey) {
        subject.onNext(intValue);
        return jsonNode.path(dataKey).asInt();
    }

    /**
     * A missing key reads as defaultValue.
     */
    public static int setAndGetInt(int intValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey, int defaultValue) {
        subject.onNext(intValue);
        return jsonNode.path(dataKey).asInt(defaultValue);
    }

    /**
     * Boolean overload that simply forwards to setAndGetIntDefault.
     */
    public static int setAndGetInt(boolean savedValue, BehaviorSubject subject, JsonNode jsonNode, String dataKey, int defaultValue) {
        return setAndGetIntDefault(savedValue, subject, jsonNode, dataKey, defaultValue);
    }

    public static String concat(String prefix, Object suffix) {
        return prefix + suffix;
    }

    /**
     * For example ("Unknown visibility ", 3) gives "Unknown visibility 3".
     */
    public static String concatWithInt(String prefix, int suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatStringIntString(String prefix, int suffix1, String suffix2) {
        return new StringBuilder(prefix).append(suffix1).append(suffix2).toString();
    }

    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static void putBooleanExtra(JsonNode jsonNode, String dataKey, boolean defaultValue, Intent intent, String intentKey) {
        intent.putExtra(intentKey, jsonNode.path(dataKey).asBoolean(defaultValue));
    }

    /**
     * If key1 and key2 are equal, the second put replaces the first value, leaving a single field.
     */
    public static ObjectNode createObjectNode(String key1, String value1, String key2, String value2) {
        ObjectNode object_node = JsonUtil.newObjectNode();
        object_node.put(key1, value1);
        object_node.put(key2, value2);
        return object_node;
    }

    /**
     * Unlike putIntExtraDefault, a missing key puts 0 into the Intent.
     */
    public static void putIntExtra(JsonNode jsonNode, String dataKey, Intent intent, String intentKey) {
        intent.putExtra(intentKey, jsonNode.path(dataKey).asInt());
    }

    /**
     * Equal strings collapse in the set, so fewer than four entries may be added.
     */
    public static void addFourToSet(HashSet hashSet, String s1, String s2, String s3, String s4) {
        hashSet.add(s1);
        hashSet.add(s2);
        hashSet.add(s3);
        hashSet.add(s4);
    }

    /**
     * The binding's root is set as content before show() so the sheet opens with the picker
     * already in place.
     */
    public static void showDialogContent(DatePickerDialogBinding datePickerDialogBinding, TransparentBottomSheetDialog transparentBottomSheetDialog) {
        transparentBottomSheetDialog.setContentView(datePickerDialogBinding.getRoot());
        transparentBottomSheetDialog.show();
    }
}
