package http;

import org.json.JSONException;

/**
 * Receives the body of a finished request, or "NO" when it failed, on the UI thread.
 */
public interface HttpCallback {
    void onResponse(String response, int RequestCode) throws JSONException;
}
