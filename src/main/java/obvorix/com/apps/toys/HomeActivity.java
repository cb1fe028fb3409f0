/*
 * Shows a screen where holding an image plays a sound and vibrates until the finger lifts, while
 * views with a tag can call playSound to play the raw resource that the tag names. Both paths
 * share the single mp field, so later presses, back navigation and onDestroy act on whichever
 * player was created last. The playing flag is set only by playSound, and only it decides whether
 * a back press stops mp. An ad banner is loaded once at creation.
 */
package obvorix.com.apps.toys;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.transition.Explode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends AppCompatActivity {

    public Vibrator v;
    public boolean playing = false;
    public MediaPlayer mp;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupWindowAnimations();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Forces the music stream to volume index 15 each time the screen is created; flags 0
        // means no volume panel is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);





        ImageView imageView = this.findViewById(R.id.imageView1);
        imageView.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View view, MotionEvent event)
            {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new player is created on every press and replaces the reference from
                        // the previous press, which is released unless a button's sound still plays.
                        if (mp != null && !mp.isPlaying()) {
                            mp.release();
                        }
                        mp = MediaPlayer.create(getApplicationContext(), R.raw.moser);
                        mp.setVolume((float)1.0, (float)1.0);
                        mp.start();
                        // The vibrator is fetched on each press, so ACTION_UP and ACTION_CANCEL
                        // rely on an earlier ACTION_DOWN having set v.
                        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The 60000 ms one-shot runs until ACTION_UP or ACTION_CANCEL cancels
                            // it, or for a minute at most.
                            v.vibrate(VibrationEffect.createOneShot(60000, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            //deprecated in API 26
                            v.vibrate(60000);
                        }



                        break;
                    case MotionEvent.ACTION_UP:
                        // Stops without releasing; the stopped player is no longer playing, so the
                        // next press releases it, or onDestroy does.
                        mp.stop();
                        v.cancel();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mp.stop();
                        v.cancel();
                        break;

                }
                // Returning true consumes the gesture, so the view keeps getting MOVE, UP and
                // CANCEL after DOWN.
                return true;

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }


    /**
     * The tag text names a raw resource, so a view tagged "moser" resolves to R.raw.moser;
     * getIdentifier returns 0 when no resource has that name.
     */
    public void playSound(View v) {
        // Once a sound has been played, playing stays true, so every later call stops and releases
        // whatever mp holds, including a player left by the touch image.
        if (playing){
            mp.stop();
            mp.release();
        }
        playing = true;
        String soundName = v.getTag().toString();
        int id = this.getResources().getIdentifier(soundName, "raw", this.getPackageName());

        mp = MediaPlayer.create(getApplicationContext(), id);
        mp.setVolume((float)1.0, (float)1.0);
        mp.start();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops only when playSound has run; releasing is left to onDestroy.
        if(playing){
            mp.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }
    /**
     * Uses a 1000 ms Explode transition for both entering and returning; below Lollipop the window
     * keeps its default transitions.
     */
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode slide = new Explode();

            slide.setDuration(1000);


            getWindow().setEnterTransition(slide);
            getWindow().setReturnTransition(slide);
        }

    }


}
