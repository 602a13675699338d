/*
 * Shows the server's about text in a text view built in code. onCreate posts companyname, taken
 * from the preference under K.productname or K.SONA_MANDI_JEWELLERS when none is stored, and
 * onSuccess writes the answer's Message into the view.
 */
package com.calmerix;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;

/**
 * The about text of the company stored under K.productname, the jeweller's own when none is stored.
 */
public class AboutUsActivity extends ServerActivity {

    private CTextView txtAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtAboutUs = new CTextView(mActivity, null);
        txtAboutUs.setPadding(24, 24, 24, 24);
        setContentView(txtAboutUs);
        request(Urls.partyaboutus, field(K.companyname,
                SharedPreferenceUtil.getValue(K.productname, K.SONA_MANDI_JEWELLERS)));
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        txtAboutUs.setText(jo.getString(K.Message));
    }
}
