/*
 * Fetches a URL with Volley and hands the raw body bytes to a listener, without decoding them as
 * text or JSON.
 */
package requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request whose result is the response body's bytes.
 */
public class VolleyMediaRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public VolleyMediaRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Parsing the cache headers lets Volley's cache keep and reuse the bytes as far as the
        // response allows.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        listener.onResponse(response);
    }
}
