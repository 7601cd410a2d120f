/*
 * Starts a MarketingApiServer on the port of Constants.MARKETING_API before each test and stops it
 * after, then checks the conversion uploads sent as the show count grows, the token calls and
 * VivoAdUpload's send. URI.getPort() gives -1 when the URL names no port, as the default does, so
 * these tests need -Dmarketing.api with an explicit port. Each test gets a fresh server, so its
 * requests list starts empty.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import marketing.MarketingApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Show count, token and uploads against the API stand-in that -Dmarketing.api points at. */
@RunWith(RobolectricTestRunner.class)
public class MarketingApiTest {
  private static final String UPLOAD = "/openapi/v1/advertiser/behavior/upload";
  private MarketingApiServer server;

  @Before
  public void startServer() throws Exception {
    server = new MarketingApiServer(URI.create(Constants.MARKETING_API).getPort());
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void conversionIsUploadedOnceEachAtShowsThreeFourAndFive() throws Exception {
    MyApplication.saveUserID("oaid-7");
    // Of six shows, only counts three, four and five are expected to upload, once each and in that
    // order; the list is read right after the loop, so each upload must reach the server before
    // its call returns.
    for (int show = 1; show <= 6; show++) {
      MyApplication.upInsterShowValue();
    }
    assertEquals(6, MyApplication.getInsterShowValue());

    List<String> uploads = server.requests.stream().filter(r -> r.startsWith("POST " + UPLOAD + " "))
        .collect(Collectors.toList());
    String[] keys = {Constants.INSERT_THREE_KEY, Constants.INSERT_FOUR_KEY, Constants.INSERT_FIVE_KEY};
    assertEquals(keys.length, uploads.size());
    for (int i = 0; i < keys.length; i++) {
      // A limit of four keeps the JSON body whole even if it holds spaces: method, path, raw
      // query, body.
      String[] parts = uploads.get(i).split(" ", 4);
      assertTrue(parts[2].startsWith("access_token=" + Constants.ACCESS_TOKEN + "&timestamp="));
      assertTrue(parts[2].matches(".*&nonce=\\w{25}&advertiser_id=" + Constants.ADVERTISER_ID));
      JSONObject data = new JSONObject(parts[3]).getJSONArray("dataList").getJSONObject(0);
      assertEquals(keys[i], data.getString("CvCustom"));
      assertEquals("oaid-7", data.getString("userId"));
    }
  }

  @Test
  public void tokenCallsReturnTheApiBodyErrorsToo() throws Exception {
    MyApplication app = MyApplication.getInstance();
    JSONObject token = new JSONObject(app.getToken("client", "secret", "auth-code"));
    assertEquals(0, token.getInt("code"));
    String refreshToken = token.getJSONObject("data").getString("refresh_token");
    assertEquals(0, new JSONObject(app.refreshToken("client", "secret", refreshToken)).getInt("code"));

    // An empty code counts as missing, and getToken is expected to return the error body rather
    // than throw.
    JSONObject error = new JSONObject(app.getToken("client", "secret", ""));
    assertNotEquals(0, error.getInt("code"));
    assertEquals("code is missing", error.getString("message"));
  }

  @Test
  public void behaviourUploadReturnsTheBodyOrEmptyWhenUnreachable() throws Exception {
    VivoAdUpload upload = new VivoAdUpload();
    upload.init("token-1");
    String json = "{\"dataList\":[{\"cvType\":\"REGISTER\"}]}";
    assertEquals(0, new JSONObject(upload.send("advertiser-1", json)).getInt("code"));
    String request = server.requests.get(0);
    assertTrue(request.startsWith("POST " + UPLOAD + " ") && request.endsWith(" " + json));

    server.stop();
    // With the server stopped the connection fails, and send is expected to return an empty
    // string.
    assertEquals("", upload.send("advertiser-1", json));
  }
}
