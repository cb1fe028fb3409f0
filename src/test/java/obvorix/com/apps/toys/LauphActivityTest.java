package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauphActivityTest extends ToyTest {

    private LauphActivity lauph;

    @Before
    public void open() {
        lauph = Robolectric.buildActivity(LauphActivity.class).setup().get();
    }

    private void touchScreen(int action) {
        lauph.dispatchTouchEvent(touch(action, 100));
    }

    @Test
    public void aHeldFingerShowsTheAnimationAndLoopsTheLaughUntilLifted() {
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        View animation = lauph.findViewById(R.id.lauphgif);
        assertEquals(View.GONE, animation.getVisibility());

        touchScreen(MotionEvent.ACTION_DOWN);
        MediaPlayer laugh = lauph.mp;
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertEquals(raw(R.raw.lauphing), shadowOf(laugh).getDataSource());
        assertTrue(laugh.isPlaying());
        assertTrue(laugh.isLooping());

        touchScreen(MotionEvent.ACTION_UP);
        assertEquals(View.GONE, animation.getVisibility());
        assertEquals(View.VISIBLE, lauph.findViewById(R.id.imageView).getVisibility());
        assertFalse(laugh.isPlaying());

        touchScreen(MotionEvent.ACTION_DOWN);
        assertTrue(lauph.mp.isPlaying());
        assertTrue(lauph.mp.isLooping());
    }
}
