/*
 * Static Android view helpers. They hide the soft keyboard, dim a window and re-level a button's
 * compound drawables. They also reach private NumberPicker fields by reflection to recolor the
 * divider or clear input filters, and they dispose RxJava subscriptions while tolerating null.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.InputFilter;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import views.ViewFinder;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ViewUtils {

    public static void hideKeyboard(Activity activity) {
        Window window = activity.getWindow();
        // Every view in the Activity window shares the decor view's window token, so the keyboard
        // is hidden whichever view holds focus.
        IBinder windowToken = window.getDecorView().getWindowToken();
        Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = (InputMethodManager) systemService;
        int flags = 0;
        imm.hideSoftInputFromWindow(windowToken, flags);
    }

    /**
     * LayoutParams.alpha ranges from 0.0, fully transparent, to 1.0, opaque.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        // 给Activity中的Window设置透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //3. 修改这个透明度
        lp.alpha = alpha;
        // 4. 把这个属性参数设置到 窗体上
        activity.getWindow().setAttributes(lp);
    }

    public static void setButtonLevel(Button button, int level) {
        // The array always has four slots, start, top, end and bottom, and any of them may be
        // null.
        final Drawable[] icons = button.getCompoundDrawablesRelative();
        for (Drawable icon : icons) {
            if (icon != null) {
                icon.setLevel(level);
            }
        }
        // Setting the same drawables back with their intrinsic bounds makes the button take up the
        // level change, for example on LevelListDrawable icons.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3]);
    }

    public static void setPickerDividerColor(TimePicker picker, int color) {
        // 获得两个NumberPicker
        ArrayList<NumberPicker> pickers = (ArrayList<NumberPicker>) ViewFinder.findNumberPickers(picker);

        for (NumberPicker np : pickers) {
            setDividerColor(np, color);
        }
    }

    /**
     * Scans NumberPicker's declared fields for the private mSelectionDivider and replaces it with
     * a solid ColorDrawable. If no field has that name nothing changes, and a failed set is only
     * printed.
     */
    public static void setDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        //反射寻找属性
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Clearing the private input EditText's filters with an empty array lets it accept any text.
     * If the field cannot be found or read, the error is printed and the picker is left as it was.
     */
    public static void removeFilters(NumberPicker picker) {
        try {
            Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            EditText inputText = (EditText) inputTextField.get(picker);
            inputText.setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * The names some screens call removeFilters by, right after blocking the picker's focus.
     */

    public static void setupNumberPicker(NumberPicker picker) {
        removeFilters(picker);
    }

    public static void styleNumberPicker(NumberPicker picker) {
        removeFilters(picker);
    }

    public static void stylePicker(NumberPicker picker) {
        removeFilters(picker);
    }

    public static void hideDivider(NumberPicker picker) {
        removeFilters(picker);
    }


    /**
     * Disposes a subscription that may be null or already disposed.
     */
    public static void release(io.reactivex.rxjava3.disposables.Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
