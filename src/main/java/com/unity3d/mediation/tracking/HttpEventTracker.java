/*
 * Turns each body into a POST with the protobuf media type and enqueues it on the OkHttp client,
 * bridging OkHttp's Callback to EventTracker.HttpCallback without blocking the caller.
 */
package com.unity3d.mediation.tracking;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts protobuf bytes over OkHttp without blocking the caller.
 */
public final class HttpEventTracker implements EventTracker {
    public static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    public final OkHttpClient client;

    public HttpEventTracker(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Enqueues the post; the callback runs on OkHttp's dispatcher thread and owns the response.
     */
    @Override
    public void sendRequest(byte[] body, String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, body)).build();
        // enqueue returns at once, and the outcome arrives later on an OkHttp thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport-level IOExceptions arrive here, passed on unchanged.
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Responses of every status, error codes included, arrive here; nothing in this
                // class closes them.
                callback.onResponse(response);
            }
        });
    }
}
