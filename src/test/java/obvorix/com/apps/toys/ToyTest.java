package obvorix.com.apps.toys;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of the screens' tests: Robolectric's MediaPlayer plays a raw resource only once
 * it is told how long it is (each sound here lasts 3 s), and a finger is a MotionEvent.
 */
public abstract class ToyTest {
    static final int DURATION = 3000;

    @Before
    public void giveTheSoundsToTheHost() {
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    static DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://obvorix.com.apps.toys/" + id);
    }

    static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 300, 0);
    }
}
