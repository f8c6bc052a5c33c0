/*
 * Drives AlarmActivity with the key "ab1C" from countdown to armed watch, siren and code-gated
 * shutdown, and checks the ad extras on it and on SecurityCodeActivity. setUpPhone registers a
 * fresh accelerometer with the shadow SensorManager and gives the siren media info before each
 * test. start() builds the activity, and waitPastArming() lets real time pass before flushing the
 * main looper so timer work lands. tilt() delivers a reading to every registered listener, and
 * hasListener shows whether the activity is watching.
 */
package dapp.com.donttouchmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Robolectric is the phone: these set up its accelerometer and the siren's media info. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    /**
     * Both fields are rebuilt before each test, so no listener state carries over between tests.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void setUpPhone() {
        Context app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric lists no accelerometer until one is added, and the armed check compares
        // against this same instance.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        // Gives the siren's raw resource URI a 1000 ms duration with no preparation delay, since
        // ShadowMediaPlayer needs media info for a data source before it can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                        "android.resource://" + app.getPackageName() + "/" + R.raw.tbolt_siren),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private AlarmActivity start() {
        // The "key" extra carries the code that the deactivation test later matches against.
        return Robolectric.buildActivity(AlarmActivity.class, new Intent().putExtra("key", "ab1C"))
                .setup().get();
    }

    /** Waits past the real 6 s arming timer, then runs what it posted to the main thread. */
    private static void waitPastArming() throws InterruptedException {
        Thread.sleep(6500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tilt(float x, float y) {
        // z stays at 9.8, the gravity reading of a phone lying flat, so only x and y vary between
        // calls.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).build());
    }

    @Test
    public void countsDownThenArmsAndIgnoresBack() throws InterruptedException {
        AlarmActivity activity = start();
        // After 300 ms the first tick should show 5, and nothing should be listening yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = activity.findViewById(R.id.count_down);
        assertEquals("5", countdown.getText().toString());
        assertFalse(shadowOf(sensorManager).hasListener(activity));

        waitPastArming();
        assertEquals("Deactivate", countdown.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.alarm_activation).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.place_phone).getVisibility());
        assertTrue(shadowOf(sensorManager).hasListener(activity, accelerometer));

        // Once armed, back is swallowed: the activity neither finishes nor starts another screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sidewaysMotionSoundsTheLoopingSirenAtFullVolume() throws InterruptedException {
        AlarmActivity activity = start();
        waitPastArming();

        tilt(0.3f, 0.1f); // lying still: sensor noise only
        assertFalse(activity.mp.isPlaying());
        tilt(1f, -4f);
        assertFalse(activity.mp.isPlaying());

        // x of -4 with y of 1 sounds the siren where x of 1 with y of -4 did not, so only sideways
        // x motion is expected to count.
        tilt(-4f, 1f);
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.isLooping());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Expects STREAM_MUSIC raised to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void onlyTheKeyInAnyCaseDeactivates() throws InterruptedException {
        AlarmActivity activity = start();
        waitPastArming();
        // Sounds the siren first so the wrong-code step can check that it keeps playing.
        tilt(4f, 1f);

        activity.findViewById(R.id.deactivate).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.alarm_screen).getVisibility());
        assertEquals(View.VISIBLE,
                activity.findViewById(R.id.code_to_deactivate_screen).getVisibility());

        EditText code = activity.findViewById(R.id.ed_final);
        View deactivate = activity.findViewById(R.id.deactivate_btn_final);
        // Differs from the key only in its last letter, so it is rejected.
        code.setText("ab1D");
        deactivate.performClick();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mp.isPlaying());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Has the same characters as "ab1C" in other cases, so the match is expected to ignore
        // case.
        code.setText("AB1c");
        deactivate.performClick();
        assertEquals("Correct Password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mp.isPlaying());
        // A correct code also unregisters the listener, returns to MainActivity and finishes.
        assertFalse(shadowOf(sensorManager).hasListener(activity));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringTheCountdownReturnsHomeAndNeverArms() throws InterruptedException {
        AlarmActivity activity = start();
        // Back before arming goes home at once, and the later check shows that finishing keeps the
        // pending timer from registering a listener.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        waitPastArming();
        assertFalse(shadowOf(sensorManager).hasListener(activity));
    }

    @Test
    public void bothScreensRequestTRatedAdsThatShowNothing() {
        SecurityCodeActivity code = Robolectric.setupActivity(SecurityCodeActivity.class);
        assertSame(code.findViewById(R.id.adView1), code.adView);
        // Both screens must ask for content rating "T" and must start no other activity on their
        // own.
        assertEquals("T", code.extras.getString("max_ad_content_rating"));
        assertNull(shadowOf(code).getNextStartedActivity());

        AlarmActivity alarm = start();
        assertSame(alarm.findViewById(R.id.adViewactivate), alarm.adView1);
        assertSame(alarm.findViewById(R.id.adViewdeactivate), alarm.adView2);
        assertEquals("T", alarm.extras.getString("max_ad_content_rating"));
        assertNull(shadowOf(alarm).getNextStartedActivity());
        alarm.onBackPressed(); // ends its timers
    }
}
