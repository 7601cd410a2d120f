/*
 * Answers each of the three paths from its own request alone: a wrong method gives code 40500, a
 * missing parameter 40100, and tokens are name-based UUIDs of client_id, client_secret and the
 * grant, so equal inputs always get equal tokens; every reply goes out as HTTP 200 JSON.
 */
package marketing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for vivo's marketing API (an ad service, not rebuilt here): a small HTTP server on
 * 127.0.0.1 that answers the token, refreshToken and behaviour upload calls from what each request
 * carries, and prints each request it gets. Start: java marketing.MarketingApiServer PORT
 */
public class MarketingApiServer {
  /** Each request as printed: method, path, query and body. */
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
  private final HttpServer server;

  public MarketingApiServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/openapi/v1/oauth2/token", exchange -> handle(exchange, "GET", "code"));
    server.createContext("/openapi/v1/oauth2/refreshToken", exchange -> handle(exchange, "GET", "refresh_token"));
    server.createContext("/openapi/v1/advertiser/behavior/upload", exchange -> handle(exchange, "POST", null));
    server.start();
  }

  public static void main(String[] args) throws IOException {
    new MarketingApiServer(Integer.parseInt(args[0]));
    System.out.println("marketing API stand-in on http://127.0.0.1:" + args[0]);
  }

  public void stop() {
    server.stop(0);
  }

  /** grant names the token call's grant parameter; null is the upload. */
  private void handle(HttpExchange exchange, String method, String grant) throws IOException {
    String query = exchange.getRequestURI().getRawQuery();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + query + " " + body;
    System.out.println(line);
    requests.add(line);

    Map<String, String> params = parse(query);
    JSONObject answer;
    if (!method.equals(exchange.getRequestMethod())) {
      answer = reply(40500, "method must be " + method);
    } else if (grant != null) {
      answer = token(params, grant);
    } else {
      answer = upload(params, body);
    }
    byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JSONObject token(Map<String, String> params, String grant) {
    String missing = missing(params, "client_id", "client_secret", grant);
    if (missing != null) {
      return reply(40100, missing + " is missing");
    }
    String seed = params.get("client_id") + ":" + params.get("client_secret") + ":" + params.get(grant);
    JSONObject data = new JSONObject();
    put(data, "access_token", UUID.nameUUIDFromBytes(("access:" + seed).getBytes(StandardCharsets.UTF_8)).toString());
    put(data, "refresh_token", UUID.nameUUIDFromBytes(("refresh:" + seed).getBytes(StandardCharsets.UTF_8)).toString());
    JSONObject answer = reply(0, "success");
    put(answer, "data", data);
    return answer;
  }

  /**
   * Takes any non-empty access_token, issued or not; only the body is checked further, and its
   * dataList must be a non-empty JSON array.
   */
  private static JSONObject upload(Map<String, String> params, String body) {
    String missing = missing(params, "access_token", "advertiser_id");
    if (missing != null) {
      return reply(40100, missing + " is missing");
    }
    JSONArray dataList;
    try {
      dataList = new JSONObject(body).optJSONArray("dataList");
    } catch (JSONException e) {
      return reply(40001, "body is not JSON");
    }
    if (dataList == null || dataList.length() == 0) {
      return reply(40002, "dataList is empty");
    }
    return reply(0, "success");
  }

  private static String missing(Map<String, String> params, String... names) {
    for (String name : names) {
      String value = params.get(name);
      if (value == null || value.isEmpty()) {
        return name;
      }
    }
    return null;
  }

  private static Map<String, String> parse(String query) {
    Map<String, String> params = new HashMap<>();
    if (query != null) {
      for (String pair : query.split("&")) {
        int at = pair.indexOf('=');
        if (at > 0) {
          params.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
      }
    }
    return params;
  }

  private static JSONObject reply(int code, String message) {
    JSONObject answer = new JSONObject();
    put(answer, "code", code);
    put(answer, "message", message);
    return answer;
  }

  private static void put(JSONObject object, String name, Object value) {
    try {
      object.put(name, value);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
