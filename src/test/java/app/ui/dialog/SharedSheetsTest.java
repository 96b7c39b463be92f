/*
 * Opens each menu sheet as a DialogFragment on the Host activity, taps one row and checks that the
 * tap reaches the host. Host implements every sheet's listener; the callbacks the test taps append
 * a label to calls, the rest are empty, so calls lists the taps in order. The open helper shows a
 * sheet and drains the main looper before looking up the row. The second test registers the host
 * on the default EventBus to catch the KindHolder the share sheet posts, and unregisters it in
 * finally.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.events.KindHolder;

@RunWith(RobolectricTestRunner.class)
public class SharedSheetsTest {

    /** A screen that hosts the sheets, as the menu screens do. */
    public static class Host extends AppCompatActivity implements CardServicesSheet.CardServicesSheetListener,
            ChargeSheet.ChargeSheetListener, ShareSheet.ShareSheetListener, AccountsBalanceSheet.AccountsBalanceSheetListener,
            AllReportsSheet.AllReportsSheetListener, DepositaryServicesSheet.DepositaryServicesSheetListener,
            EasyPaySheet.EasyPaySheetListener, FacilitySheet.FacilitySheetListener,
            OrganizationPaymentSheet.OrganizationPaymentSheetListener, ReportsSheet.ReportsSheetListener,
            app.dialogs.ShareSheet.OnShareListener {
        /**
         * The first test compares this list whole, so each new label on a tapped callback changes
         * the expected list.
         */
        final List<String> calls = new ArrayList<>();
        public void onAllAccountsBalanceRequest() { calls.add("balances"); }
        /**
         * Empty bodies cover rows the tests never tap; tapping one leaves calls unchanged.
         */
        public void onOriginCardRequest() { }
        public void onTwelveClicked() { }
        public void onThirteenClicked() { }
        public void onFourteenClicked() { }
        public void onFifteenClicked() { calls.add("operations"); }
        public void onDeposits() { calls.add("deposits"); }
        public void onReceive() { }
        public void onUpdate() { }
        public void onKClicked() { calls.add("easy pay"); }
        public void onJClicked() { }
        public void onFacilityOneClicked() { }
        public void onFacilityTwoClicked() { calls.add("installments"); }
        public void onTenClicked() { calls.add("bill"); }
        public void onElevenClicked() { }
        public void onDClicked() { calls.add("account report"); }
        public void onFClicked() { }
        /**
         * Called by app.dialogs.ShareSheet; its text row gives "text", logged as "share as text".
         */
        public void onShareOptionSelected(String option) { calls.add("share as " + option); }
        public void onCardsClicked() { calls.add("cards"); }
        public void onUpdateClicked() { calls.add("update"); }
        public void onCharge3Clicked() { calls.add("normal charge"); }
        public void onCharge4Clicked() { calls.add("direct charge"); }
        /**
         * Runs only while the host is registered on EventBus; the image row's kind is expected to
         * read "image".
         */
        @Subscribe
        public void onKind(KindHolder kind) { calls.add("share " + kind.getType()); }
    }

    /**
     * Every sheet uses the same tag and is shown anew; the looper is idled so the fragment
     * transaction commits and its dialog exists, since getDialog() can still be null before that.
     */
    private static TextView open(Host host, DialogFragment sheet, int rowId) {
        sheet.show(host.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getDialog().findViewById(rowId);
    }

    /** The menu sheets show their rows, and a tapped row reaches the screen that opened them. */
    @Test
    public void sheetRowsShowTheirTextsAndReachTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextView cards = open(host, new CardServicesSheet(), R.id.list_of_cards);
        assertEquals(host.getString(R.string.card_list), cards.getText().toString());
        // The click runs at once on this thread, so the host's label is logged before the next
        // sheet opens.
        cards.performClick();
        TextView direct = open(host, new ChargeSheet(), R.id.direct);
        assertEquals(host.getString(R.string.direct_charge_title), direct.getText().toString());
        direct.performClick();
        // The remaining rows are tapped without a text check; only their labels' order is verified
        // at the end.
        open(host, new AccountsBalanceSheet(), R.id.all_accounts_balance_title).performClick();
        open(host, new AllReportsSheet(), R.id.operations).performClick();
        open(host, new DepositaryServicesSheet(), R.id.list_of_deposits).performClick();
        open(host, new EasyPaySheet(), R.id.easy_pay).performClick();
        open(host, new FacilitySheet(), R.id.payYourInstallments).performClick();
        open(host, new OrganizationPaymentSheet(), R.id.paying_the_bill).performClick();
        open(host, new ReportsSheet(), R.id.account).performClick();
        open(host, new app.dialogs.ShareSheet(), R.id.shareText).performClick();
        assertEquals(java.util.Arrays.asList("cards", "direct charge", "balances", "operations", "deposits", "easy pay",
                "installments", "bill", "account report", "share as text"), host.calls);
    }

    /** Choosing "as image" on the share sheet announces that kind and closes the sheet. */
    @Test
    public void shareSheetAnnouncesTheChosenKindAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // EventBus.getDefault() is shared by the whole process; the finally block unregisters the
        // host even when an assert fails, so later tests don't deliver events to it.
        EventBus.getDefault().register(host);
        try {
            ShareSheet sheet = new ShareSheet();
            TextView image = open(host, sheet, R.id.share_image);
            assertEquals(host.getString(R.string.share_as_image), image.getText().toString());
            image.performClick();
            // Idled again so any work the click posted to the main looper, such as removing the
            // sheet, has run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(java.util.Arrays.asList("share image"), host.calls);
            assertFalse(sheet.isAdded());
        } finally {
            EventBus.getDefault().unregister(host);
        }
    }
}
