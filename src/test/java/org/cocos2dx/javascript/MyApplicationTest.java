/*
 * Checks that Robolectric makes MyApplication the app object, and that getUserID gives an empty
 * string before any save and the saved value after one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
  @Test
  public void savedUserIdComesBackAndIsEmptyBeforeAnySave() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    assertEquals("", MyApplication.getUserID());
    MyApplication.saveUserID("oaid-42");
    assertEquals("oaid-42", MyApplication.getUserID());
  }
}
