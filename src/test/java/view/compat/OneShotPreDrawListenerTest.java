/*
 * Registers an action with OneShotPreDrawListener.add and dispatches pre-draw twice; the action
 * must run on the first dispatch only. The counter sits in an array because the lambda can only
 * capture an effectively final local.
 */
package view.compat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneShotPreDrawListenerTest {

    @Test
    public void runsOnceBeforeDraw() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] runs = {0};
        OneShotPreDrawListener.add(view, () -> runs[0]++);
        view.getViewTreeObserver().dispatchOnPreDraw();
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, runs[0]);
    }
}
