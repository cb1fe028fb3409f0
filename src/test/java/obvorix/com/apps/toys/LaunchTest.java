/*
 * Checks the launcher entries. It asks the package manager for every MAIN/LAUNCHER activity in
 * this package and requires exactly four expected class names. It then starts each one with the
 * same intent and checks that a view from its own layout is present.
 */
package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ToyTest {

    @Test
    public void theFourLauncherEntriesOpenWithTheirLayouts() throws Exception {
        // Maps each expected activity class name to one view id that its layout is expected to
        // contain.
        Map<String, Integer> viewOfEach = new HashMap<>();
        viewOfEach.put(HomeActivity.class.getName(), R.id.imageView1);
        viewOfEach.put(LauphActivity.class.getName(), R.id.lauphgif);
        viewOfEach.put(ShakeToyActivity.class.getName(), R.id.toyGif);
        viewOfEach.put(SleepMusicActivity.class.getName(), R.id.button1);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Set<String> entries = new HashSet<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            entries.add(entry.activityInfo.name);
        }
        // Set equality fails on any missing or extra launcher entry.
        assertEquals(viewOfEach.keySet(), entries);

        for (String name : entries) {
            // Copying the launcher intent keeps its action and category, so each screen receives
            // what a home screen would send, and setClassName targets that screen explicitly.
            Intent start = new Intent(launcher).setClassName(launcher.getPackage(), name);
            Activity screen = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), start).setup().get();
            // The class name is used as the failure message, so a failure names the screen that
            // lacked its view.
            assertNotNull(name, screen.findViewById(viewOfEach.get(name)));
        }
    }
}
