/*
 * Posts one company name and fills four text views of its layout from the answer. Subclasses pick
 * the company by overriding companyName, as CompanyContactUsActivity does.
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
 * Name, address, phone and e-mail of the company stored under K.CompanyName.
 */
public class CompanyDetailActivity extends ServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        request(Urls.companydetail, field(K.CompanyName, companyName()));
    }

    protected String companyName() {
        // Returns an empty string when no name is stored, and that empty name is still posted.
        return SharedPreferenceUtil.getValue(K.CompanyName, "");
    }

    /**
     * A missing key throws partway, leaving the remaining views as the layout set them.
     */
    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        ((CTextView) findViewById(R.id.txtCompanyName)).setText(jo.getString(K.CompanyName));
        ((CTextView) findViewById(R.id.txtAddress)).setText(jo.getString(K.Address));
        ((CTextView) findViewById(R.id.txtPhone)).setText(jo.getString(K.Phone));
        ((CTextView) findViewById(R.id.txtEmail)).setText(jo.getString(K.Email));
    }
}
