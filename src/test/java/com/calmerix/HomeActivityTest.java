/*
 * Robolectric tests of HomeActivity. Most tests start the screen through startHome, which waits in
 * ratesOf until every rate list, the news line and the advert pager have data. They then check
 * rows, timers, clicks and menus. Main-looper time moves only when a test calls idleFor or idle,
 * so the refresh and advert timers fire when a test advances the clock. The controller kept by
 * startHome lets a test pause that same activity later.
 */
package com.calmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import http.HttpPostRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Utility;

public class HomeActivityTest extends ServerTest {

    /**
     * Set only by startHome; refreshFollowsChangedRatesWhileResumedOnly pauses the activity
     * through it.
     */
    private ActivityController<HomeActivity> controller;

    private HomeActivity startHome() throws InterruptedException {
        // setup() runs the full create-to-resume sequence, so the screen's first requests are
        // already under way when this returns.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return ratesOf(controller.get());
    }

    private static HomeActivity ratesOf(final HomeActivity home) throws InterruptedException {
        // All six conditions must hold at once: the two plain lists and the two expandable lists
        // have adapters, the news line has text and the pager has an adapter. If any view stays
        // empty, waitFor does not return.
        waitFor(() -> list(home, R.id.lvComexLiveRate).getAdapter() != null
                && list(home, R.id.lvMCXRate).getAdapter() != null
                && ((ExpandableListView) home.findViewById(R.id.lvGoldRate)).getExpandableListAdapter() != null
                && ((ExpandableListView) home.findViewById(R.id.lvSilverRate)).getExpandableListAdapter() != null
                && text(home, R.id.txtNewsLine).length() > 0
                && ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null);
        return home;
    }

    private static ListView list(HomeActivity home, int id) {
        return (ListView) home.findViewById(id);
    }

    private static String text(HomeActivity home, int id) {
        // Searches from the decor view, so it finds a view anywhere in the window.
        return text(home.getWindow().getDecorView(), id);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so it also
        // works for rows that are not on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static int background(View view) {
        // Throws ClassCastException if the background is not a plain colour drawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static CharSequence textStyleTitle(HomeActivity home) {
        // Runs the main looper for 100 ms first, so any pending menu update has run before the
        // title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_textstyle).getTitle();
    }

    private static Intent next(HomeActivity home) {
        // Removes the intent it returns from the started queue, so each click must be matched by
        // exactly one call.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsTheProgressUntilTheFirstAnswer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Takes the first dialog shown as the progress dialog, so the screen must show it during
        // setup, before ratesOf waits for the answers.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        ratesOf(home);
        assertFalse(progress.isShowing());
    }

    @Test
    public void goldAndSilverRatesShowOneExpandedGroupPerCompanyOfTheCity() throws Exception {
        HomeActivity home = startHome();
        ExpandableListView gold = (ExpandableListView) home.findViewById(R.id.lvGoldRate);
        // There are two groups and the second one is expanded, so more than the first group gets
        // expanded.
        assertEquals(2, gold.getExpandableListAdapter().getGroupCount());
        assertTrue(gold.isGroupExpanded(1));
        // getChildCount counts only laid-out rows, so the looper runs before counting them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6, gold.getChildCount());
        View child = gold.getExpandableListAdapter().getChildView(0, 0, false, null, gold);
        assertTrue(text(child, R.id.txtProductName).contains("GOLD"));
        // A freshly loaded price cell has an opaque white background, in contrast with the colour
        // checked after a rate change.
        assertEquals(0xffffffff, background(child.findViewById(R.id.txtProductPrice)));
        ExpandableListView silver = (ExpandableListView) home.findViewById(R.id.lvSilverRate);
        assertTrue(text(silver.getExpandableListAdapter().getChildView(0, 0, false, null, silver), R.id.txtProductName)
                .contains("SILVER"));
    }

    @Test
    public void newsLineShowsTheJewellersMessage() throws Exception {
        assertTrue(text(startHome(), R.id.txtNewsLine).length() > 5);
    }

    @Test
    public void firstTargetsShowChartIconAndOpenTheGraphByRow() throws Exception {
        HomeActivity home = startHome();
        ListView mcx = list(home, R.id.lvMCXRate);
        View gold = row(mcx, 0);
        assertEquals("GOLD 1ST", text(gold, R.id.txtProductName));
        // First-target rows hide the buy-price column and put a chart icon as the left compound
        // drawable of the change cell.
        assertEquals(View.GONE, gold.findViewById(R.id.txtBPrice).getVisibility());
        assertNotNull(((TextView) gold.findViewById(R.id.txtChange)).getCompoundDrawables()[0]);
        // Clicking the change cell starts GraphActivity and passes the row's product name as
        // scripname; row 1 is checked the same way.
        gold.findViewById(R.id.txtChange).performClick();
        assertEquals("GOLD 1ST", next(home).getStringExtra("scripname"));
        row(mcx, 1).findViewById(R.id.txtChange).performClick();
        Intent intent = next(home);
        assertEquals(GraphActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SILVER 1ST", intent.getStringExtra("scripname"));
    }

    @Test
    public void comexLiveRatesShowAskHighLowAndChange() throws Exception {
        ListView comex = list(startHome(), R.id.lvComexLiveRate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, comex.getChildCount());
        View first = row(comex, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtBPrice).getVisibility());
        for (int id : new int[]{R.id.txtProductName, R.id.txtBPrice, R.id.txtHPrice, R.id.txtLPrice, R.id.txtChange}) {
            assertFalse(text(first, id).isEmpty());
        }
        // COMEX rows have no left drawable, unlike the first-target rows.
        assertEquals(null, ((TextView) first.findViewById(R.id.txtChange)).getCompoundDrawables()[0]);
    }

