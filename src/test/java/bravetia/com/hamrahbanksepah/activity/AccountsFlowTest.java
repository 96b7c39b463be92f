package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.services.MyServicesAdapter;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** The customer's accounts from the home's deposit tile: balances, statements, editing. */
@RunWith(RobolectricTestRunner.class)
public class AccountsFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Logs in and taps the home's tile of the given service number. */
    private <T extends Activity> T openTile(String service) throws Exception {
        MyServicesActivity home = session.logIn();
        AppSession.idle(500);
        RecyclerView tiles = (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        int position = ((MyServicesAdapter) tiles.getAdapter()).getMItems().indexOf(service);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon).performClick();
        return session.open(session.nextStarted(home));
    }

    @Test
    public void depositsShowEachAccountAndTheTotals() throws Exception {
        DepositaryServicesActivity deposits = openTile("0");
        AppSession.idle(1000);
        assertEquals(2, deposits.secondRecycler.getAdapter().getItemCount());
        assertEquals("29,000,000", deposits.realAllBalanceView.getText().toString());
    }
}
