/*
 * Holds one bank account as BankDetailActivity reads it from the server, keeping the six values as
 * the strings given, with no checks. The constructor takes company, bank, branch, account number,
 * IFSC code and note in that order; all are String, so swapped arguments still compile.
 */
package model;

public class BankDetailModel {

    private String companyname;
    private String bankname;
    private String branchname;
    private String accountno;
    private String ifsccode;
    private String note;

    public BankDetailModel(String companyname, String bankname, String branchname, String accountno, String ifsccode, String note) {
        this.companyname = companyname;
        this.bankname = bankname;
        this.branchname = branchname;
        this.accountno = accountno;
        this.ifsccode = ifsccode;
        this.note = note;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBranchname() {
        return branchname;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getNote() {
        return note;
    }
}
