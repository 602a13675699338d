/*
 * Builds the home screen of gold, silver and other market rates, plus banner, interstitial and
 * carousel ads and the toolbar and menu navigation. Each fetch method sends a POST request on a
 * new thread, tagged with a request code, and onResponse switches on that code to parse the JSON
 * and rebuild one list and its adapter: 1 gold, 2 silver, 4 news line, 5 first-target rates, 6
 * live rates, 7 advertisements. While the activity is resumed, refreshRunnable repeats requests 5,
 * 6, 1 and 2 every second without the progress dialog, and onPause stops it. Tapping a button that
 * has an interstitial shows the ad if it is loaded, and the ad's close listener reloads it and
 * then navigates; otherwise the button navigates at once. onCreate must find views and create the
 * ads before initToolBar wires clicks that use them, and initToolBar must create mPd before any
 * request shows it.
 */
package com.calmerix;

import adapter.CityPartyWiseRateAdapter;
import adapter.HighLowChangeAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import autoscrollvp.AutoScrollViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import http.HttpCallback;
import http.HttpPostRequest;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;

import listview.ExpandableListViewScroll;
import listview.ListViewScroll;

import model.COMPANY;
import model.HighLowChange;
import model.PRODUCT;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

public class HomeActivity extends AppCompatActivity implements HttpCallback, View.OnClickListener {

