/*
 * Sends one form POST off the UI thread and reports back on it. run calls post and turns any
 * exception, a non-200 status included, into the body "NO". It then passes the result with the
 * request code to the callback through runOnUiThread, where a JSONException from the callback is
 * only logged. post encodes the fields, writes them, then reads the whole body.
 */
package http;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;

import utils.Utility;

/**
 * Posts the fields as a form to the address when run on its own thread, then hands the body, or "NO"
 * on any failure or timeout, to the callback on the activity's UI thread.
 */
public class HttpPostRequest implements Runnable {

    private final String url;
    private final Map<String, String> params;
    private final int requestCode;
    private final HttpCallback callback;
    private final Activity activity;

    public HttpPostRequest(String url, Map<String, String> params, int requestCode, HttpCallback callback,
                           Activity activity) {
        this.url = url;
        this.params = params;
        this.requestCode = requestCode;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        String body;
        try {
            body = post();
        } catch (Exception e) {
            Utility.log("Request " + url + " failed: " + e);
            // The callback gets exactly one answer per run, failure or not, so a caller such as
            // ServerActivity can dismiss its progress dialog either way.
            body = "NO";
        }
        final String response = body;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(response, requestCode);
                } catch (JSONException e) {
                    Utility.log("Response " + requestCode + " not parsed: " + e);
                }
            }
        });
    }

    private String post() throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs are joined with & in the map's iteration order; example: {a="x y",
                // b="1&2"} gives a=x+y&b=1%262. No params gives an empty body, and a null value
                // makes encode throw, which ends as "NO".
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 15 s; exceeding either throws, which run reports as "NO".
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Decoding only after all bytes are gathered keeps a multi-byte character split across
            // two 4096-byte reads intact.
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
