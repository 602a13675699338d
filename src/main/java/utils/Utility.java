/*
 * Static helpers that the screens call around their requests. isOnline decides whether a request
 * may be sent. initProgress builds a wait dialog that cannot be cancelled, and dialogShow and
 * dialogDismiss toggle it. The other helpers show toasts, write debug logs, share the app's store
 * page and recolour a dialog button. The tests show INOTA being toasted when there is no network
 * and TIMEOUT when a request fails.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.calmerix.R;

/**
 * Helpers shared by the screens: network check, progress dialog, toasts, log and sharing.
 */
public class Utility {

    public static final String INOTA = "Internet not available. Please check your connection.";
    public static final String TIMEOUT = "Server not responding. Please try again.";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network and one that is present but not connected both count as
        // offline.
        return info != null && info.isConnected();
    }

    public static ProgressDialog initProgress(Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        return pd;
    }

    public static void dialogShow(Activity activity, ProgressDialog pd) {
        // Does nothing while the activity is finishing or while the dialog is already up, so
        // several requests can share one dialog without showing it twice.
        if (!activity.isFinishing() && !pd.isShowing()) {
            pd.show();
        }
    }

    public static void dialogDismiss(Activity activity, ProgressDialog pd) {
        // Unlike dialogShow, this tolerates a null dialog, so it can run before initProgress has
        // been called.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public static void showTost(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void log(String message) {
        Log.d("Calmerix", message);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void setAlertDilogButtonTextColor(AlertDialog dialog) {
        // Must run after the dialog is shown, because AlertDialog returns null from getButton
        // until then.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#b8860b"));
    }
}
