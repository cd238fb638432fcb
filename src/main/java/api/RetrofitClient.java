/*
 * Builds a new Gson-converting Retrofit for the given base URL on each call; the static retrofit
 * field is never assigned here.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    public static Retrofit retrofit = null;

    public static Retrofit createRetrofit(String baseUrl) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
