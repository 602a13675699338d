/*
 * Lists bank accounts: onCreate shows the list layout and posts the fixed company name, and
 * onSuccess turns each object of the BankDetailA array into a BankDetailModel for the list. An
 * absent array gives an empty list; an object missing any of the six keys throws, so no list is
 * shown.
 */
package com.calmerix;

import android.os.Bundle;

import adapter.BankDetailAdapter;

import java.util.ArrayList;

import model.BankDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The jeweller's bank accounts.
 */
public class BankDetailActivity extends ServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestList(Urls.partybankdetail, field(K.companyname, K.SONA_MANDI_JEWELLERS));
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        ArrayList<BankDetailModel> list = new ArrayList<>();
        for (JSONObject obj : items(jo, K.BankDetailA)) {
            list.add(new BankDetailModel(obj.getString(K.CompanyName), obj.getString(K.BankName),
                    obj.getString(K.BranchName), obj.getString(K.AccountNo), obj.getString(K.IFSCCode),
                    obj.getString(K.Note)));
        }
        lvList.setAdapter(new BankDetailAdapter(mActivity, list));
    }
}
