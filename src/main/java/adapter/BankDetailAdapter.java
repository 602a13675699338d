/*
 * Feeds a list view with bank-account rows, one row per BankDetailModel showing six labelled text
 * fields. When no recycled view is offered, getView inflates a row, binds its text views into a
 * ViewHolder and stores that holder as the row's tag. A recycled row hands back its tag instead,
 * so each findViewById runs once per row view.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmerix.R;

import java.util.ArrayList;

import model.BankDetailModel;

import utils.CTextView;

public class BankDetailAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list itself, so getCount and getView read
     * whatever that list holds when they are called.
     */
    private ArrayList<BankDetailModel> bankDetailModels = new ArrayList<>();
    /**
     * Holds the row currently being bound. initView writes into it, so getView must assign it
     * before calling initView.
     */
    private ViewHolder holder;

    public BankDetailAdapter(Activity activity, ArrayList<BankDetailModel> models) {
        this.mActivity = activity;
        this.bankDetailModels = models;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Looks up the six text views by id in a freshly inflated row and stores them in the current
     * holder.
     */
    private void initView(View view) {
        holder.companyName = view.findViewById(R.id.txtCompanyName);
        holder.bankName = view.findViewById(R.id.txtBankName);
        holder.branchName = view.findViewById(R.id.txtBranchName);
        holder.accountNumber = view.findViewById(R.id.txtAccountNumber);
        holder.ifscCode = view.findViewById(R.id.txtIFSCCode);
        holder.note = view.findViewById(R.id.txtNote);
    }


    @Override
    public int getCount() {
        return bankDetailModels.size();
    }

    @Override
    public Object getItem(int position) {
        return bankDetailModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        // A new row is inflated and gets this holder as its tag. A recycled row returns the holder
        // saved when it was first inflated, and the holder just created is dropped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank_detail, null);
            initView(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        BankDetailModel model = bankDetailModels.get(position);
        // Each field is prefixed with its label. A bank name X shows as "Name: X", and a null
        // value shows as "Name: null" because string concatenation turns null into that text.
        holder.bankName.setText("Name: " + model.getBankname());
        holder.companyName.setText("Company Name: " + model.getCompanyname());
        holder.branchName.setText("Branch: " + model.getBranchname());
        holder.accountNumber.setText("Account Number: " + model.getAccountno());
        holder.ifscCode.setText("IFSC Code: " + model.getIfsccode());
        holder.note.setText("Note: " + model.getNote());
        return convertView;
    }

    public class ViewHolder {
        protected CTextView bankName, companyName, branchName, accountNumber, ifscCode, note;
    }
}
