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
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void confirmPostsThePickedDatePadded() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EventBus.getDefault().register(host);
        PersianDatePickerDialog sheet = new PersianDatePickerDialog();
        sheet.show(host.getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();
        pick(sheet, R.id.year, 1400);
        pick(sheet, R.id.month, 3);
        pick(sheet, R.id.day, 7);
        sheet.requireView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(host);
        assertEquals(1, host.dates.size());
        DateParts date = host.dates.get(0);
        assertEquals("1400/03/07", date.getYear() + "/" + date.getMonth() + "/" + date.getDay());
    }
}
