package obvorix.com.apps.toys;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of playback: Robolectric's MediaPlayer plays a raw resource only once it is
 * told how long it is. Each sound here lasts 3 s.
 */
public abstract class MediaTest {
    static final int DURATION = 3000;

    @Before
    public void giveTheSoundsToTheHost() {
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    static DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://obvorix.com.apps.toys/" + id);
    }
}
