/*
 * Checks each edit to an amount field by building the text the edit would produce and matching it
 * against one pattern.
 */
package administrator.peak.com.hailvcharge.module.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field hold only a money amount: digits, no leading zeros, at most 2 decimals.
 */
public class AmountInputFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text is the kept part before dstart, then the inserted slice of source,
        // then the kept part after dend. For example, typing "5" after "1.2" gives "1.25".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Empty text is allowed so the field can be cleared. Returning null keeps the edit as
        // typed.
        if (result.isEmpty() || AMOUNT.matcher(result).matches()) {
            return null;
        }
        // Returning the replaced part of dest cancels the edit. For example, typing "3" after
        // "1.25" would give "1.253", which fails the pattern, so the text stays "1.25".
        return dest.subSequence(dstart, dend);
    }
}
