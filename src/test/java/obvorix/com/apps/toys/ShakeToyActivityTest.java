/*
 * Drives ShakeToyActivity through Robolectric's sensor-manager shadow. openWithAccelerometer
 * declares the accelerometer feature and registers a sensor before the activity is built, and
 * read() then feeds readings to the listeners. The tests check the rattle sound and the swap
 * between toyGif and the still imageView1. They also check a 2 s window in which further shakes
 * start nothing, and listener registration across pause and resume. Without the sensor, the
 * activity shows a touch prompt and a tap starts the rattle instead.
 */
package obvorix.com.apps.toys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShakeToyActivityTest extends ToyTest {

    private ShakeToyActivity shake;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    private ActivityController<ShakeToyActivity> openWithAccelerometer() {
        // The feature and the sensor must exist before buildActivity, because the activity looks
        // for them during setup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ActivityController<ShakeToyActivity> controller = Robolectric.buildActivity(ShakeToyActivity.class).setup();
        shake = controller.get();
        return controller;
    }

    private void read(float x, float y, float z) {
        // Delivers the reading to every listener registered with the shadow sensor manager.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
    }

    private void assertRattling(boolean rattling) {
        // While rattling, the animation shows and the still picture hides; otherwise it is the
        // reverse.
        assertEquals(rattling ? View.VISIBLE : View.GONE, shake.findViewById(R.id.toyGif).getVisibility());
        assertEquals(rattling ? View.GONE : View.VISIBLE, shake.findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void aShakeRattlesForTwoSecondsAndOnlyOnce() {
        ActivityController<ShakeToyActivity> controller = openWithAccelerometer();
        // The accelerometer variant of the startup prompt must be the latest toast.
        assertEquals("لطفا گوشی را چندین بار تکان دهید", ShadowToast.getTextOfLatestToast());
        // A resting reading followed by a jump to x=9, y=3 is expected to count as a shake.
        read(0, 0, 9.8f);
        read(9, 3, 9.8f);
        MediaPlayer rattle = shake.mp;
        assertEquals(raw(R.raw.rattle), shadowOf(rattle).getDataSource());
        assertTrue(rattle.isPlaying());
        assertRattling(true);

        // A reading during the rattle must not start a second player, so mp stays the same object.
        read(0, 0, 9.8f);
        assertSame(rattle, shake.mp);

        // Advancing the main looper by 2000 ms runs the activity's delayed end of the rattle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertRattling(false);
        // Once the 2 s have passed, a new shake rattles again and the old player has been
        // released.
        read(9, 0, 9.8f);
        assertRattling(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rattle).getState());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(shake.mp).getState());
    }

    @Test
    public void smallOrMostlyVerticalMovesStartNothing() {
        openWithAccelerometer();
        read(0, 0, 9.8f);
        // Neither x rising by 6 from rest nor the step to (14, 9) may trigger a rattle, and mp
        // stays null because no player is made before a rattle.
        read(6, 0, 9.8f);
        read(14, 9, 9.8f);
        assertNull(shake.mp);
        assertRattling(false);
    }

    @Test
    public void theSensorStopsOnPauseAndStartsOnResume() {
        ActivityController<ShakeToyActivity> controller = openWithAccelerometer();
        controller.pause();
        // hasListener(shake) checks the activity itself as listener, and pausing must unregister
        // it.
        assertFalse(sensors.hasListener(shake));
        controller.resume();
        assertTrue(sensors.hasListener(shake));
    }

    @Test
    public void withoutAnAccelerometerATapRattles() {
        // Built without declaring the feature or adding a sensor, so the activity takes its
        // no-accelerometer path.
        shake = Robolectric.buildActivity(ShakeToyActivity.class).setup().get();
        // The touch prompt is expected next, and the tap below goes to the layout's root view, the
        // first child of the content frame.
        assertEquals("لطفا صفحه را لمس کنید", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) shake.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(raw(R.raw.rattle), shadowOf(shake.mp).getDataSource());
        assertTrue(shake.mp.isPlaying());
        assertRattling(true);
    }
}
