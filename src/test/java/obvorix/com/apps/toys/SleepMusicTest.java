/*
 * Covers the sleep-music menu and PlayerActivity. The menu's button must start PlayerActivity,
 * which plays the raw id from the intent's "rawId" extra, or the airplane sound when that extra is
 * absent. The player sizes the seek bar to the sound's length, refreshes the position text and bar
 * on the main looper, seeks when the bar is dragged, and finishes at the end. Back resets the
 * player and finishes; the release follows destroy. idleFor moves the looper clock so that posted
 * updates run.
 */
package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepMusicTest extends ToyTest {

    private static void idleFor(int millis) {
        // Robolectric's paused main looper runs posted tasks only when its clock is advanced like
        // this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void drag(View bar, float fromX, float toX) {
        // Down, move and up arrive as one gesture, so the SeekBar treats them as a user drag.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX));
    }

    private static ActivityController<PlayerActivity> play(Intent intent) {
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    @Test
    public void theMenuOpensThePlayerWhichFollowsSeeksAndClosesAtTheEnd() {
        SleepMusicActivity menu = Robolectric.buildActivity(SleepMusicActivity.class).setup().get();
        menu.findViewById(R.id.button1).performClick();
        // The shadow only records the started intent, so the test builds the player from it
        // itself.
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), sent.getComponent().getClassName());

        PlayerActivity player = play(sent).get();
        assertEquals(raw(R.raw.ambulance), shadowOf(player.mp).getDataSource());
        assertTrue(player.mp.isPlaying());
        SeekBar bar = player.findViewById(R.id.seekBar);
        // DURATION is 3000, so the bar counts milliseconds of the sound.
        assertEquals(DURATION, bar.getMax());

        idleFor(1100);
        // After 1100 ms the text reads "0:1": minutes, a colon, then whole seconds without zero
        // padding.
        assertEquals("0:1", ((TextView) player.findViewById(R.id.textView_currentPosion)).getText().toString());
        assertTrue(bar.getProgress() >= 1000);

        // Dragging from a tenth of the width to the middle must move the progress past the 1100 ms
        // already played.
        drag(bar, bar.getWidth() / 10f, bar.getWidth() / 2f);
        assertTrue(bar.getProgress() > 1100);
        // idleFor(0) runs the tasks that are already due, so the seek reaches the player before
        // the comparison.
        idleFor(0);
        assertEquals(bar.getProgress(), player.mp.getCurrentPosition());

        // Advancing a further 3000 ms plays the sound out, and its completion must finish the
        // activity.
        idleFor(DURATION);
        assertTrue(player.isFinishing());
    }

    @Test
    public void backResetsThePlayerAndClosesIt() {
        ActivityController<PlayerActivity> controller = play(new Intent().putExtra("rawId", R.raw.ambulance));
        PlayerActivity player = controller.get();
        // Back leaves the player in IDLE, so it is reset rather than released, and finishes the
        // activity.
        player.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player.mp).getState());
        assertTrue(player.isFinishing());
        controller.destroy();
        // The looper is advanced 100 ms before END is checked, which leaves room for a release
        // posted after destroy.
        idleFor(100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mp).getState());
    }

    @Test
    public void withoutRawIdItPlaysTheAirplaneAndSleepShowsTheSleepAnimation() {
        // With no "rawId" extra, the airplane sound plays, and "sleep" set to true shows the sleep
        // animation while hiding dance1.
        PlayerActivity player = play(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("sleep", true)).get();
        assertEquals(raw(R.raw.airplane), shadowOf(player.mp).getDataSource());
        assertEquals(View.VISIBLE, player.findViewById(R.id.sleep).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.dance1).getVisibility());
    }
}
