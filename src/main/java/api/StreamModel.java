/*
 * Parcels the streams part of a page. writeToParcel writes inter first and then the channel list,
 * each channel through its own writeToParcel. The Parcel constructor reads them back in that
 * order, using ChannelModel.CREATOR to rebuild each channel.
 */
package api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The streams part of a page: its channels, and inter, which is 1 when a tap shows the
 * interstitial before the stream opens.
 */
@Keep
public class StreamModel implements Parcelable {

    public int inter;
    public List<ChannelModel> channels;

    public StreamModel(int inter, List<ChannelModel> channels) {
        this.inter = inter;
        this.channels = channels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.inter);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a page without channels keeps a null list after the round trip.
        dest.writeTypedList(this.channels);
    }

    public StreamModel(Parcel in) {
        this.inter = in.readInt();
        this.channels = in.createTypedArrayList(ChannelModel.CREATOR);
    }

    public static final Parcelable.Creator<StreamModel> CREATOR = new Parcelable.Creator<StreamModel>() {
        @Override
        public StreamModel createFromParcel(Parcel source) {
            return new StreamModel(source);
        }

        @Override
        public StreamModel[] newArray(int size) {
            return new StreamModel[size];
        }
    };

    public int getInter() {
        return inter;
    }
}
