/*
 * Holds one web shift rule made of three strings, timezone, find and replace, and is Parcelable so
 * that FragmentModel can write a list of them with writeTypedList and rebuild the list with
 * CREATOR. writeToParcel and the Parcel constructor handle the fields in the same order, and that
 * order must stay in step between them.
 */
package api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class WebShiftModel implements Parcelable {

    public String timezone = null;
    public String find = null;
    public String replace = null;

    public WebShiftModel(String timezone, String find, String replace) {
        this.timezone = timezone;
        this.find = find;
        this.replace = replace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timezone);
        dest.writeString(this.find);
        dest.writeString(this.replace);
    }

    public WebShiftModel(Parcel in) {
        this.timezone = in.readString();
        this.find = in.readString();
        this.replace = in.readString();
    }

    public static final Parcelable.Creator<WebShiftModel> CREATOR = new Parcelable.Creator<WebShiftModel>() {
        @Override
        public WebShiftModel createFromParcel(Parcel source) {
            return new WebShiftModel(source);
        }

        @Override
        public WebShiftModel[] newArray(int size) {
            return new WebShiftModel[size];
        }
    };

    public String getFind() {
        return find;
    }

    public String getReplace() {
        return replace;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setFind(String find) {
        this.find = find;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
