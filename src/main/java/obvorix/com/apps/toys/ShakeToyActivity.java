/*
 * Plays a rattle sound and shows a rattle animation for 2 seconds when the phone is shaken
 * sideways, or when a view calls start directly. Each accelerometer reading is compared with the
 * previous one: changes smaller than ERROR on an axis are zeroed, and a larger change on X than on
 * Y triggers start. The started flag blocks overlapping triggers until a 2 s Handler callback
 * clears it and restores the still image. The listener is registered in onCreate and onResume and
 * removed in onPause.
 */
package obvorix.com.apps.toys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.transition.Explode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShakeToyActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Smallest change in m/s² on one axis between consecutive readings that counts as movement.
     */
    private static final float ERROR = (float)7.0;
    private SensorManager mSensorManager;
    private float lastX, lastY, lastZ;
    /**
     * False until the first reading has been stored as the baseline.
     */
    private boolean init;
    private Sensor mAccelerometer;
    public MediaPlayer mp;
    public boolean started = false;
    private AdView mAdView;

    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        setContentView(R.layout.activity_shake_toy);
        setupWindowAnimations();




        this.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Devices with an accelerometer get the shake instruction and the sensor listener; other
        // devices get a touch instruction and no listener here.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)){
            CharSequence text = "لطفا گوشی را چندین بار تکان دهید";
            int duration = Toast.LENGTH_LONG;
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            // Enlarges the characters in the given range to 1.35 times normal size; flags 0.
            str.setSpan(new RelativeSizeSpan(1.35f), 0, 32, 0); // set size
            Toast.makeText(getApplicationContext(), str, duration).show();
            this.init = false;
            this.mAccelerometer = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            this.mSensorManager.registerListener(this, this.mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        }else{
            CharSequence text = "لطفا صفحه را لمس کنید";
            int duration = Toast.LENGTH_LONG;
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            str.setSpan(new RelativeSizeSpan(1.35f), 0, 21, 0); // set size
            Toast.makeText(getApplicationContext(), str, duration).show();
        }
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



    }
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode slide = new Explode();
            slide.setDuration(1000);

            getWindow().setEnterTransition(slide);
            getWindow().setReturnTransition(slide);
        }

    }
    public void start(View v){
        // Ignored while started is true, so shakes within the 2 s window neither restart the sound
        // nor create another player.
        if(!this.started) {
            this.started = true;
            // The previous rattle's player is released before a new one is made.
            if (this.mp != null) {
                this.mp.release();
            }
            this.mp = MediaPlayer.create(getApplicationContext(), R.raw.rattle);
            this.mp.setVolume((float)1.0, (float)1.0);
            this.mp.start();
            this.findViewById(R.id.toyGif).setVisibility(View.VISIBLE);
            this.findViewById(R.id.imageView1).setVisibility(View.GONE);
            // This Handler is bound to the main thread's looper, so the callback runs there 2000
            // ms later and can safely change views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    started = false;
                    findViewById(R.id.toyGif).setVisibility(View.GONE);
                    findViewById(R.id.imageView1).setVisibility(View.VISIBLE);

                }
            }, 2000);



        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float x,y,z;
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];

        // The first reading only sets the baseline and cannot trigger.
        if(!this.init) {
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
            this.init = true;
        }else{

            float diffX = Math.abs(this.lastX - x);
            float diffY = Math.abs(this.lastY - y);
            float diffZ= Math.abs(this.lastZ - z);

            // Example: lastX 0 and x 9 give diffX 9, which is kept; a Y change of 3 is zeroed;
            // since 9 > 0, start fires. If only Y moves by more than 7, diffX is 0 and nothing
            // happens.
            if (diffX < ERROR)
                diffX = (float)0.0;
            if (diffY < ERROR)
                diffY = (float)0.0;
            if (diffZ < ERROR)
                diffZ = (float)0.0;

            // The baseline moves with every reading, so the differences are between consecutive
            // samples, not from a resting position.
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;

            // When both differences are zeroed they are equal, so small jitter never triggers.
            if(diffX > diffY){
                this.start(null);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
    /**
     * Re-registers when the screen returns to the foreground after onPause removed the listener.
     */
    protected void onResume() {
        super.onResume();
        this.mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregistering stops readings, and so shake triggers, while the screen is not in the
     * foreground.
     */
    protected void onPause() {
        super.onPause();
        this.mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mp is null if nothing was ever triggered, so the release is guarded.
        if (this.mp != null) {
            this.mp.release();
        }
    }

}
