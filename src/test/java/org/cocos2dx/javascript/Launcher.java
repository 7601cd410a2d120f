package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, Robolectric, doing the host's part and no more: Android creates
 * MyApplication from the manifest, AppActivity is set up, the log goes to the console and the main
 * looper runs for a second, long enough for the SDK init and the preloads.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Launcher.class);
    result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
    // Robolectric's main thread keeps running, so the host ends here.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() {
    ShadowLog.stream = System.out;
    Robolectric.buildActivity(AppActivity.class).setup();
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}
