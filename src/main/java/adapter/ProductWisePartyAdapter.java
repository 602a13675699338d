/*
 * Backs an expandable list grouped by city. Each ProductWistCity is a group showing its city name,
 * and its ProductWistCompany entries are children showing company names. Tapping a company name
 * saves that name in shared preferences under K.CompanyName and opens CompanyDetailActivity with
 * an intent that has no extras. The adapter copies the outer city list when it is built, while
 * each city's company list is fetched on every getChild and getChildrenCount call.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calmerix.CompanyDetailActivity;
import com.calmerix.R;

import java.util.ArrayList;

import model.ProductWistCity;
import model.ProductWistCompany;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;

public class ProductWisePartyAdapter extends BaseExpandableListAdapter {

    private Context             mContext;
    /**
     * The adapter's own copy of the city list, so changes made to the caller's list afterwards are
     * not seen here.
     */
    private ArrayList<ProductWistCity> partyList;

    public ProductWisePartyAdapter(Context context, ArrayList<ProductWistCity> originalList) {
        mContext = context;
        this.partyList = new ArrayList<>();
        this.partyList.addAll(originalList);
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both positions must be in range for the city list and for that city's company list.
        return partyList.get(groupPosition).getProductWistCompanies().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions, so the same ids repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Declared final so the click listener can read this row's company.
        final ProductWistCompany child = (ProductWistCompany) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_productwiseparty_child, parent, false);
        }

        // Selecting the name lets marquee-ellipsized text scroll.
        TextView txtCompanyName = convertView.findViewById(R.id.txtCompanyName);
        txtCompanyName.setSelected(true);
        txtCompanyName.setText(""+child.getCompanyName());
        // A new listener on each bind makes a recycled row act on the company it now shows.
        txtCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is stored before the activity starts, so it is already saved when
                // CompanyDetailActivity opens.
                SharedPreferenceUtil.putValue(K.CompanyName,child.getCompanyName());
                mContext.startActivity(new Intent(mContext, CompanyDetailActivity.class));
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return partyList.get(groupPosition).getProductWistCompanies().size();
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
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Created on each call and not kept as a tag, so the city text view is looked up every
        // time.
        ViewHolder holder = new ViewHolder();
        final ProductWistCity city = (ProductWistCity) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_productwiseparty_parent, parent, false);
        }
        holder.cityName = convertView.findViewById(R.id.txtCityName);
        holder.cityName.setText(city.getCity());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All child rows report as selectable.
        return true;
    }

    class ViewHolder {
        CTextView cityName;
    }


}
