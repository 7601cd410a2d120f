package org.cocos2dx.javascript;

/**
 * The game's vivo ids and keys. These are placeholders: a game puts its own values here.
 */
public class Constants {
  public static final String APP_MEDIAID = "your-vivo-media-id";
  public static final String INSERT_ID = "your-image-interstitial-position-id";
  public static final String INSERT_VIDEO_ID = "your-video-interstitial-position-id";
  public static final String VIDEO_ID = "your-rewarded-video-position-id";
  public static final String NATIVE_ID = "your-native-express-position-id";

  // The marketing API's conversion upload
  public static final String PACKAGE_NAME = "org.cocos2dx.javascript";
  public static final String VIVO_DS_ID = "your-data-source-id";
  public static final String ADVERTISER_ID = "your-advertiser-id";
  public static final String ACCESS_TOKEN = "your-access-token";
  public static final String INSERT_THREE_KEY = "INSERT_THREE";
  public static final String INSERT_FOUR_KEY = "INSERT_FOUR";
  public static final String INSERT_FIVE_KEY = "INSERT_FIVE";

  // The marketing API's scheme and host; -Dmarketing.api=http://127.0.0.1:8090 points it elsewhere.
  public static final String MARKETING_API = System.getProperty("marketing.api", "https://marketing-api.vivo.com.cn");
}
