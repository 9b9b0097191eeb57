/*
 * Launches Splash as the phone's launcher does and measures, to within a frame, how long it waits
 * before starting MainActivity. In these tests the consent SDK is the stub, which keeps the status
 * in SharedPreferences and fails an update when there is no network. The tests check a first
 * launch with no status and no tutorial, and a launch with a stored status and the tutorial seen,
 * both online and offline.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppHost {
    // Delays from the launch are checked to within a frame: what Splash posts may wait for it.

    private static ConsentStatus stored() {
        return ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus();
    }

    @Test
    public void firstLaunchAsksConsentStoresNonPersonalizedAndOpensMainAfter5500ms() throws Exception {
        long launched = SystemClock.uptimeMillis();
        Activity splash = launch();
        // The time already spent by launch is subtracted: if launch idled 10 ms, 5500 - 10 - 10 =
        // 5480 ms more bring the clock to one frame before 5500.
        idle(launched + 5500 - FRAME_MS - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(2 * FRAME_MS);
        follow(splash, MainActivity.class);
        assertEquals(ConsentStatus.NON_PERSONALIZED, stored());
    }

    @Test
    public void storedStatusAndTutorialSeenOpenMainAfter1500ms() throws Exception {
        // A stored status and the tutorial seen shorten the wait to 1500 ms.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        prefs().saveStringData("tutorial", "si");
        long launched = SystemClock.uptimeMillis();
        Activity splash = launch();
        idle(launched + 1500 - FRAME_MS - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(2 * FRAME_MS);
        follow(splash, MainActivity.class);
        assertEquals(ConsentStatus.PERSONALIZED, stored());

        // Offline the update fails; the stored status still leads on to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash = launch();
        idle(1500 + FRAME_MS);
        follow(splash, MainActivity.class);
        assertEquals(ConsentStatus.PERSONALIZED, stored());
    }
}
