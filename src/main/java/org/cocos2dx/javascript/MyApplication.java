/*
 * Application subclass that keeps a static reference to itself so that static helpers can reach
 * SharedPreferences and initialise the vivo ad SDK. It also calls the vivo marketing API to get or
 * refresh OAuth tokens and to upload conversion events. User id and an interstitial show counter
 * persist in the "user_info" preferences. upInsterShowValue increments the counter and, on the
 * 3rd, 4th and 5th shows, uploads one conversion event each, recording a per-count flag so each is
 * sent at most once. initVivoConifg must run before initVivoSdk, and every static helper needs
 * onCreate to have set application first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;
import org.json.JSONObject;

public class MyApplication extends Application {
  /**
   * Set in onCreate; the static helpers dereference it, so they need onCreate to have run.
   */
  private static MyApplication application;
  /**
   * Built by initVivoConifg and read by initVivoSdk, so the order of those two calls matters.
   */
  private static VAdConfig vAdConfig;

  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
  }

  public static MyApplication getInstance() {
    return application;
  }

  /**
   * The arguments are concatenated into the query string as given, the GET runs synchronously on
   * the calling thread, and the raw response body is returned unparsed, with IOException passed to
   * the caller.
   */
  public String getToken(String clientId, String clientSecret, String code) throws IOException {

    String url =
        Constants.MARKETING_API + "/openapi/v1/oauth2/token?client_id=" + clientId + "&client_secret=" + clientSecret +
        "&grant_type=code&code=" + code;

    // 调用Api接口
    OkHttpClient client = new OkHttpClient().newBuilder().build();
    Request request = new Request.Builder().url(url).method("GET", null).build();
    Response response = client.newCall(request).execute();
    return response.body().string();
  }

  /**
   * Same synchronous GET pattern as getToken, against the refresh endpoint with the refresh token
   * in the query.
   */
  public String refreshToken(String clientId, String clientSecret, String refreshToken) throws IOException {

    //GET / oauth2 / refreshToken（刷新token）
    String url =
        Constants.MARKETING_API + "/openapi/v1/oauth2/refreshToken?client_id=" + clientId + "&client_secret=" +
        clientSecret + "&refresh_token=" + refreshToken;

    // 调用Api接口
    OkHttpClient client = new OkHttpClient().newBuilder().build();
    Request request = new Request.Builder().url(url).method("GET", null).build();
    Response response = client.newCall(request).execute();
    return response.body().string();
  }

  public static void saveUserID(String loginID) {
    Log.i("==========", "===保存用户id==== " + loginID);

    // commit() writes synchronously; the key name matches the preferences file name.
    application.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_info",
                                                                                         loginID).commit();
  }

  public static String getUserID() {
    // Returns the empty string when no id has been saved.
    String userInfo = application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_info", "");
    Log.i("==========", "===获取用户id==== " + userInfo);

    return userInfo;
  }

  /**
   * Builds the 25-character nonce for sendVivoServer; each character comes from index
   * (int)(Math.random() * 95), which is always 0 to 94, e.g. 0.5 gives index 47.
   */
  public static String getOnlyKey() {
    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < 25; i++) {
      sb.append(
          "qwe123ertyui45jsds6789cnmzdklajdlojdaajeudpcvxqw1237dhjeassdfsdlkiew1223yubsdfjsjlq566nassdmfds"
                                                                                                              .charAt(
              (int) (Math.random() * 95)));
    }

    return sb.toString();
  }

  /**
   * Produces a body with one dataList entry, shaped like {"dataList":[{"cvTime":...,
   * "cvType":"ACTIVATION", ...}], "pkgName":..., "srcId":..., "srcType":"app"}; key order follows
   * HashMap iteration.
   */
  public static String getJsonStr(String timestamp, String userID, String customTag) {
    Map<String, Object> postBodyParams = new HashMap<>();
    List<Map<String, Object>> jsonObjects = new ArrayList<>();
    Map<String, Object> jsonMap = new HashMap<>();
    jsonMap.put("cvTime", timestamp); //当前的时间戳
    jsonMap.put("cvType", "ACTIVATION");  //转化类型
    jsonMap.put("userId", userID);  //用户标识
    jsonMap.put("userIdType", "oaid");  //对应 userId 的用户类型
    jsonMap.put("CvCustom", customTag);  //自定义转化标签
    jsonObjects.add(jsonMap);
    postBodyParams.put("dataList", jsonObjects);
    postBodyParams.put("pkgName", Constants.PACKAGE_NAME);
    postBodyParams.put("srcId", Constants.VIVO_DS_ID);
    postBodyParams.put("srcType", "app");

    String jsonStr = new JSONObject(postBodyParams).toString();
    // The body is also printed to stdout besides being returned.
    System.out.println(jsonStr);
    return jsonStr;
  }

  /**
   * 发送消息到后台
   */
  public static String sendVivoServer(String token, String userID, String customTag) {
    String nonce = getOnlyKey(); //25位随机标识
    // Milliseconds since the epoch; the same value goes into the body's cvTime and the URL's
    // timestamp.
    String timestamp = System.currentTimeMillis() + ""; // 当前时间戳
    String jsonStr = getJsonStr(timestamp, userID, customTag);

    Log.i("==========", "======当前的时间戳=====" + timestamp);
    Log.i("==========", "======nonce==标识===" + nonce);
    Log.i("==========", "======jsonStr数据====" + jsonStr);
    OkHttpClient client = new OkHttpClient().newBuilder().build();
    MediaType mediaType = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(mediaType, jsonStr);
    Request request =
        new Request.Builder().url(Constants.MARKETING_API + "/openapi/v1/advertiser/behavior/upload?access_token=" + token +
                                      "&timestamp=" + timestamp + "&nonce=" + nonce + "&advertiser_id=" +
                                      Constants.ADVERTISER_ID).method("POST", body).addHeader(
                                                                               "Content-Type",
                                                                               "application/json").build();
    // If the call throws IOException, the error is logged and the empty string is returned.
    String responseBody = "";
    try {
      Response response = client.newCall(request).execute();
      responseBody = response.body().string();
    } catch (IOException e) {
      Log.d("==========", "sendVivoServer e: " + e.getMessage());
    }

    return responseBody;
  }

  /**
   * 初始化vivo广告配置
   */
  public static void initVivoConifg() {
    Log.e("==========", "===初始化vivo配置 ====");
    // Debug is off, personalised recommendation is off, IMEI and location return null, and the
    // remaining permission checks return true.
    vAdConfig = new VAdConfig.Builder().setMediaId(Constants.APP_MEDIAID).setDebug(false)
        .setCustomController(new VCustomController() {
          @Override
          public String getImei() {
            return null;
          }

          @Override
          public VLocation getLocation() {
            return null;
          }

          @Override
          public boolean isCanPersonalRecommend() {
            return false;
          }

          @Override
          public boolean isCanUseLocation() {
            return true;
          }

          @Override
          public boolean isCanUsePhoneState() {
            return true;
          }

          @Override
          public boolean isCanUseWifiState() {
            return true;
          }

          @Override
          public boolean isCanUseWriteExternal() {
            return true;
          }
        }).build();
  }

  public static void initVivoSdk(Activity activity) {
    Log.e("==========", "==初始化Vivo媒体sdk ====");
    // The SDK is initialised with the stored Application instance and the config from
    // initVivoConifg; the outcome is only logged.
    VivoAdManager.getInstance().init(application, vAdConfig, new VInitCallback() {
      @Override
      public void suceess() {
        Log.e("=========", "==== vivo广告SDK初始化_成功 ====");
      }

      @Override
      public void failed(@NonNull VivoAdError error) {
        Log.e("===========", "==== vivo广告SDK初始化_失败 ====" + error.toString());

      }
    });

  }

  /**
   * 保存插屏次数
   */
  public static void upInsterShowValue() {
    // For example, a stored 2 becomes 3 and is saved before the upload check runs.
    int showValue = getInsterShowValue();
    showValue++;
    Log.i("===========", "======更新插屏显示次数====" + showValue);
    application.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("inster", showValue).commit();

    //上传服务器打点
    if(showValue == 3 || showValue == 4 || showValue == 5) {
      //判断是否需要打过点
      if(!isHasTagInsterCache(showValue)) {
        // The flag is saved before sending, so a failed upload (empty response) is not retried.
        upTagInsterCache(showValue);
        String sendContent = "";
        switch(showValue) {
          case 3:
            sendContent = Constants.INSERT_THREE_KEY;
            break;
          case 4:
            sendContent = Constants.INSERT_FOUR_KEY;
            break;
          case 5:
            sendContent = Constants.INSERT_FIVE_KEY;
            break;
          default:
            break;
        }

        if(sendContent.length() >0) {
          // The upload runs synchronously on the caller's thread, using the stored user id and the
          // access token constant.
          sendVivoServer(Constants.ACCESS_TOKEN,getUserID(),sendContent);
        }

      }

    }
    Log.i("==========", "===更新插屏显示次数==values==" + showValue);

  }

  /**
   * 返回插屏次数
   *
   */
  public static int getInsterShowValue() {
    // Returns 0 before the first show has been recorded.
    return application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("inster", 0);
  }



  /**
   * 返回全局插屏字段是否发送
   */
  public static boolean isHasTagInsterCache(int values) {
    // Reads key "inster_" plus the count, e.g. "inster_4"; any positive value means already sent.
    boolean result = application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("inster_"+values, 0) >0;
    Log.i("==========", "===插屏展示次数====" + values + "===是否已经打过点===" + result);

    return  result;
  }

  /**
   * 更新全局插屏字段为已发送
   */

  public static void upTagInsterCache(int values)
  {
    // Stores 1 so that isHasTagInsterCache returns true from now on for this count.
    application.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("inster_"+values, 1).commit();
    Log.i("==========", "===更新插屏展示次数====" + values+"====状态更改为已经打过====");

  }

}
