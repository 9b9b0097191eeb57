/*
 * Tests Result by starting it directly with the extras a hold sends, after MainActivity has been
 * opened once. The tests read the phrase shown and three preferences: vistas, the phrases seen so
 * far, each with a leading comma; nveces, the count shown on the stored day; and ultimodia, that
 * day's key. Each test writes these preferences itself to reach the case it checks.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultTest extends AppHost {
    /**
     * Year times 1000 plus day of year; days of the year stay below 1000, so each day gets its own
     * key. On day 1 of a year, day - 1 is not the previous day's key, but it still differs from
     * today, which is all these tests need.
     */
    private final int day = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    private final String today = "" + day;
    private final String otherDay = "" + (day - 1);
    private List<String> phrases;

    /** The app as a first hold leaves it: MainActivity has set up the day's count. */
    @Before
    public void mainShown() throws Exception {
        prefs().saveStringData("tutorial", "si");
        openMain();
        phrases = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.presente));
    }

    /** Result as MainActivity's hold opens it. */
    private static Result visit() {
        // mpposition 1200 is the music position that Result is expected to resume from, as checked
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class)
                .putExtra("tipo", "pregunta").putExtra("mpposition", "1200");
        return start(Result.class, intent);
    }

    private static String phrase(Result result) {
        return ((TextView) result.findViewById(R.id.tvfrase)).getText().toString();
    }

    @Test
    public void eachVisitShowsAPhraseNotSeenYetUntilAllAreSeen() {
        String first = phrase(visit());
        // The music goes on from where MainActivity left it, and the magic sound plays.
        MediaPlayer music = players.get(players.size() - 2);
        assertTrue(music.isPlaying() && players.get(players.size() - 1).isPlaying());
        assertEquals(1200, music.getCurrentPosition());
        String second = phrase(visit());
        assertTrue(phrases.contains(first) && phrases.contains(second));
        assertNotEquals(first, second);
        // Each phrase shown is appended with a leading comma, so two visits give ,first,second.
        assertEquals("," + first + "," + second, prefs().getStringData("vistas"));

        // Once every phrase is listed, the next visit still shows one and resets vistas to that
        // phrase alone.
        prefs().saveStringData("vistas", "," + String.join(",", phrases));
        String again = phrase(visit());
        assertTrue(phrases.contains(again));
        assertEquals("," + again, prefs().getStringData("vistas"));

        // With the sound set off, neither sound plays.
        prefs().saveStringData("sonido", "no");
        visit();
        assertFalse(players.get(players.size() - 2).isPlaying() || players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void threeADayThenNoMessageUntilAnotherDay() {
        // With three already shown on the day stored in ultimodia, a visit shows sinmensajes and
        // leaves vistas and nveces as they were.
        prefs().saveStringData("vistas", ",seen");
        prefs().saveStringData("nveces", "3");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sinmensajes), phrase(visit()));
        assertEquals(",seen", prefs().getStringData("vistas"));
        assertEquals("3", prefs().getStringData("nveces"));
        assertEquals(today, prefs().getStringData("ultimodia"));

        // A stored day other than today starts the count again: the visit shows a phrase and
        // nveces becomes 1.
        prefs().saveStringData("ultimodia", otherDay);
        assertTrue(phrases.contains(phrase(visit())));
        assertEquals("1", prefs().getStringData("nveces"));
        assertEquals(today, prefs().getStringData("ultimodia"));

        // A new day starts a new count of three.
        prefs().saveStringData("ultimodia", otherDay);
        // A count of 2 from another day is not carried over: it restarts at 1 instead of reaching
        // 3.
        prefs().saveStringData("nveces", "2");
        visit();
        assertEquals("1", prefs().getStringData("nveces"));
    }

    @Test
    public void backShowsAfter4500msAndReturnsToTheBall() {
        Result result = visit();
        TextView back = result.findViewById(R.id.txtVolver);
        // start has already idled one frame, so 10 + 4480 = 4490 ms have passed here, one frame
        // short of 4500; two more frames reach 4510.
        idle(4500 - 2 * FRAME_MS);
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertFalse(back.isEnabled());
        idle(2 * FRAME_MS);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(result.getString(R.string.regresar), back.getText().toString());
        back.performClick();
        // One frame lets the click's work run before the started intent is read.
        idle(FRAME_MS);
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
