/*
 * Builds protobuf requests for the instantiation service, sends them through the blocking post
 * method and parses the protobuf replies. fetchInitializationResponse sends the game id and SDK
 * version, while fetchConfiguration also sends the installation id, the ad unit id and any
 * collected header bidding tokens. Around its post, fetchConfiguration reports requested, then
 * succeeded or failed, to the ad unit's tracker. post is shared by both paths and reports every
 * non-2xx status to the diagnostic sink before throwing. Initialization failures reach the caller
 * as IOException; configuration failures are turned into AdLoadException.
 */
package com.unity3d.mediation.instantiationservice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.unity3d.mediation.AbstractAdUnit;
import com.unity3d.mediation.AdLoadException;
import com.unity3d.mediation.ConfigurationFetcher;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.tracking.DiagnosticEventSink;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the instantiation service: the adapters to initialize at start-up, and the
 * configuration (waterfall) of each load. Calls block; they run on the SDK's executors.
 */
public final class InstantiationClient implements ConfigurationFetcher {
  /**
   * The base URL of the instantiation service.
   */
  public final String baseUrl = "https://instantiation.example";
  /**
   * Passed to the diagnostic sink as the configuration response id in this class's reports, none
   * of which belongs to one configuration response.
   */
  public static final String NO_CONFIGURATION_ID = "00000000-0000-0000-0000-000000000000";
  public static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

  public final OkHttpClient client;
  public final String gameId;
  public final DeviceInfo deviceInfo;
  public final DiagnosticEventSink trackingClient;

  public InstantiationClient(OkHttpClient client, String gameId, DeviceInfo deviceInfo, DiagnosticEventSink trackingClient) {
    this.client = client;
    this.gameId = gameId;
    this.deviceInfo = deviceInfo;
    this.trackingClient = trackingClient;
  }

  /**
   * @throws IOException when the service cannot be reached, answers other than 2xx or sends what
   *                     does not parse (the last two are reported to the diagnostic sink)
   */
  public Sdk.InitializationResponse fetchInitializationResponse() throws IOException {
    Sdk.InitializationRequest request = Sdk.InitializationRequest.newBuilder()
            .setGameId(gameId).setSdkVersion(deviceInfo.getSdkVersion()).build();
    // A non-2xx status or transport error throws here and propagates as is; post has already
    // reported any bad status.
    byte[] body = post(baseUrl + "/v1/initialization", request.toByteArray());
    try {
      // InvalidProtocolBufferException is an IOException, so rethrowing it after the report still
      // fits the throws clause.
      return Sdk.InitializationResponse.parseFrom(body);
    } catch (InvalidProtocolBufferException e) {
      trackingClient.reportProtoParseFailed(gameId, NO_CONFIGURATION_ID);
      throw e;
    }
  }

  @Override
  public Sdk.ConfigurationResponse fetchConfiguration(@NonNull AbstractAdUnit adUnit, @NonNull String sdkId,
                                                      @Nullable ArrayList<HeaderBiddingToken> collectedTokens,
                                                      @Nullable String adUnitId) throws AdLoadException {
    // Read once so the requested, succeeded and failed tracker events of this fetch all carry the
    // same request id.
    String requestId = (String) adUnit.requestId.get();
    adUnit.adTracker.onAdUnitConfigRequested(gameId, adUnitId, requestId, sdkId);
    Sdk.ConfigurationRequest.Builder request = Sdk.ConfigurationRequest.newBuilder()
            .setGameId(gameId).setInstallationId(sdkId).setAdUnitId(adUnitId).setSdkVersion(deviceInfo.getSdkVersion());
    // A null list and an empty one both yield a request with no tokens.
    if (collectedTokens != null) {
      for (HeaderBiddingToken token : collectedTokens) {
        // Each token becomes one proto entry, copied field by field, including its whole parameter
        // map.
        request.addTokens(Sdk.ConfigurationRequest.HeaderBiddingToken.newBuilder()
                .setAdnetworkName(token.adNetworkName).setToken(token.token).putAllParameters(token.initParameters)
                .setAdapterVersion(token.adapterVersion).setSdkVersion(token.sdkVersion));
      }
    }
    // Parsing sits inside the try, so a reply that does not parse is treated like a network
    // failure.
    try {
      Sdk.ConfigurationResponse response =
              Sdk.ConfigurationResponse.parseFrom(post(baseUrl + "/v1/configuration", request.build().toByteArray()));
      // Fired only after the body has parsed, so a successful HTTP call with a bad body counts as
      // failed.
      adUnit.adTracker.onAdUnitConfigRequestSucceeded(gameId, adUnitId, requestId, sdkId);
      return response;
    } catch (IOException e) {
      adUnit.adTracker.onAdUnitConfigRequestFailed(gameId, adUnitId, requestId, sdkId);
      // Every configuration failure maps to NETWORK_ERROR; the message names the ad unit and the
      // underlying cause.
      throw new AdLoadException(LoadError.NETWORK_ERROR, "Configuration of ad unit " + adUnitId + " failed: " + e.getMessage());
    }
  }

  /**
   * Posts the bytes and returns the body of a 2xx answer; any other status is reported and thrown.
   */
  public byte[] post(String url, byte[] body) throws IOException {
    Request request = new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, body)).build();
    // try-with-resources closes the response on both return and throw, releasing the connection
    // after the body is read.
    try (Response response = client.newCall(request).execute()) {
      if (!response.isSuccessful()) {
        trackingClient.reportInstantiationServiceHttpError(gameId, NO_CONFIGURATION_ID, url, response.code());
        throw new IOException("HTTP " + response.code() + " from " + url);
      }
      // OkHttp gives a non-null body for responses from execute; bytes() reads it fully into
      // memory before the response closes.
      return response.body().bytes();
    }
  }
}