    @Test
    public void advertisementsAreStoredAndCycleEveryTenSeconds() throws Exception {
        HomeActivity home = startHome();
        // The adverts are also kept in K, two of them here, matching the two pager pages.
        assertEquals(2, K.getAdvertiseA().size());
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // After 9 s the pager is still on page 0, the tenth second moves it to page 1, and another
        // 10 s wraps it back to 0 because there are only two pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void refreshFollowsChangedRatesWhileResumedOnly() throws Exception {
        final HomeActivity home = startHome();
        final ListView comex = list(home, R.id.lvComexLiveRate);
        String rate = text(row(comex, 0), R.id.txtBPrice);
        // Replaces the quoted rate in the served data with rate plus one, for example "1850.5"
        // becomes "1851.5"; the returned value is what restoreData later puts back.
        String old = changeData("\"" + rate + "\"", "\"" + (Double.parseDouble(rate) + 1) + "\"");
        try {
            // One second of looper time lets the refresh timer fire, and waitFor then covers the
            // request itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            waitFor(() -> !text(row(comex, 0), R.id.txtBPrice).equals(rate));
            // The changed cell takes this highlight colour instead of the white seen at first
            // load.
            assertEquals(0xff0066ff, background(row(comex, 0).findViewById(R.id.txtBPrice)));
            // Pauses the activity, then restores the original rate. Three seconds of timer time, a
            // real 300 ms sleep and a final idle give any refresh a chance to run. The cell still
            // not showing the original rate shows that no refresh happened while paused.
            controller.pause();
            restoreData(old);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(text(row(comex, 0), R.id.txtBPrice).equals(rate));
        } finally {
            // Restores the data even when an assertion fails, so later tests see the original
            // rates.
            restoreData(old);
        }
    }

    @Test
    public void offlineEachRequestToastsNoInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isOnline returns false for every request.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(Utility.INOTA, ShadowToast.getTextOfLatestToast());
        // Six toasts, one for each request the screen makes at start, the last of them being
        // INOTA.
        assertEquals(6, ShadowToast.shownToastCount());
    }

    @Test
    public void failedRequestAndNonSuccessStatusToast() throws Exception {
        HomeActivity home = startHome();
        // Port 1 on localhost refuses connections, so this request fails and the screen toasts
        // TIMEOUT. run() is called directly on the test thread.
        new HttpPostRequest("http://127.0.0.1:1/closed", null, 5, home, home).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utility.TIMEOUT, ShadowToast.getTextOfLatestToast());
        // A response whose Status is not success has its Message toasted.
        home.onResponse("{\"Status\":\"failure\",\"Message\":\"Market closed\"}", 6);
        assertEquals("Market closed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarButtonsNavigateAtOnceWithoutAds() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.ivNews).performClick();
        assertEquals(CatalogActivity.class.getName(), next(home).getComponent().getClassName());
        // Besides opening CatalogActivity, the news button stores "2343" under K.productid.
        assertEquals("2343", SharedPreferenceUtil.getValue(K.productid, null));
        home.findViewById(R.id.ivShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
        home.findViewById(R.id.ivMessage).performClick();
        assertEquals(NotificationActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.ivContactUs).performClick();
        assertEquals(CompanyContactUsActivity.class.getName(), next(home).getComponent().getClassName());
        // The logo click is not read on its own: next returns the oldest queued intent, so the
        // assertion below holds only if the logo queued nothing or a ProductActivity start.
        home.findViewById(R.id.ivLOGO).performClick();
        home.findViewById(R.id.ivJewellery).performClick();
        assertEquals(ProductActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void menuItemsOpenTheirScreensAndTextStyleTurnsBold() throws Exception {
        HomeActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.action_bankdetail);
        assertEquals(BankDetailActivity.class.getName(), next(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_about_us);
        assertEquals(AboutUsActivity.class.getName(), next(home).getComponent().getClassName());
        // Opening About Us also stores the jewellers' name under K.productname.
        assertEquals(K.SONA_MANDI_JEWELLERS, SharedPreferenceUtil.getValue(K.productname, null));
        shadowOf(home).clickMenuItem(R.id.action_enquiry);
        assertEquals(EnquiryActivity.class.getName(), next(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_moreapps);
        assertEquals(K.DeveloperLink, next(home).getDataString());
        shadowOf(home).clickMenuItem(R.id.action_signin);
        assertEquals(Intent.ACTION_VIEW, next(home).getAction());

        // The toggle stores K.BOLD at once. After 1 s of looper time it starts a new HomeActivity
        // and finishes this one. A newly built instance then shows bold text and offers the
        // opposite title.
        assertEquals("Bold Style", textStyleTitle(home));
        shadowOf(home).clickMenuItem(R.id.action_textstyle);
        assertEquals(K.BOLD, K.getFontStyle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(HomeActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Typeface.BOLD, ((CTextView) restarted.findViewById(R.id.txtNewsLine)).getTypeface().getStyle());
        assertEquals("Normal Style", textStyleTitle(restarted));
    }

    @Test
    public void poweredByOpensTheContactDialogAndBackAsksToRate() throws Exception {
        HomeActivity home = startHome();
        // The powered-by text opens a dialog, which is closed here before back is pressed.
        home.findViewById(R.id.tvPoweredBy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        home.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button of the rate dialog only closes it, so the activity keeps running.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        // The second back press uses the negative button, which opens the store page for
        // com.calmerix and finishes the activity.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next(home).getDataString().endsWith("id=com.calmerix"));
        assertTrue(home.isFinishing());
    }
}
