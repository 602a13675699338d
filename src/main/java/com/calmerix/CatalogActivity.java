/*
 * Lists a product's catalogue pages, posting the product id from the K.productid preference, or an
 * empty string when none is stored. Each CatalogA object becomes a Cataloge of serial number and
 * image address; a missing key throws before the adapter is set.
 */
package com.calmerix;

import android.os.Bundle;

import adapter.CatalogeAdapter;

import java.util.ArrayList;

import model.Cataloge;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Urls;

/**
 * The catalogue of the product stored under K.productid.
 */
public class CatalogActivity extends ServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestList(Urls.productcatalog, field(K.productid, SharedPreferenceUtil.getValue(K.productid, "")));
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        ArrayList<Cataloge> list = new ArrayList<>();
        for (JSONObject obj : items(jo, K.CatalogA)) {
            list.add(new Cataloge(obj.getString(K.SrNo), obj.getString(K.ImageUrl)));
        }
        lvList.setAdapter(new CatalogeAdapter(mActivity, list));
    }
}
