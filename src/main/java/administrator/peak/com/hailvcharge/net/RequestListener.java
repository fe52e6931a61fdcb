/*
 * Callback pair through which RequestManager hands back either the parsed JSON object or the
 * Volley error of one request.
 */
package administrator.peak.com.hailvcharge.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of a request; code is the request code it was sent with.
 */
public interface RequestListener {
    void onResponse(Object code, JSONObject json);

    void onRequestError(Object code, VolleyError error);
}
