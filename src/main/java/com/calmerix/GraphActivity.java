package com.calmerix;

import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The chart of the scrip named by the "scripname" extra, as the rates server draws it.
 */
public class GraphActivity extends ServerActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scripName = getIntent().getStringExtra("scripname");
        setTitle(scripName);
        webView = new WebView(mActivity);
        setContentView(webView);
        request(Urls.graph, field(K.scripname, scripName));
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        webView.loadData(jo.getString(K.Graph), "text/html", "UTF-8");
    }
}
