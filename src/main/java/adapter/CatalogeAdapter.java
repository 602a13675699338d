/*
 * Shows catalogue items in a list view, one row per Cataloge with its image and serial number.
 * Rows are recycled: a new view is inflated and tagged with a ViewHolder, and a recycled view
 * returns its tag. Tapping an image opens CatalogFullScreenActivity with the whole list and the
 * index of the tapped row.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calmerix.CatalogFullScreenActivity;
import com.calmerix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.Cataloge;

import utils.CTextView;

public class CatalogeAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    private ArrayList<Cataloge> catalogList = new ArrayList<>();
    /**
     * Set by getView before initView fills it.
     */
    private ViewHolder holder;

    public CatalogeAdapter(Activity activity, ArrayList<Cataloge> cataloges) {
        this.mActivity = activity;
        this.catalogList = cataloges;
        inflater = LayoutInflater.from(activity);
    }

    private void initView(View view) {
        holder.image = view.findViewById(R.id.ivCataloge);
        holder.serialNo = view.findViewById(R.id.txtSerialNo);
    }

    @Override
    public int getCount() {
        return catalogList.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_catalog, null);
            initView(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final Cataloge cataloge = catalogList.get(position);
        // Picasso loads the URL into the row's image view asynchronously.
        Picasso.with(mActivity).load(cataloge.getImageUrl()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CatalogFullScreenActivity.class);
                // The full list goes under CatalogList and the tapped index under CURRENT_PAGE.
                // Tapping the third row sends CURRENT_PAGE 2.
                intent.putExtra("CatalogList", catalogList);
                intent.putExtra("CURRENT_PAGE", position);
                mActivity.startActivity(intent);
            }
        });
        // Shows "Sr.No.: 5" for serial number 5.
        holder.serialNo.setText("Sr.No.: " + cataloge.getSrNo());
        return convertView;
    }

    public class ViewHolder {
        protected ImageView image;
        protected CTextView serialNo;
    }
}
