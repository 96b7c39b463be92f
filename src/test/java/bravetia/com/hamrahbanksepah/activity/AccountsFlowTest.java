/*
 * Drives the account screens as a user does, from login against a BankServer that AppSession
 * starts for each test, then checks what the screens show from its replies. The helpers build on
 * each other: openTile logs in and opens a home service, openStatement goes from the deposits to
 * the first account's statement screen, and click and pickDate are reused for list rows and date
 * fields. Replies arrive on the main looper, so each request is followed by AppSession.idle before
 * its checks. The expected numbers come from the bank data the server loads.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.dialogs.AccountEditFragment;
import app.home.services.MyServicesAdapter;
import app.ui.dialog.ErrorDialog2;
import app.ui.dialog.LoginDialog;
import app.ui.dialog.PersianDatePickerWithDayDialog;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

/** The customer's accounts from the home: balances, statements, editing my accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountsFlowTest {
    /**
     * JUnit makes a new test instance, and so a new session, for each test method.
     */
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        // start() resets the databases and the event bus and starts the server, so no test sees
        // another's stored data.
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so the server is stopped before the next test's start.
        session.stop();
    }

    /** Logs in and taps the home's tile of the given service number. */
    private <T extends Activity> T openTile(String service) throws Exception {
        MyServicesActivity home = session.logIn();
        // Extra settling time after login before the tile list is read.
        AppSession.idle(500);
        RecyclerView tiles = (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // The tile is found by its service string, not by a fixed position; an unknown service
        // gives -1, and the view holder lookup then returns null.
        int position = ((MyServicesAdapter) tiles.getAdapter()).getMItems().indexOf(service);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon).performClick();
        // The result is cast to whatever type the caller assigns it to, so a different screen
        // fails with a ClassCastException there.
        return session.open(session.nextStarted(home));
    }

    /**
     * A view of 0 means the row itself; any other value is the id of a view inside the row.
     */
    static void click(RecyclerView list, int position, int view) throws InterruptedException {
        View row = HomeFlowTest.row(list, position);
        (view == 0 ? row : row.findViewById(view)).performClick();
    }

    /** The deposits, the first account's details, its statement screen. */
    private AccountReportActivity openStatement() throws Exception {
        // Service "0" opens DepositaryServicesActivity.
        DepositaryServicesActivity deposits = openTile("0");
        AppSession.idle(1000);
        click(deposits.secondRecycler, 0, 0);
        // Checks that the first account was picked, so the later statement numbers refer to
        // account 100200300.
        assertEquals("100200300", deposits.accountNumberResult.getText().toString());
        deposits.findViewById(R.id.report).performClick();
        return session.open(session.nextStarted(deposits));
    }

    /** Picks a date (year, month, day) in the Persian date picker the view opens. */
    /** Taps a date field and picks the date in the picker it shows. */
    static void pickDate(View dateView, int year, int month, int day) {
        // The click must leave a PersianDatePickerWithDayDialog as the newest dialog, or the cast
        // fails; setDate turns year, month and day before ok reads them.
        dateView.performClick();
        PersianDatePickerWithDayDialog picker = (PersianDatePickerWithDayDialog) ShadowDialog.getLatestDialog();
        AppSession.setDate(picker.datePicker, year, month, day);
        picker.okButton.performClick();
    }

    private static int rows(AccountReportActivity report) {
        // The count leaves out one item, so a reply of two transactions must yield three data
        // items; an empty list gives -1.
        return report.getDataItems().size() - 1;
    }

    @Test
    public void depositsShowEachAccountAndTheTotals() throws Exception {
        DepositaryServicesActivity deposits = openTile("0");
        AppSession.idle(1000);
        assertEquals(2, deposits.secondRecycler.getAdapter().getItemCount());
        // Amounts are compared as formatted strings with comma grouping, so any change to that
        // format breaks these checks.
        assertEquals("29,000,000", deposits.realAllBalanceView.getText().toString());
        click(deposits.secondRecycler, 1, 0);
        assertEquals("4,000,000", ((TextView) deposits.findViewById(R.id.dep_real_remain)).getText().toString());
    }

    @Test
    public void statementByDateRangeAndLastTransactions() throws Exception {
        AccountReportActivity report = openStatement();
        // The statement options are rows of one list: row 0 opens the date range dialog, 1 the
        // last transactions, 2 the document number and 3 the date range with a special number.
        click(report.getRecyclerView(), 0, R.id.txt_rv_2);
        pickDate(report.getFromDateToDateDialog().fromDateView, 1405, 1, 1);
        pickDate(report.getFromDateToDateDialog().toDateView, 1405, 2, 30);
        // Dates are shown zero-padded: 1405, 1, 1 reads 1405/01/01.
        assertEquals("1405/01/01", report.getFromDateToDateDialog().fromDateView.getText().toString());
        report.getFromDateToDateDialog().okButton.performClick();
        AppSession.idle(1000);
        assertEquals(2, rows(report));

        // Back returns from the results to the option list so the next row can be tapped.
        report.onBackPressed();
        click(report.getRecyclerView(), 1, R.id.txt_rv_2);
        // Nothing is typed; confirming alone requests the last transactions.
        report.getBillNumberDialog().confirmButton.performClick();
        AppSession.idle(1000);
        assertEquals(3, rows(report));
        // A withdrawal shows with a trailing minus, as in 2,000,000-.
        assertEquals("2,000,000-", report.getDataItems().get(1).getAmount());
    }

    @Test
    public void statementByDocumentAndSpecialNumberAndItsShare() throws Exception {
        AccountReportActivity report = openStatement();
        click(report.getRecyclerView(), 2, R.id.txt_rv_2);
        report.getSimpleDialog().docNumberInput.setText("123");
        report.getSimpleDialog().okButton.performClick();
        // A three-digit document number is refused with a toast; the eleven-digit one below is
        // sent.
        assertEquals(report.getString(R.string.doc_number_error), ShadowToast.getTextOfLatestToast());
        report.getSimpleDialog().docNumberInput.setText("10000000002");
        report.getSimpleDialog().okButton.performClick();
        AppSession.idle(1000);
        assertEquals(1, rows(report));

        report.onBackPressed();
        click(report.getRecyclerView(), 3, R.id.txt_rv_2);
        pickDate(report.getFromDateToDateByIdDialog().fromDateView, 1405, 12, 1);
        pickDate(report.getFromDateToDateByIdDialog().toDateView, 1405, 6, 1);
        report.getFromDateToDateByIdDialog().idEditText.setText("1234567890");
        report.getFromDateToDateByIdDialog().okButton.performClick();
        // From 1405/12/01 to 1405/06/01 runs backwards and is refused with the wrong_date_format
        // toast.
        assertEquals(report.getString(R.string.wrong_date_format), ShadowToast.getTextOfLatestToast());
        // Only the start date changes, giving 1405/01/01 to 1405/06/01; the end and the id stay as
        // they were.
        pickDate(report.getFromDateToDateByIdDialog().fromDateView, 1405, 1, 1);
        report.getFromDateToDateByIdDialog().okButton.performClick();
        AppSession.idle(1000);
        assertEquals(1, rows(report));

        click(report.getRecyclerView(), 1, R.id.details);
        // The details of the transaction in row 1 fill more than three result items.
        assertTrue(report.getResultItems().size() > 3);
        report.findViewById(R.id.img_share2).performClick();
        AppSession.idle(200);
        // Waited for above so the share sheet is showing; its text row starts a chooser.
        report.getDialogHelper().getView().findViewById(R.id.share_text).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        // The shared text travels inside the chooser's EXTRA_INTENT, not in the chooser itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1234567890"));
        // the balance row stays out of the shared text
        assertFalse(text, text.contains(report.getString(R.string.remain_report)));
    }

    @Test
    public void anExpiredSessionShowsTheServersErrorAndAsksForTheLoginAgain() throws Exception {
        AccountReportActivity report = openStatement();
        // the server no longer knows the user the app names
        PreferenceHelper.instance.putString(report, "nickname", new CryptoHelper().encrypt("someone"));
        click(report.getRecyclerView(), 1, R.id.txt_rv_2);
        report.getBillNumberDialog().confirmButton.performClick();
        AppSession.idle(1000);
        ErrorDialog2 error = report.getAccountDialog();
        // The server's error code, 104001, appears in the message.
        assertTrue(error.messageView.getText().toString().contains("104001"));
        error.dismiss();
        AppSession.idle(100);
        // Dismissing the error leads to the login-again dialog once the looper has run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void editMyAccountsRenamesAndHidesAnAccount() throws Exception {
        MyServicesActivity home = session.logIn();
        AppSession.idle(1500);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.settngs);
        Activity settings = session.open(session.nextStarted(home));
        // Row 6 of the settings list opens EditMyAccountsActivity.
        click((RecyclerView) settings.findViewById(R.id.recyclerView), 6, R.id.txt_rv_2);
        EditMyAccountsActivity edit = session.open(session.nextStarted(settings));
        AppSession.idle(1000);
        AccountEditFragment fragment = (AccountEditFragment) edit.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // The customer has two accounts.
        assertEquals(2, list.getAdapter().getItemCount());

        // The edit dialog's doc_number field takes the account's new description.
        click(list, 0, R.id.edit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.doc_number)).setText("Salary");
        ((app.ui.dialog.EditAccountDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        click(list, 0, R.id.showHide);
        click(list, 1, R.id.showHide);
        // Hiding the first account goes through; hiding the second as well is answered with the
        // avalable_account_number_warning toast.
        assertEquals(edit.getString(R.string.avalable_account_number_warning), ShadowToast.getTextOfLatestToast());

        // The stored cid is encrypted; its decrypted value keys the view model's cached list.
        String cid = fragment.getBaseService().decrypt(PreferenceHelper.instance.getString(edit, "cid"));
        java.util.List<Account2> kept = fragment.accountListViewModel.getAccountList(cid).getAccounts();
        assertEquals("Salary", kept.get(0).getDescription());
        // The first account keeps the new description and is now inactive.
        assertFalse(kept.get(0).getActive());
    }
}
