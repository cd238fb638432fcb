/*
 * Holds one tip row parsed by Gson from the list returned by the path endpoint: match details,
 * fifteen numbered text fields, three string and three int fields named Fragment, an email and an
 * optional result. Each field is tied to its exact JSON key by @SerializedName, and the keys are
 * case-sensitive, so "HomeTeam" and "dates" must match the server's casing exactly. TipAdapter
 * reads dates, league, the two teams, kick-off, tip, odd and result to fill one card. @Keep
 * preserves the class and its fields through shrinking so that reflection-based parsing still
 * finds them.
 */
package api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TipModel {

    @SerializedName("id")
    public int id ;

    /**
     * The field names start with a capital letter like their JSON keys, and each getter returns
     * its field as stored; for example, getHomeTeam returns HomeTeam.
     */
    @SerializedName("HomeTeam")
    public String HomeTeam;

    @SerializedName("AwayTeam")
    public String AwayTeam;

    @SerializedName("League")
    public String League;

    @SerializedName("Tip")
    public String Tip;

    @SerializedName("Stars")
    public String Stars;

    @SerializedName("KickOff")
    public String KickOff;

    @SerializedName("Odd")
    public String Odd;

    @SerializedName("dates")
    public String dates ;

    /**
     * The fields One through Fifteen are plain strings with no parsing; each getter returns the
     * raw value, or null when the key is absent.
     */
    @SerializedName("One")
    public String One;

    @SerializedName("Two")
    public String Two;

    @SerializedName("Three")
    public String Three;

    @SerializedName("Four")
    public String Four;

    @SerializedName("Five")
    public String Five;

    @SerializedName("Six")
    public String Six;

    @SerializedName("Seven")
    public String Seven;

    @SerializedName("Eight")
    public String Eight;

    @SerializedName("Nine")
    public String Nine;

    @SerializedName("Ten")
    public String Ten;

    @SerializedName("Eleven")
    public String Eleven;

    @SerializedName("Twelve")
    public String Twelve;

    @SerializedName("Thirteen")
    public String Thirteen;

    @SerializedName("Fourteen")
    public String Fourteen;

    @SerializedName("Fifteen")
    public String Fifteen;

    @SerializedName("FragmentOne")
    public String FragmentOne;

    @SerializedName("FragmentTwo")
    public String FragmentTwo;

    @SerializedName("FragmentThree")
    public String FragmentThree;

    @SerializedName("FragmentIndexOne")
    public int FragmentIndexOne;

    @SerializedName("FragmentIndexTwo")
    public int FragmentIndexTwo;

    @SerializedName("FragmentIndexThree")
    public int FragmentIndexThree;

    @SerializedName("email")
    public String email;

    /**
     * Null when the key is missing or set to JSON null; TipAdapter hides the results line in that
     * case and shows "Results:" followed by the value otherwise.
     */
    @SerializedName("Result")
    public String Result;


    /**
     * Takes every field by position in declaration order. The last parameter has the same name as
     * its field, so it must be assigned through this.Result; the other parameters are lower-case
     * and do not shadow their fields.
     */
    public TipModel(int id, String homeTeam, String awayTeam, String league,
                    String tip, String stars, String kickOff, String odd,
                    String dates, String one, String two, String three, String four, String five,
                    String six, String seven, String eight, String nine, String ten, String eleven,
                    String twelve, String thirteen, String fourteen, String fifteen,
                    String fragmentOne, String fragmentTwo, String fragmentThree, int fragmentIndexOne, int fragmentIndexTwo,
                    int fragmentIndexThree, String email, String Result) {
        this.id = id;
        HomeTeam = homeTeam;
        AwayTeam = awayTeam;
        League = league;
        Tip = tip;
        Stars = stars;
        KickOff = kickOff;
        Odd = odd;
        this.dates = dates;
        One = one;
        Two = two;
        Three = three;
        Four = four;
        Five = five;
        Six = six;
        Seven = seven;
        Eight = eight;
        Nine = nine;
        Ten = ten;
        Eleven = eleven;
        Twelve = twelve;
        Thirteen = thirteen;
        Fourteen = fourteen;
        Fifteen = fifteen;
        FragmentOne = fragmentOne;
        FragmentTwo = fragmentTwo;
        FragmentThree = fragmentThree;
        FragmentIndexOne = fragmentIndexOne;
        FragmentIndexTwo = fragmentIndexTwo;
        FragmentIndexThree = fragmentIndexThree;
        this.email = email;
        this.Result = Result;
    }



    public String getAwayTeam() {
        return AwayTeam;
    }

    public String getDates() {
        return dates;
    }

    public String getEight() {
        return Eight;
    }

    public String getEleven() {
        return Eleven;
    }

    public String getEmail() {
        return email;
    }

    public String getFifteen() {
        return Fifteen;
    }

    public String getFive() {
        return Five;
    }

    public String getFour() {
        return Four;
    }

    public String getFourteen() {
        return Fourteen;
    }

    public int getFragmentIndexOne() {
        return FragmentIndexOne;
    }

    public int getFragmentIndexThree() {
        return FragmentIndexThree;
    }

    public int getFragmentIndexTwo() {
        return FragmentIndexTwo;
    }

    public String getFragmentOne() {
        return FragmentOne;
    }

    public String getFragmentThree() {
        return FragmentThree;
    }

    public String getFragmentTwo() {
        return FragmentTwo;
    }

    public String getHomeTeam() {
        return HomeTeam;
    }

    public int getId() {
        return id;
    }

    public String getKickOff() {
        return KickOff;
    }

    public String getLeague() {
        return League;
    }

    public String getNine() {
        return Nine;
    }

    public String getOdd() {
        return Odd;
    }

    public String getOne() {
        return One;
    }

    public String getResult() {
        return Result;
    }

    public String getSeven() {
        return Seven;
    }

    public String getSix() {
        return Six;
    }

    public String getStars() {
        return Stars;
    }

    public String getTen() {
        return Ten;
    }

    public String getThirteen() {
        return Thirteen;
    }

    public String getThree() {
        return Three;
    }

    public String getTip() {
        return Tip;
    }

    public String getTwelve() {
        return Twelve;
    }

    public String getTwo() {
        return Two;
    }

    /**
     * Gson creates instances through this no-arg constructor; every field starts as null or 0
     * until it is filled from the JSON.
     */
    public TipModel() {
    }
}
