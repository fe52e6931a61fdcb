/*
 * Wraps a single Volley queue for GET, JSON POST and multipart image uploads. Each call builds an
 * ApiRequest that carries the request code, resolves its URL through ServerUrls, and gets its own
 * retry policy and tag before it is queued. The code stays on the request, so cancel can match
 * either the tag or the code. ApiRequest turns the raw response into a JSONObject and routes both
 * outcomes to the same listener.
 */
package administrator.peak.com.hailvcharge.net;

import administrator.peak.com.hailvcharge.api.ServerUrls;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Sends the app's requests with Volley. The request code picks the endpoint (ServerUrls.get(code))
 * and comes back as the first argument of the listener's callbacks, on the main thread.
 */
public class RequestManager {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static RequestManager instance;
    private final RequestQueue queue;

    private RequestManager(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * Built once on the application context, so the singleton does not hold the caller's activity;
     * ServerUrls is initialised with that context before the first request can be sent.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            ServerUrls.init(app);
            instance = new RequestManager(app);
        }
        return instance;
    }

    public void request(int code, String query, RequestListener listener) {
        // The code doubles as the tag, autoboxed to an Integer, so cancel(code) matches these
        // requests by either field.
        request(code, code, query, listener);
    }

    public void request(Object tag, int code, String query, RequestListener listener) {
        // A null policy leaves Volley's default timeout and retry in place for plain GETs.
        send(new ApiRequest(Request.Method.GET, url(code, query), code, listener, null, null), tag, null);
    }

    public void requestWithTimeout(Object tag, int code, String query, int timeoutMs, RequestListener listener) {
        // Zero retries means a single attempt that fails after timeoutMs; the backoff multiplier
        // then has no effect.
        send(new ApiRequest(Request.Method.GET, url(code, query), code, listener, null, null), tag,
                new DefaultRetryPolicy(timeoutMs, 0, 1f));
    }

    public void post(int code, String jsonBody, RequestListener listener) {
        post(code, code, jsonBody, listener);
    }

    public void post(Object tag, int code, String jsonBody, RequestListener listener) {
        // A null body is sent as zero bytes rather than as no body.
        byte[] body = jsonBody == null ? new byte[0] : jsonBody.getBytes(UTF_8);
        send(new ApiRequest(Request.Method.POST, ServerUrls.get(code), code, listener,
                "application/json; charset=utf-8", body), tag, noRetry());
    }

    /**
     * multipart/form-data POST: one JPEG part per bitmap, named partName, with file names 0.jpg, 1.jpg...
     */
    public void uploadBitmaps(Object tag, int code, String key, String partName, final List<Bitmap> bitmaps,
                              String type, RequestListener listener) {
        // The boundary only has to differ from the image bytes; the millisecond clock makes each
        // upload's boundary different.
        final String boundary = "----" + System.currentTimeMillis();
        final String name = partName;
        // key and type are URL-encoded, and a null value becomes an empty parameter, e.g.
        // "?key=&type=x".
        String url = ServerUrls.get(code) + "?key=" + encode(key) + "&type=" + encode(type);
        ApiRequest request = new ApiRequest(Request.Method.POST, url, code, listener,
                "multipart/form-data; boundary=" + boundary, null) {
            @Override
            public byte[] getBody() {
                // The body is assembled whenever Volley asks for it, compressing every bitmap
                // again each time; an empty list yields only the closing boundary.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int i = 0; i < bitmaps.size(); i++) {
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                            + "\"; filename=\"" + i + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n";
                    byte[] h = head.getBytes(UTF_8);
                    out.write(h, 0, h.length);
                    // Quality 90 JPEG is written straight into the same stream after the part's
                    // headers.
                    bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    // The CRLF ends the part's data so the next boundary line starts on its own
                    // line.
                    out.write('\r');
                    out.write('\n');
                }
                byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF_8);
                out.write(end, 0, end.length);
                return out.toByteArray();
            }
        };
        send(request, tag, noRetry());
    }

    /**
     * Cancels the requests whose tag equals tagOrCode or whose request code equals it.
     */
    public void cancel(final Object tagOrCode) {
        // A null tag or code matches nothing, so the call does nothing.
        if (tagOrCode == null) {
            return;
        }
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // For request(5, q, l) both tag and code are Integer 5, so cancel(5) removes it; a
                // Long 5 would match neither, because Integer.equals needs an Integer.
                return tagOrCode.equals(request.getTag())
                        || (request instanceof ApiRequest && tagOrCode.equals(((ApiRequest) request).code));
            }
        });
    }

    private void send(ApiRequest request, Object tag, DefaultRetryPolicy policy) {
        // The tag is set on every request, even when it is null.
        request.setTag(tag);
        if (policy != null) {
            request.setRetryPolicy(policy);
        }
        queue.add(request);
    }

    private static DefaultRetryPolicy noRetry() {
        // Four times Volley's default timeout with zero retries, so a POST or upload is never sent
        // twice.
        return new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4, 0, 1f);
    }

    private static String url(int code, String query) {
        // Code 3 with "a=1" gives ServerUrls.get(3) + "?a=1"; a null or empty query adds no "?".
        return ServerUrls.get(code) + (query == null || query.isEmpty() ? "" : "?" + query);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns a checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static class ApiRequest extends Request<JSONObject> {
        /**
         * Boxed as an Integer so cancel can compare it with equals against the caller's object.
         */
        final Integer code;
        private final RequestListener listener;
        private final String contentType;
        private final byte[] body;

        ApiRequest(int method, String url, final int code, final RequestListener listener, String contentType, byte[] body) {
            // The error callback is fixed in the constructor and reports the same code that
            // deliverResponse uses.
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onRequestError(code, error);
                    }
                }
            });
            this.code = code;
            this.listener = listener;
            this.contentType = contentType;
            this.body = body;
            // No caching, so each call goes to the server.
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            // Without an explicit type, Volley's default form content type applies.
            return contentType != null ? contentType : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // Null for GETs, which Volley then sends without a body.
            return body;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the response headers, with UTF-8 when they name none.
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                // A body that is not a JSON object becomes a ParseError and reaches
                // onRequestError, not onResponse.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (listener != null) {
                listener.onResponse(code, response);
            }
        }
    }
}
