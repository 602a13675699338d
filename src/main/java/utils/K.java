/*
 * Holds the string constants the screens share, plus two readers of stored preferences:
 * getFontStyle returns the stored style, and getAdvertiseA parses stored JSON into AdvertiseModel
 * objects. Case matters in every key: CompanyName is a JSON key and a preference key, while
 * companyname is the field most screens post.
 */
package utils;

import java.util.ArrayList;

import model.AdvertiseModel;

import org.json.JSONArray;
import org.json.JSONException;

import storage.SharedPreferenceUtil;

/**
 * Keys and values shared by the screens: JSON keys of the rates server's answers, posted field names,
 * preference keys and their values.
 */
public class K {

    /**
     * ServerActivity passes an answer on only when Status equals success exactly, case included.
     */
    public static final String Status = "Status";
    public static final String success = "success";
    public static final String Message = "Message";
    public static final String Company = "Company";
    public static final String CompanyName = "CompanyName";
    public static final String LiveRate = "LiveRate";
    public static final String ScripName = "ScripName";
    public static final String Rate = "Rate";
    public static final String flag = "flag";
    public static final String FirstTargetC = "FirstTargetC";
    /**
     * Name is posted by EnquiryActivity; Message is both read from answers and posted there.
     */
    public static final String Name = "Name";
    public static final String Target = "Target";
    public static final String LiveRateC = "LiveRateC";
    public static final String Ask = "Ask";
    public static final String AdvertiseA = "AdvertiseA";
    public static final String ImageUrl = "ImageUrl";
    public static final String PartyNotificationDetailsA = "PartyNotificationDetailsA";
    public static final String Notification = "Notification";
    public static final String Date = "Date";
    public static final String BankDetailA = "BankDetailA";
    public static final String BankName = "BankName";
    public static final String BranchName = "BranchName";
    public static final String AccountNo = "AccountNo";
    public static final String IFSCCode = "IFSCCode";
    public static final String Note = "Note";
    public static final String ProductA = "ProductA";
    public static final String ProductId = "ProductId";
    public static final String ProductName = "ProductName";
    public static final String Wastage = "Wastage";
    public static final String CatalogA = "CatalogA";
    public static final String SrNo = "SrNo";
    public static final String Address = "Address";
    public static final String Phone = "Phone";
    public static final String Email = "Email";
    public static final String Graph = "Graph";
    public static final String Mobile = "Mobile";

    /**
     * Among the lower-case keys, productid is both a preference key and a posted field,
     * productname is the preference AboutUsActivity reads, and FontStyle is the preference
     * getFontStyle reads.
     */
    public static final String city = "city";
    public static final String companyname = "companyname";
    public static final String productid = "productid";
    public static final String scripname = "scripname";
    public static final String productname = "productname";
    public static final String FontStyle = "FontStyle";

    /**
     * This is not final, so any code can reassign it at run time.
     */
    public static String CityName = "Rajkot";
    /**
     * The company name posted by screens that take no stored choice, and AboutUsActivity's
     * default.
     */
    public static final String SONA_MANDI_JEWELLERS = "Sona Mandi Jewellers";
    /**
     * CTextView compares the stored style with BOLD ignoring case; Normal is getFontStyle's
     * default.
     */
    public static final String BOLD = "BOLD";
    public static final String Normal = "Normal";
    public static final String nochange = "nochange";
    public static final String down = "down";
    public static final String up = "up";
    public static final String DeveloperLink = "http://www.devstudio.example/apps";

    public static String getFontStyle() {
        return SharedPreferenceUtil.getValue(FontStyle, Normal);
    }

    /**
     * The advertisements that the last answer to request 7 stored, as a JSON array of objects with an
     * ImageUrl each.
     */
    public static ArrayList<AdvertiseModel> getAdvertiseA() {
        ArrayList<AdvertiseModel> list = new ArrayList<>();
        try {
            // With nothing stored, the default [] parses to an empty list.
            JSONArray array = new JSONArray(SharedPreferenceUtil.getValue(AdvertiseA, "[]"));
            for (int count = 0; count < array.length(); count++) {
                list.add(new AdvertiseModel(array.getJSONObject(count).getString(ImageUrl)));
            }
        } catch (JSONException e) {
            // Bad JSON or an object without ImageUrl stops parsing here, but the entries read so
            // far are still returned; e.g. [{"ImageUrl":"a"},{}] gives one model.
            Utility.log("AdvertiseA " + e);
        }
        return list;
    }
}
