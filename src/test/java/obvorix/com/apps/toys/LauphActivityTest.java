/*
 * Drives LauphActivity with touches dispatched to the activity itself. The animation view is
 * hidden until a finger is down, and the laugh loops while the finger is held. Lifting releases
 * the player, so the next press must create a fresh looping player, which destroy() releases
 * again.
 */
package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauphActivityTest extends ToyTest {

    @Test
    public void aHeldFingerShowsTheAnimationAndLoopsTheLaughUntilLifted() {
        ActivityController<LauphActivity> controller = Robolectric.buildActivity(LauphActivity.class).setup();
        LauphActivity lauph = controller.get();
        // The hint toast shown at startup must sit at the top centre of the screen.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        View animation = lauph.findViewById(R.id.lauphgif);
        assertEquals(View.GONE, animation.getVisibility());

        // Sent to the activity rather than to a view, so it passes through the activity's own
        // dispatchTouchEvent.
        lauph.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        MediaPlayer laugh = lauph.mp;
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertEquals(raw(R.raw.lauphing), shadowOf(laugh).getDataSource());
        assertTrue(laugh.isPlaying());
        assertTrue(laugh.isLooping());

        lauph.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        assertEquals(View.GONE, animation.getVisibility());
        // On lift, the still picture shows again in place of the animation.
        assertEquals(View.VISIBLE, lauph.findViewById(R.id.imageView).getVisibility());
        // END rather than paused: the player is released on every lift.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(laugh).getState());

        lauph.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // home.mp is read again here because the released player can never play again.
        assertTrue(lauph.mp.isPlaying());
        assertTrue(lauph.mp.isLooping());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lauph.mp).getState());
    }
}
