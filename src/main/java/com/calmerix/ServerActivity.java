package com.calmerix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Utility;

/**
 * A screen that shows what the rates server answers, as HomeActivity does: the request runs on its own
 * thread behind the progress dialog; offline, "NO" and a non-success Status each end in a toast.
 */
public abstract class ServerActivity extends AppCompatActivity implements HttpCallback {

    protected Activity mActivity = this;
    protected ListView lvList;
    private ProgressDialog mPd;

    /**
     * Shows the list layout and asks the server for its rows.
     */
    protected void requestList(String url, HashMap<String, String> map) {
        setContentView(R.layout.activity_list);
        lvList = findViewById(R.id.lvList);
        request(url, map);
    }

    protected void request(String url, HashMap<String, String> map) {
        if (Utility.isOnline(mActivity)) {
            if (mPd == null) {
                mPd = Utility.initProgress(mActivity);
            }
            Utility.dialogShow(mActivity, mPd);
            new Thread(new HttpPostRequest(url, map, 1, this, mActivity)).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    protected static HashMap<String, String> field(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, "" + value);
        return map;
    }

    @Override
    public void onResponse(String response, int RequestCode) throws JSONException {
        Utility.dialogDismiss(mActivity, mPd);
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
            return;
        }
        Utility.log("Response " + response);
        JSONObject jo = new JSONObject(response);
        if (jo.getString(K.Status).equals(K.success)) {
            onSuccess(jo);
        } else {
            Utility.showTost(mActivity, jo.getString(K.Message));
        }
    }

    protected abstract void onSuccess(JSONObject jo) throws JSONException;

    /**
     * The objects of the answer's array under key, none when the key is absent.
     */
    protected static ArrayList<JSONObject> items(JSONObject jo, String key) throws JSONException {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray array = jo.optJSONArray(key);
        for (int count = 0; array != null && count < array.length(); count++) {
            list.add(array.getJSONObject(count));
        }
        return list;
    }
}
