/*
 * Robolectric tests for phone charge: direct top-up, buying a charge PIN by account or card, and
 * the sold-charge report. Each test reaches its screen through BillsFlowTest.mainMenuSheet, using
 * row 4 of the main menu for the charge sheet and row 6 for the reports sheet. The tests then fill
 * spinners and fields, wait for the receipt, and compare it with the account balances in the
 * session's server state. buyChargeConfirm, buyWithStaticPassword and soldChargeReport take the
 * session and home as parameters so other test classes can reuse them. buyWithStaticPassword only
 * works on a screen that buyChargeConfirm has already brought to its confirm step by account.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.ui.dialog.ChargeReportDialog;
import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** Phone charge from the launcher: the home's operations tab, the main menu's charge and reports sheets, the charge screens. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFlowTest {
    /**
     * A fresh session for each test instance, so balances start from the same figures in every
     * test.
     */
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private long balance(int account) {
        // Index 0 is account 100200300, which starts at 25,000,000; index 1 is the second account,
        // which starts at 4,000,000, as the assertions below assume.
        return session.server.state().byNickname("aliahmadi").accounts.get(account).balance;
    }

    private static String text(Activity a, int id) {
        // No null check: asking for a view missing from the current step makes the test fail at
        // once.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void directTopUpFromAnAccountMovesItsBalanceAndShowsTheReceipt() throws Exception {
        // This overload logs in first, then uses the charge sheet's direct top-up button.
        MainMenuActivity menu = BillsFlowTest.mainMenuSheet(session, 4, "MainMenuBottomSheetCharge", R.id.direct);
        DirectChargeActivity charge = session.open(session.nextStarted(menu));
        Spinner accounts = charge.findViewById(R.id.origin_account_spinner);
        // Waits until the account list has arrived, that is, more than one entry, so position 1
        // below exists.
        BillsFlowTest.until(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1);
        AppSession.accountsAnswered(charge);
        ((Spinner) charge.findViewById(R.id.operator_spinner)).setSelection(1);
        // Lets the operator choice be handled before an amount is picked.
        AppSession.idle(200);
        ((Spinner) charge.findViewById(R.id.amount_spinner)).setSelection(1);
        accounts.setSelection(1);
        AppSession.idle(200);
        ((EditText) charge.findViewById(R.id.contact_number)).setText("09121112233");
        charge.findViewById(R.id.btn_next).performClick();
        // the confirm step names the account chosen
        assertEquals("100200300", text(charge, R.id.account_number_three));
        ((EditText) charge.findViewById(R.id.confirm_pass)).setText("4321");
        // The second press, with the static password, sends the top-up.
        charge.findViewById(R.id.btn_next).performClick();
        // The receipt is complete once its tracking number is filled in.
        BillsFlowTest.until(() -> !text(charge, R.id.issue_tracking).isEmpty());
        assertEquals("100200300", text(charge, R.id.target_account_receipt));
        assertEquals("10,000", text(charge, R.id.charge_amount2));
        // A 10,000-rial top-up from account 100200300: 25,000,000 - 10,000 = 24,990,000.
        assertEquals(25000000 - 10000, balance(0));
    }

    @Test
    public void buyChargeOffersTheOperatorsAmountsFromTheServerAndChecksTheChoices() throws Exception {
        MainMenuActivity menu = BillsFlowTest.mainMenuSheet(session, 4, "MainMenuBottomSheetCharge", R.id.normal);
        NormalChargeActivity charge = session.open(session.nextStarted(menu));
        // Leaves time for the server's operators and amounts to load before an operator is chosen.
        AppSession.idle(1000);
        ((Spinner) charge.findViewById(R.id.operator_spinner)).setSelection(2);
        AppSession.idle(200);
        Spinner amounts = charge.findViewById(R.id.amount_spinner);
        // the hint and the five amounts the server sells for Irancell
        assertEquals(6, amounts.getAdapter().getCount());
        // Position 0 is the hint, so the five amounts sit at positions 1 to 5, and 50,000 is at
        // position 3.
        assertEquals("50,000", amounts.getAdapter().getItem(3));
        // an operator chosen before the way of paying is refused
        assertEquals(charge.getString(R.string.operateor_error), ShadowToast.getTextOfLatestToast());
        amounts.setSelection(3);
        charge.findViewById(R.id.btn_next).performClick();
        // The way of paying was never chosen, so next is refused with wrong_selection.
        assertEquals(charge.getString(R.string.wrong_selection), ShadowToast.getTextOfLatestToast());
    }

    /** The buy-charge screen up to its confirmation: paid by account (way 1) or card (way 2) at sourcePosition, Hamrah-e Aval's first amount. */
    public static NormalChargeActivity buyChargeConfirm(AppSession session, Activity home, int way, int sourcePosition) throws Exception {
        // Takes an existing home so a caller can buy and later open a report in the same logged-in
        // session.
        MainMenuActivity menu = BillsFlowTest.mainMenuSheet(session, home, 4, "MainMenuBottomSheetCharge", R.id.normal);
        NormalChargeActivity charge = session.open(session.nextStarted(menu));
        AppSession.idle(1000);
        ((Spinner) charge.findViewById(R.id.action_type_spinner)).setSelection(way);
        // The source spinner is filled for the chosen way of paying (accounts for way 1, cards for
        // way 2), so it is waited on only after the way is set.
        AppSession.idle(300);
        ((Spinner) charge.findViewById(R.id.operator_spinner)).setSelection(1);
        AppSession.idle(200);
        ((Spinner) charge.findViewById(R.id.amount_spinner)).setSelection(1);
        Spinner sources = charge.findViewById(R.id.origin_account_spinner);
        BillsFlowTest.until(() -> sources.getAdapter() != null && sources.getAdapter().getCount() > 1);
        AppSession.accountsAnswered(charge);
        sources.setSelection(sourcePosition);
        AppSession.idle(200);
        // This press reaches the confirm step only; the caller supplies the password or card
        // details and presses again.
        charge.findViewById(R.id.btn_next).performClick();
        return charge;
    }

    /** Confirms a charge paid by account with the static password; returns the PIN the receipt shows. */
    public static String buyWithStaticPassword(NormalChargeActivity charge) throws InterruptedException {
        ((EditText) charge.findViewById(R.id.confirm_pass)).setText("4321");
        charge.findViewById(R.id.btn_next).performClick();
        // The PIN view is empty until the purchase's reply arrives.
        BillsFlowTest.until(() -> !text(charge, R.id.charge_code).isEmpty());
        return text(charge, R.id.charge_code);
    }

    @Test
    public void chargePinBoughtByAccountShowsThePinAndItsButtonDialsTheOperatorsCode() throws Exception {
        NormalChargeActivity charge = buyChargeConfirm(session, session.logIn(), 1, 1);
        assertEquals("100200300", text(charge, R.id.account_number_three));
        String pin = buyWithStaticPassword(charge);
        // A charge PIN must be exactly 16 digits.
        assertTrue(pin, pin.matches("\\d{16}"));
        assertEquals(25000000 - 10000, balance(0));
        // the PIN's button dials Hamrah-e Aval's top-up code once the call permission is granted
        org.robolectric.Shadows.shadowOf(session.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        charge.findViewById(R.id.charge_code).performClick();
        Intent call = session.nextStarted(charge);
        // An intent with a component is an in-app screen rather than the implicit ACTION_CALL, so
        // it is opened and the next started intent is taken instead.
        if (call.getComponent() != null) {
            session.open(call);
            call = session.nextStarted(charge);
        }
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // %23 is the URL-encoded '#', so the dialled code is *140*#PIN#.
        assertEquals("tel:*140*%23" + pin + "%23", call.getData().toString());
    }

    @Test
    public void chargePinBoughtByCardShowsThePinAndDebitsTheCardsAccount() throws Exception {
        NormalChargeActivity charge = buyChargeConfirm(session, session.logIn(), 2, 1);
        // Paying by card shows the card number in dashed groups of four instead of an account
        // number.
        assertEquals("5892-1012-3456-7895", text(charge, R.id.account_number_three));
        ((EditText) charge.findViewById(R.id.pin2)).setText("77777");
        ((TextView) charge.findViewById(R.id.confirm_pass2)).setText("1405/12");
        charge.findViewById(R.id.btn_next).performClick();
        BillsFlowTest.until(() -> !text(charge, R.id.charge_code).isEmpty());
        assertTrue(text(charge, R.id.charge_code).matches("\\d{16}"));
        assertEquals("5892-1012-3456-7895", text(charge, R.id.target_account_receipt));
        // The card draws on account 100200300, so that account's balance drops by the 10,000.
        assertEquals(25000000 - 10000, balance(0));
    }

    /** From the home, the sold-charge report of the first account (source 1) or card (source 2); an empty choice is refused first. */
    public static ChargeReportsActivity soldChargeReport(AppSession session, Activity home, int source) throws Exception {
        // Position 1 is the first account or card; position 0 is the empty choice.
        return soldChargeReport(session, home, source, 1);
    }

    /** As above, for the account or card at the dialog's position. */
    static ChargeReportsActivity soldChargeReport(AppSession session, Activity home, int source, int position) throws Exception {
        MainMenuActivity menu = BillsFlowTest.mainMenuSheet(session, home, 6, "MainMenuBottomSheetReports", R.id.charges);
        ChargeReportDialog dialog = menu.getChargeReportDialog();
        dialog.okButton.performClick();
        // Pressing OK before anything is chosen must give input_error.
        assertEquals(menu.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        dialog.firstSpinner.setSelection(source);
        // The second spinner is filled only after the source kind is chosen, which this idle
        // allows for.
        AppSession.idle(1000);
        dialog.secondSpinner.setSelection(position);
        dialog.okButton.performClick();
        ChargeReportsActivity report = session.open(session.nextStarted(menu));
        // the card's report goes out once its RRN has come, a moment after the sequence
        AppSession.pass(1500);
        return report;
    }

    @Test
    public void soldChargeReportOfAnAccountListsTheChargeBoughtFromIt() throws Exception {
        Activity home = session.logIn();
        buyWithStaticPassword(buyChargeConfirm(session, home, 1, 2));
        // Position 2 is the second account: 4,000,000 - 10,000 = 3,990,000.
        assertEquals(4000000 - 10000, balance(1));
        // the head row and the charge bought from the second account
        ChargeReportsActivity report = soldChargeReport(session, home, 1, 2);
        // Only the charge bought from the second account is listed, plus the head row.
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // opening the report leaves for no other screen
        assertNull(org.robolectric.Shadows.shadowOf(report).peekNextStartedActivity());
    }

    @Test
    public void soldChargeReportAfterTheSessionExpiredAsksToLogInAgain() throws Exception {
        Activity home = session.logIn();
        // Ending all server sessions after login makes the report request come back refused.
        session.server.state().endSessions();
        ChargeReportsActivity report = soldChargeReport(session, home, 1);
        // the server's refusal, then on closing it the login-again dialog
        ErrorDialog2 refused = (ErrorDialog2) ShadowDialog.getLatestDialog();
        // 104001 is the server's code for the refused, expired session.
        assertTrue(refused.messageView.getText().toString().contains("104001"));
        refused.dismiss();
        // The login-again dialog appears only after the error dialog has been closed and the
        // looper has run.
        AppSession.idle(100);
        assertTrue(report.getLoginAgainDialog().isShowing());
    }
}
