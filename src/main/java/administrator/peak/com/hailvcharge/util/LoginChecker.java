/*
 * Checks whether a string looks like an http or https link.
 */
package administrator.peak.com.hailvcharge.util;

import java.util.regex.Pattern;

public class LoginChecker {
    private static final Pattern URL = Pattern.compile("^(?i)https?://[^\\s/?#:]+(:\\d+)?([/?#]\\S*)?$");

    /**
     * True for an http or https link with a host, e.g. "https://example.com/a?b=1".
     */
    public static boolean isValidUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }
}
