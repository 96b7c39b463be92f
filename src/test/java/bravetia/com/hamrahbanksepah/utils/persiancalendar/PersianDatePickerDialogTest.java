/*
 * Drives PersianDatePickerDialog as a user would. A FragmentActivity host is registered on the
 * default EventBus, the sheet is shown, its year, month and day NumberPickers are turned, and
 * confirm is clicked. The one DateParts posted is then read back as year/month/day.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.events.DateParts;

/** The Persian date sheet: the picked date goes out on the bus, month and day padded to two digits. */
@RunWith(RobolectricTestRunner.class)
public class PersianDatePickerDialogTest {

    public static class Host extends FragmentActivity implements PersianDatePickerDialog.DateSelectListener {
        public final List<DateParts> dates = new ArrayList<>();

        @Subscribe
        public void onDate(DateParts date) {
            dates.add(date);
        }
    }

    private static void pick(PersianDatePickerDialog sheet, int id, int value) {
        NumberPicker picker = sheet.requireView().findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify the change listener, so the test calls the
        // listener itself with the old and new values, as a user's scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Shows the sheet, turns the wheels in order (id, value, id, value...), confirms and returns the date posted. */
    private static String confirmed(int... wheels) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EventBus.getDefault().register(host);
        PersianDatePickerDialog sheet = new PersianDatePickerDialog();
        sheet.show(host.getSupportFragmentManager(), "date");
        // Lets the show transaction commit so requireView can find the wheels.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < wheels.length; i += 2) pick(sheet, wheels[i], wheels[i + 1]);
        sheet.requireView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering before asserting keeps this host from collecting dates that later tests
        // post.
        EventBus.getDefault().unregister(host);
        assertEquals(1, host.dates.size());
        DateParts date = host.dates.get(0);
        return date.getYear() + "/" + date.getMonth() + "/" + date.getDay();
    }

    @Test
    public void confirmPostsThePickedDatePadded() {
        assertEquals("1400/03/07", confirmed(R.id.year, 1400, R.id.month, 3, R.id.day, 7));
    }

    @Test
    public void day31ThenA30DayMonthPostsDay30() {
        // Day 31 is picked in month 3, then the month becomes 8, which has 30 days; the posted day
        // must be clamped to 30.
        assertEquals("1400/08/30", confirmed(R.id.year, 1400, R.id.month, 3, R.id.day, 31, R.id.month, 8));
    }
}
