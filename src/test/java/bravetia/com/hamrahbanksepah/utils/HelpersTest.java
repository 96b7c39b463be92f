/*
 * Exercises the shared helpers that need Android, under Robolectric: preferences written and read
 * back through PreferenceHelper.instance, the watchers that regroup amount and card fields, the
 * coloured ToastMaker toasts and the builder-made CountdownTimer. The countdown tests run on real
 * time. They sleep and drain the main looper in turns, because ticks and completion are delivered
 * there. runUntil puts a limit on that wait.
 */
package bravetia.com.hamrahbanksepah.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.ui.toast.ToastMaker;
import lib.timer.countdown.CountdownTimer;

/** The shared helpers that need the host: preferences, the styled toasts, the countdown. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void preferencesReadBackWhatWasStoredAndDefaultsOtherwise() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.instance.putString(app, "nickname", "ali");
        PreferenceHelper.instance.putInt(app, "LAST_ID", 42);
        PreferenceHelper.instance.putBoolean(app, "SMS_STATUS", true);
        assertEquals("ali", PreferenceHelper.instance.getString(app, "nickname"));
        assertEquals(42, PreferenceHelper.instance.getInt(app, "LAST_ID", -1));
        assertTrue(PreferenceHelper.instance.getBoolean(app, "SMS_STATUS", false));
        // A key that was never written gives back the default passed in, here -1.
        assertEquals(-1, PreferenceHelper.instance.getInt(app, "missing", -1));
    }

    @Test
    public void amountAndCardFieldsRegroupAsTheyAreTyped() {
        Application app = RuntimeEnvironment.getApplication();
        EditText amount = new EditText(app);
        amount.addTextChangedListener(new CommaSeparatorWatcher(amount));
        // The text starts with the Persian digit one, U+06F1, and must still come out as ASCII
        // "1,250,000", so the watcher converts digits as well as grouping them.
        amount.setText("\u06f1250000");
        assertEquals("1,250,000", amount.getText().toString());
        EditText card = new EditText(app);
        card.addTextChangedListener(new DashSeparatorWatcher(card));
        card.setText("60379912345");
        assertEquals("6037-9912-345", card.getText().toString());
        // Eleven digits give 6037-9912-345; appending five more regroups all sixteen, so the
        // watcher reacts to appended text and not only to setText.
        card.append("67890");
        assertEquals("6037-9912-3456-7890", card.getText().toString());
    }

    @SuppressWarnings("deprecation")
    private static int colorOf(Toast toast) {
        // Reads the fill colour of the toast's background; the cast requires ToastMaker to give
        // every toast a GradientDrawable background.
        return ((GradientDrawable) toast.getView().getBackground()).getColor().getDefaultColor();
    }

    @SuppressWarnings("deprecation")
    @Test
    public void toastKindsShowTheMessageInTheirOwnColours() {
        Application app = RuntimeEnvironment.getApplication();
        Toast error = ToastMaker.error(app, "connection error", Toast.LENGTH_SHORT);
        assertEquals("connection error", ((TextView) error.getView()).getText().toString());
        List<Integer> colours = new ArrayList<>();
        colours.add(colorOf(error));
        colours.add(colorOf(ToastMaker.info(app, "m", 0)));
        colours.add(colorOf(ToastMaker.success(app, "m", 0)));
        colours.add(colorOf(ToastMaker.warning(app, "m", 0)));
        colours.add(colorOf(ToastMaker.makeText(app, "m", 0)));
        // Five colours put into a set must stay five entries, so no two toast kinds may share a
        // colour.
        assertEquals(5, new java.util.HashSet<>(colours).size());
    }

    private static void runUntil(boolean[] done) throws InterruptedException {
        // Waits at most 200 rounds of 10 ms, about two seconds, then returns even if not done,
        // leaving the caller's assertion to fail.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void countdownTicksDownToZeroThenCompletes() throws Exception {
        List<Long> ticks = new ArrayList<>();
        boolean[] done = {false};
        // With no initial delay, take(3) gives four ticks, 3, 2, 1 and 0, each the count still
        // remaining, and then completion.
        CountdownTimer.builder().initialDelay(0).period(10).take(3).unit(TimeUnit.MILLISECONDS)
                .onTick(ticks::add).onComplete(() -> done[0] = true).build().start();
        runUntil(done);
        assertTrue(done[0]);
        assertEquals(java.util.Arrays.asList(3L, 2L, 1L, 0L), ticks);
    }

    @Test
    public void stoppedCountdownResumesFromWhereItStopped() throws Exception {
        List<Long> ticks = new ArrayList<>();
        boolean[] done = {false};
        CountdownTimer timer = CountdownTimer.builder().initialDelay(0).period(30).take(4).unit(TimeUnit.MILLISECONDS)
                .onTick(ticks::add).onComplete(() -> done[0] = true).build();
        timer.start();
        // Polls until two ticks, 4 and 3, have arrived, so the stop lands partway through the
        // countdown.
        while (ticks.size() < 2) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        timer.stop();
        // 100 ms is more than three 30 ms periods, so a stopped timer that kept running would have
        // ticked or completed by now.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(done[0]);
        timer.resume();
        runUntil(done);
        // After resume the ticks go on with 2, 1 and 0 and nothing repeats or is skipped, so stop
        // keeps the remaining count for resume.
        assertEquals(java.util.Arrays.asList(4L, 3L, 2L, 1L, 0L), ticks);
    }
}
