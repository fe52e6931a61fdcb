package administrator.peak.com.hailvcharge.api;

/**
 * Keys of intent extras, bundle arguments and broadcast actions, by index.
 */
public class ExtraKeys {
    public static String get(int index) {
        return "extra_" + index;
    }
}
