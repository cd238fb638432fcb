/*
 * Carries one channel between components as a Parcelable. writeToParcel writes name, image and url
 * in that order, and the Parcel constructor reads them back in that same order, so the two must
 * change together. CREATOR rebuilds single channels and arrays from a parcel.
 */
package api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One live channel of a streams page: its name, the image shown in the list and the HLS url that
 * StreamActivity plays.
 */
@Keep
public class ChannelModel implements Parcelable {

    public String name;
    public String image;
    public String url;

    public ChannelModel(String name, String image, String url) {
        this.name = name;
        this.image = image;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; writeString also accepts
        // null, which readString returns as null.
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.url);
    }

    public ChannelModel(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ChannelModel> CREATOR = new Parcelable.Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel source) {
            return new ChannelModel(source);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };
}
