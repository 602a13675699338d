package utils;

/**
 * Addresses of the rates server. All are built on one server address, the system property
 * "rates.server", so a run can point the app at another server.
 */
public class Urls {

    public static final String SERVER = System.getProperty("rates.server", "http://www.ratesportal.example/api/");

    public static final String partygoldrate = SERVER + "partygoldrate";
    public static final String partysilverrate = SERVER + "partysilverrate";
    public static final String partynewsline = SERVER + "partynewsline";
    public static final String FirstTargetForHomePage = SERVER + "FirstTargetForHomePage";
    public static final String LiveRateForHomePage = SERVER + "LiveRateForHomePage";
    public static final String partyadvertise = SERVER + "partyadvertise";
    public static final String partynotification = SERVER + "partynotification";
    public static final String partybankdetail = SERVER + "partybankdetail";
    public static final String partyproduct = SERVER + "partyproduct";
    public static final String productcatalog = SERVER + "productcatalog";
    public static final String companydetail = SERVER + "companydetail";
    public static final String partyaboutus = SERVER + "partyaboutus";
    public static final String partyenquiry = SERVER + "partyenquiry";
    public static final String graph = SERVER + "graph";
}
