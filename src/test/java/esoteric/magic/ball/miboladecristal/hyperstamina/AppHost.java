package esoteric.magic.ball.miboladecristal.hyperstamina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part, for the tests and the start: its media stack, its launcher, the start of each
 * activity that the app asks for, and its clock.
 */
public abstract class AppHost {
    static final long FRAME_MS = 10;
    /** Every player the app made, in order. */
    static final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void phone() throws Exception {
        // Frames come as the clock is moved on, one a step, and don't move it themselves; view
        // animations move on a frame delay each frame.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
        // Every sound of the app opens as a 10 s track, so MediaPlayer.create returns a player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Prefs keeps a static instance; each test has a fresh application and preferences.
        Field instance = Prefs.class.getDeclaredField("prefs");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the manifest's launcher activity as the phone's launcher does. */
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The first frame, which lets through what the activity posted while it was made.
        idle(FRAME_MS);
        return activity;
    }

    /** Starts the activity that {@code from} asked for last, which must be of {@code type}. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The launcher's Splash, then MainActivity once Splash's delay has passed. */
    static MainActivity openMain() throws Exception {
        Activity splash = launch();
        idle(5500);
        return follow(splash, MainActivity.class);
    }

    /** Lets the phone's clock run on, a frame at a time, so that view animations move with it. */
    static void idle(long millis) {
        for (long left = millis; left > 0; left -= FRAME_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, left)));
        }
    }

    static Prefs prefs() {
        return Prefs.getInstance(RuntimeEnvironment.getApplication(), "bolaprefs");
    }
}
