/*
 * Declares three Retrofit GET endpoints; each takes its query parameters as a map and an app-name
 * header, and returns a Call that the caller must enqueue or execute.
 */
package api;

import java.util.List;
import java.util.Map;

import pushnotification.PushModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("content")
    Call<SuperModel> getContent(
            @QueryMap Map<String, String> params,
            @Header("app") String appName,
            @Header("dvc") String device
    );

    /**
     * With encoded = true the path is inserted verbatim, so slashes in it stay path separators
     * instead of being percent-escaped.
     */
    @GET("{path}")
    Call<List<TipModel>> getByPath(
            @Path(value = "path", encoded = true) String path,
            @QueryMap Map<String, String> params,
            @Header("app") String appName
    );

    @GET("notification")
    Call<PushModel> getNotification(
            @QueryMap Map<String, String> params,
            @Header("app") String appName
    );
}
