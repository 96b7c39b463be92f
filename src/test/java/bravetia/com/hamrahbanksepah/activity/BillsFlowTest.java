package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog.AllBillsReportDialog;
import app.ui.dialog.ReportDialog;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** Bills from the launcher: the home's operations tab, the main menu's payment and reports sheets, the bill screens. */
@RunWith(RobolectricTestRunner.class)
public class BillsFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Logs in, then as the other mainMenuSheet. */
    static MainMenuActivity mainMenuSheet(AppSession session, int row, String sheetTag, int button) throws Exception {
        return mainMenuSheet(session, session.logIn(), row, sheetTag, button);
    }

    /** Home, operations tab, the main menu's row, then the sheet's button; returns the main menu. */
    public static MainMenuActivity mainMenuSheet(AppSession session, Activity home, int row, String sheetTag, int button) throws Exception {
        assertEquals(MyServicesActivity.class, home.getClass());
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.operations);
        MainMenuActivity menu = session.open(session.nextStarted(home));
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_rv_2).performClick();
        AppSession.idle(200);
        Fragment sheet = menu.getSupportFragmentManager().findFragmentByTag(sheetTag);
        sheet.getView().findViewById(button).performClick();
        return menu;
    }

    @Test
    public void billInquiryOfAnUnpaidBillShowsTheServersError() throws Exception {
        MainMenuActivity menu = mainMenuSheet(session, 6, "MainMenuBottomSheetReports", R.id.bill_state);
        GetBillReportActivity inquiry = session.open(session.nextStarted(menu));
        ((EditText) inquiry.findViewById(R.id.bill_id_in_pay_the_bill)).setText("1234567890123");
        ((EditText) inquiry.findViewById(R.id.pay_id_in_pay_the_bill)).setText("12345678");
        inquiry.findViewById(R.id.btn_next).performClick();
        AppSession.idle(1500);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) error.findViewById(R.id.message)).getText().toString().contains("106006"));
        // once the session has expired, the server's refusal closes into the login screen
        error.dismiss();
        session.server.state().endSessions();
        inquiry.findViewById(R.id.btn_next).performClick();
        AppSession.idle(1500);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(LoginActivity.class.getName(), session.nextStarted(inquiry).getComponent().getClassName());
    }

    @Test
    public void payBillStepOneChecksThePayIdAndTheWayOfPaying() throws Exception {
        MainMenuActivity menu = mainMenuSheet(session, 3, "MainMenuBottomSheetOPayment", R.id.paying_the_bill);
        PayingTheBillActivity pay = session.open(session.nextStarted(menu));
        AppSession.idle(500);
        ((EditText) pay.findViewById(R.id.billIdEditText)).setText("1234567890123");
        ((EditText) pay.findViewById(R.id.payIdEditText)).setText("123");
        pay.findViewById(R.id.confirm).performClick();
        assertEquals(pay.getString(R.string.wrong_pey_id), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.payIdEditText)).setText("12345678");
        pay.findViewById(R.id.confirm).performClick();
        assertEquals(pay.getString(R.string.wrong_type), ShadowToast.getTextOfLatestToast());
        // back from the first step: the main menu it was opened from
        pay.onBackPressed();
        assertEquals(MainMenuActivity.class.getName(), session.nextStarted(pay).getComponent().getClassName());
    }

    /** Idles until the condition holds, the main looper's clock moving on (delayed posts run). */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            AppSession.pass(40);
        }
    }

    private static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private long balance(int account) {
        return session.server.state().byNickname("aliahmadi").accounts.get(account).balance;
    }

    /** The bill payment's first step from the home, filled in: bill and pay id, paid by account (1) or card (2), the source at sourcePosition. */
    private PayingTheBillActivity payBillStepOne(Activity home, String billId, String payId, int way, int sourcePosition) throws Exception {
        MainMenuActivity menu = mainMenuSheet(session, home, 3, "MainMenuBottomSheetOPayment", R.id.paying_the_bill);
        PayingTheBillActivity pay = session.open(session.nextStarted(menu));
        AppSession.idle(500);
        ((EditText) pay.findViewById(R.id.billIdEditText)).setText(billId);
        ((EditText) pay.findViewById(R.id.payIdEditText)).setText(payId);
        ((android.widget.Spinner) pay.findViewById(R.id.payTypeSpinner)).setSelection(way);
        AppSession.idle(300);
        android.widget.Spinner sources = pay.findViewById(R.id.cardOrAccountSpinner);
        until(() -> sources.getAdapter() != null && sources.getAdapter().getCount() > 1);
        AppSession.accountsAnswered(pay);
        sources.setSelection(sourcePosition);
        AppSession.idle(200);
        pay.findViewById(R.id.confirm).performClick();
        AppSession.pass(500);
        return pay;
    }

    /** Pays a 150,000-rial bill from the account at sourcePosition with the static password; returns the receipt's screen. */
    private PayingTheBillActivity payBillByAccount(Activity home, int sourcePosition) throws Exception {
        // a bill id of 12 digits: the app pads it to the 13 of a bill id (its leading zero)
        PayingTheBillActivity pay = payBillStepOne(home, "234567810250", "15040290", 1, sourcePosition);
        ((EditText) pay.findViewById(R.id.confirmPass)).setText("4321");
        pay.findViewById(R.id.confirm).performClick();
        until(() -> !text(pay, R.id.issueTracking).isEmpty());
        return pay;
    }

    @Test
    public void billPaidByAccountShowsTheReceiptAndDebitsTheAccount() throws Exception {
        PayingTheBillActivity pay = payBillByAccount(session.logIn(), 1);
        assertEquals("0234567810250", text(pay, R.id.billId));
        assertEquals("150,000", text(pay, R.id.amount));
        assertEquals("100200300", text(pay, R.id.accountOrCardNumber));
        assertEquals(25000000 - 150000, balance(0));
    }

    @Test
    public void billPaidByCardShowsTheReceiptAndDebitsTheCardsAccount() throws Exception {
        PayingTheBillActivity pay = payBillStepOne(session.logIn(), "2123456710257", "19140224", 2, 1);
        ((EditText) pay.findViewById(R.id.pin2)).setText("77777");
        ((EditText) pay.findViewById(R.id.cvv2)).setText("123");
        ((TextView) pay.findViewById(R.id.expireDate)).setText("1405/12");
        pay.findViewById(R.id.confirm).performClick();
        until(() -> !text(pay, R.id.issueTracking).isEmpty());
        assertEquals("2123456710257", text(pay, R.id.billId));
        assertEquals("191,000", text(pay, R.id.amount));
        assertEquals("5892 1012 3456 7895", text(pay, R.id.accountOrCardNumber));
        assertEquals(25000000 - 191000, balance(0));
    }

    /** The bill report of the home's dialog for the account at accountPosition (an empty choice refused first), its last paid bills by count. */
    private AllBillReportsActivity paidBillReport(Activity home, int accountPosition) throws Exception {
        MainMenuActivity menu = mainMenuSheet(session, home, 6, "MainMenuBottomSheetReports", R.id.bills);
        AllBillsReportDialog dialog = (AllBillsReportDialog) ShadowDialog.getLatestDialog();
        dialog.okButton.performClick();
        assertEquals(menu.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        dialog.firstSpinner.setSelection(1);
        AppSession.idle(1000);
        dialog.secondSpinner.setSelection(accountPosition);
        dialog.okButton.performClick();
        AllBillReportsActivity report = session.open(session.nextStarted(menu));
        // the menu is behind the report now, stopped on a device: it no longer hears the report's list events
        EventBus.getDefault().unregister(menu);
        RecyclerView kinds = report.findViewById(R.id.recyclerView);
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 2000);
        // the second kind of report: the last paid bills, by count
        kinds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_rv_2).performClick();
        ((ReportDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppSession.idle(1500);
        return report;
    }

    @Test
    public void paidBillReportOfAnAccountListsTheBillPaidFromIt() throws Exception {
        Activity home = session.logIn();
        payBillByAccount(home, 2);
        assertEquals(4000000 - 150000, balance(1));
        // the head row and the bill paid from the second account
        assertEquals(2, paidBillReport(home, 2).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void paidBillReportByAccountAndCount() throws Exception {
        AllBillReportsActivity report = paidBillReport(session.logIn(), 1);
        RecyclerView kinds = report.findViewById(R.id.recyclerView);
        // the list's head row; the customer has paid no bill yet
        assertEquals(1, report.recyclerView.getAdapter().getItemCount());
        // back to the two kinds, then the first: by date, with no dates typed the last week
        report.onBackPressed();
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 2000);
        kinds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_rv_2).performClick();
        report.dateDialog.okButton.performClick();
        AppSession.idle(1500);
        assertEquals(1, report.recyclerView.getAdapter().getItemCount());
        // by date again, a range picked on the date pickers: a from date alone is refused
        report.onBackPressed();
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 2000);
        kinds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_rv_2).performClick();
        report.dateDialog.fromDateView.performClick();
        AppSession.setDate(report.itemDialog.datePicker, 1400, 1, 1);
        report.itemDialog.okButton.performClick();
        report.dateDialog.okButton.performClick();
        assertEquals(report.getString(R.string.wrong_date_format), ShadowToast.getTextOfLatestToast());
        report.dateDialog.toDateView.performClick();
        AppSession.setDate(report.itemDialog.datePicker, 1410, 12, 29);
        report.itemDialog.okButton.performClick();
        report.dateDialog.okButton.performClick();
        AppSession.idle(1500);
        assertEquals(1, report.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void debtInquiryOfAMobileNumberBeforeLoginShowsBothPeriodsAmounts() throws Exception {
        LoginActivity login = session.activate();
        login.findViewById(R.id.sepahYar).performClick();
        android.content.Intent started = session.nextStarted(login);
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen = org.robolectric.Robolectric
                .buildActivity((Class<FragmentActivity>) Class.forName(started.getComponent().getClassName()), started).setup();
        FragmentActivity assistant = screen.get();
        AppSession.idle(500);
        // the payment services tab, then its debt-inquiry button
        assistant.findViewById(R.id.paymentServices).performClick();
        RecyclerView top = assistant.findViewById(R.id.recyclerViewTop);
        top.measure(0, 0);
        top.layout(0, 0, 2000, 600);
        top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img2).performClick();
        AppSession.idle(300);
        ((EditText) assistant.findViewById(R.id.mobileNumber)).setText("0912123");
        assistant.findViewById(R.id.confirm).performClick();
        assertEquals(assistant.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        // the SIM button fills in the activated number, 09121234567
        assistant.findViewById(R.id.sim).performClick();
        assistant.findViewById(R.id.confirm).performClick();
        AppSession.idle(2000);
        Fragment inquiry = assistant.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
        Fragment sheet = inquiry.getChildFragmentManager().findFragmentByTag("deptInquiryBottomSheet");
        // the server's bill for 09121234567: 20 + 3 x the digit sum of 989121234567 thousand rials at the end of the period, half mid-period
        assertEquals("191,000", ((TextView) sheet.getView().findViewById(R.id.endAmount)).getText().toString());
        assertEquals("95,000", ((TextView) sheet.getView().findViewById(R.id.betweenAmount)).getText().toString());
        // turned while the sheet shows, the screen shows it again with the same amounts
        assistant = screen.recreate().get();
        AppSession.idle(300);
        inquiry = assistant.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
        sheet = inquiry.getChildFragmentManager().findFragmentByTag("deptInquiryBottomSheet");
        assertEquals("191,000", ((TextView) sheet.getView().findViewById(R.id.endAmount)).getText().toString());
        // paying the end-of-period bill: the card assistant's bill payment, given that bill's ids and amount
        sheet.getView().findViewById(R.id.endAmount).performClick();
        AppSession.idle(300);
        Fragment pay = assistant.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("191,000", ((TextView) pay.requireView().findViewById(R.id.amount)).getText().toString());
    }
}
