/*
 * Breaks a text into lines after each separator.
 */
package administrator.peak.com.hailvcharge.util;

public class TextFormatUtil {

    /**
     * Puts each sentence ended by separator on its own line: ("a。b。", "。") gives "a。\nb。".
     */
    public static String format(String text, String separator) {
        if (text == null) {
            return "";
        }
        if (separator == null || separator.isEmpty()) {
            return text;
        }
        // trim drops the newline added after a final separator and any outer spaces: ("a。b", "。")
        // gives "a。\nb". The early returns above leave the text untrimmed.
        return text.replace(separator, separator + "\n").trim();
    }
}
