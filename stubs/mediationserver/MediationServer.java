// Stand-in for the mediation service's endpoints (instantiation service: initialization and configuration;
// tracking and diagnostic posts), a JDK HTTP server on this machine's loopback address. It keeps every
// request it receives. Initialization answers with the adapters set up in `adapters` and a fresh
// installation id; configuration answers an ad unit set up in `lineItems` with its traditional line items
// plus the header bidding ones whose network sent a token, highest revenue first (every ad unit is served
// as an interstitial); tracking and diagnostic posts get 200.
package mediationserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediationServer {
  /** One request as it arrived. */
  public static final class Received {
    public final String path;
    public final byte[] body;

    Received(String path, byte[] body) {
      this.path = path;
      this.body = body;
    }
  }

  public final HttpServer server;
  public final List<Received> received = new CopyOnWriteArrayList<>();
  public final List<Sdk.InitializationResponse.AdapterClass> adapters = new CopyOnWriteArrayList<>();
  /** Ad unit id to its line items, traditional and header bidding. */
  public final Map<String, List<Sdk.ConfigurationResponse.LineItem>> lineItems = new ConcurrentHashMap<>();

  public MediationServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String host() {
    return server.getAddress().getHostString();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  void handle(HttpExchange exchange) throws IOException {
    byte[] body = readAll(exchange.getRequestBody());
    String path = exchange.getRequestURI().getPath();
    received.add(new Received(path, body));
    byte[] answer = null;
    int status = 200;
    try {
      if (!path.startsWith("/api/")) {
        if (path.equals("/v1/initialization")) {
          answer = initialize(Sdk.InitializationRequest.parseFrom(body));
        } else if (path.equals("/v1/configuration")) {
          answer = configure(Sdk.ConfigurationRequest.parseFrom(body));
        }
        status = answer == null ? 404 : 200;
      }
    } catch (InvalidProtocolBufferException e) {
      status = 400;
    }
    exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
    if (answer != null) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    }
    exchange.close();
  }

  byte[] initialize(Sdk.InitializationRequest request) {
    if (request.getGameId().isEmpty()) {
      return null;
    }
    return Sdk.InitializationResponse.newBuilder().addAllAdapterClasses(adapters)
        .setInstallationId(UUID.randomUUID().toString()).build().toByteArray();
  }

  byte[] configure(Sdk.ConfigurationRequest request) {
    List<Sdk.ConfigurationResponse.LineItem> configured = lineItems.get(request.getAdUnitId());
    if (configured == null) {
      return null;
    }
    Map<Enums.AdNetworkName, String> tokens = new ConcurrentHashMap<>();
    for (Sdk.ConfigurationRequest.HeaderBiddingToken token : request.getTokensList()) {
      tokens.put(token.getAdnetworkName(), token.getToken());
    }
    List<Sdk.ConfigurationResponse.LineItem> waterfall = new ArrayList<>();
    for (Sdk.ConfigurationResponse.LineItem item : configured) {
      if (item.getUsageType() != Enums.UsageType.HEADER_BIDDER) {
        waterfall.add(item);
      } else if (tokens.containsKey(item.getAdnetworkName())) {
        waterfall.add(item.toBuilder().putParameters("token", tokens.get(item.getAdnetworkName())).build());
      }
    }
    waterfall.sort(Comparator.comparingLong(Sdk.ConfigurationResponse.LineItem::getRevenueMicros).reversed());
    return Sdk.ConfigurationResponse.newBuilder()
        .setAdUnit(Sdk.ConfigurationResponse.AdUnit.newBuilder()
            .setAdUnitFormat(Sdk.AdUnitFormat.INTERSTITIAL).setAdUnitName(request.getAdUnitId()))
        .setInstanceId(UUID.randomUUID().toString())
        .setEnableImpressionReporting(true)
        .addAllLineItems(waterfall)
        .setConfigVersion("1")
        .setWaterfallId(UUID.randomUUID().toString())
        .build().toByteArray();
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
