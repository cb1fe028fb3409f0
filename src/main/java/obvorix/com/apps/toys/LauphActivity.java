/*
 * Shows a child image that laughs while the screen is held down. A looping player is prepared at
 * creation, started on touch down while an animated GIF view appears, and on release it is
 * stopped, released and replaced by a freshly prepared player. A toast at the top gives the
 * instruction, and an ad banner loads at creation.
 */
package obvorix.com.apps.toys;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pl.droidsonroids.gif.GifTextView;

public class LauphActivity extends AppCompatActivity {
    public MediaPlayer mp;
    public float initialX, initialY;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lauph);
        setupWindowAnimations();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);

        // Looping keeps the laugh going for as long as the finger stays down.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.lauphing);
        mp.setVolume((float)1.0, (float)1.0);
        mp.setLooping(true);

        Toast t = Toast.makeText(getApplicationContext(), "دست خود را روی کودک بگذارید و نگه دارید", Toast.LENGTH_SHORT);
        // TOP with CENTER_HORIZONTAL and zero offsets places the toast at the top centre of the
        // screen.
        t.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        t.show();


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





    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ImageView toyIcon = findViewById(R.id.imageView);
        GifTextView toyRun = findViewById(R.id.lauphgif);
        switch (event.getActionMasked())   {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                // The icon is not hidden on press; on release it is made visible and the GIF is
                // removed from layout.
                toyRun.setVisibility(View.VISIBLE);
                mp.start();
                break;
            case MotionEvent.ACTION_UP:
                toyIcon.setVisibility(View.VISIBLE);
                toyRun.setVisibility(View.GONE);
                // A stopped MediaPlayer cannot start again without being prepared, so it is
                // released and a fresh looping player is created for the next press.
                mp.stop();
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), R.raw.lauphing);
                mp.setLooping(true);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every UP replaces mp with a newly created player, so a player always exists here to
        // release.
        mp.release();
    }
}
