/*
 * Lists products: onCreate shows the list layout and posts the fixed company name, and onSuccess
 * maps each ProductA object to a COMPANYPRODUCT of id, name, wastage and image address. An absent
 * array gives an empty list; a missing key throws and leaves the list unfilled.
 */
package com.calmerix;

import android.os.Bundle;

import adapter.ProductAdapter;

import java.util.ArrayList;

import model.COMPANYPRODUCT;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The jeweller's products; a tap on one opens its catalogue.
 */
public class ProductActivity extends ServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestList(Urls.partyproduct, field(K.companyname, K.SONA_MANDI_JEWELLERS));
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        ArrayList<COMPANYPRODUCT> list = new ArrayList<>();
        for (JSONObject obj : items(jo, K.ProductA)) {
            list.add(new COMPANYPRODUCT(obj.getString(K.ProductId), obj.getString(K.ProductName),
                    obj.getString(K.Wastage), obj.getString(K.ImageUrl)));
        }
        lvList.setAdapter(new ProductAdapter(mActivity, list));
    }
}