    /**
     * lvComexLiveRate shows the request-code-6 results and lvMCXRate the request-code-5 results,
     * each through a HighLowChangeAdapter.
     */
    private ListViewScroll lvComexLiveRate, lvMCXRate;
    /**
     * Both fillGoldCompany and fillSilverCompany reassign this field, so it holds whichever
     * adapter was built last.
     */
    private CityPartyWiseRateAdapter cityPartyWiseRateAdapter;
    private ImageView ivJewellery;
    private Activity mActivity = this;
    /**
     * Created in initToolBar. Shown by the gold, silver and advertisement requests when they ask
     * for a dialog, and passed to Utility.dialogDismiss at the start of every onResponse call.
     */
    private ProgressDialog mPd;
    /**
     * Each list is cleared and refilled in place by its onResponse case on every successful or
     * partial response, so the refresh loop rebuilds it about once a second.
     */
    private ArrayList<COMPANY> listGoldCompany = new ArrayList<>();
    private ArrayList<COMPANY> listSilverCompany = new ArrayList<>();
    private ExpandableListViewScroll lvGoldRate;
    private ExpandableListViewScroll lvSilverRate;
    private CTextView txtNewsLine;
    private CTextView tvPoweredBy;
    private ArrayList<HighLowChange> listHighLowChange = new ArrayList<>();
    private ArrayList<HighLowChange> listMCXLowHigh = new ArrayList<>();
    /**
     * Schedules refreshRunnable. onResume posts it and onPause removes it, so the loop runs only
     * while the screen is in the foreground.
     */
    private Handler mHandler = new Handler();
    private AdView mAdView;
    /**
     * One interstitial per destination (catalog, notifications, products). Each one's close
     * listener reloads it and opens its own screen.
     */
    private InterstitialAd mInterstitialAdNews, mInterstitialAdNotification, mInterstitialAdProducts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById();
        initToolBar();
        // Installs a process-wide in-memory cookie manager before the first requests start, so
        // that java.net connections opened later by default share cookies.
        CookieHandler.setDefault(new CookieManager());
        // Starts six independent requests. With no connection, each one shows the offline toast
        // instead, so up to six toasts can appear. Responses may come back in any order.
        getNewsLine(K.SONA_MANDI_JEWELLERS);
        getGoldRate(true);
        getSilverRate(true);
        getFirstTargetForHomePage();
        getLiveRateForHomePage();
        getAdvertise();
    }

    /**
     * Looks up views and registers this activity as click listener for the powered-by text and the
     * jewellery image, then starts the Mobile Ads SDK and creates and preloads the banner and all
     * three interstitials. The interstitials must exist before initToolBar and onClick check
     * isLoaded() on them.
     */
    private void findViewById() {
        txtNewsLine = findViewById(R.id.txtNewsLine);
        tvPoweredBy = findViewById(R.id.tvPoweredBy);
        tvPoweredBy.setOnClickListener(this);
        lvComexLiveRate = findViewById(R.id.lvComexLiveRate);
        lvMCXRate = findViewById(R.id.lvMCXRate);
        ivJewellery = findViewById(R.id.ivJewellery);
        ivJewellery.setOnClickListener(this);
        lvGoldRate = findViewById(R.id.lvGoldRate);
        lvSilverRate = findViewById(R.id.lvSilverRate);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Banner ad
        mAdView = findViewById(R.id.adView);
        // The same default request type is built afresh for every load, for the banner and for
        // each interstitial reload.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAdNews = new InterstitialAd(mActivity);
        // Defined in res/values/strings.xml
        mInterstitialAdNews.setAdUnitId(getString(R.string.interstitial_app_id));
        requestInterstitialNews();

        // Closing the ad both preloads the next one and carries on to the catalog, so the user
        // still reaches the screen they tapped for, just after the ad.
        mInterstitialAdNews.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestInterstitialNews();
                // Code to be executed when the interstitial ad is closed.
                onNewsClick();
            }
        });

        mInterstitialAdNotification = new InterstitialAd(HomeActivity.this);
        mInterstitialAdNotification.setAdUnitId(getString(R.string.interstitial_app_id));
        // As with the news ad: on close, reload for next time and then open NotificationActivity.
        mInterstitialAdNotification.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNotificationInterstitial();
                gotoNotification();
            }
        });
        requestNotificationInterstitial();

        mInterstitialAdProducts = new InterstitialAd(HomeActivity.this);
        mInterstitialAdProducts.setAdUnitId(getString(R.string.interstitial_app_id));
        // On close, reload and then open ProductActivity, which the jewellery image leads to.
        mInterstitialAdProducts.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestProductInterstitial();
                gotoProduct();
            }
        });
        requestProductInterstitial();
    }

    /**
     * Sets up the auto-scrolling pager only when K.getAdvertiseA() returns a non-empty list. With
     * none, the pager is left without an adapter. The pager cycles, moving a page every 10000 ms
     * (10 seconds), with duration factor 1 so page swipes run at normal speed.
     */
    private void fillAdvertisement() {
        if (K.getAdvertiseA().size() > 0) {
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
            AutoScrollViewPager viewPager = findViewById(R.id.pager);
            viewPager.setAdapter(adapter);
            viewPager.startAutoScroll();
            viewPager.setAutoScrollDurationFactor(1.);
            viewPager.setInterval(10000);
            viewPager.setCycle(true);
        }
    }

    /**
     * Request code 7. Sends K.SONA_MANDI_JEWELLERS under K.companyname and shows the progress
     * dialog. The case-7 branch of onResponse stores the result and calls fillAdvertisement.
     */
    private void getAdvertise() {
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);
            HashMap<String, String> map = new HashMap<>();
            map.put(K.companyname, K.SONA_MANDI_JEWELLERS);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partyadvertise, map, 7, HomeActivity.this, mActivity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    /**
     * Builds a fresh adapter over listGoldCompany and expands every group, one group per company,
     * so each company's products are visible without tapping. For example, 3 companies expand
     * groups 0, 1 and 2.
     */
    private void fillGoldCompany() {
        cityPartyWiseRateAdapter = new CityPartyWiseRateAdapter(mActivity, listGoldCompany);
        lvGoldRate.setAdapter(cityPartyWiseRateAdapter);
        for (int count = 0; count < listGoldCompany.size(); count++) {
            lvGoldRate.expandGroup(count);
        }
    }

    /**
     * Same as fillGoldCompany for listSilverCompany and lvSilverRate.
     */
    private void fillSilverCompany() {
        cityPartyWiseRateAdapter = new CityPartyWiseRateAdapter(mActivity, listSilverCompany);
        lvSilverRate.setAdapter(cityPartyWiseRateAdapter);
        for (int count = 0; count < listSilverCompany.size(); count++) {
            lvSilverRate.expandGroup(count);
        }
    }

    /**
     * Request code 5, posted with no parameters. The response fills listMCXLowHigh and lvMCXRate.
     */
    private void getFirstTargetForHomePage() {
        if (Utility.isOnline(mActivity)) {
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.FirstTargetForHomePage, null, 5, HomeActivity.this, mActivity);
            new Thread(httpPostRequest).start();

        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }

    }

    /**
     * Request code 1, sending K.CityName and K.SONA_MANDI_JEWELLERS. showDialog is true only from
     * onCreate; the one-second refresh passes false so the dialog doesn't flash on every tick.
     */
    private void getGoldRate(boolean showDialog) {
        if (Utility.isOnline(mActivity)) {
            if (showDialog) {
                Utility.dialogShow(mActivity, mPd);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put(K.city, K.CityName);
            map.put(K.companyname, K.SONA_MANDI_JEWELLERS);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partygoldrate, map, 1, HomeActivity.this, mActivity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    /**
     * Request code 6, posted with no parameters. The response fills listHighLowChange and
     * lvComexLiveRate.
     */
    private void getLiveRateForHomePage() {
        if (Utility.isOnline(mActivity)) {
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.LiveRateForHomePage, null, 6, HomeActivity.this, mActivity);
            new Thread(httpPostRequest).start();

        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }

    }

    /**
     * Request code 4. The "" + prefix turns a null companyName into the text "null" instead of
     * storing null in the map.
     */
    private void getNewsLine(String companyName) {
        if (Utility.isOnline(mActivity)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(K.companyname, "" + companyName);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partynewsline, map, 4, HomeActivity.this,
                    mActivity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }


    /**
     * Request code 2, the silver counterpart of getGoldRate, with the same showDialog rule.
     */
    private void getSilverRate(boolean showDialog) {
        if (Utility.isOnline(mActivity)) {
            if (showDialog) {
                Utility.dialogShow(mActivity, mPd);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put(K.city, "" + K.CityName);
            map.put(K.companyname, K.SONA_MANDI_JEWELLERS);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partysilverrate, map, 2, HomeActivity.this,
                    mActivity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    private void gotoContactUs() {
        Intent intent = new Intent(mActivity, CompanyContactUsActivity.class);
        startActivity(intent);
    }

    private void gotoNotification() {
        Intent intent = new Intent(mActivity, NotificationActivity.class);
        startActivity(intent);
    }

    private void gotoProduct() {
        Intent intent = new Intent(mActivity, ProductActivity.class);
        startActivity(intent);
    }

    /**
     * Creates mPd first, because the requests started right after this call in onCreate may show
     * it. Then it sets the custom toolbar as action bar with its home, up and title display turned
     * off, and wires the toolbar icons.
     */
    private void initToolBar() {
        mPd = Utility.initProgress(mActivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView iv = toolbar.findViewById(R.id.ivLOGO);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv = findViewById(R.id.ivNews);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no news ad is ready, this starts loading one for the next tap and opens the
                // catalog straight away.
                if (mInterstitialAdNews.isLoaded()) {
                    mInterstitialAdNews.show();
                } else {
                    requestInterstitialNews();
                    onNewsClick();
                }
            }
        });

        iv = toolbar.findViewById(R.id.ivShare);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.shareApp(mActivity);
            }
        });

        View ivMessage = findViewById(R.id.ivMessage);
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the news button, the fallback here starts no new load. A reload happens
                // only in the ad's close listener or at startup.
                if (mInterstitialAdNotification.isLoaded()) {
                    mInterstitialAdNotification.show();
                } else {
                    gotoNotification();
                }
            }
        });
        View ivContactUs = findViewById(R.id.ivContactUs);
        ivContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoContactUs();
            }
        });
    }

    /**
     * Stores a fixed product id under K.productid before opening CatalogActivity, so
     * CatalogActivity can read it from shared preferences.
     */
    private void onNewsClick() {
        SharedPreferenceUtil.putValue(K.productid, "2343");
        Intent intent = new Intent(mActivity, CatalogActivity.class);
        startActivity(intent);
    }

    /**
     * Each call loads one interstitial. It runs at startup and again after each close or unready
     * tap, so an ad is usually ready for the next click.
     */
    private void requestInterstitialNews() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Request a new interstitial ad
        mInterstitialAdNews.loadAd(adRequest);
    }

    private void requestNotificationInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdNotification.loadAd(adRequest);
    }

    private void requestProductInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdProducts.loadAd(adRequest);
    }

    /**
     * Builds a non-cancelable dialog with a centered custom title and a message passed through
     * Linkify.ALL, which turns the email addresses and phone number into tappable spans.
     * LinkMovementMethod makes those spans respond to taps. The only button is OK, which
     * dismisses.
     */
    private void showPoweredByAlert(Activity activity) {
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(20, 20, 20, 20);
        title.setText("DevStudio");

        TextView myMsg = new TextView(activity);
        myMsg.setGravity(Gravity.CENTER);
        final SpannableString s =
                new SpannableString("sales@devstudio.example\ninfo@ratesportal.example\nWup. India No- " +
                        "+91 0000000000");
        Linkify.addLinks(s, Linkify.ALL);
        myMsg.setText(s);
        myMsg.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCustomTitle(title);
        alert.setView(myMsg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();
        // AlertDialog creates its buttons when the dialog is shown, so this styling call follows
        // show().
        Utility.setAlertDilogButtonTextColor(dialog);
    }

    /**
     * The item is labelled with the style it will switch to: when the stored style equals K.BOLD
     * (ignoring case) it reads "Normal Style", otherwise "Bold Style".
     */
    private void updateMenuTitles(Menu menu) {
        MenuItem textStyleMenuItem = menu.findItem(R.id.action_textstyle);
        textStyleMenuItem.setTitle(K.getFontStyle().equalsIgnoreCase(K.BOLD) ? "Normal Style" :
                "Bold Style");
    }

    /**
     * Back never closes the screen directly. The rate dialog decides, through its Rate It Now or
     * Exit button.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();
    }

    /**
     * Handles the views that use this activity as their listener, chosen by view id. Ids not
     * listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvPoweredBy:
                showPoweredByAlert(mActivity);
                break;
            // Both target cases open GraphActivity and name the scrip to chart in the "scripname"
            // extra.
            case R.id.linearCitySILVERTarget:
                intent = new Intent(mActivity, GraphActivity.class);
                intent.putExtra("scripname", "SILVER 1ST");
                startActivity(intent);
                break;
            case R.id.linearCityGOLDTarget:
                intent = new Intent(mActivity, GraphActivity.class);
                intent.putExtra("scripname", "GOLD 1ST");
                startActivity(intent);
                break;
            // Same pattern as the toolbar buttons: show the product ad if it is loaded (its close
            // listener opens products), otherwise open products directly.
            case R.id.ivJewellery:
                if (mInterstitialAdProducts.isLoaded()) {
                    mInterstitialAdProducts.show();
                } else {
                    gotoProduct();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_main, menu);
        // The menu title is set only when the menu is created. The text-style item restarts the
        // activity, which rebuilds the menu with the new label.
        updateMenuTitles(menu);
        return true;
    }

    /**
     * Each case starts its screen or action, and every path returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case R.id.action_bankdetail:
                intent = new Intent(mActivity, BankDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.action_contact_us:
                gotoContactUs();
                break;

            // This item stores K.SONA_MANDI_JEWELLERS under K.productname before opening
            // AboutUsActivity; action_aboutus opens the same screen without storing anything.
            case R.id.action_about_us:
                SharedPreferenceUtil.putValue(K.productname, K.SONA_MANDI_JEWELLERS);
                mActivity.startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;

            case R.id.action_aboutus:
                intent = new Intent(mActivity, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.action_textstyle:
                // Flips the stored font style between BOLD and Normal. After one second this
                // activity is started again with its own intent and this one finishes, so the new
                // style and menu title are applied.
                SharedPreferenceUtil.putValue(K.FontStyle, K.getFontStyle().equalsIgnoreCase(K.BOLD) ? K.Normal :
                        K.BOLD);
                // A new Handler is created for this one delayed restart, separate from mHandler,
                // so removing refreshRunnable in onPause does not cancel it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(getIntent());
                        finish();
                    }
                }, 1000);

                break;

            // The home item goes through onBackPressed and so shows the rate dialog.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_enquiry:
                intent = new Intent(mActivity, EnquiryActivity.class);
                startActivity(intent);
                break;
            // Opens K.DeveloperLink with ACTION_VIEW, letting the system choose the app that
            // handles that URI.
            case R.id.action_moreapps:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(K.DeveloperLink));
                startActivity(intent);
                break;
            case R.id.action_signin:
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://admin.ratesportal.example/"));
                mActivity.startActivity(webIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the one-second refresh loop and pauses the banner. mAdView is checked for null before
     * use.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(refreshRunnable);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Handles every request started by this activity. The progress dialog is dismissed first,
     * whatever the code. A body of "NO" (any case) shows a timeout toast and is not parsed.
     * Anything else must be a JSON object, or the JSONException propagates to the caller, as does
     * a missing required key read with getString. Codes without a case are parsed and then
     * ignored.
     */
    @Override
    public void onResponse(String response, int RequestCode) throws JSONException {
        JSONArray jsonArray;
        Utility.dialogDismiss(mActivity, mPd);
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            JSONObject jo = new JSONObject(response);
            switch (RequestCode) {
                case 1:
                    // The list is cleared before the status check. If the status is not success,
                    // the list stays empty and fillGoldCompany is not called.
                    listGoldCompany.clear();
                    Utility.log("Response " + response);
                    String Status = jo.getString(K.Status);
                    if (Status.equals(K.success)) {
                        if (jo.has(K.Company)) {
                            // Each element of the company array becomes one COMPANY. Its LiveRate
                            // array, when present, becomes PRODUCTs of scrip name, rate and flag.
                            // For example, a company with two rate entries yields one group
                            // holding two children. A company without LiveRate gets an empty
                            // product list but still appears.
                            jsonArray = jo.getJSONArray(K.Company);
                            for (int count = 0; count < jsonArray.length(); count++) {
                                JSONObject obj = jsonArray.getJSONObject(count);
                                ArrayList<PRODUCT> listProduct = new ArrayList<>();
                                if (obj.has(K.LiveRate)) {
                                    JSONArray array = obj.getJSONArray(K.LiveRate);
                                    if (array.length() > 0) {
                                        for (int count1 = 0; count1 < array.length(); count1++) {

                                            JSONObject productOBJ = array.getJSONObject(count1);
                                            listProduct.add(new PRODUCT(productOBJ.getString(K.ScripName),
                                                    productOBJ.getString
                                                            (K.Rate),
                                                    productOBJ.getString(K.flag)));
                                        }
                                    }
                                }
                                COMPANY company = new COMPANY(obj.getString(K.CompanyName), listProduct);
                                listGoldCompany.add(company);
                            }
                        }
                        // Runs on success even when the company key is missing, in which case it
                        // shows zero groups.
                        fillGoldCompany();
                    } else {
                        jo.getString(K.Message);
                    }
                    break;
                case 2:
                    // Same parsing as case 1, into listSilverCompany and fillSilverCompany.
                    listSilverCompany.clear();
                    Utility.log("Response " + response);
                    Status = jo.getString(K.Status);
                    if (Status.equals(K.success)) {
                        if (jo.has(K.Company)) {
                            jsonArray = jo.getJSONArray(K.Company);
                            for (int count = 0; count < jsonArray.length(); count++) {
                                JSONObject obj = jsonArray.getJSONObject(count);
                                ArrayList<PRODUCT> listProduct = new ArrayList<>();
                                if (obj.has(K.LiveRate)) {
                                    JSONArray array = obj.getJSONArray(K.LiveRate);
                                    if (array.length() > 0) {
                                        for (int count1 = 0; count1 < array.length(); count1++) {

                                            JSONObject productOBJ = array.getJSONObject(count1);
                                            listProduct.add(new PRODUCT(productOBJ.getString(K.ScripName),
                                                    productOBJ.getString
                                                            (K.Rate),
                                                    productOBJ.getString(K.flag)));
                                        }
                                    }
                                }
                                COMPANY company = new COMPANY(obj.getString(K.CompanyName), listProduct);
                                listSilverCompany.add(company);
                            }
                        }
                        fillSilverCompany();
                    } else {
                        jo.getString(K.Message);
                    }
                    break;
                case 4:
                    Utility.log("Response " + response);
                    Status = jo.getString(K.Status);
                    if (Status.equals(K.success)) {
                        // optString returns "" for a missing message, so the news line is cleared
                        // instead of an exception being thrown.
                        txtNewsLine.setText("" + jo.optString(K.Message));
                    } else {
                        jo.getString(K.Message);
                    }
                    break;
                case 5:
                    Utility.log("Response " + response);
                    // Each first-target entry maps name, rate, High, Low, Target and flag into a
                    // HighLowChange, with Target in the fifth slot. The adapter is built with
                    // true, unlike case 6.
                    listMCXLowHigh.clear();
                    Status = jo.getString(K.Status);
                    if (Status.equals(K.success)) {
                        if (jo.has(K.FirstTargetC)) {
                            jsonArray = jo.getJSONArray(K.FirstTargetC);
                            for (int count = 0; count < jsonArray.length(); count++) {
                                JSONObject obj = jsonArray.getJSONObject(count);
                                HighLowChange high = new HighLowChange(obj.getString(K.Name), obj.getString
                                        (K.Rate),
                                        obj.getString("High"),
                                        obj.getString("Low"),
                                        obj.getString(K.Target),
                                        obj.getString(K.flag));
                                listMCXLowHigh.add(high);
                            }
                        } else {
                            // With success but no first-target key, the list stays cleared and
                            // lvMCXRate keeps its previous adapter.
                            break;
                        }
                        lvMCXRate.setAdapter(new HighLowChangeAdapter(mActivity, listMCXLowHigh, true));
                    } else {
                        // A non-success status shows the server's message as a toast. With the
                        // refresh loop running, this can repeat every second.
                        String message = jo.getString(K.Message);
                        Utility.showTost(mActivity, message);
                    }
                    break;
                case 6:
                    Utility.log("Response " + response);
                    listHighLowChange.clear();
                    Status = jo.getString(K.Status);
                    if (Status.equals(K.success)) {
                        if (jo.has(K.LiveRateC)) {
                            jsonArray = jo.getJSONArray(K.LiveRateC);
                            for (int count = 0; count < jsonArray.length(); count++) {
                                JSONObject obj = jsonArray.getJSONObject(count);
                                // For live rates, the Ask value fills the rate slot and Change the
                                // fifth slot, and the adapter is built with false.
                                HighLowChange high = new HighLowChange(obj.getString(K.Name), obj.getString(K.Ask),
                                        obj.getString("High"),
                                        obj.getString("Low"),
                                        obj.getString("Change"),
                                        obj.getString(K.flag));
                                listHighLowChange.add(high);
                            }
                        } else {
                            // As in case 5: with no live-rate key, the old adapter stays in place.
                            break;
                        }
                        lvComexLiveRate.setAdapter(new HighLowChangeAdapter(mActivity, listHighLowChange, false));
                    } else {
                        String message = jo.getString(K.Message);
                        Utility.showTost(mActivity, message);
                    }
                    break;
                case 7:
                    Utility.log("Response " + response);
                    Status = jo.getString(K.Status);
                    if (Status.equals(K.success)) {
                        if (jo.has(K.AdvertiseA)) {
                            jsonArray = jo.getJSONArray(K.AdvertiseA);
                            // The array is stored as a JSON string under K.AdvertiseA before
                            // fillAdvertisement runs, so fillAdvertisement and MyPagerAdapter read
                            // the saved result through K.getAdvertiseA().
                            SharedPreferenceUtil.putValue(K.AdvertiseA, jsonArray.toString());
                            fillAdvertisement();
                        }
                    } else {
                        jo.getString(K.Message);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first refresh comes one second after resume. The initial load is done by onCreate,
        // not by this loop.
        mHandler.postDelayed(refreshRunnable, 1000);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Non-cancelable, so back or an outside touch cannot dismiss it. Rate It Now opens this app's
     * Play Store page from getPackageName() and finishes the activity, Exit only finishes, and No,
     * thanks only closes the dialog. A failure in show() is printed and the screen stays open.
     */
    public void showRateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        alert.setTitle(mActivity.getResources().getString(R.string.app_name));
        alert.setMessage("If you enjoy using " + mActivity.getResources().getString(R.string.app_name) +
                ", would you mind taking a moment to rate it? Thanks for your support!");
        alert.setCancelable(false).setNegativeButton("Rate It Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                final String appPackageName = getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(i);
                finish();
            }
        }).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                HomeActivity.this.finish();
            }
        }).setNeutralButton("No, thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = alert.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Refreshes the rates every second while the activity is resumed
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getFirstTargetForHomePage();
            getLiveRateForHomePage();
            getGoldRate(false);
            getSilverRate(false);
            // The runnable re-posts itself at the end of each run, so after every tick four new
            // request threads are started, until onPause removes the pending post.
            mHandler.postDelayed(refreshRunnable, 1000);
        }
    };

    /**
     * Serves one FirstFragment per advertisement, passing each page its index and that entry's
     * image URL. The page count comes from K.getAdvertiseA() on every call, so it follows what
     * that list returns at the time.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return K.getAdvertiseA().size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            return FirstFragment.newInstance(position, K.getAdvertiseA().get(position).getImageUrl());
        }

        // Returns the page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the zero-based index: the first page is "Page 0".
            return "Page " + position;
        }
    }
}
