/*
 * Runs the armed alarm screen. It shows a six-second countdown, then watches the accelerometer and
 * starts a looping siren when the phone is moved, until the user types the code passed in from the
 * previous screen. onCreate sets up the banners, the siren player and the views, reads the code
 * into key, and starts two timers. The second timer arms sensing through check_disturbed and makes
 * the deactivate button reveal the code panel. deactive_click compares the typed code and, on a
 * match, stops sensing and sound and returns to MainActivity. onDestroy releases the timers, the
 * listener, the player and the banners.
 */
package dapp.com.donttouchmyphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmActivity extends Activity implements SensorEventListener {
    AudioManager audioManager;
    MediaPlayer mp;
    TextView countdown, activation_txt, planeSurface_txt;
    private Timer countdownTimer;
    private Timer deactivateTimer;
    /**
     * Seconds shown by the countdown; the countdown task lowers it from 6 and stops at 0.
     */
    int counter = 6;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private boolean mInitialized;
    EditText ed;
    ImageView deactivate, deactivate_final;
    LinearLayout main_layout, code_layout;
    /**
     * Set once sensing is armed or the siren plays, and cleared by a correct code; while it is
     * true the back button does nothing.
     */
    boolean siren = false;
    Intent intent;
    /**
     * Code the user must type; it stays empty when the activity starts without extras.
     */
    String key = "";
    AdView adView1, adView2;
    Bundle extras, bundle;
    AdRequest adRequest;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);


        // Network extras attached to every ad request built below, capping ad content rating at T.
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");
        adView1 = new AdView(this);
        adView2 = new AdView(this);
        adView1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adView1.setAdSize(AdSize.BANNER);
        adView2.setAdSize(AdSize.BANNER);

        adView1.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
        adView2.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });

        adView1 = findViewById(R.id.adViewactivate);
        adView2 = findViewById(R.id.adViewdeactivate);

        // Request for Ads
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Load ads into Banner Ads
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        main_layout = findViewById(R.id.alarm_screen);
        code_layout = findViewById(R.id.code_to_deactivate_screen);
        deactivate = findViewById(R.id.deactivate);
        deactivate_final = findViewById(R.id.deactivate_btn_final);
        countdown = findViewById(R.id.count_down);
        activation_txt = findViewById(R.id.alarm_activation);
        planeSurface_txt = findViewById(R.id.place_phone);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);


        mp = MediaPlayer.create(this, R.raw.tbolt_siren);
        // Looping keeps the siren sounding after a single start until stop is called, so one
        // trigger is enough.
        mp.setLooping(true);
        audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE); //Initialize your audioManager
        if (audioManager != null) {
            // Raises the music stream to its maximum before anything plays; flag 0 shows no volume
            // panel.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
        }

        ed = findViewById(R.id.ed_final);
        bundle = getIntent().getExtras();
        if (bundle != null)
            key = bundle.getString("key");

        countdownTimer = new Timer();
        // Timer threads cannot touch views, so each tick posts its work to the UI thread. With
        // counter at 6 and ticks at 0 s, 1 s and so on, the display reads 5 down to 0 by 5 s, and
        // the tick at 6 s cancels the timer.
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        if (counter != 0) {
                            counter--;
                            countdown.setText("" + counter);

                        } else {
                            countdownTimer.cancel();
                        }
                    }
                });
            }
        };
        // Ticks the countdown once per second
        countdownTimer.schedule(countdownTask, 0, 1000);
        // Starts the one-shot timer that arms sensing once the countdown has run.
        deactive_btn_activate();
    }

    /**
     * Compares ignoring case, so the code matches whatever letter case is typed. On a match,
     * sensing and the siren stop, MainActivity is started and this activity finishes. The
     * interstitial is then requested and shown from its load callback.
     */
    public void deactive_click(View view) {
        if (!ed.getText().toString().equalsIgnoreCase(key)) {
            Toast.makeText(getApplicationContext(), "Wrong Password", Toast.LENGTH_SHORT).show();
        } else if (ed.getText().toString().equalsIgnoreCase(key)) {
            mSensorManager.unregisterListener(this);
            mp.stop();
            siren = false;
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });
            Toast.makeText(getApplicationContext(), "Correct Password", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers this activity for accelerometer readings at normal rate. onSensorChanged then
     * receives them until a correct code or onDestroy unregisters it.
     */
    private void check_disturbed() {
        mInitialized = false;
        siren = true;

        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * One-shot timer that fires 6000 ms after creation, matching the six countdown seconds. It
     * swaps the number for the Deactivate label, hides the instructions, arms sensing and makes a
     * tap on deactivate show the code panel. setClickable(false) stops further taps from reopening
     * that panel.
     */
    private void deactive_btn_activate() {
        deactivateTimer = new Timer();
        TimerTask deactivateTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        countdown.setText("" + counter);
                        countdown.setText("Deactivate");
                        countdown.setTextSize(15);
                        activation_txt.setVisibility(View.INVISIBLE);
                        planeSurface_txt.setVisibility(View.INVISIBLE);
                        check_disturbed();
                        deactivate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                main_layout.setVisibility(View.INVISIBLE);
                                code_layout.setVisibility(View.VISIBLE);
                                deactivate.setClickable(false);
                            }
                        });
                    }
                });
            }
        };
        deactivateTimer.schedule(deactivateTask, 6000);//for 6 sec
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only the first two accelerometer axes are read; the third is ignored.
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];

        // The siren starts when |x| exceeds both |y| and the 2.2 noise threshold, e.g. x = 4,
        // y = 1. Calling start() again while it is already playing keeps it playing.
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > 2.2) {
            if (x< 2.2 || x > -2.2) {
            } else if (y < 2.2) {
            } else if (y == 2.2){
            }
            mp.start();
            siren = true;
        }
        if (x > -3 && x < 3) {
            if (y > -3) {
            } else if (y == -3) {
            } else if (y < -3) {
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // Accuracy changes are ignored
    }
    @Override
    public void onBackPressed() {
        // Leaving is allowed only before sensing is armed. Cancelling both timers keeps a pending
        // tick from arming sensing after the activity ends.
        if (!siren) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            mp.stop();
            countdownTimer.cancel();
            deactivateTimer.cancel();
            finish();
        }
    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        // Timers, sensing, the player and ad views are released before the activity is torn down.
        countdownTimer.cancel();
        deactivateTimer.cancel();
        mSensorManager.unregisterListener(this);
        mp.release();
        adView1.destroy();
        adView2.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Banners are resumed together with the activity.
        super.onResume();
        adView1.resume();
        adView2.resume();
    }
}
