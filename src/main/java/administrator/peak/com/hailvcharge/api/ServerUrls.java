package administrator.peak.com.hailvcharge.api;

import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;

/**
 * The endpoint of each request code: the server setting (R.string.server_url) followed by the code.
 */
public class ServerUrls {
    private static String base = "";

    public static void init(Context context) {
        String url = context.getString(R.string.server_url);
        base = url.endsWith("/") ? url : url + "/";
    }

    static String getBase() {
        return base;
    }

    public static String get(int code) {
        return base + code;
    }
}
