package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ToyTest {

    @Test
    public void theFourLauncherEntriesOpenWithTheirLayouts() throws Exception {
        Map<String, Integer> viewOfEach = new HashMap<>();
        viewOfEach.put(HomeActivity.class.getName(), R.id.imageView1);
        viewOfEach.put(LauphActivity.class.getName(), R.id.lauphgif);
        viewOfEach.put(ShakeToyActivity.class.getName(), R.id.toyGif);
        viewOfEach.put(SleepMusicActivity.class.getName(), R.id.button1);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Map<String, Integer> opened = new HashMap<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            String name = entry.activityInfo.name;
            Intent start = new Intent(launcher).setComponent(
                    new ComponentName(entry.activityInfo.packageName, name));
            Activity screen = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), start).setup().get();
            assertNotNull(name, screen.findViewById(viewOfEach.get(name)));
            opened.put(name, viewOfEach.get(name));
        }
        assertEquals(viewOfEach, opened);
    }
}
