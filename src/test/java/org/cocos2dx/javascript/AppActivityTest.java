/*
 * Drives the ads through AppActivity's static calls on a Robolectric activity and checks what
 * reaches the game: dialogs and the native container on screen, log lines, and the scripts
 * recorded under the bridge's TAG. The SDK classes post every listener call to the main looper
 * through StandIn, so each call is followed by idle before anything is asserted. start() runs
 * before each test, so every test begins with SDK init and the four preloads already reported.
 * Order matters: a show uses up the loaded ad, and the next show fails until a new load finishes.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start and the ads through AppActivity's statics, as the game's JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  private AppActivity activity;

  @Before
  public void start() {
    // setup() takes the activity through create, start and resume, so onCreate has made the four
    // ads before the idle lets their posted loads report.
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    idle(1);
  }

  /**
   * idleFor also advances the clock, so a delayed task such as the rewarded video's 15000 ms
   * completion runs only when the idle spans its delay.
   */
  private static void idle(int seconds) {
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /** The scripts the game's JS heard, in order. */
  private static List<String> js() {
    // ShadowLog keeps entries from the whole test, so the list starts with whatever the preloads
    // sent.
    return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(log -> log.msg)
        .collect(Collectors.toList());
  }

  private static String lastJs() {
    List<String> heard = js();
    // Throws IndexOutOfBoundsException when nothing was logged under the tag.
    return heard.get(heard.size() - 1);
  }

  private static boolean logged(String text) {
    // Matches a substring of any tag's message, so a line logged earlier in the same test also
    // counts.
    return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
  }

  private static void clickClose(View ad) {
    ArrayList<View> found = new ArrayList<>();
    // Matches any view whose text contains the word, ignoring case; get(0) throws if there is
    // none. The idle afterwards lets the dismiss and the posted close callbacks run.
    ad.findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
    idle(1);
  }

  /** The newest native ad container on the activity. */
  private FrameLayout nativeContainer() {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // After a second NativeAd is created, the last child is that ad's container, not
    // AppActivity's; the cast fails if it is not a FrameLayout.
    return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
  }

  @Test
  public void startInitialisesTheSdkAndPreloadsTheFourAds() {
    // These lines appear only once init and each preload have reported back, which the idle in
    // start() lets happen.
    assertTrue(logged("vivo广告SDK初始化_成功"));
    assertTrue(logged("图片插屏加载完成"));
    assertTrue(logged("视频插屏加载完成"));
    assertTrue(logged("视频加载完成"));
    assertTrue(logged("原生广告准备完成"));
  }

  @Test
  public void imageInterstitialShowsClosesAndLoadsOnDemand() {
    AppActivity.showInster();
    idle(1);
    Dialog ad = ShadowDialog.getLatestDialog();
    assertTrue(ad.isShowing());
    assertEquals("AndroidBridge.succesInter();", lastJs());

    clickClose(ad.getWindow().getDecorView());
    assertFalse(ad.isShowing());
    assertEquals("AndroidBridge.closeInter();", lastJs());

    // The first show used the preloaded ad, so this one fails; the test expects that failure to
    // start a load, so the show after it succeeds.
    AppActivity.showInster();
    idle(1);
    assertEquals("AndroidBridge.errorInter();", lastJs());
    AppActivity.showInster();
    idle(1);
    assertEquals("AndroidBridge.succesInter();", lastJs());
  }

  @Test
  public void failedImageInterstitialLoadLetsTheNextShowRequestAgain() {
    AppActivity.showInster();
    idle(1);
    ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    // With no active network, StandIn.loadError returns its no-network error, so the load after
    // the failing show logs a load error.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    AppActivity.showInster();
    idle(1);
    assertTrue(logged("图片插屏加载错误"));

    shadowOf(connectivity).setActiveNetworkInfo(network);
    // This show still fails, but its load now succeeds, so the one after it shows.
    AppActivity.showInster();
    idle(1);
    AppActivity.showInster();
    idle(1);
    assertEquals("AndroidBridge.succesInter();", lastJs());
  }

  @Test
  public void videoInterstitialShowsOnlyWhatIsCached() {
    assertTrue(AppActivity.isPalyInster());
    AppActivity.showVideoInster();
    idle(1);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(AppActivity.isPalyInster());

    // Nothing is cached now, so this show fails; once the load it is expected to start finishes,
    // the flag is true again.
    AppActivity.showVideoInster();
    idle(1);
    assertTrue(AppActivity.isPalyInster());
  }

  @Test
  public void rewardedVideoWatchedToTheEndRewardsAndLoadsTheNext() {
    assertEquals(List.of("AndroidBridge && AndroidBridge.VideoChangedCallback()"), js());
    assertTrue(AppActivity.hasVideo());
    AppActivity.showVideo();
    // Twenty seconds covers the 15000 ms play time, so completion and reward run before the close;
    // the list pins the scripts' order and that no fail script came.
    idle(20);
    clickClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertEquals(List.of("AndroidBridge && AndroidBridge.VideoChangedCallback()",
        "AndroidBridge && AndroidBridge.VideoChangedCallback()", "AndroidBridge.VideoSuccessCallback(\"true\");"), js());
  }

  @Test
  public void rewardedVideoClosedEarlyFails() {
    AppActivity.showVideo();
    // Five seconds is short of the play time, so closing cancels the pending completion and no
    // reward is reported.
    idle(5);
    clickClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertEquals("AndroidBridge.VideoFailCallback();", lastJs());
  }

  @Test
  public void rewardedVideoAfterAFailedLoadLoadsAgainBeforeItShows() {
    ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    // The network goes off after start(), so the preloaded video still shows; the load after its
    // close is the one that fails.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    AppActivity.showVideo();
    idle(1);
    clickClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(logged("视频加载错误"));

    shadowOf(connectivity).setActiveNetworkInfo(network);
    // Nothing is loaded, so this show fails; its load succeeds with the network back, and the next
    // show opens a dialog.
    AppActivity.showVideo();
    idle(1);
    assertEquals("AndroidBridge.VideoFailCallback();", lastJs());
    AppActivity.showVideo();
    idle(1);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void nativeAdShowsHidesAndCloses() {
    AppActivity.showNativeExpress();
    idle(1);
    FrameLayout container = nativeContainer();
    assertEquals(View.VISIBLE, container.getVisibility());
    assertTrue(container.getChildAt(0) instanceof VivoNativeExpressView);
    assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    assertEquals("AndroidBridge.succesNative(1);", lastJs());

    AppActivity.hideNativeExpress();
    idle(1);
    assertEquals(View.INVISIBLE, container.getVisibility());

    AppActivity.showNativeExpress();
    idle(1);
    // The close button sits in the ad view inside the container; after the posted onAdClose the
    // container is expected empty and hidden.
    clickClose(container);
    assertEquals(0, container.getChildCount());
    assertEquals(View.INVISIBLE, container.getVisibility());
    assertEquals("AndroidBridge.closeNative(1);", lastJs());
  }

  @Test
  public void nativeAdIsReusedAndRefreshedOnEveryFourthShow() {
    View loaded = nativeContainer().getChildAt(0);
    for (int show = 1; show <= 3; show++) {
      AppActivity.showNativeExpress();
      idle(1);
      assertSame(loaded, nativeContainer().getChildAt(0));
    }
    // The fourth show swaps in a newly loaded view and still reports success for type 1.
    AppActivity.showNativeExpress();
    idle(1);
    assertNotSame(loaded, nativeContainer().getChildAt(0));
    assertEquals("AndroidBridge.succesNative(1);", lastJs());
  }

  @Test
  public void nativeAdOfAnotherTypeSitsAtTheBottomAndReportsAFailedLoad() {
    NativeAd bottom = new NativeAd();
    bottom.initAd(activity, "bottom-position-id", 720, 1280, 3);
    idle(1);
    bottom.showNativeExpress();
    idle(1);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeContainer().getLayoutParams();
    assertEquals(Gravity.CENTER | Gravity.BOTTOM, params.gravity);
    assertEquals("AndroidBridge.succesNative(3);", lastJs());

    NativeAd failing = new NativeAd();
    // An empty position id makes StandIn.loadError fail, so the ad has nothing to show and reports
    // an error carrying its type.
    failing.initAd(activity, "", 720, 1280, 4);
    idle(1);
    failing.showNativeExpress();
    idle(1);
    assertEquals("AndroidBridge.errorNative(4);", lastJs());
  }
}
