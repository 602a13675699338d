/*
 * Sends an enquiry form. A tap on the send button trims the name, mobile and message boxes and
 * rejects the tap with a toast if any is empty. Otherwise it posts them with the fixed company
 * name, and on success the server's Message is toasted.
 */
package com.calmerix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;
import utils.Utility;

/**
 * A form that sends the user's name, mobile number and message to the jeweller.
 */
public class EnquiryActivity extends ServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = text(R.id.etName), mobile = text(R.id.etMobile), message = text(R.id.etMessage);
                // Because text trims, a box holding only spaces counts as empty.
                if (name.isEmpty() || mobile.isEmpty() || message.isEmpty()) {
                    Utility.showTost(mActivity, "Please enter your name, mobile number and message.");
                    return;
                }
                // The map from field already holds companyname, so the post carries four fields.
                HashMap<String, String> map = field(K.companyname, K.SONA_MANDI_JEWELLERS);
                map.put(K.Name, name);
                map.put(K.Mobile, mobile);
                map.put(K.Message, message);
                request(Urls.partyenquiry, map);
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        Utility.showTost(mActivity, jo.getString(K.Message));
    }
}
