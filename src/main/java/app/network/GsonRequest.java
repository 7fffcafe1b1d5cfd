/*
 * Volley calls parseNetworkResponse on its network thread to turn the raw body into a T. It then
 * calls deliverResponse on the main thread with that value. Failures reach the error listener that
 * was handed to the superclass.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/**
 * Volley request whose answer is the body parsed by Gson into the given class.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * A single Gson instance is shared by every request and thread, which is possible because Gson
     * keeps no per-call state.
     */
    public static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Response.Listener<? super T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            String json = new String(response.data, StandardCharsets.UTF_8);
            // The cache headers are parsed from the response, so Volley's cache can store and
            // reuse the parsed answer.
            return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            // Malformed JSON becomes a ParseError that goes to the error listener, instead of an
            // exception on the network thread.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
