/*
 * Plays one raw audio resource chosen by the launching intent and shows its elapsed time and a
 * seek bar refreshed every 50 ms. onCreate reads the extras, wires the seek bar so only user drags
 * seek, creates the player and calls doStart. doStart sizes the bar, starts playback and starts
 * the refresh loop on the main-thread Handler. The end of the track or a back press closes the
 * screen, and onDestroy stops the loop before releasing the player.
 */
package obvorix.com.apps.toys;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

public class PlayerActivity extends AppCompatActivity {

    public MediaPlayer mp;

    private TextView textCurrentPosition;
    private SeekBar seekBar;
    private Handler threadHandler = new Handler();
    private int rawId;
    private boolean isSleep = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);


        Intent intent = getIntent();
        // Without a rawId extra the airplane resource plays; a true sleep extra swaps the dance
        // view for the sleep view.
        rawId = intent.getIntExtra("rawId", R.raw.airplane);
        isSleep = intent.getBooleanExtra("sleep", false);
        if(isSleep) {
            this.findViewById(R.id.dance1).setVisibility(View.GONE);
            this.findViewById(R.id.sleep).setVisibility(View.VISIBLE);
        }

        this.textCurrentPosition = this.findViewById(R.id.textView_currentPosion);
        this.seekBar = this.findViewById(R.id.seekBar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
                // fromUser filters out the setProgress calls from the refresh loop, which would
                // otherwise seek the player to its own position every 50 ms.
                if (fromUser) {
                    changePos();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.seekBar.setClickable(false);
        this.mp = MediaPlayer.create(getApplicationContext(), rawId);
        this.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Calls the base back handling directly, skipping this class's override and its
                // reset, to close the screen when the track ends.
                PlayerActivity.super.onBackPressed();
            }
        });
        doStart();
    }

    public void changePos() {
        // Progress is in milliseconds because doStart set the bar's maximum to the track duration.
        this.mp.seekTo(this.seekBar.getProgress());
    }

    private String millisecondsToString(int time) {
        // Example: 125000 ms gives toMinutes 2 and toSeconds 125 % 60 = 5, so "2:5"; seconds are
        // not zero-padded.
        return TimeUnit.MILLISECONDS.toMinutes(time) + ":" + (TimeUnit.MILLISECONDS.toSeconds(time) % 60);
    }

    public void doStart() {
        int duration = mp.getDuration();
        int currentPosition = mp.getCurrentPosition();
        // At position 0 the bar's maximum becomes the duration, so each progress step equals one
        // millisecond of audio.
        if (currentPosition == 0) {
            this.seekBar.setMax(duration);
            millisecondsToString(duration);
        } else if (currentPosition == duration) {
            mp.reset();
        }
        this.mp.start();
        UpdateSeekBarThread updateSeekBarThread = new UpdateSeekBarThread();
        // The first refresh runs after 50 ms, and each run then reposts itself.
        this.threadHandler.postDelayed(updateSeekBarThread, 50);
    }

    @Override
    public void onBackPressed() {
        // Resetting before leaving stops playback at once, while the screen's exit is still in
        // progress.
        this.mp.reset();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the refresh loops before the player they read is released.
        this.threadHandler.removeCallbacksAndMessages(null);
        this.mp.release();
    }

    /**
     * Runs on the main thread through threadHandler, not on its own thread. It reposts itself
     * until the screen is destroyed.
     */
    class UpdateSeekBarThread implements Runnable {
        @Override
        public void run() {
            int currentPosition = mp.getCurrentPosition();
            String elapsedTime = millisecondsToString(currentPosition);
            textCurrentPosition.setText(elapsedTime);
            // Update Progress Bar at interval.
            seekBar.setProgress(currentPosition);
            // Delay thread 50 millisecond.
            threadHandler.postDelayed(this, 50);
        }
    }
}
