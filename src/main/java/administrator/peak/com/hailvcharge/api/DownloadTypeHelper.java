package administrator.peak.com.hailvcharge.api;

/**
 * Download types handed to the download service, by index.
 */
public class DownloadTypeHelper {
    public static String get(int index) {
        return "download_type_" + index;
    }
}
