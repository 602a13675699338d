/*
 * Backs an expandable list of companies, with each COMPANY as a group and its PRODUCT rates as
 * children. Group rows show the company name. Child rows show the product's script name and rate,
 * and the rate cell is coloured by comparing the product's flag against the K constants. The
 * adapter holds its own copy of the company list, and each company's products are reached through
 * getProductList on every call.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmerix.R;

import java.util.ArrayList;

import model.COMPANY;
import model.PRODUCT;

import utils.CTextView;
import utils.K;
import utils.Utility;

public class CityPartyWiseRateAdapter extends BaseExpandableListAdapter {

    private Context             mContext;
    /**
     * A new list filled from the constructor argument, so later adds or removals on the caller's
     * list do not reach this adapter. The COMPANY objects themselves are shared with the caller.
     */
    private ArrayList<COMPANY> partyList;

    public CityPartyWiseRateAdapter(Context context, ArrayList<COMPANY> originalList) {
        mContext = context;
        this.partyList = new ArrayList<>();
        this.partyList.addAll(originalList);
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's product list by child position. Both indices must be in range, or
        // get throws IndexOutOfBoundsException.
        return partyList.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PRODUCT child = (PRODUCT) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_products_child, parent, false);
        }

        CTextView txtProductName = convertView.findViewById(R.id.txtProductName);
        // Both text views are marked selected so that marquee-style text can scroll in them.
        txtProductName.setSelected(true);
        // Prefixing an empty string turns a null script name into the text null instead of
        // failing.
        txtProductName.setText(""+child.getScriptName());
        Utility.log("FLAG :"+child.getScriptName()+" - "+child.getFlag());
        TextView txtProductPrice = convertView.findViewById(R.id.txtProductPrice);
        txtProductPrice.setSelected(true);
        // The rate is shown as returned. The colour branches below change nothing when the flag
        // matches none of nochange, down or up, so a recycled view then keeps the colours of the
        // row it last showed.
        txtProductPrice.setText(child.getRate());

        // Price cell colours follow the rate movement flag
        if (child.getFlag().equalsIgnoreCase(K.nochange)) {
            // No change gives black text on a white cell.
            txtProductPrice.setBackgroundColor(Color.parseColor("#ffffff"));
            txtProductPrice.setTextColor(Color.parseColor("#000000"));
        } else if (child.getFlag().equalsIgnoreCase(K.down))
        {
            // A down move gives white text on red.
            txtProductPrice.setBackgroundColor(Color.parseColor("#e60000"));
            txtProductPrice.setTextColor(Color.parseColor("#ffffff"));
        } else if (child.getFlag().equalsIgnoreCase(K.up))
        {
            // An up move gives white text on blue.
            txtProductPrice.setBackgroundColor(Color.parseColor("#0066ff"));
            txtProductPrice.setTextColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the products of the company at this group position.
        return partyList.get(groupPosition).getProductList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return partyList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return partyList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh holder is created on each call and never stored as a tag, so both views are
        // looked up again on every bind.
        ViewHolder holder = new ViewHolder();
        final COMPANY company = (COMPANY) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_party_parent, parent, false);
        }

        holder.companyName = convertView.findViewById(R.id.txtCompanyName);
        holder.companyLayout = convertView.findViewById(R.id.relativeCompany);
        holder.companyName.setText(company.getCompanyName());

        holder.companyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports as selectable.
        return true;
    }

    class ViewHolder {
        CTextView companyName;
        RelativeLayout companyLayout;
    }


}
