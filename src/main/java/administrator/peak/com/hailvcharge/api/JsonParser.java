package administrator.peak.com.hailvcharge.api;

import com.google.gson.Gson;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
