/*
 * Lists company products in a list view, each row with its name, its wastage text in the details
 * field and an image loaded by Picasso. Tapping either the image or the name stores the product's
 * id in shared preferences under K.productid and then starts CatalogActivity. The chosen id
 * therefore travels through storage rather than as an intent extra. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmerix.CatalogActivity;
import com.calmerix.HomeActivity;
import com.calmerix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.COMPANYPRODUCT;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.RoundedImageView;

public class ProductAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<COMPANYPRODUCT> productList = new ArrayList<>();
    /**
     * Holds the row currently being bound. getView sets it before initView fills it.
     */
    private ViewHolder holder;

    public ProductAdapter(Activity mActivity, ArrayList<COMPANYPRODUCT> productList) {
        mContext = mActivity;
        this.productList = productList;
        inflater = LayoutInflater.from(mActivity);
    }

    private void goToHome(boolean isGold) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("IsGold", isGold);
        mContext.startActivity(intent);
    }

    private void initView(View view) {
        holder.productName = view.findViewById(R.id.txtProductName);
        holder.productDetails = view.findViewById(R.id.txtProductDETAILS);
        holder.image = view.findViewById(R.id.ivProduct);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_company_product, null);
            initView(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final COMPANYPRODUCT product = productList.get(position);
        holder.productName.setText(product.getProductName());
        // The details line shows the wastage value.
        holder.productDetails.setText(product.getWastage());
        // The image loads asynchronously, so the row is returned before the picture arrives.
        Picasso.with(mContext).load(product.getImageUrl()).into(holder.image);
        // Each bind sets a new listener that captures this row's product, so a recycled row acts
        // on the product it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written before the activity starts, because the intent itself carries
                // no product id.
                SharedPreferenceUtil.putValue(K.productid, product.getProductId());
                mContext.startActivity(new Intent(mContext, CatalogActivity.class));
            }
        });
        // Tapping the name does the same as tapping the image.
        holder.productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.putValue(K.productid, product.getProductId());
                mContext.startActivity(new Intent(mContext, CatalogActivity.class));
            }
        });
        return convertView;
    }

    public class ViewHolder {
        protected CTextView productName, productDetails;
        protected RoundedImageView image;


    }
}
