package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** Phone charge from the launcher: the home's operations tab, the main menu's charge sheet, the charge screens. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
        // Screens of earlier tests stay registered on the app's static event bus: start from a new one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Home, operations tab, the main menu's row (by index), then the sheet's button; returns the screen it opens. */
    private <T extends Activity> T fromMainMenu(int row, String sheetTag, int button) throws Exception {
        Activity home = session.logIn();
        home.findViewById(R.id.operations).performClick();
        MainMenuActivity menu = session.open(session.nextStarted(home));
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_rv_2).performClick();
        AppSession.idle(200);
        Fragment sheet = menu.getSupportFragmentManager().findFragmentByTag(sheetTag);
        sheet.getView().findViewById(button).performClick();
        return session.open(session.nextStarted(menu));
    }

    @Test
    public void directTopUpFromAnAccountShowsTheReceipt() throws Exception {
        DirectChargeActivity charge = fromMainMenu(4, "MainMenuBottomSheetCharge", R.id.direct);
        AppSession.idle(1500);
        ((Spinner) charge.findViewById(R.id.operator_spinner)).setSelection(1);
        AppSession.idle(200);
        ((Spinner) charge.findViewById(R.id.amount_spinner)).setSelection(1);
        ((Spinner) charge.findViewById(R.id.origin_account_spinner)).setSelection(1);
        ((EditText) charge.findViewById(R.id.contact_number)).setText("09121234567");
        charge.findViewById(R.id.btn_next).performClick();
        ((EditText) charge.findViewById(R.id.confirm_pass)).setText("4321");
        charge.findViewById(R.id.btn_next).performClick();
        AppSession.idle(1500);
        assertEquals(View.VISIBLE, charge.findViewById(R.id.view_receipt).getVisibility());
    }
}
