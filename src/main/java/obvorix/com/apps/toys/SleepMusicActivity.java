/*
 * Shows a menu of sleep sounds and opens PlayerActivity with the chosen raw resource, using 1000
 * ms Explode window transitions on Lollipop and above. Only button1 is handled; it passes the
 * ambulance resource and no sleep extra, so the player shows its default dance view.
 */
package obvorix.com.apps.toys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SleepMusicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_music);
        setupWindowAnimations();
    }

    /**
     * Any view other than button1 that calls this does nothing.
     */
    public void play(View v) {
        if(v.getId() == R.id.button1){
            Intent intent = new Intent(this, PlayerActivity.class);

            intent.putExtra("rawId", R.raw.ambulance);

            startActivity(intent);
        }

    }
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode slide = new Explode();
            slide.setDuration(1000);

            getWindow().setEnterTransition(slide);
            getWindow().setReturnTransition(slide);
        }

    }

}
