/*
 * Robolectric tests of the secondary screens. Each test starts an activity and waits through
 * waitFor until a list, web page, text or toast appears. It then checks the content, the stored
 * preferences or the next started intent. Failure paths feed bad bodies straight into onResponse,
 * or store a key the server does not know so that its error message is toasted. pinch builds raw
 * two-pointer MotionEvents to drive the zoom view.
 */
package com.calmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.ProductWisePartyAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import model.Cataloge;
import model.ProductWistCity;
import model.ProductWistCompany;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ratesserver.RatesServer;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Utility;

public class ScreensTest extends ServerTest {

    /**
     * setup() runs create through resume, so each screen has sent its requests by the time it
     * returns.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static ListAdapter listOf(final Activity activity) throws InterruptedException {
        final ListView list = (ListView) activity.findViewById(R.id.lvList);
        // Waits until lvList, the list id these screens share, has an adapter.
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    private static void waitForToast() throws InterruptedException {
        // Returns once any toast has been recorded; ShadowToast is reset between tests.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void notificationsShowTextAndDate() throws Exception {
        NotificationActivity screen = start(NotificationActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvNotification);
        waitFor(() -> list.getAdapter() != null);
        // Two notifications load; a success body with no list then empties the adapter to zero
        // items.
        assertEquals(2, list.getAdapter().getItemCount());
        screen.onResponse("{\"Status\":\"success\"}", 1);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void screensToastOfflineAndFailedRequests() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, starting the screen toasts INOTA.
        shadowOf(manager).setActiveNetworkInfo(null);
        BankDetailActivity screen = start(BankDetailActivity.class);
        assertEquals(Utility.INOTA, ShadowToast.getTextOfLatestToast());
        // A body that is not JSON is toasted as TIMEOUT.
        screen.onResponse("NO", 1);
        assertEquals(Utility.TIMEOUT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankDetailsShowEachAccount() throws Exception {
        ListAdapter banks = listOf(start(BankDetailActivity.class));
        assertTrue(banks.getCount() > 0);
        assertTrue(text(banks.getView(0, null, null), R.id.txtIFSCCode).startsWith("IFSC Code: "));
    }

    @Test
    public void productTapStoresTheProductAndOpensItsCatalogue() throws Exception {
        ProductActivity screen = start(ProductActivity.class);
        View row = listOf(screen).getView(0, null, null);
        row.findViewById(R.id.ivProduct).performClick();
        assertEquals(CatalogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!SharedPreferenceUtil.getValue(K.productid, "").isEmpty());
    }

    @Test
    public void catalogueOfTheStoredProductOpensFullScreenAtTheTappedImage() throws Exception {
        // CatalogActivity loads the product stored under K.productid, so the key is set before the
        // screen starts.
        SharedPreferenceUtil.putValue(K.productid, "2343");
        CatalogActivity screen = start(CatalogActivity.class);
        ListAdapter catalog = listOf(screen);
        View second = catalog.getView(1, null, null);
        assertEquals("Sr.No.: 2", text(second, R.id.txtSerialNo));
        second.findViewById(R.id.ivCataloge).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Tapping row 1 sends that position as CURRENT_PAGE and the whole catalogue as
        // CatalogList.
        assertEquals(1, intent.getIntExtra("CURRENT_PAGE", -1));
        assertEquals(catalog.getCount(), ((ArrayList<?>) intent.getSerializableExtra("CatalogList")).size());
    }

    @Test
    public void unknownProductToastsTheServersMessage() throws Exception {
        // The server does not know product 0, and its error message, which names the id, is
        // toasted.
        SharedPreferenceUtil.putValue(K.productid, "0");
        start(CatalogActivity.class);
        waitForToast();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("0"));
    }

    @Test
    public void fullScreenCatalogueOpensAtCurrentPageZoomsUpToFourTimesAndCloses() {
        // The image URLs point at a closed port, so no picture loads; only paging, zoom and close
        // are checked.
        ArrayList<Cataloge> list = new ArrayList<>(Arrays.asList(new Cataloge("1", "http://127.0.0.1:1/a.png"),
                new Cataloge("2", "http://127.0.0.1:1/b.png")));
        Intent intent = new Intent().putExtra("CatalogList", list).putExtra("CURRENT_PAGE", 1);
        CatalogFullScreenActivity screen = Robolectric.buildActivity(CatalogFullScreenActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        View image = pager.getChildAt(0).findViewById(R.id.ivZoomImage);
        // Spreading the fingers from 20 px to 3000 px gives a total scale far above 4.
        pinch(image, 3000);
        // The zoom stops at 4, not at the view's default maximum of 3, so the screen must raise
        // the maximum.
        assertEquals(4f, image.getScaleX(), 0.001f);
        pager.getChildAt(0).findViewById(R.id.ibClose).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Two fingers 20 px apart that move apart to the given distance. */
    private static void pinch(View view, int distance) {
        // Pointer 1 needs id 1; both PointerProperties otherwise keep their default id of 0.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        long time = SystemClock.uptimeMillis();
        // The first finger goes down alone at (100, 100) as a plain ACTION_DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Step 0 puts pointer 1 down at x = 120, and steps 1 to 10 move it in equal increments.
        // For example, distance 3000 gives 120 + 298 per step and ends at x = 3100.
        for (int step = 0; step <= 10; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 100;
            at[0].y = at[1].y = 100;
            at[1].x = 120 + step * (distance - 20) / 10f;
            // The pointer index is shifted into the action, so ACTION_POINTER_DOWN refers to index
            // 1, the second finger.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // Event time grows 10 ms per step while down time stays at the first touch, and every
            // event carries both pointers.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void graphShowsTheServersChartOfTheScrip() throws Exception {
        Intent intent = new Intent().putExtra("scripname", "GOLD 1ST");
        GraphActivity screen = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        final ShadowWebView web = shadowOf((WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The chart arrives as HTML loaded as data; it contains the scrip name and an SVG
        // polyline.
        waitFor(() -> web.getLastLoadData() != null);
        assertTrue(web.getLastLoadData().data.contains("GOLD 1ST"));
        assertTrue(web.getLastLoadData().data.contains("<polyline"));
        // A scrip the server does not know, here PLATINUM, leads to a toast that names it.
        Robolectric.buildActivity(GraphActivity.class, new Intent().putExtra("scripname", "PLATINUM")).setup();
        waitForToast();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PLATINUM"));
    }

    @Test
    public void contactUsShowsTheJewellersDetails() throws Exception {
        final CompanyContactUsActivity screen = start(CompanyContactUsActivity.class);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.txtCompanyName).equals(K.SONA_MANDI_JEWELLERS));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.txtEmail).contains("@"));
    }

    @Test
    public void aboutUsShowsTheStoredCompanysText() throws Exception {
        // About Us looks up its text by the name stored under K.productname.
        SharedPreferenceUtil.putValue(K.productname, K.SONA_MANDI_JEWELLERS);
        final AboutUsActivity screen = start(AboutUsActivity.class);
        final TextView about = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> about.getText().toString().contains("Sona Mandi"));
        // A name the server does not know produces a toast that names it.
        SharedPreferenceUtil.putValue(K.productname, "Nobody");
        start(AboutUsActivity.class);
        waitForToast();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Nobody"));
    }

    @Test
    public void enquiryRefusesEmptyFieldsAndShowsTheServersAnswer() throws Exception {
        EnquiryActivity screen = start(EnquiryActivity.class);
        ((EditText) screen.findViewById(R.id.etName)).setText("Asha");
        ((EditText) screen.findViewById(R.id.etMobile)).setText("0000000009");
        // Counts before sending, so the check below does not depend on entries already in the
        // shared static list.
        int sent = RatesServer.enquiries.size();
        // The message field is still empty, so Send only toasts a "Please enter" prompt; the count
        // check later shows that this click sent nothing.
        screen.findViewById(R.id.btnSend).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter"));
        ((EditText) screen.findViewById(R.id.etMessage)).setText("Price of a 20 g chain?");
        // With all fields filled, exactly one enquiry is recorded, and its K.Message entry holds
        // the typed text.
        screen.findViewById(R.id.btnSend).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("Asha"));
        assertEquals(sent + 1, RatesServer.enquiries.size());
        assertEquals("Price of a 20 g chain?", RatesServer.enquiries.get(sent).get(K.Message));
    }

    @Test
    public void productWisePartyTapOpensThatCompanysDetails() throws Exception {
        ArrayList<ProductWistCompany> companies = new ArrayList<>(Arrays.asList(new ProductWistCompany("Sona Mandi Bullion")));
        ArrayList<ProductWistCity> cities = new ArrayList<>(Arrays.asList(new ProductWistCity("Rajkot", companies)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.lvGoldRate);
        // Builds a hand-made city with one company into ProductWisePartyAdapter, using a live
        // HomeActivity as its context.
        ProductWisePartyAdapter adapter = new ProductWisePartyAdapter(home, cities);
        assertEquals("Rajkot", text(adapter.getGroupView(0, true, null, list), R.id.txtCityName));
        // Tapping the child row starts CompanyDetailActivity for that company.
        adapter.getChildView(0, 0, true, null, list).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from that same intent, so the detail screen must get the
        // company it shows from that intent.
        final CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.txtCompanyName).equals("Sona Mandi Bullion"));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.txtPhone).length() > 0);
    }
}
