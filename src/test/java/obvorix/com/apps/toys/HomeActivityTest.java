/*
 * Drives HomeActivity under Robolectric. Each test builds a fresh, resumed activity in open(),
 * then presses the toy image or the tagged buttons. It then reads home.mp and the vibrator through
 * their shadows. The activity swaps in a new MediaPlayer for each new sound, so the tests capture
 * mp before the next action and later check that the captured player reached END, meaning it was
 * released. The sounds play at all only because ToyTest gives every data source a 3000 ms length.
 */
package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ToyTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void open() {
        // setup() runs create, start and resume, so views and touch listeners exist before any
        // test touches them.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    private void touchToy(int action) {
        // The event is dispatched straight to the image view, with no hit-testing from a parent,
        // so its coordinates (5, 300) need not fall inside the view.
        home.findViewById(R.id.imageView1).dispatchTouchEvent(touch(action, 5));
    }

    @Test
    public void holdingTheToyPlaysAndVibratesUntilLifted() {
        // Checks that the music stream is at 15 once setup has run, before any touch.
        assertEquals(15, home.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowVibrator vibrator = shadowOf(home.getSystemService(Vibrator.class));

        touchToy(MotionEvent.ACTION_DOWN);
        // Kept in a local because a later press may put a new player in home.mp.
        MediaPlayer toy = home.mp;
        assertEquals(raw(R.raw.moser), shadowOf(toy).getDataSource());
        assertTrue(toy.isPlaying());
        assertTrue(vibrator.isVibrating());
        // The press asks for a 60000 ms vibration, so it keeps going until the lift below cancels
        // it.
        assertEquals(60000, vibrator.getMilliseconds());

        touchToy(MotionEvent.ACTION_UP);
        assertFalse(toy.isPlaying());
        assertFalse(vibrator.isVibrating());

        // A second press must leave the first player in END (released, not merely stopped), which
        // shows that each press builds a new player.
        touchToy(MotionEvent.ACTION_DOWN);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(toy).getState());
    }

    @Test
    public void aCancelledHoldStopsTheSound() {
        touchToy(MotionEvent.ACTION_DOWN);
        // ACTION_CANCEL, sent when a gesture is taken away from the view, must stop the sound just
        // as a lift does.
        touchToy(MotionEvent.ACTION_CANCEL);
        assertFalse(home.mp.isPlaying());
    }

    @Test
    public void eachButtonPlaysItsTagStoppingTheLastAndBackStops() {
        // findViewWithTag searches the whole window, so the buttons are found by their tag strings
        // rather than by ids.
        View root = home.getWindow().getDecorView();
        root.findViewWithTag("airplane").performClick();
        MediaPlayer airplane = home.mp;
        assertEquals(raw(R.raw.airplane), shadowOf(airplane).getDataSource());
        assertTrue(airplane.isPlaying());

        root.findViewWithTag("ambulance").performClick();
        // Switching sounds releases the previous player rather than just pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(airplane).getState());
        assertEquals(raw(R.raw.ambulance), shadowOf(home.mp).getDataSource());
        assertTrue(home.mp.isPlaying());

        // Back must stop playback and finish the activity, while the player is released only when
        // destroy() runs.
        home.onBackPressed();
        assertFalse(home.mp.isPlaying());
        assertTrue(home.isFinishing());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.mp).getState());
    }
}
