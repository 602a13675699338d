/*
 * Lists notifications in a RecyclerView. onCreate sets up the view with a vertical
 * LinearLayoutManager and posts the fixed company name, and onSuccess turns each
 * PartyNotificationDetailsA object into a model of text and date for the adapter.
 */
package com.calmerix;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.NotificationAdapter;

import java.util.ArrayList;

import model.PartyNotificationDetailsA;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The jeweller's notifications.
 */
public class NotificationActivity extends ServerActivity {

    private RecyclerView rvNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        rvNotification = findViewById(R.id.rvNotification);
        // RecyclerView lays out no rows without a layout manager, so it is set before any adapter
        // arrives.
        rvNotification.setLayoutManager(new LinearLayoutManager(mActivity));
        request(Urls.partynotification, field(K.companyname, K.SONA_MANDI_JEWELLERS));
    }

    @Override
    protected void onSuccess(JSONObject jo) throws JSONException {
        ArrayList<PartyNotificationDetailsA> list = new ArrayList<>();
        for (JSONObject obj : items(jo, K.PartyNotificationDetailsA)) {
            list.add(new PartyNotificationDetailsA(obj.getString(K.Notification), obj.getString(K.Date)));
        }
        rvNotification.setAdapter(new NotificationAdapter(mActivity, list));
    }
}
