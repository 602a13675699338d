/*
 * Groups the ProductWistCompany entries under one city name; the list reference is kept as given,
 * so later changes to it show through the getter.
 */
package model;

import java.util.ArrayList;

public class ProductWistCity {

    private String city;
    private ArrayList<ProductWistCompany> productWistCompanies;

    public ProductWistCity(String city, ArrayList<ProductWistCompany> productWistCompanies) {
        this.city = city;
        this.productWistCompanies = productWistCompanies;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<ProductWistCompany> getProductWistCompanies() {
        return productWistCompanies;
    }
}
