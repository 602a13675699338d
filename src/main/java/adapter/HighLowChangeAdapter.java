/*
 * Lists high, low and change figures for each HighLowChange item in a list view, colouring the
 * price cell by the item's movement flag. A constructor flag chooses the row mode. With
 * isShowChart set, the price cell is hidden and the change cell gets a chart icon that opens
 * GraphActivity. Otherwise the price is shown and the icon is cleared. For recycling, getView
 * assigns the holder field, initView fills it on a new row, and a recycled row returns its tag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmerix.GraphActivity;
import com.calmerix.HomeActivity;
import com.calmerix.R;

import java.util.ArrayList;

import model.HighLowChange;

import utils.CTextView;
import utils.K;

public class HighLowChangeAdapter extends BaseAdapter {


    private ArrayList<HighLowChange> productList = new ArrayList<>();
    private ViewHolder holder;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Fixed at construction, so every row of one adapter uses the same mode.
     */
    private boolean isShowChart=false;

    public HighLowChangeAdapter(Activity mActivity, ArrayList<HighLowChange> highLowChanges, boolean isShowChart) {
        mContext = mActivity;
        this.productList = highLowChanges;
        this.isShowChart=isShowChart;
        inflater = LayoutInflater.from(mActivity);
    }

    private void goToHome(boolean isGold)
    {
        Intent intent=new Intent(mContext, HomeActivity.class);
        intent.putExtra("IsGold",isGold);
        mContext.startActivity(intent);
    }

    /**
     * Fills the current holder from a newly inflated row, so holder must be set first.
     */
    private void initView(View view) {
        holder.name = view.findViewById(R.id.txtProductName);
        holder.bPrice = view.findViewById(R.id.txtBPrice);
        holder.changeText = view.findViewById(R.id.txtChange);
        holder.high = view.findViewById(R.id.txtHPrice);
        holder.low = view.findViewById(R.id.txtLPrice);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_symbol_rate, null);
            initView(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final HighLowChange highLowChange = productList.get(position);
        holder.name.setText(highLowChange.getName());
        // The ask value fills the price cell.
        holder.bPrice.setText(highLowChange.getAsk());

        // The flag picks the price colours: a white cell for no change, red for down and blue for
        // up. Any other value keeps the colours already on the view.
        if (highLowChange.getFlag().equalsIgnoreCase(K.nochange)) {
            holder.bPrice.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.bPrice.setTextColor(Color.parseColor("#000000"));
        } else if (highLowChange.getFlag().equalsIgnoreCase(K.down)) {
            holder.bPrice.setBackgroundColor(Color.parseColor("#e60000"));
            holder.bPrice.setTextColor(Color.parseColor("#ffffff"));
        } else if (highLowChange.getFlag().equalsIgnoreCase(K.up)) {
            holder.bPrice.setBackgroundColor(Color.parseColor("#0066ff"));
            holder.bPrice.setTextColor(Color.parseColor("#ffffff"));
        }
        holder.changeText.setText(highLowChange.getChange());
        if(isShowChart)
        {
            // In chart mode the price is hidden and the change text carries a chart icon on its
            // left.
            holder.bPrice.setVisibility(View.GONE);
            holder.changeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chart_white, 0, 0, 0);
            holder.changeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, GraphActivity.class);
                    // The script name depends only on the row position. Row 0 sends GOLD 1ST, and
                    // every other row, such as position 1 or 2, sends SILVER 1ST.
                    intent.putExtra("scripname",position==0?"GOLD 1ST":"SILVER 1ST");
                    mContext.startActivity(intent);
                }
            });
        }else
        {
            holder.bPrice.setVisibility(View.VISIBLE);
            // Passing 0 for all four sides removes any compound drawable the view carried.
            holder.changeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.high.setText(highLowChange.getHigh());
        holder.low.setText(highLowChange.getLow());
        return convertView;
    }

    public class ViewHolder {
        protected CTextView name;
        protected CTextView bPrice, changeText, high, low;


    }
}
