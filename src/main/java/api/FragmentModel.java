/*
 * Carries one content entry from the server, with its stream settings and a list of web shift
 * rules, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order; CREATOR rebuilds instances
 * through that constructor. The nested StreamModel and WebShiftModel list are written and read
 * through their own Parcelable code. The same class is also filled by Gson as an element of
 * SuperModel.content.
 */
package api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FragmentModel implements Parcelable {

    public int index;
    public String name;
    public String link;
    public String path = "";
    public int type;
    public int inter_type;
    public int interval = 6;
    public int diff = 5000;
    public StreamModel streamModel = null;
    public List<WebShiftModel> shift = null;

    public FragmentModel(int index, String name, String link, String path,
                         int type, int inter_type, int interval, int diff,
                         StreamModel streamModel, List<WebShiftModel> shift) {
        this.index = index;
        this.name = name;
        this.link = link;
        this.path = path;
        this.type = type;
        this.inter_type = inter_type;
        this.interval = interval;
        this.diff = diff;
        this.streamModel = streamModel;
        this.shift = shift;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeString(this.link);
        dest.writeString(this.path);
        dest.writeInt(this.type);
        dest.writeInt(this.inter_type);
        dest.writeInt(this.interval);
        dest.writeInt(this.diff);
        // The flags are passed through to the nested StreamModel; a null streamModel is written as
        // null and read back as null.
        dest.writeParcelable(this.streamModel, flags);
        // writeTypedList writes a marker for a null list, so createTypedArrayList gives null back;
        // an empty list comes back empty.
        dest.writeTypedList(this.shift);
    }

    public FragmentModel(Parcel in) {
        this.index = in.readInt();
        this.name = in.readString();
        this.link = in.readString();
        this.path = in.readString();
        this.type = in.readInt();
        this.inter_type = in.readInt();
        this.interval = in.readInt();
        this.diff = in.readInt();
        // The StreamModel class loader is passed so that the nested object's class can be found
        // when unparcelling.
        this.streamModel = in.readParcelable(StreamModel.class.getClassLoader());
        // Uses WebShiftModel.CREATOR to rebuild each element, matching the writeTypedList call in
        // writeToParcel.
        this.shift = in.createTypedArrayList(WebShiftModel.CREATOR);
    }

    public static final Parcelable.Creator<FragmentModel> CREATOR = new Parcelable.Creator<FragmentModel>() {
        @Override
        public FragmentModel createFromParcel(Parcel source) {
            return new FragmentModel(source);
        }

        @Override
        public FragmentModel[] newArray(int size) {
            return new FragmentModel[size];
        }
    };

    public int getDiff() {
        return diff;
    }

    public int getIndex() {
        return index;
    }

    public int getInter_type() {
        return inter_type;
    }

    public int getInterval() {
        return interval;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<WebShiftModel> getShift() {
        return shift;
    }

    public StreamModel getStreamModel() {
        return streamModel;
    }

    public int getType() {
        return type;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInter_type(int inter_type) {
        this.inter_type = inter_type;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShift(List<WebShiftModel> shift) {
        this.shift = shift;
    }

    public void setStreamModel(StreamModel streamModel) {
        this.streamModel = streamModel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
