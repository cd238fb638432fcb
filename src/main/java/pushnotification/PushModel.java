package pushnotification;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The notification returned by the server's "notification" endpoint.
 */
@Keep
public class PushModel {

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
