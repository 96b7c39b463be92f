/*
 * Drives the card assistant section end to end under Robolectric against the BankServer held by an
 * AppSession. setUp starts the session, activates the app to reach the login screen, taps its
 * assistant entry and opens the started activity as main; tearDown stops the session. Tests reach
 * a service through service, which taps a slot in one of main's service rows and returns the
 * fragment the navigation host shows. They fill forms with type, card and secrets, wait for the
 * next screen with await, then check receipt text and the account balances kept in the server's
 * state. Two tests go on to log in from the remembered login screen and check that the assistant's
 * charges and bills also appear in the app's own report screens.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.card.billing.NoteViewModel;
import app.dialogs.AddCardDialog;
import app.dialogs.WarningDialog;
import app.ui.dialog.EditAccountDialog;
import app.ui.dialog.ErrorDialog2;
import app.ui.dialog.AllBillsReportDialog;
import app.ui.dialog.PersianDatePickerDialog;
import app.ui.dialog.ReportDialog;
import me.dm7.barcodescanner.zbar.Result;
import bankstub.BankState;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activity.AllBillReportsActivity;
import bravetia.com.hamrahbanksepah.activity.BillsFlowTest;
import bravetia.com.hamrahbanksepah.activity.ChargeFlowTest;
import bravetia.com.hamrahbanksepah.activity.ChargeReportsActivity;
import bravetia.com.hamrahbanksepah.activity.GetBillReportActivity;
import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import bravetia.com.hamrahbanksepah.activity.MainMenuActivity;
import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.UserInfoFragment;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.aboutus.AboutUsFragment;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo.BillInfoFragmentStepTwo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting.AddCardFragment;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting.EditCardsFragment;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.charge.ChargeFragmentStepTwo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport.ChargeReportFragmentStepThree;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport.ChargeReportFragmentStepTwo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer.CardToCardFragmentStepThree;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer.CardToCardFragmentStepTwo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill.PayingTheBillStepThree;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill.PayingTheBillsFragment;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill.PayingTheBillsStepTwo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.remain.SepahyarSepahCardRemain;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.remain.SepahyarSepahCardReminStepTwo;
import bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo.ShebaInfoFragmentStepTwo;

/** The card assistant, opened from the login screen: each card service without login against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SepahyarFlowTest {
    /**
     * Every card form uses this card. Its first account, 100200300, starts at 25,000,000, and the
     * balance checks count down from that.
     */
    private static final String CARD = "5892101234567895";
    /**
     * This card is the transfer target. Its account 200300400 starts at 900,000, and the server
     * gives its owner's name for it.
     */
    private static final String OTHER_CARD = "5892102222333340";
    private final AppSession session = new AppSession();
    /**
     * The login screen is kept because logIn later types into this same instance, after the
     * assistant was opened from it.
     */
    private LoginActivity login;
    private SepahYarMainActivity main;

    @Before
    public void setUp() throws Exception {
        session.start();
        login = session.activate();
        // Tapping this entry starts the assistant's activity. nextStarted reads that intent and
        // open builds it as main.
        login.findViewById(R.id.sepahYar).performClick();
        main = session.open(session.nextStarted(login));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Logs in on the login screen the card assistant was opened from; returns the home. */
    private Activity logIn() throws Exception {
        ((TextView) login.findViewById(R.id.ed_username)).setText("aliahmadi");
        ((TextView) login.findViewById(R.id.ed_password)).setText("Pass1234");
        // Logging in starts the home activity from this screen, which the next line opens.
        login.findViewById(R.id.btn_login).performClick();
        Activity home = session.open(session.nextStarted(login));
        // The pause gives the login reply time to arrive and the home screen time to fill before
        // the caller taps on it.
        AppSession.idle(1500);
        return home;
    }

    /** Shares a receipt as text through its share button's sheet; returns the text handed to the chooser. */
    private static String sharedText(FragmentActivity receipt) throws InterruptedException {
        receipt.findViewById(R.id.img_share).performClick();
        AppSession.idle(200);
        receipt.getSupportFragmentManager().findFragmentByTag("shareBottomSheet").requireView().findViewById(R.id.share_text).performClick();
        // The share sheet starts a chooser, which wraps the actual share intent in EXTRA_INTENT,
        // so the text is read from that inner intent.
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The screen the section's navigation host shows now. */
    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The navigation host's primary navigation fragment is the destination on screen after
        // each navigation.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks a slot (R.id.img1..img3) of the main screen's top or bottom row of services. */
    private Fragment service(int row, int slot) throws InterruptedException {
        // settle runs first so that the row left by the previous screen has been laid out before
        // its first child is read.
        settle();
        RecyclerView list = main.findViewById(row);
        // A row's first child holds all three slots, img1 to img3.
        list.getChildAt(0).findViewById(slot).performClick();
        AppSession.idle(200);
        return shown();
    }

    /** Waits until the shown screen is of the given type. */
    private <T extends Fragment> T await(Class<T> type) throws InterruptedException {
        // The loop polls for up to 150 rounds of settle. If the type never shows, assertEquals
        // fails and names the class that is shown instead.
        for (int i = 0; i < 150 && !type.isInstance(shown()); i++) settle();
        assertEquals(type, shown().getClass());
        return type.cast(shown());
    }

    /** Lets replies arrive and the app's delayed steps run (the RRN comes 300 ms after the sequence). */
    private static void settle() throws InterruptedException {
        // The real-time pause lets the server's reply arrive first. Then 100 ms of main-looper
        // time runs posted steps, so a step delayed 300 ms runs within three rounds.
        AppSession.idle(40);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void type(Fragment f, int id, String text) {
        ((TextView) f.requireView().findViewById(id)).setText(text);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /** Picks the card's expiry (1405/12 = the stand-in's 0512) on the date picker the screen opened. */
    private static void pickExpiry() {
        PersianDatePickerDialog picker = (PersianDatePickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.datePicker.getChildAt(0)).setValue(12);
        ((NumberPicker) picker.datePicker.getChildAt(1)).setValue(1405);
        // Pressing OK writes the chosen date into the form's expiry field and closes the picker.
        picker.okButton.performClick();
    }

    /** Types the card, its second PIN and CVV2 and picks its expiry on a card service's form. */
    private static void card(Fragment f, int cardField, String pin2) {
        type(f, cardField, CARD);
        // card only adds the card number; secrets fills the rest.
        secrets(f, pin2);
    }

    /** Types the second PIN and CVV2 and picks the expiry of the card a form already names. */
    private static void secrets(Fragment f, String pin2) {
        type(f, R.id.pass2, pin2);
        type(f, R.id.cvv2, "123");
        // Tapping the expiry field opens the date picker that pickExpiry then takes as the latest
        // dialog.
        f.requireView().findViewById(R.id.expireDate).performClick();
        pickExpiry();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** An account's balance on the stand-in. */
    private long balance(String accNum) {
        for (String pan : new String[]{CARD, OTHER_CARD}) {
            // Both customers' accounts are searched, so either card's account can be checked. An
            // unknown number fails the test with an AssertionError.
            for (BankState.Account a : session.server.state().holder(pan).accounts) if (a.accNum.equals(accNum)) return a.balance;
        }
        throw new AssertionError("no account " + accNum);
    }

    @Test
    public void cardBalance() throws Exception {
        // In the default service rows, the top row's third slot is the card balance. After
        // buyServices or paymentServices switches the rows, the same slot opens a different
        // service, as buyCharge shows.
        Fragment remain = service(R.id.recyclerViewTop, R.id.img3);
        card(remain, R.id.cardNumber, "77777");
        remain.requireView().findViewById(R.id.confirm).performClick();
        SepahyarSepahCardReminStepTwo receipt = await(SepahyarSepahCardReminStepTwo.class);
        // The receipt masks the card, keeping the first eight and last two digits: 58921012…95
        // becomes 5892-1012-****-**95.
        assertEquals("5892-1012-****-**95", text(receipt, R.id.card));
        // The balance is shown with comma grouping: 25000000 becomes 25,000,000.
        assertEquals("25,000,000", text(receipt, R.id.realRemain));
        assertEquals("25,000,000", text(receipt, R.id.availableRemain));
        assertFalse(text(receipt, R.id.traceNumber).isEmpty());
    }

    @Test
    public void cardToCardShowsTheOwnerThenMovesTheMoney() throws Exception {
        Fragment stepOne = service(R.id.recyclerViewTop, R.id.img1);
        type(stepOne, R.id.originCard, CARD);
        type(stepOne, R.id.targetCard, OTHER_CARD);
        type(stepOne, R.id.amount, "150000");
        stepOne.requireView().findViewById(R.id.confirm).performClick();
        CardToCardFragmentStepTwo stepTwo = await(CardToCardFragmentStepTwo.class);
        // Step two shows the target card's owner from the server before any money moves. The owner
        // text is passed as the failure message.
        assertTrue(text(stepTwo, R.id.owner), text(stepTwo, R.id.owner).contains("Karimi"));
        secrets(stepTwo, "77777");
        // Ticking both options saves the target card under sepahyar_other_cards and the paying
        // card under sepahyar_my_cards, which the checks below read.
        stepTwo.requireView().findViewById(R.id.addToOtherCards).performClick();
        stepTwo.requireView().findViewById(R.id.addToMyCards).performClick();
        stepTwo.requireView().findViewById(R.id.confirm).performClick();
        CardToCardFragmentStepThree receipt = await(CardToCardFragmentStepThree.class);
        assertFalse(text(receipt, R.id.traceNumber).isEmpty());
        CardInfo saved = new ViewModelProvider(main).get(NoteViewModel.class).getNote("sepahyar_other_cards").getCards().get(0);
        // Saved card numbers are stored with dashes, so the dashes are removed before comparing.
        // The owner's last name is read through getLaseName.
        assertEquals(OTHER_CARD + " Karimi", saved.getCardNumber().replace("-", "") + " " + saved.getLaseName());
        // my own card is kept too, without the other card's owner
        CardInfo mine = new ViewModelProvider(main).get(NoteViewModel.class).getNote("sepahyar_my_cards").getCards().get(0);
        // The paying card is saved with an empty last name, so the joined string ends in a space.
        assertEquals(CARD + " ", mine.getCardNumber().replace("-", "") + " " + mine.getLaseName());
        // The 150,000 leaves account 100200300 and reaches 200300400, so the first drops to
        // 24,850,000 and the second rises to 1,050,000.
        assertEquals(25000000 - 150000, balance("100200300"));
        assertEquals(900000 + 150000, balance("200300400"));
    }

    /** Buys the second amount of the second operator with the card on the charge screen; returns the receipt's charge code. */
    private String buyCharge() throws Exception {
        Fragment charge = service(R.id.recyclerViewTop, R.id.img3);
        ((Spinner) charge.requireView().findViewById(R.id.operatorSpinner)).setSelection(2);
        // A pause after each spinner choice gives the screen time to react before the next field
        // is set.
        AppSession.idle(100);
        ((Spinner) charge.requireView().findViewById(R.id.amountSpinner)).setSelection(1);
        AppSession.idle(100);
        card(charge, R.id.cardNumber, "77777");
        charge.requireView().findViewById(R.id.confirm).performClick();
        // The charge code is read from the receipt once the flow has moved to step two.
        return text(await(ChargeFragmentStepTwo.class), R.id.code);
    }

    @Test
    public void aChargeLeavingABalancePastAnIntShowsItsReceipt() throws Exception {
        // 3,000,000,000 is larger than Integer.MAX_VALUE (2,147,483,647), so the charge flow must
        // handle a balance that does not fit in an int.
        session.server.state().holder(CARD).accounts.get(0).balance = 3000000000L;
        // buyServices switches the service rows to purchases, so slot img3 of the top row then
        // opens the charge screen.
        main.findViewById(R.id.buyServices).performClick();
        assertFalse(buyCharge().isEmpty());
    }

    @Test
    public void buyAChargeThenSeeItInTheChargeReport() throws Exception {
        main.findViewById(R.id.buyServices).performClick();
        // two charges in the same visit: each receipt shows its own charge code
        String first = null;
        String code = null;
        // Each charge costs 10,000, so after n purchases the balance is 25,000,000 − 10,000·n. Two
        // purchases leave 24,980,000.
        for (int bought = 1; bought <= 2; bought++) {
            // Before each purchase, first takes the previous code. After the loop it holds the
            // first charge's code and code holds the second's.
            first = code;
            code = buyCharge();
            assertFalse(code.isEmpty());
            assertEquals(25000000 - 10000 * bought, balance("100200300"));
            // Two back presses leave the receipt and the charge form and return to the service
            // rows.
            main.onBackPressed();
            main.onBackPressed();
            AppSession.idle(200);
        }
        assertNotEquals(first, code);
        Fragment report = service(R.id.recyclerViewBottom, R.id.img2);
        ((Spinner) report.requireView().findViewById(R.id.countSpinner)).setSelection(1);
        card(report, R.id.cardNumber, "77777");
        report.requireView().findViewById(R.id.confirm).performClick();
        ChargeReportFragmentStepTwo sold = await(ChargeReportFragmentStepTwo.class);
        RecyclerView rows = sold.requireView().findViewById(R.id.chargeReportRecyclerView);
        // Both charges bought in this visit are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        settle();
        rows.getChildAt(0).findViewById(R.id.lin_main).performClick();
        // Row 0 carries the last charge's code, so the report lists the newest charge first.
        assertEquals(code, text(await(ChargeReportFragmentStepThree.class), R.id.code));
        // after a login, the app's sold-charge report by that card lists it too, with the same code
        Activity home = logIn();
        ChargeReportsActivity byCard = ChargeFlowTest.soldChargeReport(session, home, 2);
        RecyclerView soldRows = byCard.findViewById(R.id.recyclerView);
        // A RecyclerView creates view holders only once it is measured and laid out, so without
        // this findViewHolderForAdapterPosition would find nothing.
        soldRows.measure(0, 0);
        soldRows.layout(0, 0, 1000, 2000);
        soldRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.details).performClick();
        assertEquals(code, ((TextView) byCard.findViewById(R.id.charge_code)).getText().toString());
        assertTrue(sharedText(byCard).contains(code));
        // a charge PIN bought by account after the assistant's charges: the amounts that the assistant fetched are sold here too
        String pin = ChargeFlowTest.buyWithStaticPassword(ChargeFlowTest.buyChargeConfirm(session, home, 1, 1));
        // The bought PIN must be exactly sixteen digits; otherwise the PIN is printed as the
        // failure message.
        assertTrue(pin, pin.matches("\\d{16}"));
        // The third charge also takes 10,000 from account 100200300, leaving 24,970,000.
        assertEquals(25000000 - 10000 * 3, balance("100200300"));
    }

    @Test
    public void payABillThenSeeItsDetails() throws Exception {
        // the user types the ids: no camera, so no barcode scanner (ZBar's native code has no JVM build)
        shadowOf(session.app).denyPermissions(Manifest.permission.CAMERA);
        // paymentServices switches the rows so that the top row's first slot opens bill payment.
        main.findViewById(R.id.paymentServices).performClick();
        Fragment bill = service(R.id.recyclerViewTop, R.id.img1);
        type(bill, R.id.billId, "1234567825");
        type(bill, R.id.payId, "5012395");
        bill.requireView().findViewById(R.id.confirm).performClick();
        PayingTheBillsStepTwo stepTwo = await(PayingTheBillsStepTwo.class);
        card(stepTwo, R.id.cardNumber, "77777");
        stepTwo.requireView().findViewById(R.id.confirm).performClick();
        PayingTheBillStepThree receipt = await(PayingTheBillStepThree.class);
        assertFalse(text(receipt, R.id.traceNumber).isEmpty());
        // The bill's 50,000 is taken from the paying card's account, leaving 24,950,000.
        assertEquals(25000000 - 50000, balance("100200300"));
        // the shared receipt puts the rial label after the amount
        receipt.requireView().findViewById(R.id.share).performClick();
        AppSession.idle(200);
        ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sepahyarShareBottomSheet")).getDialog().findViewById(R.id.shareText).performClick();
        Intent chooser = session.nextStarted(main);
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(text(receipt, R.id.amount) + " ریال"));
        // Three back presses return from the receipt through both forms to the service rows.
        main.onBackPressed();
        main.onBackPressed();
        main.onBackPressed();
        AppSession.idle(200);
        // the same bill a second time, and a pay id with a wrong check digit: the server refuses them and takes no money
        for (String[] refused : new String[][]{{"5012395", "106011"}, {"5012396", "106010"}}) {
            main.findViewById(R.id.paymentServices).performClick();
            Fragment again = service(R.id.recyclerViewTop, R.id.img1);
            type(again, R.id.billId, "1234567825");
            type(again, R.id.payId, refused[0]);
            again.requireView().findViewById(R.id.confirm).performClick();
            card(await(PayingTheBillsStepTwo.class), R.id.cardNumber, "77777");
            // Clearing earlier dialogs makes sure the wait below can only find the ErrorDialog2
            // that this attempt raises.
            ShadowDialog.reset();
            // The step-two form is found again through shown() because the card call did not keep
            // it.
            shown().requireView().findViewById(R.id.confirm).performClick();
            for (int i = 0; i < 100 && !(latestDialog() instanceof ErrorDialog2); i++) settle();
            assertTrue(((ErrorDialog2) latestDialog()).messageView.getText().toString().contains(refused[1]));
            // The balance is unchanged from after the first payment, so a refused payment takes
            // nothing.
            assertEquals(25000000 - 50000, balance("100200300"));
            latestDialog().dismiss();
            // Back is pressed at most three times, stopping as soon as the service rows with
            // paymentServices are on screen again.
            for (int i = 0; i < 3 && main.findViewById(R.id.paymentServices) == null; i++) {
                main.onBackPressed();
                AppSession.idle(200);
            }
        }
        main.findViewById(R.id.paymentServices).performClick();
        // With the payment rows shown, the bottom row's first slot opens the bill inquiry.
        Fragment info = service(R.id.recyclerViewBottom, R.id.img1);
        type(info, R.id.billId, "1234567825");
        type(info, R.id.payId, "5012395");
        info.requireView().findViewById(R.id.confirm).performClick();
        BillInfoFragmentStepTwo details = await(BillInfoFragmentStepTwo.class);
        assertFalse(text(details, R.id.traceNumber).isEmpty());
        // the customer's second card, which paid no bill
        BankState.Card second = new BankState.Card();
        second.pan = "5892107654321010";
        second.account = "100200400";
        // The second card is linked to account 100200400 of the same customer, so the report
        // dialog can offer it as a separate card.
        session.server.state().byNickname("aliahmadi").cards.add(second);
        // after a login, the app's paid-bill inquiry finds it too
        MainMenuActivity menu = BillsFlowTest.mainMenuSheet(session, logIn(), 6, "MainMenuBottomSheetReports", R.id.bill_state);
        GetBillReportActivity inquiry = session.open(session.nextStarted(menu));
        ((TextView) inquiry.findViewById(R.id.bill_id_in_pay_the_bill)).setText("1234567825");
        ((TextView) inquiry.findViewById(R.id.pay_id_in_pay_the_bill)).setText("5012395");
        inquiry.findViewById(R.id.btn_next).performClick();
        AppSession.idle(1500);
        // The inquiry shows the paid amount, 50,000, in this field.
        assertEquals("50,000", ((TextView) inquiry.findViewById(R.id.transaction_reference_number)).getText().toString());
        assertTrue(sharedText(inquiry).contains("5012395"));
        // back on the reports sheet, the paid-bill report of that card, its last five, lists it with its ids
        AllBillReportsActivity report = billReport(menu, 1);
        // Picking this row opens a ReportDialog, and confirming it loads the card's entries.
        report.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_rv_2).performClick();
        ((ReportDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppSession.idle(1500);
        // The list is laid out again after its data changes, so view holders exist for the new
        // rows.
        report.recyclerView.measure(0, 0);
        report.recyclerView.layout(0, 0, 1000, 2000);
        report.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.details).performClick();
        assertEquals("1234567825", ((TextView) report.findViewById(R.id.bill_id)).getText().toString());
        assertEquals("5012395", ((TextView) report.findViewById(R.id.pey_id)).getText().toString());
        // the second card's report over the last week lists none of the first card's bills
        AllBillReportsActivity byDate = billReport(menu, 2);
        byDate.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_rv_2).performClick();
        // Pressing OK accepts the date dialog's range and loads that card's report.
        byDate.dateDialog.okButton.performClick();
        AppSession.idle(1500);
        assertEquals(1, byDate.recyclerView.getAdapter().getItemCount());
    }

    /** The reports sheet's paid-bill report of a card (its position in the dialog's list), laid out. */
    private AllBillReportsActivity billReport(MainMenuActivity menu, int card) throws Exception {
        menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomSheetReports").requireView().findViewById(R.id.bills).performClick();
        AllBillsReportDialog dialog = (AllBillsReportDialog) ShadowDialog.getLatestDialog();
        // The pause after the first spinner gives the dialog time to react before the card is
        // picked.
        dialog.firstSpinner.setSelection(2);
        AppSession.idle(1000);
        // card is the position in the second spinner; the test uses 1 for the paying card and 2
        // for the card added above.
        dialog.secondSpinner.setSelection(card);
        dialog.okButton.performClick();
        // Confirming the dialog starts the report activity, which is then opened and laid out so
        // its rows have view holders.
        AllBillReportsActivity report = session.open(session.nextStarted(menu));
        report.recyclerView.measure(0, 0);
        report.recyclerView.layout(0, 0, 1000, 2000);
        return report;
    }

    @Test
    public void blockACardThenItIsRefused() throws Exception {
        Fragment block = service(R.id.recyclerViewTop, R.id.img2);
        type(block, R.id.cardNumber, CARD);
        type(block, R.id.pass2, "77777");
        block.requireView().findViewById(R.id.confirm).performClick();
        ((WarningDialog) latestDialog()).okButton.performClick();
        for (int i = 0; i < 10; i++) settle();
        // The toast carries the server's text for a successful block.
        assertEquals("The card is blocked", toast());
        main.onBackPressed();
        Fragment remain = service(R.id.recyclerViewTop, R.id.img3);
        card(remain, R.id.cardNumber, "77777");
        remain.requireView().findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 100 && !(latestDialog() instanceof ErrorDialog2); i++) settle();
        // The dialog message ends with the server's error number and text joined by a colon, here
        // 106002.
        assertTrue(((ErrorDialog2) latestDialog()).messageView.getText().toString().endsWith("106002:The card is blocked"));
    }

    @Test
    public void ibanOwner() throws Exception {
        Fragment sheba = service(R.id.recyclerViewBottom, R.id.img2);
        // The IBAN is typed as its 24 digits, and the last nine of them are account 200300400.
        type(sheba, R.id.sheba, "120150000000000200300400");
        sheba.requireView().findViewById(R.id.confirm).performClick();
        ShebaInfoFragmentStepTwo owner = await(ShebaInfoFragmentStepTwo.class);
        assertTrue(text(owner, R.id.accountOwnerName), text(owner, R.id.accountOwnerName).contains("Karimi"));
        assertEquals("200300400", text(owner, R.id.accountNumber));
        // another bank's IBAN
        main.onBackPressed();
        main.onBackPressed();
        Fragment other = service(R.id.recyclerViewBottom, R.id.img2);
        // This IBAN belongs to a different bank, and the owner shown is the one the server holds
        // for it.
        type(other, R.id.sheba, "170170000000210456789001");
        other.requireView().findViewById(R.id.confirm).performClick();
        assertTrue(text(await(ShebaInfoFragmentStepTwo.class), R.id.accountOwnerName).contains("Hosseini"));
    }

    @Test
    public void saveACardWithItsOwnersNameEditItThenRemoveIt() throws Exception {
        EditCardsFragment cards = saveMyCard(OTHER_CARD);
        RecyclerView list = cards.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // the search field finds the saved card by its first digits
        ((TextView) cards.requireView().findViewById(R.id.filterEdittext)).setText(OTHER_CARD.substring(0, 4));
        settle();
        // The list is looked up again after each change instead of reusing the earlier reference.
        list = cards.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        EditAccountDialog edit = (EditAccountDialog) latestDialog();
        ((TextView) edit.findViewById(R.id.doc_number)).setText("Sara");
        edit.okButton.performClick();
        settle();
        list = cards.requireView().findViewById(R.id.recyclerView);
        assertEquals("Sara", ((TextView) list.getChildAt(0).findViewById(R.id.nickName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        settle();
        list = cards.requireView().findViewById(R.id.recyclerView);
        // Deleting leaves the own-cards list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Adds a card on the card settings' own-cards tab, confirming the owner's name the stand-in gives. */
    private EditCardsFragment saveMyCard(String pan) throws InterruptedException {
        menu(R.id.img2);
        // The card settings entry opens the own-cards list, and its add button leads to the add
        // form.
        EditCardsFragment cards = await(EditCardsFragment.class);
        cards.requireView().findViewById(R.id.fab).performClick();
        AddCardFragment add = await(AddCardFragment.class);
        type(add, R.id.cardNumber, pan);
        add.requireView().findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 100 && !(latestDialog() instanceof AddCardDialog); i++) settle();
        AddCardDialog confirm = (AddCardDialog) latestDialog();
        // Before saving, the dialog shows the owner's full name that the server returns for the
        // card number.
        assertEquals("Sara Karimi", confirm.holderNameView.getText().toString());
        confirm.okButton.performClick();
        cards = await(EditCardsFragment.class);
        // The pause gives the save time to finish so the caller sees the new card in the list.
        AppSession.idle(500);
        return cards;
    }

    @Test
    public void aSavedCardIsPickedOnAForm() throws Exception {
        saveMyCard(OTHER_CARD);
        // Two back presses leave card settings and the menu and return to the service rows.
        main.onBackPressed();
        settle();
        main.onBackPressed();
        Fragment remain = service(R.id.recyclerViewTop, R.id.img3);
        // This button opens a dialog listing the saved own cards, and tapping the first entry puts
        // it on the form.
        remain.requireView().findViewById(R.id.myCards).performClick();
        settle();
        RecyclerView saved = latestDialog().findViewById(R.id.recyclerView);
        saved.getChildAt(0).performClick();
        settle();
        // The picked card is shown on the form grouped in fours with dashes.
        assertEquals("5892-1022-2233-3340", text(remain, R.id.cardNumber));
    }

    @Test
    public void aboutUsDialsSupport() throws Exception {
        menu(R.id.img3);
        await(AboutUsFragment.class).requireView().findViewById(R.id.support).performClick();
        // The support button starts a dial intent, read here from the application's started
        // activities.
        Intent dial = shadowOf(session.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void wrongSecondPinShowsTheServersMessage() throws Exception {
        Fragment remain = service(R.id.recyclerViewTop, R.id.img3);
        // 11111 differs from the second PIN 77777 that the other flows use, so the server refuses
        // it.
        card(remain, R.id.cardNumber, "11111");
        remain.requireView().findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 100 && !(latestDialog() instanceof ErrorDialog2); i++) settle();
        assertTrue(((ErrorDialog2) latestDialog()).messageView.getText().toString().endsWith("106004:The second PIN is wrong"));
        // After the error the balance form stays on screen, so the user can retry.
        assertEquals(SepahyarSepahCardRemain.class, shown().getClass());
    }

    @Test
    public void shortInputIsRefusedBeforeAnyRequest() throws Exception {
        Fragment remain = service(R.id.recyclerViewTop, R.id.img3);
        // Eight digits is shorter than a full card number, so the form refuses it with a toast.
        type(remain, R.id.cardNumber, "58921012");
        remain.requireView().findViewById(R.id.confirm).performClick();
        assertEquals(main.getString(R.string.wrong_card2), toast());
        main.onBackPressed();
        Fragment sheba = service(R.id.recyclerViewBottom, R.id.img2);
        // Nineteen digits is shorter than the 24 that ibanOwner shows are accepted.
        type(sheba, R.id.sheba, "1201500000000002003");
        sheba.requireView().findViewById(R.id.confirm).performClick();
        assertEquals(main.getString(R.string.wrong_card3), toast());
        main.onBackPressed();
        settle();
        shadowOf(session.app).denyPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.paymentServices).performClick();
        Fragment bill = service(R.id.recyclerViewTop, R.id.img1);
        type(bill, R.id.billId, "1234567820");
        // A four-digit pay id is refused by the bill form itself.
        type(bill, R.id.payId, "5012");
        bill.requireView().findViewById(R.id.confirm).performClick();
        assertEquals(main.getString(R.string.wrong_pey_id2), toast());
        // Staying on the first bill form shows the check stopped the flow before step two.
        assertEquals(PayingTheBillsFragment.class, shown().getClass());
    }

    /** Opens an entry (R.id.img1 user info, img2 card settings, img3 about us) of the section's menu. */
    private void menu(int slot) throws InterruptedException {
        // Tapping the menu button makes the menu the shown fragment. Its top row holds the three
        // entries, and a settle lets it appear.
        main.findViewById(R.id.menu).performClick();
        settle();
        RecyclerView menu = shown().requireView().findViewById(R.id.recyclerViewTop);
        menu.getChildAt(0).findViewById(slot).performClick();
    }

    @Test
    public void userInfoIsSavedAndShownAgain() throws Exception {
        menu(R.id.img1);
        UserInfoFragment info = await(UserInfoFragment.class);
        type(info, R.id.mail, "ali@example.com");
        info.requireView().findViewById(R.id.confirm).performClick();
        // Saving shows the success toast without leaving the form.
        assertEquals(main.getString(R.string.succesfull_operation), toast());
        main.onBackPressed();
        settle();
        // After going back, the menu is on screen again, so its first entry is tapped directly
        // instead of calling menu again.
        RecyclerView menu = shown().requireView().findViewById(R.id.recyclerViewTop);
        menu.getChildAt(0).findViewById(R.id.img1).performClick();
        info = await(UserInfoFragment.class);
        // The extra settle gives the reopened form time to load the saved address before it is
        // read.
        settle();
        assertEquals("ali@example.com", text(info, R.id.mail));
    }

    @Test
    public void aScannedBillCodeFillsBothIdsAndAShortOneIsRefused() throws Exception {
        shadowOf(session.app).denyPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.paymentServices).performClick();
        PayingTheBillsFragment bill = (PayingTheBillsFragment) service(R.id.recyclerViewTop, R.id.img1);
        Result code = new Result();
        // The 23 characters split 13 and 10: the bill id is 0001234567820, and 0005012345 becomes
        // the pay id 5012345 with its leading zeros dropped.
        code.setContents("00012345678200005012345");
        bill.handleResult(code);
        assertEquals("0001234567820", text(bill, R.id.billId));
        assertEquals("5012345", text(bill, R.id.payId));
        // An 18-character code cannot be split into both ids, so it is refused with the barcode
        // error toast.
        code.setContents("123456789012345678");
        bill.handleResult(code);
        assertEquals(main.getString(R.string.barcode_error), toast());
    }

    @Test
    public void exitOpensTheLoginAndUserInfoWithoutSavedInfoAsksToActivateAgain() throws Exception {
        main.findViewById(R.id.exit).performClick();
        // Exit starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With isInfoSaved cleared, opening user info shows a dialog, and its OK starts activation
        // again.
        PreferenceHelper.INSTANCE.putBoolean(session.app, "isInfoSaved", false);
        menu(R.id.img1);
        ((Button) latestDialog().findViewById(R.id.ok)).performClick();
        assertEquals(ActivationInitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
