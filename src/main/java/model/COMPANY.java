/*
 * Pairs a company name with its list of PRODUCT rows; the list reference is stored as given, so
 * later changes to it show through getProductList.
 */
package model;

import java.util.ArrayList;

public class COMPANY {

    private String companyName;
    private ArrayList<PRODUCT> productList;

    public COMPANY(String companyName, ArrayList<PRODUCT> productList) {
        this.companyName = companyName;
        this.productList = productList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ArrayList<PRODUCT> getProductList() {
        return productList;
    }
}
