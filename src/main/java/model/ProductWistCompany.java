/*
 * Holds just a company name, one entry of a ProductWistCity's list.
 */
package model;

public class ProductWistCompany {

    private String companyName;

    public ProductWistCompany(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }
}
