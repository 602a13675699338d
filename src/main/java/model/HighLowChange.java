/*
 * Holds a rate row's name, ask, high, low, change and flag as the strings given, with no parsing
 * or checks. Constructor order is name, ask, high, low, change, flag; as all are String, a swapped
 * pair still compiles.
 */
package model;

public class HighLowChange {

    private String name;
    private String ask;
    private String high;
    private String low;
    private String change;
    private String flag;

    public HighLowChange(String name, String ask, String high, String low, String change, String flag) {
        this.name = name;
        this.ask = ask;
        this.high = high;
        this.low = low;
        this.change = change;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getAsk() {
        return ask;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getChange() {
        return change;
    }

    public String getFlag() {
        return flag;
    }
}
