package esoteric.magic.ball.miboladecristal.hyperstamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppHost {
    // Delays are checked to within a frame: what Splash posts waits for its first frame.

    private static ConsentStatus stored() {
        return ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus();
    }

    @Test
    public void firstLaunchAsksConsentStoresNonPersonalizedAndOpensMainAfter5500ms() throws Exception {
        Activity splash = launch();
        idle(5500 - FRAME_MS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(2 * FRAME_MS);
        follow(splash, MainActivity.class);
        assertEquals(ConsentStatus.NON_PERSONALIZED, stored());
    }

    @Test
    public void storedStatusAndTutorialSeenOpenMainAfter1500ms() throws Exception {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        prefs().saveStringData("tutorial", "si");
        Activity splash = launch();
        idle(1500 - FRAME_MS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(2 * FRAME_MS);
        follow(splash, MainActivity.class);
        assertEquals(ConsentStatus.PERSONALIZED, stored());
    }
}
