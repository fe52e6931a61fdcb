/*
 * String checks (blank, digits with a decimal part) and colouring of every match of a key in a
 * text.
 */
package administrator.peak.com.hailvcharge.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtil2 {

    public static boolean isEmpty(String text) {
        // Whitespace counts as empty: "  " is empty, " a " is not.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * An amount is "not empty" when it is above 0.
     */
    public static boolean isNotEmpty(int amount) {
        return amount > 0;
    }

    /**
     * Digits with an optional decimal part, e.g. "12", "12.5", "0.05".
     */
    public static boolean isNumber(String text) {
        // The whole string must match, and no sign is allowed: "12." and ".5" pass, while "-1",
        // "1e3" and "." fail.
        return text != null && text.matches("\\d+(\\.\\d+)?|\\d+\\.|\\.\\d+");
    }

    /**
     * text with every occurrence of key in color.
     */
    public static SpannableStringBuilder highlight(String text, String key, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || isEmpty(key)) {
            return builder;
        }
        int index = text.indexOf(key);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap: "aaa" with
            // key "aa" colours only its first two characters.
            index = text.indexOf(key, index + key.length());
        }
        return builder;
    }
}
