/*
 * Binds party notifications to a RecyclerView, one row per PartyNotificationDetailsA showing its
 * text and date. onCreateViewHolder inflates a row, and the ViewHolder looks up its two text views
 * once. onBindViewHolder then only sets the text for the item at the given position.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmerix.R;

import java.util.List;

import model.PartyNotificationDetailsA;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

private List<PartyNotificationDetailsA> partyNotificationDetailsAs;
View itemView;
private Activity mActivity;

    public NotificationAdapter(Activity activity, List<PartyNotificationDetailsA> partyNotificationDetailses) {
        this.mActivity=activity;
        this.partyNotificationDetailsAs = partyNotificationDetailses;
    }

    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return partyNotificationDetailsAs != null ? partyNotificationDetailsAs.size() : 0;
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PartyNotificationDetailsA notificationDetails = partyNotificationDetailsAs.get(position);

        // Prefixing an empty string shows a null value as the text null and lets non-string values
        // be displayed.
        viewHolder.tvNotifications.setText(""+notificationDetails.getNotification());

        viewHolder.tvDate.setText(""+notificationDetails.getDate());

    }

    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with the parent so it gets layout params, but it is not attached,
        // since RecyclerView attaches it itself.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notifications, viewGroup, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNotifications, tvDate;

        public ViewHolder(View view) {
            super(view);
            tvNotifications=view.findViewById(R.id.tvNotifications);
            tvDate=view.findViewById(R.id.tvDate);
        }
    }

}
