package app.device;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

    public static String toPinyin(String inputString) {

        StringBuilder pinyin = new StringBuilder();
        char[] input = inputString.toCharArray();
        ee.a_2 format = new ee.a_2();
        format.b = q6.a_2.H;
        format.c = q6.a_2.K;

        for (char cChar : input) {
            // Only chars above 128 are converted; ASCII and char 128 itself are copied unchanged.
            if (cChar > 128) {
                try {
                    String[] pys = de.b_2.b(cChar, format);
                    // Only the first reading of a character is kept.
                    pinyin.append(pys[0]);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // A character whose conversion throws is left out of the result.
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
        // str must not be empty.
        char firstChar = str.charAt(0);
        String[] pinyin = de.b_2.a(firstChar);
        if (pinyin != null) {
            firstName.append(pinyin[0].charAt(0));
        } else {
            firstName.append(firstChar);
        }
        return firstName.toString().toUpperCase();
    }
}
