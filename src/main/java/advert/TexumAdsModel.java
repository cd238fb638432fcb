/*
 * Plain data holder for ad settings that Gson fills from the JSON keys banner_network,
 * inter_network, appId, banner_id, inter_id and testmode through @SerializedName. @Keep stops code
 * shrinking from removing or renaming the class and its members, which would break those field
 * bindings. Each getter and setter reads or writes the matching public field directly, with no
 * checks.
 */
package advert;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TexumAdsModel {

    /**
     * Network names are kept as strings. Strings.networkIdFromName accepts only the exact names
     * MAX, UNITY, ADMOB, IS or FACEBOOK, if it is the converter used.
     */
    @SerializedName("banner_network")
    public
    String banner_network;
    @SerializedName("inter_network")
    public
    String inter_network;
    @SerializedName("appId")
    public
    String appId;
    @SerializedName("banner_id")
    public
    String banner_id;
    @SerializedName("inter_id")
    public
    String inter_id;

    /**
     * A key missing from the JSON leaves its field at the Java default under Gson's usual
     * handling: null for the strings and false here.
     */
    @SerializedName("testmode")
    public
    boolean testmode;

    /**
     * Sets all six fields exactly as given, without validation; nulls are stored as they are.
     */
    public TexumAdsModel(String banner_network, String inter_network, String appId, String banner_id, String inter_id, boolean testmode) {
        this.banner_network = banner_network;
        this.inter_network = inter_network;
        this.appId = appId;
        this.banner_id = banner_id;
        this.inter_id = inter_id;
        this.testmode = testmode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_network() {
        return banner_network;
    }

    public void setBanner_network(String banner_network) {
        this.banner_network = banner_network;
    }

    public String getInter_id() {
        return inter_id;
    }

    public void setInter_id(String inter_id) {
        this.inter_id = inter_id;
    }

    public String getInter_network() {
        return inter_network;
    }

    public void setInter_network(String inter_network) {
        this.inter_network = inter_network;
    }

    public boolean isTestmode() {
        return testmode;
    }

    public void setTestmode(boolean testmode) {
        this.testmode = testmode;
    }
}
