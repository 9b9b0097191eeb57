/*
 * Runs a first launch with no tutorial preference and walks through the tutorial MainActivity
 * shows. The cases are FancyShowCaseView instances, looked up among the decor view's direct
 * children, and each click on the shown case moves on to the next. The test checks which title
 * shows, when the ball and icons become enabled, and that a second start shows no case.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.toptas.fancyshowcase.FancyShowCaseView;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends AppHost {

    /**
     * Returns the first FancyShowCaseView among the decor view's direct children, or null when
     * none is attached.
     */
    private static FancyShowCaseView shownCase(MainActivity main) {
        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < window.getChildCount(); i++) {
            if (window.getChildAt(i) instanceof FancyShowCaseView) {
                return (FancyShowCaseView) window.getChildAt(i);
            }
        }
        return null;
    }

    private static void assertShows(MainActivity main, int title) {
        FancyShowCaseView showCase = shownCase(main);
        // The title is read from the case's first child; if no case is shown, this throws
        // NullPointerException, and if that child is not a TextView, ClassCastException.
        assertEquals(main.getString(title), ((TextView) showCase.getChildAt(0)).getText().toString());
    }

    @Test
    public void firstLaunchShowsBothCasesThenFreesTheBallAndLaterTheIcons() throws Exception {
        MainActivity main = openMain();
        View ball = main.findViewById(R.id.circulo);
        View rate = main.findViewById(R.id.ivRateStar);
        View settings = main.findViewById(R.id.ivSettings);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lloscuridad).getVisibility());
        assertShows(main, R.string.mantenpresionadotext);
        // While a case shows, the ball and both icons are disabled.
        assertFalse(ball.isEnabled() || rate.isEnabled() || settings.isEnabled());

        shownCase(main).performClick();
        assertShows(main, R.string.tutoratetext);
        assertFalse(ball.isEnabled());

        shownCase(main).performClick();
        // After the second click no case is left, lloscuridad is gone and the ball is enabled at
        // once.
        assertNull(shownCase(main));
        assertEquals(View.GONE, main.findViewById(R.id.lloscuridad).getVisibility());
        assertTrue(ball.isEnabled());
        // idle(999) runs 99 steps of 10 ms and one of 9, so the icons stay disabled up to 999 ms
        // and become enabled at exactly 1000 ms.
        idle(999);
        assertFalse(rate.isEnabled() || settings.isEnabled());
        idle(1);
        assertTrue(rate.isEnabled() && settings.isEnabled());

        // A second start in the same test shows no case and leaves the ball enabled straight away.
        MainActivity again = openMain();
        assertNull(shownCase(again));
        assertTrue(again.findViewById(R.id.circulo).isEnabled());
    }
}
