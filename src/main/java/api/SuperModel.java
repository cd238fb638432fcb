/*
 * Holds the top-level response of the content endpoint as Gson parses it: a list of FragmentModel
 * entries, an ads section, several display strings and an interval. Each field is bound to a JSON
 * key by @SerializedName, so a field can be renamed, but the annotated key must match the
 * server's. @Keep keeps the class and its members through code shrinking, which this
 * reflection-based parsing needs.
 */
package api;

import advert.TexumAdsModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SuperModel {

    /**
     * When the response has no content key, this stays null rather than becoming an empty list.
     */
    @SerializedName("content")
    public List<FragmentModel> content;

    /**
     * Stays null when the response has no ads key, so callers of getAds must handle null.
     */
    @SerializedName("ads")
    public TexumAdsModel ads = null;

    @SerializedName("period")
    public String period;

    @SerializedName("indicator")
    public String indicator;

    @SerializedName("title")
    public String title;

    @SerializedName("share")
    public String share;

    @SerializedName("channel")
    public String channel;

    /**
     * Being an int, interval reads as 0 when the key is missing.
     */
    @SerializedName("interval")
    public int interval;


    public SuperModel(List<FragmentModel> content,
                      TexumAdsModel ads, String period,
                      String indicator, String title, String share, String channel, int interval) {
        this.content = content;
        this.ads = ads;
        this.period = period;
        this.indicator = indicator;
        this.title = title;
        this.share = share;
        this.channel = channel;
        this.interval = interval;
    }


    public TexumAdsModel getAds() {
        return ads;
    }

    public String getChannel() {
        return channel;
    }

    public List<FragmentModel> getContent() {
        return content;
    }

    public String getIndicator() {
        return indicator;
    }

    public int getInterval() {
        return interval;
    }

    public String getPeriod() {
        return period;
    }

    public String getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public void setAds(TexumAdsModel ads) {
        this.ads = ads;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(List<FragmentModel> content) {
        this.content = content;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
