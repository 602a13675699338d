/*
 * Starts HomeActivity under Robolectric and waits for the COMEX list and the news line. It then
 * alternates real sleeps with looper time so that later answers and timers can run. It prints the
 * news line, every group and child of the gold and silver lists and every row of the two plain
 * lists, each as the visible texts of its views. Finally it draws the decor view into a PNG.
 * Native graphics mode and the 360x1200 dp xhdpi qualifier make that picture a real raster of the
 * configured screen.
 */
package com.calmerix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (see README): HomeActivity under Robolectric against the stand-in rates
 * server; prints what the home screen shows and writes a picture of it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class Launcher extends ServerTest {

    @Test
    public void start() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView comex = (ListView) home.findViewById(R.id.lvComexLiveRate);
        waitFor(() -> comex.getAdapter() != null && ((TextView) home.findViewById(R.id.txtNewsLine)).length() > 0);
        // Lets both wall-clock work and looper-scheduled work move on: 20 rounds give 1 s of real
        // time and 2 s of looper time.
        for (int tick = 0; tick < 20; tick++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("News: " + ((TextView) home.findViewById(R.id.txtNewsLine)).getText());
        for (int id : new int[]{R.id.lvGoldRate, R.id.lvSilverRate}) {
            ExpandableListView list = (ExpandableListView) home.findViewById(id);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            System.out.println(home.getResources().getResourceEntryName(id) + ":");
            // A list with a null adapter prints only its heading.
            for (int group = 0; adapter != null && group < adapter.getGroupCount(); group++) {
                System.out.println("  " + texts(adapter.getGroupView(group, true, null, list)));
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    System.out.println("    " + texts(adapter.getChildView(group, child, false, null, list)));
                }
            }
        }
        for (int id : new int[]{R.id.lvMCXRate, R.id.lvComexLiveRate}) {
            ListView list = (ListView) home.findViewById(id);
            System.out.println(home.getResources().getResourceEntryName(id) + ":");
            // Rows come straight from the adapter, so rows that are scrolled off screen are
            // printed too.
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
                System.out.println("  " + texts(list.getAdapter().getView(row, null, list)));
            }
        }
        View root = home.getWindow().getDecorView();
        // Sized from the laid-out decor view, so the screen qualifier decides the size of the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    /** The texts of the visible TextViews in a row, separated by " | ". */
    private static String texts(View view) {
        // A hidden TextView contributes nothing. For example, a row with a visible name and price
        // and a GONE buy price gives "GOLD 1ST | 1850 | ".
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " | " : "";
        }
        StringBuilder text = new StringBuilder();
        // Recurses depth-first in child order; a view that is neither a TextView nor a ViewGroup
        // yields an empty string.
        for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
            text.append(texts(((ViewGroup) view).getChildAt(child)));
        }
        return text.toString();
    }
}
