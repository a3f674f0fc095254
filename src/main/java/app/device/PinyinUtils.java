/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j, and returns the uppercase
 * first letter of a string's first character.
 */
package app.device;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

    public static String toPinyin(String inputString) {

        StringBuilder pinyin = new StringBuilder();
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // Characters up to 128 are copied unchanged. For higher ones the first reading of a
        // character with several readings is used, and a character with no reading is kept as is.
        for (char cChar : input) {
            if (cChar > 128) {
                try {
                    String[] pys = PinyinHelper.toHanyuPinyinStringArray(cChar, format);
                    if (pys != null && pys.length > 0) {
                        pinyin.append(pys[0]);
                    } else {
                        pinyin.append(cChar);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyin.append(cChar);
            }
        }
        return pinyin.toString();
    }

    public static String firstLetter(String str) {
        StringBuilder firstName = new StringBuilder();
        // An empty string throws StringIndexOutOfBoundsException here.
        char firstChar = str.charAt(0);
        // Uses pinyin4j's default format. A Chinese character gives the first letter of its first
        // reading, and a non-Chinese character such as 'a' has no reading and gives "A".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(firstChar);
        if (pinyin != null) {
            firstName.append(pinyin[0].charAt(0));
        } else {
            firstName.append(firstChar);
        }
        return firstName.toString().toUpperCase();
    }
}
