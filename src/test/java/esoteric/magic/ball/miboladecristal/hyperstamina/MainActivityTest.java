/*
 * Drives MainActivity under Robolectric from the state AppHost sets up, with the tutorial marked
 * seen so the ball takes touches at once. Each test presses the ball with synthetic touch events,
 * moves the main looper's clock with idle, and then checks media players, vibration, enabled
 * state, dialogs and started intents. AppHost's players list records every MediaPlayer in the
 * order it was made, so the tests treat index 0 as the music made at start and the last entry as
 * the one the latest press made.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHost {
    /**
     * Reassigned when a test reopens MainActivity, so ball must then be looked up again from the
     * new activity, as the settings test does.
     */
    private MainActivity main;
    private View ball;

    /**
     * Saving tutorial as si before openMain keeps MainActivity from starting the tutorial cases
     * that TutorialTest covers.
     */
    @Before
    public void tutorialSeen() throws Exception {
        prefs().saveStringData("tutorial", "si");
        main = openMain();
        ball = main.findViewById(R.id.circulo);
    }

    /**
     * A single-pointer event at (10, 10) in the ball's own coordinates, dispatched straight to the
     * ball, so the window's hit testing plays no part.
     */
    private void touch(int action) {
        ball.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** The drone is the last player made: MediaPlayer.create makes one on each press. */
    private static MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @Test
    public void holdToTheEndOpensResultAfter6000ms() {
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(lastPlayer().isPlaying());
        assertEquals(View.VISIBLE, main.findViewById(R.id.animasparks).getVisibility());
        View aviso = main.findViewById(R.id.tvaviso);
        // Both animations of the hold run their course (3000 ms), then the notice shows.
        idle(3000);
        // The notice may come a few frames after 3000 ms, since animation ends are only seen on
        // frames; up to five extra frames (50 ms) are allowed before the assert fails.
        for (int frames = 0; frames < 5 && aviso.getVisibility() != View.VISIBLE; frames++) {
            idle(FRAME_MS);
        }
        assertEquals(View.VISIBLE, aviso.getVisibility());
        assertFalse(ball.isEnabled());
        // The 6000 ms are counted from when the notice showed: one frame short of them nothing may
        // have started, and two more frames must see Result started.
        idle(6000 - FRAME_MS);
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle(2 * FRAME_MS);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals("pregunta", result.getStringExtra("tipo"));
        // Only checks that mpposition holds an int: parseInt throws NumberFormatException
        // otherwise, which fails the test.
        Integer.parseInt(result.getStringExtra("mpposition"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void liftingEarlyVibratesSpinsTheBallAndFreesItAfter2000ms() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        // A 500 ms hold is well short of the 3000 ms the hold's animations need, so lifting here
        // counts as early.
        idle(500);
        Instant lifted = Instant.now();
        touch(MotionEvent.ACTION_UP);
        assertFalse(lastPlayer().isPlaying());
        assertEquals(50, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());
        assertFalse(ball.isEnabled());
        idle(1500 + 2 * FRAME_MS);
        assertTrue(ball.getAnimation() instanceof RotateAnimation);
        // The ball is freed by a java.util.Timer, on the wall clock (which Instant reads here).
        for (int waits = 0; waits < 200 && !ball.isEnabled(); waits++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ball.isEnabled());
        // One frame of slack below 2000 ms, measured from the Instant read just before the lift.
        assertTrue(Duration.between(lifted, Instant.now()).toMillis() >= 2000 - FRAME_MS);
        // Another 8000 ms with no started activity shows that an early lift never leads to Result.
        idle(8000);
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void settingsSaveBothChecksAndTheNextStartFollowsThem() throws Exception {
        main.findViewById(R.id.ivSettings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox screen = dialog.findViewById(R.id.cbscreen);
        CheckBox sound = dialog.findViewById(R.id.cbsonido);
        assertTrue(screen.isChecked() && sound.isChecked());
        screen.setChecked(false);
        sound.setChecked(false);
        // Closing the dialog with this view is what saves the two checks, as the asserts below
        // read them back as no.
        dialog.findViewById(R.id.tvregresadialogsettings).performClick();
        idle(FRAME_MS);
        assertFalse(dialog.isShowing());
        assertEquals("no", prefs().getStringData("pantalla"));
        assertEquals("no", prefs().getStringData("sonido"));
        assertFalse(players.get(0).isPlaying());

        // The reopened MainActivity's first player lands at this index, and the test treats it as
        // that activity's music.
        int made = players.size();
        main = openMain();
        // With pantalla set to no, FLAG_KEEP_SCREEN_ON must be clear on the new window.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(players.get(made).isPlaying());
        ball = main.findViewById(R.id.circulo);
        touch(MotionEvent.ACTION_DOWN);
        assertFalse(lastPlayer().isPlaying());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStoreWebPage() {
        String page = "details?id=" + main.getPackageName();
        main.findViewById(R.id.ivRateStar).performClick();
        assertEquals(Uri.parse("market://" + page), shadowOf(main).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.ivRateStar).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void musicPausesWithTheScreenAndGoesOnFromThere() {
        MediaPlayer music = players.get(0);
        assertTrue(music.isPlaying());
        idle(1000);
        // Calls onPause directly, outside a full lifecycle change, and the position is read right
        // after.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        int position = music.getCurrentPosition();
        assertFalse(music.isPlaying());
        idle(1000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(music.isPlaying());
        // The position must not move during the second of idling while paused, so resuming goes on
        // from where the music stopped.
        assertEquals(position, music.getCurrentPosition());
    }
}
