/*
 * Small helpers for views and text: cutting a string to a UTF-8 byte budget, collecting every
 * NumberPicker in a view tree, mapping the default locale to a language code, and blocking repeat
 * clicks on a view for a short time. Several methods only forward to another: truncateToBytes to
 * truncateBytes, and handleClick and preventRepeatClick to disableClick.
 */
package app.device;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Locale;

public final class ViewUtils {

    public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ViewUtils.class);

    public static String truncateBytes(int byteMaxLength, String s) {

        String u = s;

        // The quick check uses the platform default charset while the loop counts UTF-8 widths; on
        // Android the default charset is UTF-8, so the two agree.
        if (s.getBytes().length > byteMaxLength) {

            char[] chars = u.toCharArray();

            int byteCount = 0;

            int i = 0;
            // i counts the chars that fit, so the result is always a prefix of s.
            for (char c : chars) {
                if (c >= 0x0000 && c <= 0x007F) {
                    byteCount += 1;
                } else if (c >= 0x0080 && c <= 0x07FF) {
                    byteCount += 2;
                } else if (Character.isHighSurrogate(c)) {
                    // A surrogate pair is 4 bytes, all counted on its high half.
                    byteCount += 4;
                } else if (!Character.isLowSurrogate(c)) {
                    // Every other UTF-16 unit from 0x0800 up counts as 3 bytes.
                    byteCount += 3;
                }

                // Stops before the char that would exceed the limit: for "aé中" with limit 3 the
                // count goes 1, 3, 6, so "aé" is kept. A surrogate pair is never split, because
                // its low half adds nothing and so can't cause the break.
                if (byteCount > byteMaxLength) {
                    break;
                }
                i++;
            }

            u = String.valueOf(chars, 0, i);
        }

        return u;
    }


    public static ArrayList<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        ArrayList<NumberPicker> list = new ArrayList<>();

        // Depth-first: a NumberPicker is added without searching inside it, and other ViewGroups
        // are walked recursively, so pickers come out in layout order.
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            Class<NumberPicker> klass = NumberPicker.class;
            View child = viewGroup.getChildAt(i);
            if (klass.isInstance(child)) {
                list.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                list.addAll(findNumberPickers((ViewGroup) child));
            }
        }

        return list;
    }

    /**
     * @return 1 简体中文, 2 繁体中文, 3 英文及其他, 4 阿拉伯语
     */
    public static int currentLanguageCode() {

        int currentLanguage;

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // Simplified Chinese needs language zh with country CN, and traditional needs zh with TW.
        // Any other zh region, such as zh-HK, falls through to 3 like English, and Arabic is
        // matched by language alone.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && country.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            currentLanguage = 1;
        } else if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && country.equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            currentLanguage = 2;
        } else if (language.equals(Locale.US.getLanguage())) {
            currentLanguage = 3;
        } else if (language.equals("ar")) {
            currentLanguage = 4;
        } else {
            currentLanguage = 3;
        }

        logger.trace("current language: {}, country: {}, lang: {}", language, country, currentLanguage);
        return currentLanguage;
    }

    public static void disableClick(final View v) {
        disableClickFor(v, 300);
    }

    /**
     * The name the curtain screen's listener calls disableClick by.
     */
    public static void handleClick(final View v) {
        disableClick(v);
    }

    public static void disableClickFor(final View v, long time) {
        v.setClickable(false);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; the view is clickable again after time ms, 300 through disableClick.
        new Handler().postDelayed(() -> v.setClickable(true), time);
    }

    public static void preventRepeatClick(final View v) {
        disableClick(v);
    }

    public static String truncateToBytes(int byteMaxLength, String s) {
        return truncateBytes(byteMaxLength, s);
    }
}
