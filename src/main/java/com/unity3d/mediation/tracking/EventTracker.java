package com.unity3d.mediation.tracking;

import okhttp3.Response;

/**
 * Posts serialized tracking and diagnostic events.
 */
public interface EventTracker {
    /**
     * Posts the bytes to the url; the outcome goes to the callback.
     */
    void sendRequest(byte[] body, String url, HttpCallback callback);

    /**
     * Outcome of one post. A response, whatever its status, goes to onResponse.
     */
    interface HttpCallback {
        void onResponse(Response response);

        void onFailure(Exception e);
    }
}
