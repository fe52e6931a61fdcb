/*
 * Accepts a trimmed string of exactly 11 digits whose first is 1 and second is 3 to 9; "12"
 * followed by nine digits fails.
 */
package administrator.peak.com.hailvcharge.util;

public class ValidateUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.trim().matches("1[3-9]\\d{9}");
    }
}
