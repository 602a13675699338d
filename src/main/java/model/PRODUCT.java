/*
 * A scrip's name, rate and flag, all as text; COMPANY groups a list of these under one company
 * name.
 */
package model;

public class PRODUCT {

    private String scriptName;
    private String rate;
    private String flag;

    public PRODUCT(String scriptName, String rate, String flag) {
        this.scriptName = scriptName;
        this.rate = rate;
        this.flag = flag;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getRate() {
        return rate;
    }

    public String getFlag() {
        return flag;
    }
}
