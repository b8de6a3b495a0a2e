/*
 * Shows the language-specific splash images, sets up billing, loads the program and plays a
 * loading sound. After 3.5 seconds it opens StartActivity and finishes. The timer is scheduled in
 * onResume and cancelled in onPause, so leaving early stops the switch and each return restarts
 * the full delay.
 */
package view;

import app.billing.BillingCallback;
import app.billing.BillingManager;
import app.lesson.ProgramLoader;
import app.sounds.RawSoundPair;
import sounds.SoundPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import common.ErrorReporter;
import settings.LanguageChooser;

import com.dar_slova.hs.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

public class SplashActivity extends AppCompatActivity implements BillingCallback
{
	public Timer splashTimer = null;
    public Context context;
    /**
     * Runs work on the main thread: the platform executor on Android P and later, and a
     * main-looper Handler's post before that.
     */
    public Executor mainExecutor;

	public SplashActivity() {
		super();
		context = this;
	}

    public class SplashTimerTask extends TimerTask {

        /**
         * Called on the timer thread. The body hops to the main thread, cancels the timer, and
         * only then starts the next screen and finishes.
         */
        public void run() {
            mainExecutor.execute(new Runnable() {
                public void run() {
                    if (splashTimer != null) {
                        splashTimer.cancel();
                        splashTimer.purge();
                    }
                    splashTimer = null;
                    ((Activity) context).startActivityForResult(new Intent(context, StartActivity.class), 0);
                    finish();
                }
            });
        }
    };

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
        // The billing manager restores the stored purchases, so they count from the first screen.
        new BillingManager(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mainExecutor = getMainExecutor();
        } else {
            Handler mainHandler = new Handler(getMainLooper());
            mainExecutor = mainHandler::post;
        }
	}
	
	public void onResume() {
		super.onResume();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }
		
		ErrorReporter.init(this);

        ImageView title =  findViewById(R.id.splash_title);
        ImageView copyright =  findViewById(R.id.splash_copyright);
        ImageView language =  findViewById(R.id.splash_languages);
        int localLanguage =  LanguageChooser.getLanguage(this);
        // The program of that language is loaded here; the start screen reads its help_res.
        ProgramLoader.loadProgram(this);
        // Language 2 uses the English images and hides the language strip, and language 1 uses the
        // ru_ images. The second if is not an else, but both cannot match, and other values keep
        // the layout defaults.
        if (localLanguage ==2){
            title.setImageResource(R.drawable.en_splash_title);
            copyright.setImageResource(R.drawable.en_splash_copyright);
            language.setVisibility(View.INVISIBLE);
        } if (localLanguage ==1){
            title.setImageResource(R.drawable.ru_splash_title);
            copyright.setImageResource(R.drawable.ru_splash_copyright);
            language.setImageResource(R.drawable.ru_splash_languages);
        }
        splashTimer = new Timer();
        splashTimer.schedule(new SplashTimerTask(), 3500);
	}
	

	@Override
	public void onLoaded() {
	}

	@Override
	public void onFailed() {
	}

    @Override
    public void onStart() {
        super.onStart();
        // Stops all playing sounds before loading and playing the loading sound. Any failure is
        // ignored so the splash still goes on.
        try {
            SoundPlayer.stopAll();
            SoundPlayer player = new SoundPlayer(this);
            player.load(new RawSoundPair(0, R.raw.a_c_load_game).getSound());
            player.play(1655, new RawSoundPair(0, R.raw.a_c_load_game).getSound());
        } catch ( Exception ex){}
    }

    public void onPause(){
		super.onPause();
		// Cancelling here keeps a paused splash from opening StartActivity.
		if(splashTimer != null){
			splashTimer.cancel();
			splashTimer.purge();
		}
		splashTimer = null;
	}
	
}
